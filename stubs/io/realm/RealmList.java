// Stand-in for Realm's RealmList (io.realm): a plain list; a stored one is valid while its owner is.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    transient RealmObject owner;

    public boolean isValid() {
        return owner == null || owner.isValid();
    }
}
