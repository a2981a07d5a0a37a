// Stand-in for Realm's RealmObject (io.realm): a stored object knows its Realm and whether it was deleted.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;
    transient boolean removed;

    public final boolean isValid() {
        return !removed;
    }

    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("Object not managed by Realm, so it cannot be removed");
        realm.remove(this);
    }
}
