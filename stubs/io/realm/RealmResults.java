// Stand-in for Realm's RealmResults (io.realm): a live, read-only view of the stored objects a query matches.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;

public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.rows().get(index);
    }

    @Override
    public int size() {
        return query.rows().size();
    }

    /** Iterates over the matches as they were when the loop began, so changing them inside it skips none. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.rows()).iterator();
    }
}
