// Stand-in for Realm (io.realm): an in-memory object store per configuration name, kept for the life of the process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        synchronized List<RealmObject> table(Class<?> c) {
            List<RealmObject> t = tables.get(c);
            if (t == null) tables.put(c, t = new ArrayList<>());
            return t;
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static volatile RealmConfiguration defaultConfiguration;

    final Store store;
    private final String name;
    private int refs;

    private Realm(String name) {
        this.name = name;
        synchronized (STORES) {
            Store s = STORES.get(name);
            if (s == null) STORES.put(name, s = new Store());
            store = s;
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null) open.put(configuration.name, realm = new Realm(configuration.name));
        realm.refs++;
        return realm;
    }

    public boolean isClosed() {
        return refs <= 0;
    }

    @Override
    public void close() {
        if (refs > 0 && --refs == 0) OPEN.get().remove(name);
    }

    private void checkOpen() {
        if (isClosed()) throw new IllegalStateException("This Realm instance has already been closed");
    }

    public void beginTransaction() {
        checkOpen();
        store.writeLock.lock();
    }

    public void commitTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) throw new IllegalStateException("Not in a transaction");
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Changes made before an exception stay in the store here, whereas Realm cancels the
            // transaction, rolling them back, and rethrows.
            commitTransaction();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        // Runs at once on the calling thread in this stub, whereas Realm runs the transaction on a
        // background thread and returns without waiting.
        executeTransaction(transaction);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        // onSuccess runs synchronously here, whereas Realm delivers it later on the calling
        // thread's Looper.
        onSuccess.onSuccess();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No write transaction is required here, nor in delete, whereas Realm throws
        // IllegalStateException when data is changed outside one.
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return copy(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyToRealmOrUpdate(o));
        return out;
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject o : objects) copyToRealmOrUpdate(o);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        // Objects that were never in the store are copied too, whereas Realm accepts only valid
        // managed objects and throws IllegalArgumentException otherwise.
        return copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyFromRealm(o));
        return out;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        List<RealmObject> t = store.table(clazz);
        synchronized (store) {
            for (RealmObject o : t) o.removed = true;
            t.clear();
        }
    }

    void remove(RealmObject object) {
        synchronized (store) {
            store.table(object.getClass()).remove(object);
        }
        object.removed = true;
    }

    List<RealmObject> rows(Class<?> clazz) {
        synchronized (store) {
            return new ArrayList<>(store.table(clazz));
        }
    }

    static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
    }

    private static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
        return null;
    }

    /** Deep copy: into the store (upserting by primary key, linked objects too) or out of it as detached objects; a list field is never null there. */
    @SuppressWarnings("unchecked")
    private <E> E copy(E source, boolean manage, Map<Object, Object> done) {
        if (source == null) return null;
        if (manage && ((RealmObject) source).realm != null && ((RealmObject) source).realm.store == store) return source;
        Object known = done.get(source);
        if (known != null) return (E) known;
        try {
            Class<?> c = source.getClass();
            E target = null;
            if (manage) {
                Field pk = primaryKey(c);
                // A class without a primary key always gets a new row here, whereas Realm's
                // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
                if (pk != null) {
                    Object key = pk.get(source);
                    for (RealmObject row : rows(c)) {
                        if (key == null ? pk.get(row) == null : key.equals(pk.get(row))) target = (E) row;
                    }
                }
            }
            boolean fresh = target == null;
            if (fresh) {
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                target = (E) k.newInstance();
            }
            done.put(source, target);
            for (Field f : fields(c)) {
                Object v = f.get(source);
                if (v instanceof RealmObject) {
                    v = copy(v, manage, done);
                } else if (v instanceof RealmList || f.getType() == RealmList.class) {
                    RealmList<Object> list = new RealmList<>();
                    if (v != null) for (Object e : (RealmList<?>) v) list.add(e instanceof RealmObject ? copy(e, manage, done) : e);
                    if (manage) list.owner = (RealmObject) target;
                    v = list;
                }
                f.set(target, v);
            }
            if (manage && fresh) {
                RealmObject row = (RealmObject) target;
                row.realm = this;
                synchronized (store) {
                    store.table(c).add(row);
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}
