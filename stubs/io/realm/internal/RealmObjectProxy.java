// Stand-in for Realm's generated-proxy interface (io.realm.internal); the in-memory store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
