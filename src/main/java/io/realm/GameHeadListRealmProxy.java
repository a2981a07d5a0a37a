/*
 * Binds the GameHeadList model to a Realm table named "class_GameHeadList" that has two nullable
 * string columns, uid and profileImageUrl. initTable creates that table when it is absent.
 * validateTable checks an existing table and returns the column indices, which the proxy
 * constructor keeps so the getters and setters can read and write the bound row. Static helpers
 * build managed objects from JSON objects or streams, copy objects into a Realm, and make detached
 * standalone copies with depth-limited caching. equals and hashCode identify an object by Realm
 * path, table name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixderia.littlegamecenter.modle.GameHeadList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHeadListRealmProxy extends GameHeadList
        implements RealmObjectProxy {

    /**
     * Resolves each field's column index by name once in the constructor, so accessors use plain
     * long indices; the same name-to-index pairs are also stored through setIndicesMap.
     */
    static final class GameHeadListColumnInfo extends ColumnInfo {
        public final long uidIndex;
        public final long profileImageUrlIndex;

        GameHeadListColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.uidIndex = getValidColumnIndex(path, table, "GameHeadList", "uid");
            indicesMap.put("uid", this.uidIndex);
            this.profileImageUrlIndex = getValidColumnIndex(path, table, "GameHeadList", "profileImageUrl");
            indicesMap.put("profileImageUrl", this.profileImageUrlIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final GameHeadListColumnInfo columnInfo;
    /**
     * Holds the field names in declaration order; the list is wrapped unmodifiable so callers of
     * getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("profileImageUrl");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a GameHeadListColumnInfo or the cast throws ClassCastException;
     * the inherited realm and row fields are not set here, yet every accessor dereferences them.
     */
    GameHeadListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GameHeadListColumnInfo) columnInfo;
    }

    @Override
    public String getUid() {
        // The owning Realm is checked before the row is read, so a failure surfaces there rather
        // than inside the row access.
        realm.checkIfValid();
        return row.getString(columnInfo.uidIndex);
    }

    @Override
    public void setUid(String value) {
        realm.checkIfValid();
        // Null takes the setNull path because both columns are created nullable; setString only
        // ever receives a non-null value.
        if (value == null) {
            row.setNull(columnInfo.uidIndex);
        } else {
            row.setString(columnInfo.uidIndex, value);
        }
    }

    @Override
    public String getProfileImageUrl() {
        realm.checkIfValid();
        return row.getString(columnInfo.profileImageUrlIndex);
    }

    @Override
    public void setProfileImageUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.profileImageUrlIndex);
        } else {
            row.setString(columnInfo.profileImageUrlIndex, value);
        }
    }

    /**
     * Calling this on an existing table returns it unchanged without adding columns; the true
     * argument to addColumn makes each column nullable, which validateTable later insists on.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameHeadList")) {
            Table table = transaction.getTable("class_GameHeadList");
            table.addColumn(RealmFieldType.STRING, "uid", true);
            table.addColumn(RealmFieldType.STRING, "profileImageUrl", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_GameHeadList");
    }

    /**
     * Checks run in order: the table exists, it has exactly 2 columns, each expected name is
     * present, its type is STRING and it is nullable; the first mismatch throws
     * RealmMigrationNeededException carrying the Realm path.
     */
    public static GameHeadListColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameHeadList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameHeadList class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameHeadList");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The fixed bound of 2 matches the column count enforced just above, so every column name
        // and type is collected.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The nullability checks below rely on the indices resolved here.
        final GameHeadListColumnInfo columnInfo = new GameHeadListColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uid' in existing Realm file.");
        }
        // A non-nullable column would differ from the schema initTable creates, so it is reported
        // as a required field needing migration.
        if (!table.isColumnNullable(columnInfo.uidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' is required. Either set @Required to field 'uid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("profileImageUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'profileImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profileImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'profileImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profileImageUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'profileImageUrl' is required. Either set @Required to field 'profileImageUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new row is created on every call and the update flag is not consulted. A key absent from
     * the JSON leaves that field untouched, while an explicit JSON null stores null; for example
     * {"uid":"7"} sets uid to "7" and does not touch profileImageUrl.
     */
    public static GameHeadList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameHeadList obj = realm.createObject(GameHeadList.class);
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.setUid(null);
            } else {
                obj.setUid(json.getString("uid"));
            }
        }
        if (json.has("profileImageUrl")) {
            if (json.isNull("profileImageUrl")) {
                obj.setProfileImageUrl(null);
            } else {
                obj.setProfileImageUrl(json.getString("profileImageUrl"));
            }
        }
        return obj;
    }

    /**
     * The reader must be positioned at the start of a JSON object. Unknown keys are consumed with
     * skipValue so the reader stays aligned with the next name.
     */
    public static GameHeadList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GameHeadList obj = realm.createObject(GameHeadList.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uid")) {
                // A NULL token is consumed with skipValue before storing null, because nextString
                // would throw on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUid(null);
                } else {
                    obj.setUid(reader.nextString());
                }
            } else if (name.equals("profileImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProfileImageUrl(null);
                } else {
                    obj.setProfileImageUrl(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm with the same path is returned as is; an unmanaged
     * object (realm null) or one from another Realm file is copied into a new row.
     */
    public static GameHeadList copyOrUpdate(Realm realm, GameHeadList object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static GameHeadList copy(Realm realm, GameHeadList newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        GameHeadList realmObject = realm.createObject(GameHeadList.class);
        // The source is mapped to its new managed copy in the cache before its fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setUid(newObject.getUid());
        realmObject.setProfileImageUrl(newObject.getProfileImageUrl());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input. The cache records the shallowest depth at
     * which each object was reached: an object cached at depth 2 and now reached at depth 1 has
     * its cached instance refilled and minDepth lowered to 1, while one cached at 1 and reached at
     * 3 is returned without copying again.
     */
    public static GameHeadList createDetachedCopy(GameHeadList realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        GameHeadList standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GameHeadList)cachedObject.object;
            } else {
                standaloneObject = (GameHeadList)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new GameHeadList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setUid(realmObject.getUid());
        standaloneObject.setProfileImageUrl(realmObject.getProfileImageUrl());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed text instead of reading its row.
        if (!isValid()) {return "Invalid object";};
        return "GameHeadList = [" +
                "{uid:" + (getUid() != null ? getUid() : "null") + "}" +
                "," +
                "{profileImageUrl:" + (getProfileImageUrl() != null ? getProfileImageUrl() : "null") + "}" +
                "]";
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines path, table name and row index with the 17/31 scheme; the long row index is
        // folded to an int by xoring its high and low halves, so row index 5 contributes 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same class means only proxies of this type can match; two different
        // rows holding equal values still compare unequal.
        if (o == null || getClass() != o.getClass()) return false;

        GameHeadListRealmProxy aGameHeadList = (GameHeadListRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameHeadList.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aGameHeadList.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGameHeadList.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same table name that initTable and validateTable look up.
     */
    public static String getTableName() {
        return "class_GameHeadList";
    }

}
