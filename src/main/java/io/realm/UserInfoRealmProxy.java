/*
 * Maps the UserInfo model onto a row of the "class_UserInfo" table in a Realm file, so each
 * property read or write goes to storage rather than to Java fields. initTable creates the
 * 27-column table, and validateTable checks an existing one and returns a UserInfoColumnInfo
 * holding each column's position. That column info is passed to the proxy constructor, and the
 * realm and row fields must then be assigned before any accessor runs. Static helpers build
 * managed rows from JSON or from plain UserInfo objects, overwrite rows matched by the uid primary
 * key, and copy rows back out into plain objects.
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

import mobi.ixderia.littlegamecenter.modle.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of UserInfo whose overridden getters and setters act on the realm and row fields it
 * inherits. Those fields are assigned from outside the constructor, as
 * createOrUpdateUsingJsonObject and copyOrUpdate do right after building a proxy.
 */
public class UserInfoRealmProxy extends UserInfo
        implements RealmObjectProxy {

    /**
     * Holds the position of each UserInfo column within one concrete table. The positions are
     * looked up by name once, so each accessor indexes the row by a stored long instead of
     * searching by name on every call.
     */
    static final class UserInfoColumnInfo extends ColumnInfo {

        /**
         * Position of the uid primary-key column; the 26 fields below follow the same pattern, one
         * per persisted property.
         */
        public final long uidIndex;
        public final long open_widIndex;
        public final long channelIndex;
        public final long nicknameIndex;
        public final long phoneIndex;
        public final long wechatIndex;
        public final long qqIndex;
        public final long avatarLargeIndex;
        public final long profileImageUrlIndex;
        public final long coverImageUrlIndex;
        public final long genderIndex;
        public final long winNumIndex;
        public final long loseNumIndex;
        public final long birth_of_dateIndex;
        public final long ageStrIndex;
        public final long constellationIndex;
        public final long featureSignatureIndex;
        public final long locationIndex;
        public final long create_timeIndex;
        public final long fan_cntIndex;
        public final long on_statusIndex;
        public final long is_fanIndex;
        public final long is_followIndex;
        public final long is_blacksIndex;
        public final long back_nameIndex;
        public final long friend_cntIndex;
        public final long follow_cntIndex;

        /**
         * Resolves every column by name, in the same order as FIELD_NAMES. Because lookup is by
         * name, the accessors keep working even when an existing file stores the columns in a
         * different order than initTable adds them.
         */
        UserInfoColumnInfo(String path, Table table) {
            // Capacity 27 matches the column count, one entry per field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(27);
            // Each index is stored twice: in its own final field for the typed accessors, and in
            // indicesMap for lookups by field name.
            this.uidIndex = getValidColumnIndex(path, table, "UserInfo", "uid");
            indicesMap.put("uid", this.uidIndex);
            this.open_widIndex = getValidColumnIndex(path, table, "UserInfo", "open_wid");
            indicesMap.put("open_wid", this.open_widIndex);
            this.channelIndex = getValidColumnIndex(path, table, "UserInfo", "channel");
            indicesMap.put("channel", this.channelIndex);
            this.nicknameIndex = getValidColumnIndex(path, table, "UserInfo", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);
            this.phoneIndex = getValidColumnIndex(path, table, "UserInfo", "phone");
            indicesMap.put("phone", this.phoneIndex);
            this.wechatIndex = getValidColumnIndex(path, table, "UserInfo", "wechat");
            indicesMap.put("wechat", this.wechatIndex);
            this.qqIndex = getValidColumnIndex(path, table, "UserInfo", "qq");
            indicesMap.put("qq", this.qqIndex);
            this.avatarLargeIndex = getValidColumnIndex(path, table, "UserInfo", "avatarLarge");
            indicesMap.put("avatarLarge", this.avatarLargeIndex);
            this.profileImageUrlIndex = getValidColumnIndex(path, table, "UserInfo", "profileImageUrl");
            indicesMap.put("profileImageUrl", this.profileImageUrlIndex);
            this.coverImageUrlIndex = getValidColumnIndex(path, table, "UserInfo", "coverImageUrl");
            indicesMap.put("coverImageUrl", this.coverImageUrlIndex);
            this.genderIndex = getValidColumnIndex(path, table, "UserInfo", "gender");
            indicesMap.put("gender", this.genderIndex);
            this.winNumIndex = getValidColumnIndex(path, table, "UserInfo", "winNum");
            indicesMap.put("winNum", this.winNumIndex);
            this.loseNumIndex = getValidColumnIndex(path, table, "UserInfo", "loseNum");
            indicesMap.put("loseNum", this.loseNumIndex);
            this.birth_of_dateIndex = getValidColumnIndex(path, table, "UserInfo", "birth_of_date");
            indicesMap.put("birth_of_date", this.birth_of_dateIndex);
            this.ageStrIndex = getValidColumnIndex(path, table, "UserInfo", "ageStr");
            indicesMap.put("ageStr", this.ageStrIndex);
            this.constellationIndex = getValidColumnIndex(path, table, "UserInfo", "constellation");
            indicesMap.put("constellation", this.constellationIndex);
            this.featureSignatureIndex = getValidColumnIndex(path, table, "UserInfo", "featureSignature");
            indicesMap.put("featureSignature", this.featureSignatureIndex);
            this.locationIndex = getValidColumnIndex(path, table, "UserInfo", "location");
            indicesMap.put("location", this.locationIndex);
            this.create_timeIndex = getValidColumnIndex(path, table, "UserInfo", "create_time");
            indicesMap.put("create_time", this.create_timeIndex);
            this.fan_cntIndex = getValidColumnIndex(path, table, "UserInfo", "fan_cnt");
            indicesMap.put("fan_cnt", this.fan_cntIndex);
            this.on_statusIndex = getValidColumnIndex(path, table, "UserInfo", "on_status");
            indicesMap.put("on_status", this.on_statusIndex);
            this.is_fanIndex = getValidColumnIndex(path, table, "UserInfo", "is_fan");
            indicesMap.put("is_fan", this.is_fanIndex);
            this.is_followIndex = getValidColumnIndex(path, table, "UserInfo", "is_follow");
            indicesMap.put("is_follow", this.is_followIndex);
            this.is_blacksIndex = getValidColumnIndex(path, table, "UserInfo", "is_blacks");
            indicesMap.put("is_blacks", this.is_blacksIndex);
            this.back_nameIndex = getValidColumnIndex(path, table, "UserInfo", "back_name");
            indicesMap.put("back_name", this.back_nameIndex);
            this.friend_cntIndex = getValidColumnIndex(path, table, "UserInfo", "friend_cnt");
            indicesMap.put("friend_cnt", this.friend_cntIndex);
            this.follow_cntIndex = getValidColumnIndex(path, table, "UserInfo", "follow_cnt");
            indicesMap.put("follow_cnt", this.follow_cntIndex);

            // Hands the name-to-index map to the ColumnInfo base class so that name-based lookups
            // use the same positions as the typed fields; this has to follow all 27 puts.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Typed column positions shared by every accessor of this instance; fixed at construction,
     * which ties a proxy to the layout of the table its column info was built from.
     */
    private final UserInfoColumnInfo columnInfo;

    /**
     * Persisted property names in the same order in which initTable creates the columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("open_wid");
        fieldNames.add("channel");
        fieldNames.add("nickname");
        fieldNames.add("phone");
        fieldNames.add("wechat");
        fieldNames.add("qq");
        fieldNames.add("avatarLarge");
        fieldNames.add("profileImageUrl");
        fieldNames.add("coverImageUrl");
        fieldNames.add("gender");
        fieldNames.add("winNum");
        fieldNames.add("loseNum");
        fieldNames.add("birth_of_date");
        fieldNames.add("ageStr");
        fieldNames.add("constellation");
        fieldNames.add("featureSignature");
        fieldNames.add("location");
        fieldNames.add("create_time");
        fieldNames.add("fan_cnt");
        fieldNames.add("on_status");
        fieldNames.add("is_fan");
        fieldNames.add("is_follow");
        fieldNames.add("is_blacks");
        fieldNames.add("back_name");
        fieldNames.add("friend_cnt");
        fieldNames.add("follow_cnt");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast needs the UserInfoColumnInfo that validateTable returns or that realm.schema holds
     * for UserInfo; any other ColumnInfo subclass fails here with ClassCastException. The new
     * proxy has no realm or row yet, so callers assign both before using an accessor.
     */
    UserInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (UserInfoColumnInfo) columnInfo;
    }

    /**
     * Reads uid from the row. The column is created non-nullable and setUid refuses null, so a row
     * in a schema that passed validateTable holds a string here.
     */
    @Override
    public String getUid() {
        // Every accessor first asks the owning Realm to confirm it can still be used, so the row
        // is never read or written through a Realm that fails that check.
        realm.checkIfValid();
        return row.getString(columnInfo.uidIndex);
    }

    /**
     * Writes the primary-key column. Rows are found by this value in findFirstString lookups, so
     * changing it changes which uid later lookups match this row under.
     */
    @Override
    public void setUid(String value) {
        realm.checkIfValid();
        // The uid column is non-nullable, so null is rejected here with IllegalArgumentException
        // before reaching storage; every other setter in this class stores null instead.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field uid to null.");
        }
        row.setString(columnInfo.uidIndex, value);
    }

    /**
     * open_wid, like every field after uid, lives in a nullable column, so this returns null when
     * setOpen_wid(null) was the last write to it.
     */
    @Override
    public String getOpen_wid() {
        realm.checkIfValid();
        return row.getString(columnInfo.open_widIndex);
    }

    @Override
    public void setOpen_wid(String value) {
        realm.checkIfValid();
        // Null cannot go through setString, so a nullable column is cleared with setNull and the
        // method returns before the string write.
        if (value == null) {
            row.setNull(columnInfo.open_widIndex);
            return;
        }
        // Non-null values are stored unchanged; an empty string stays an empty string and is kept
        // distinct from null.
        row.setString(columnInfo.open_widIndex, value);
    }

    /**
     * There is no cached copy: each call reads the row again, so the result reflects the row's
     * current contents as seen through this Realm.
     */
    @Override
    public String getChannel() {
        realm.checkIfValid();
        return row.getString(columnInfo.channelIndex);
    }

    /**
     * Writes go straight to the row, so under Realm's usual rules this is called inside a write
     * transaction on the owning Realm.
     */
    @Override
    public void setChannel(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.channelIndex);
            return;
        }
        row.setString(columnInfo.channelIndex, value);
    }

    /**
     * The index comes from columnInfo, resolved by name, not from the field's place in FIELD_NAMES
     * or in initTable.
     */
    @Override
    public String getNickname() {
        realm.checkIfValid();
        return row.getString(columnInfo.nicknameIndex);
    }

    @Override
    public void setNickname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nicknameIndex);
            return;
        }
        row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    public String getPhone() {
        realm.checkIfValid();
        return row.getString(columnInfo.phoneIndex);
    }

    /**
     * The column is plain text; this setter stores whatever string it is given, with no format
     * checks.
     */
    @Override
    public void setPhone(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.phoneIndex);
            return;
        }
        row.setString(columnInfo.phoneIndex, value);
    }

    @Override
    public String getWechat() {
        realm.checkIfValid();
        return row.getString(columnInfo.wechatIndex);
    }

    /**
     * Same null handling as the other nullable setters: null becomes setNull, anything else
     * setString.
     */
    @Override
    public void setWechat(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.wechatIndex);
            return;
        }
        row.setString(columnInfo.wechatIndex, value);
    }

    @Override
    public String getQq() {
        realm.checkIfValid();
        return row.getString(columnInfo.qqIndex);
    }

    @Override
    public void setQq(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.qqIndex);
            return;
        }
        row.setString(columnInfo.qqIndex, value);
    }

    @Override
    public String getAvatarLarge() {
        realm.checkIfValid();
        return row.getString(columnInfo.avatarLargeIndex);
    }

    /**
     * No length or format check is made on the stored text.
     */
    @Override
    public void setAvatarLarge(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.avatarLargeIndex);
            return;
        }
        row.setString(columnInfo.avatarLargeIndex, value);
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
            return;
        }
        row.setString(columnInfo.profileImageUrlIndex, value);
    }

    @Override
    public String getCoverImageUrl() {
        realm.checkIfValid();
        return row.getString(columnInfo.coverImageUrlIndex);
    }

    @Override
    public void setCoverImageUrl(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.coverImageUrlIndex);
            return;
        }
        row.setString(columnInfo.coverImageUrlIndex, value);
    }

    @Override
    public String getGender() {
        realm.checkIfValid();
        return row.getString(columnInfo.genderIndex);
    }

    @Override
    public void setGender(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.genderIndex);
            return;
        }
        row.setString(columnInfo.genderIndex, value);
    }

    /**
     * Returns text, not a number; callers needing a count have to parse it, and null means the
     * column holds no value.
     */
    @Override
    public String getWinNum() {
        realm.checkIfValid();
        return row.getString(columnInfo.winNumIndex);
    }

    /**
     * Any string is accepted, including non-numeric text, because the column is a plain string
     * column.
     */
    @Override
    public void setWinNum(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.winNumIndex);
            return;
        }
        row.setString(columnInfo.winNumIndex, value);
    }

    @Override
    public String getLoseNum() {
        realm.checkIfValid();
        return row.getString(columnInfo.loseNumIndex);
    }

    @Override
    public void setLoseNum(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.loseNumIndex);
            return;
        }
        row.setString(columnInfo.loseNumIndex, value);
    }

    /**
     * Stored as text; this proxy does no date parsing or validation.
     */
    @Override
    public String getBirth_of_date() {
        realm.checkIfValid();
        return row.getString(columnInfo.birth_of_dateIndex);
    }

    @Override
    public void setBirth_of_date(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.birth_of_dateIndex);
            return;
        }
        row.setString(columnInfo.birth_of_dateIndex, value);
    }

    /**
     * A separate string column; nothing here derives it from birth_of_date, so the two values are
     * independent.
     */
    @Override
    public String getAgeStr() {
        realm.checkIfValid();
        return row.getString(columnInfo.ageStrIndex);
    }

    @Override
    public void setAgeStr(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ageStrIndex);
            return;
        }
        row.setString(columnInfo.ageStrIndex, value);
    }

    @Override
    public String getConstellation() {
        realm.checkIfValid();
        return row.getString(columnInfo.constellationIndex);
    }

    @Override
    public void setConstellation(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.constellationIndex);
            return;
        }
        row.setString(columnInfo.constellationIndex, value);
    }

    @Override
    public String getFeatureSignature() {
        realm.checkIfValid();
        return row.getString(columnInfo.featureSignatureIndex);
    }

    @Override
    public void setFeatureSignature(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.featureSignatureIndex);
            return;
        }
        row.setString(columnInfo.featureSignatureIndex, value);
    }

    @Override
    public String getLocation() {
        realm.checkIfValid();
        return row.getString(columnInfo.locationIndex);
    }

    @Override
    public void setLocation(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.locationIndex);
            return;
        }
        row.setString(columnInfo.locationIndex, value);
    }

    /**
     * Returns whatever text was written, in the exact form it had in the imported JSON or source
     * object.
     */
    @Override
    public String getCreate_time() {
        realm.checkIfValid();
        return row.getString(columnInfo.create_timeIndex);
    }

    @Override
    public void setCreate_time(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.create_timeIndex);
            return;
        }
        row.setString(columnInfo.create_timeIndex, value);
    }

    /**
     * As with the other *_cnt columns the count is text: a JSON number 1200 imported through
     * createOrUpdateUsingJsonObject reads back as "1200".
     */
    @Override
    public String getFan_cnt() {
        realm.checkIfValid();
        return row.getString(columnInfo.fan_cntIndex);
    }

    @Override
    public void setFan_cnt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fan_cntIndex);
            return;
        }
        row.setString(columnInfo.fan_cntIndex, value);
    }

    @Override
    public String getOn_status() {
        realm.checkIfValid();
        return row.getString(columnInfo.on_statusIndex);
    }

    @Override
    public void setOn_status(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.on_statusIndex);
            return;
        }
        row.setString(columnInfo.on_statusIndex, value);
    }

    /**
     * Not a boolean column: a JSON true imported through createOrUpdateUsingJsonObject reads back
     * as the string "true", so comparisons have to use string values.
     */
    @Override
    public String getIs_fan() {
        realm.checkIfValid();
        return row.getString(columnInfo.is_fanIndex);
    }

    /**
     * Null clears the column, which is distinct from any stored string such as "0" or "false".
     */
    @Override
    public void setIs_fan(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.is_fanIndex);
            return;
        }
        row.setString(columnInfo.is_fanIndex, value);
    }

    @Override
    public String getIs_follow() {
        realm.checkIfValid();
        return row.getString(columnInfo.is_followIndex);
    }

    @Override
    public void setIs_follow(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.is_followIndex);
            return;
        }
        row.setString(columnInfo.is_followIndex, value);
    }

    @Override
    public String getIs_blacks() {
        realm.checkIfValid();
        return row.getString(columnInfo.is_blacksIndex);
    }

    @Override
    public void setIs_blacks(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.is_blacksIndex);
            return;
        }
        row.setString(columnInfo.is_blacksIndex, value);
    }

    /**
     * Same read path as every getter: validity check, then a string read at the cached column
     * index.
     */
    @Override
    public String getBack_name() {
        realm.checkIfValid();
        return row.getString(columnInfo.back_nameIndex);
    }

    @Override
    public void setBack_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.back_nameIndex);
            return;
        }
        row.setString(columnInfo.back_nameIndex, value);
    }

    /**
     * Returns null when the column was cleared or never written on a newly created row.
     */
    @Override
    public String getFriend_cnt() {
        realm.checkIfValid();
        return row.getString(columnInfo.friend_cntIndex);
    }

    @Override
    public void setFriend_cnt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.friend_cntIndex);
            return;
        }
        row.setString(columnInfo.friend_cntIndex, value);
    }

    @Override
    public String getFollow_cnt() {
        realm.checkIfValid();
        return row.getString(columnInfo.follow_cntIndex);
    }

    /**
     * Last of the 27 fields; its column is the last one initTable adds.
     */
    @Override
    public void setFollow_cnt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.follow_cntIndex);
            return;
        }
        row.setString(columnInfo.follow_cntIndex, value);
    }

    /**
     * Returns the UserInfo table of the given transaction, building its full schema only when the
     * table does not exist yet. An existing table is returned as it stands; checking it is
     * validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UserInfo")) {
            // getTable on a name that is not yet present yields the new, empty table that the
            // following calls shape.
            Table table = transaction.getTable("class_UserInfo");
            // uid is added with nullable set to false; every later column passes true, making the
            // other 26 fields nullable, which validateTable requires.
            table.addColumn(RealmFieldType.STRING, "uid", false);
            table.addColumn(RealmFieldType.STRING, "open_wid", true);
            table.addColumn(RealmFieldType.STRING, "channel", true);
            table.addColumn(RealmFieldType.STRING, "nickname", true);
            table.addColumn(RealmFieldType.STRING, "phone", true);
            table.addColumn(RealmFieldType.STRING, "wechat", true);
            table.addColumn(RealmFieldType.STRING, "qq", true);
            table.addColumn(RealmFieldType.STRING, "avatarLarge", true);
            table.addColumn(RealmFieldType.STRING, "profileImageUrl", true);
            table.addColumn(RealmFieldType.STRING, "coverImageUrl", true);
            table.addColumn(RealmFieldType.STRING, "gender", true);
            table.addColumn(RealmFieldType.STRING, "winNum", true);
            table.addColumn(RealmFieldType.STRING, "loseNum", true);
            table.addColumn(RealmFieldType.STRING, "birth_of_date", true);
            table.addColumn(RealmFieldType.STRING, "ageStr", true);
            table.addColumn(RealmFieldType.STRING, "constellation", true);
            table.addColumn(RealmFieldType.STRING, "featureSignature", true);
            table.addColumn(RealmFieldType.STRING, "location", true);
            table.addColumn(RealmFieldType.STRING, "create_time", true);
            table.addColumn(RealmFieldType.STRING, "fan_cnt", true);
            table.addColumn(RealmFieldType.STRING, "on_status", true);
            table.addColumn(RealmFieldType.STRING, "is_fan", true);
            table.addColumn(RealmFieldType.STRING, "is_follow", true);
            table.addColumn(RealmFieldType.STRING, "is_blacks", true);
            table.addColumn(RealmFieldType.STRING, "back_name", true);
            table.addColumn(RealmFieldType.STRING, "friend_cnt", true);
            table.addColumn(RealmFieldType.STRING, "follow_cnt", true);
            // validateTable demands both this search index on uid and uid as the primary key, so
            // the two calls go together.
            table.addSearchIndex(table.getColumnIndex("uid"));
            table.setPrimaryKey("uid");
            return table;
        }
        // Existing table: no columns are added or checked here.
        return transaction.getTable("class_UserInfo");
    }

    /**
     * Checks that an existing file's UserInfo table matches this model and returns the column
     * positions used to build proxies. The checks run in a fixed order and the first mismatch
     * throws RealmMigrationNeededException carrying the file path, so only one problem is reported
     * per call.
     */
    public static UserInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        // A file without the table at all fails before anything else is examined.
        if (!transaction.hasTable("class_UserInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The UserInfo class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_UserInfo");
        final long columnCount = table.getColumnCount();
        // Exactly 27 columns are required: an extra column fails just as a missing one does, e.g.
        // a table with 28 columns throws here before any name is checked.
        if (columnCount != 27) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 27 but was " + columnCount);
        }
        // Name-to-type map over the table's columns; keyed lookup lets each field check below
        // ignore where the column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The fixed bound 27 equals columnCount at this point, because any other count has already
        // thrown.
        for (long i = 0; i < 27; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, since its indices are what the nullability tests
        // below use.
        final UserInfoColumnInfo columnInfo = new UserInfoColumnInfo(transaction.getPath(), table);

        // Each field goes through the same sequence: present, of type STRING, and of the expected
        // nullability.
        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uid' in existing Realm file.");
        }
        // uid is the one field that must be non-nullable; a nullable uid column throws.
        if (table.isColumnNullable(columnInfo.uidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'uid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column position, compared here with the position of the column
        // named uid.
        if (table.getPrimaryKey() != table.getColumnIndex("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'uid' in existing Realm file. Add @PrimaryKey.");
        }
        // The uid column must also carry a search index, matching what initTable adds.
        if (!table.hasSearchIndex(table.getColumnIndex("uid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'uid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // From open_wid on, the nullability test is reversed: these columns must accept null,
        // because their setters write null with setNull.
        if (!columnTypes.containsKey("open_wid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'open_wid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("open_wid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'open_wid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.open_widIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'open_wid' is required. Either set @Required to field 'open_wid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("channel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("channel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.channelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'channel' is required. Either set @Required to field 'channel' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("phone")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'phone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.phoneIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'phone' is required. Either set @Required to field 'phone' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("wechat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'wechat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("wechat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'wechat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.wechatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'wechat' is required. Either set @Required to field 'wechat' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("qq")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'qq' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("qq") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'qq' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.qqIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'qq' is required. Either set @Required to field 'qq' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("avatarLarge")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'avatarLarge' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("avatarLarge") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'avatarLarge' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.avatarLargeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'avatarLarge' is required. Either set @Required to field 'avatarLarge' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("coverImageUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'coverImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("coverImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'coverImageUrl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.coverImageUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'coverImageUrl' is required. Either set @Required to field 'coverImageUrl' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("gender")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gender' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gender") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gender' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.genderIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'gender' is required. Either set @Required to field 'gender' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("winNum")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'winNum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("winNum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'winNum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.winNumIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'winNum' is required. Either set @Required to field 'winNum' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("loseNum")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'loseNum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loseNum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'loseNum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.loseNumIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'loseNum' is required. Either set @Required to field 'loseNum' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("birth_of_date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'birth_of_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("birth_of_date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'birth_of_date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.birth_of_dateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'birth_of_date' is required. Either set @Required to field 'birth_of_date' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("ageStr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ageStr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ageStr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ageStr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ageStrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ageStr' is required. Either set @Required to field 'ageStr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("constellation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'constellation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("constellation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'constellation' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.constellationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'constellation' is required. Either set @Required to field 'constellation' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("featureSignature")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'featureSignature' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("featureSignature") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'featureSignature' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.featureSignatureIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'featureSignature' is required. Either set @Required to field 'featureSignature' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("location")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("location") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'location' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.locationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'location' is required. Either set @Required to field 'location' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("create_time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'create_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("create_time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'create_time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.create_timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'create_time' is required. Either set @Required to field 'create_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("fan_cnt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fan_cnt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fan_cnt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'fan_cnt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fan_cntIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fan_cnt' is required. Either set @Required to field 'fan_cnt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("on_status")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'on_status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("on_status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'on_status' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.on_statusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'on_status' is required. Either set @Required to field 'on_status' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_fan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_fan' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_fan") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'is_fan' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_fanIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_fan' is required. Either set @Required to field 'is_fan' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_follow")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_follow' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_follow") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'is_follow' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_followIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_follow' is required. Either set @Required to field 'is_follow' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_blacks")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_blacks' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_blacks") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'is_blacks' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_blacksIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_blacks' is required. Either set @Required to field 'is_blacks' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("back_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'back_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("back_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'back_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.back_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'back_name' is required. Either set @Required to field 'back_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("friend_cnt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'friend_cnt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("friend_cnt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'friend_cnt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.friend_cntIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'friend_cnt' is required. Either set @Required to field 'friend_cnt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("follow_cnt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'follow_cnt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("follow_cnt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'follow_cnt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.follow_cntIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'follow_cnt' is required. Either set @Required to field 'follow_cnt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // Reached only after all 27 fields passed; the returned info is what the proxy constructor
        // expects.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list; every call gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed UserInfo from an org.json object. With update true and a
     * non-null "uid", the row holding that primary key is reused; otherwise a new row is created.
     * Every key present in the JSON is then written, and keys absent from the JSON leave the row's
     * current values untouched.
     */
    public static UserInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        UserInfo obj = null;
        // Lookup of an existing row happens only in update mode; with update false a new row is
        // always created.
        if (update) {
            Table table = realm.getTable(UserInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing key and for a JSON null, so either case skips the
            // lookup.
            if (!json.isNull("uid")) {
                // Searches the primary-key column for the uid text; -1 signals that no row
                // matched.
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("uid"));
                if (rowIndex != -1L) {
                    // Wraps the found row in a fresh proxy with the schema's column info, then
                    // assigns realm and row by hand because the constructor leaves them unset.
                    obj = new UserInfoRealmProxy(realm.schema.getColumnInfo(UserInfo.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched; the new row's primary key is taken from
        // the JSON when the key is present.
        if (obj == null) {
            if (json.has("uid")) {
                if (json.isNull("uid")) {
                    obj = realm.createObject(UserInfo.class, null);
                } else {
                    obj = realm.createObject(UserInfo.class, json.getString("uid"));
                }
            } else {
                // No uid key at all: the row is created without a supplied primary-key value.
                obj = realm.createObject(UserInfo.class);
            }
        }
        // uid is written again after creation; for a matched or just-created row it is the same
        // value the row already carries.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                obj.setUid(null);
            } else {
                obj.setUid(json.getString("uid"));
            }
        }
        // Pattern for every remaining field: key absent means no change, JSON null sets the column
        // to null, and any other value goes through json.getString, which turns non-string JSON
        // values into their text, so {"open_wid": 42} stores "42".
        if (json.has("open_wid")) {
            if (json.isNull("open_wid")) {
                obj.setOpen_wid(null);
            } else {
                obj.setOpen_wid(json.getString("open_wid"));
            }
        }
        if (json.has("channel")) {
            if (json.isNull("channel")) {
                obj.setChannel(null);
            } else {
                obj.setChannel(json.getString("channel"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                obj.setNickname(null);
            } else {
                obj.setNickname(json.getString("nickname"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                obj.setPhone(null);
            } else {
                obj.setPhone(json.getString("phone"));
            }
        }
        if (json.has("wechat")) {
            if (json.isNull("wechat")) {
                obj.setWechat(null);
            } else {
                obj.setWechat(json.getString("wechat"));
            }
        }
        if (json.has("qq")) {
            if (json.isNull("qq")) {
                obj.setQq(null);
            } else {
                obj.setQq(json.getString("qq"));
            }
        }
        if (json.has("avatarLarge")) {
            if (json.isNull("avatarLarge")) {
                obj.setAvatarLarge(null);
            } else {
                obj.setAvatarLarge(json.getString("avatarLarge"));
            }
        }
        if (json.has("profileImageUrl")) {
            if (json.isNull("profileImageUrl")) {
                obj.setProfileImageUrl(null);
            } else {
                obj.setProfileImageUrl(json.getString("profileImageUrl"));
            }
        }
        if (json.has("coverImageUrl")) {
            if (json.isNull("coverImageUrl")) {
                obj.setCoverImageUrl(null);
            } else {
                obj.setCoverImageUrl(json.getString("coverImageUrl"));
            }
        }
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                obj.setGender(null);
            } else {
                obj.setGender(json.getString("gender"));
            }
        }
        // Numeric JSON values arrive as text: {"winNum": 3} stores "3".
        if (json.has("winNum")) {
            if (json.isNull("winNum")) {
                obj.setWinNum(null);
            } else {
                obj.setWinNum(json.getString("winNum"));
            }
        }
        if (json.has("loseNum")) {
            if (json.isNull("loseNum")) {
                obj.setLoseNum(null);
            } else {
                obj.setLoseNum(json.getString("loseNum"));
            }
        }
        if (json.has("birth_of_date")) {
            if (json.isNull("birth_of_date")) {
                obj.setBirth_of_date(null);
            } else {
                obj.setBirth_of_date(json.getString("birth_of_date"));
            }
        }
        if (json.has("ageStr")) {
            if (json.isNull("ageStr")) {
                obj.setAgeStr(null);
            } else {
                obj.setAgeStr(json.getString("ageStr"));
            }
        }
        if (json.has("constellation")) {
            if (json.isNull("constellation")) {
                obj.setConstellation(null);
            } else {
                obj.setConstellation(json.getString("constellation"));
            }
        }
        if (json.has("featureSignature")) {
            if (json.isNull("featureSignature")) {
                obj.setFeatureSignature(null);
            } else {
                obj.setFeatureSignature(json.getString("featureSignature"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                obj.setLocation(null);
            } else {
                obj.setLocation(json.getString("location"));
            }
        }
        if (json.has("create_time")) {
            if (json.isNull("create_time")) {
                obj.setCreate_time(null);
            } else {
                obj.setCreate_time(json.getString("create_time"));
            }
        }
        // {"fan_cnt": 1200} stores "1200", and {"fan_cnt": null} clears an existing value.
        if (json.has("fan_cnt")) {
            if (json.isNull("fan_cnt")) {
                obj.setFan_cnt(null);
            } else {
                obj.setFan_cnt(json.getString("fan_cnt"));
            }
        }
        if (json.has("on_status")) {
            if (json.isNull("on_status")) {
                obj.setOn_status(null);
            } else {
                obj.setOn_status(json.getString("on_status"));
            }
        }
        // A JSON boolean true is stored as the string "true" through getString's conversion.
        if (json.has("is_fan")) {
            if (json.isNull("is_fan")) {
                obj.setIs_fan(null);
            } else {
                obj.setIs_fan(json.getString("is_fan"));
            }
        }
        if (json.has("is_follow")) {
            if (json.isNull("is_follow")) {
                obj.setIs_follow(null);
            } else {
                obj.setIs_follow(json.getString("is_follow"));
            }
        }
        if (json.has("is_blacks")) {
            if (json.isNull("is_blacks")) {
                obj.setIs_blacks(null);
            } else {
                obj.setIs_blacks(json.getString("is_blacks"));
            }
        }
        if (json.has("back_name")) {
            if (json.isNull("back_name")) {
                obj.setBack_name(null);
            } else {
                obj.setBack_name(json.getString("back_name"));
            }
        }
        if (json.has("friend_cnt")) {
            if (json.isNull("friend_cnt")) {
                obj.setFriend_cnt(null);
            } else {
                obj.setFriend_cnt(json.getString("friend_cnt"));
            }
        }
        if (json.has("follow_cnt")) {
            if (json.isNull("follow_cnt")) {
                obj.setFollow_cnt(null);
            } else {
                obj.setFollow_cnt(json.getString("follow_cnt"));
            }
        }
        // Returns the managed object; all writes happened through its setters, so the caller holds
        // an open write transaction for the whole call.
        return obj;
    }

    /**
     * Streams one JSON object from a JsonReader into a newly created row. Unlike the JSONObject
     * path it never looks up an existing uid, so every call creates a row.
     */
    public static UserInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The row is created before any token is read; if parsing then throws, the row has already
        // been added to the current transaction.
        UserInfo obj = realm.createObject(UserInfo.class);
        // The reader must be positioned at the start of an object; beginObject fails otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively; a key that appears twice is written
            // twice and the later value wins.
            String name = reader.nextName();
            if (name.equals("uid")) {
                // nextString cannot consume a JSON null token, so skipValue consumes it before the
                // column is cleared, keeping the reader in step with the stream.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUid(null);
                } else {
                    // nextString also accepts a number token and returns its text, e.g. 12 becomes
                    // "12"; other non-string tokens make it throw.
                    obj.setUid(reader.nextString());
                }
            } else if (name.equals("open_wid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOpen_wid(null);
                } else {
                    obj.setOpen_wid(reader.nextString());
                }
            } else if (name.equals("channel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setChannel(null);
                } else {
                    obj.setChannel(reader.nextString());
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNickname(null);
                } else {
                    obj.setNickname(reader.nextString());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhone(null);
                } else {
                    obj.setPhone(reader.nextString());
                }
            } else if (name.equals("wechat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWechat(null);
                } else {
                    obj.setWechat(reader.nextString());
                }
            } else if (name.equals("qq")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setQq(null);
                } else {
                    obj.setQq(reader.nextString());
                }
            } else if (name.equals("avatarLarge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAvatarLarge(null);
                } else {
                    obj.setAvatarLarge(reader.nextString());
                }
            } else if (name.equals("profileImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setProfileImageUrl(null);
                } else {
                    obj.setProfileImageUrl(reader.nextString());
                }
            } else if (name.equals("coverImageUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCoverImageUrl(null);
                } else {
                    obj.setCoverImageUrl(reader.nextString());
                }
            } else if (name.equals("gender")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGender(null);
                } else {
                    obj.setGender(reader.nextString());
                }
            } else if (name.equals("winNum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWinNum(null);
                } else {
                    obj.setWinNum(reader.nextString());
                }
            } else if (name.equals("loseNum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLoseNum(null);
                } else {
                    obj.setLoseNum(reader.nextString());
                }
            } else if (name.equals("birth_of_date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBirth_of_date(null);
                } else {
                    obj.setBirth_of_date(reader.nextString());
                }
            } else if (name.equals("ageStr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAgeStr(null);
                } else {
                    obj.setAgeStr(reader.nextString());
                }
            } else if (name.equals("constellation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setConstellation(null);
                } else {
                    obj.setConstellation(reader.nextString());
                }
            } else if (name.equals("featureSignature")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFeatureSignature(null);
                } else {
                    obj.setFeatureSignature(reader.nextString());
                }
            } else if (name.equals("location")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLocation(null);
                } else {
                    obj.setLocation(reader.nextString());
                }
            } else if (name.equals("create_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreate_time(null);
                } else {
                    obj.setCreate_time(reader.nextString());
                }
            } else if (name.equals("fan_cnt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFan_cnt(null);
                } else {
                    obj.setFan_cnt(reader.nextString());
                }
            } else if (name.equals("on_status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOn_status(null);
                } else {
                    obj.setOn_status(reader.nextString());
                }
            } else if (name.equals("is_fan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIs_fan(null);
                } else {
                    obj.setIs_fan(reader.nextString());
                }
            } else if (name.equals("is_follow")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIs_follow(null);
                } else {
                    obj.setIs_follow(reader.nextString());
                }
            } else if (name.equals("is_blacks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIs_blacks(null);
                } else {
                    obj.setIs_blacks(reader.nextString());
                }
            } else if (name.equals("back_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBack_name(null);
                } else {
                    obj.setBack_name(reader.nextString());
                }
            } else if (name.equals("friend_cnt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFriend_cnt(null);
                } else {
                    obj.setFriend_cnt(reader.nextString());
                }
            } else if (name.equals("follow_cnt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFollow_cnt(null);
                } else {
                    obj.setFollow_cnt(reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra keys in the input do not stop the import.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object, for example when
        // the caller reads an array of them.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed UserInfo for object. An object already managed by a Realm with the same
     * path is returned as it is; with update true, a stored row with the same uid is overwritten
     * through update, and otherwise copy inserts a new row.
     */
    public static UserInfo copyOrUpdate(Realm realm, UserInfo object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Comparing paths means a different Realm instance opened on the same file also counts as
        // the same Realm, so no copy is made.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        UserInfo realmObject = null;
        // canUpdate starts as the caller's flag and is cleared when no row with this uid exists,
        // which switches the call to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserInfo.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Update mode needs the key to search by, so a null uid throws before any lookup.
            if (object.getUid() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // getUid is read again here; for a plain UserInfo it returns whatever its own getter
            // holds.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getUid());
            // No row with this uid: fall back to inserting a copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new UserInfoRealmProxy(realm.schema.getColumnInfo(UserInfo.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the source object and its managed counterpart in cache, so a caller
                // sharing the cache can map the source to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // Example: with update true, a uid "a" already stored leads to update overwriting row "a",
        // while a uid "b" not yet stored leads to copy creating row "b".
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Inserts a new row keyed by the source's uid and copies all 27 fields into it; the update
     * flag is not read here.
     */
    public static UserInfo copy(Realm realm, UserInfo newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The primary-key value is supplied at creation, so the row exists with its uid before any
        // other field is set.
        UserInfo realmObject = realm.createObject(UserInfo.class, newObject.getUid());
        // The cache entry is added before the fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same uid value the row was created with.
        realmObject.setUid(newObject.getUid());
        // Nullable fields are copied as they are, so a null in the source clears the column rather
        // than leaving a value.
        realmObject.setOpen_wid(newObject.getOpen_wid());
        realmObject.setChannel(newObject.getChannel());
        realmObject.setNickname(newObject.getNickname());
        realmObject.setPhone(newObject.getPhone());
        realmObject.setWechat(newObject.getWechat());
        realmObject.setQq(newObject.getQq());
        realmObject.setAvatarLarge(newObject.getAvatarLarge());
        realmObject.setProfileImageUrl(newObject.getProfileImageUrl());
        realmObject.setCoverImageUrl(newObject.getCoverImageUrl());
        realmObject.setGender(newObject.getGender());
        realmObject.setWinNum(newObject.getWinNum());
        realmObject.setLoseNum(newObject.getLoseNum());
        realmObject.setBirth_of_date(newObject.getBirth_of_date());
        realmObject.setAgeStr(newObject.getAgeStr());
        realmObject.setConstellation(newObject.getConstellation());
        realmObject.setFeatureSignature(newObject.getFeatureSignature());
        realmObject.setLocation(newObject.getLocation());
        realmObject.setCreate_time(newObject.getCreate_time());
        realmObject.setFan_cnt(newObject.getFan_cnt());
        realmObject.setOn_status(newObject.getOn_status());
        realmObject.setIs_fan(newObject.getIs_fan());
        realmObject.setIs_follow(newObject.getIs_follow());
        realmObject.setIs_blacks(newObject.getIs_blacks());
        realmObject.setBack_name(newObject.getBack_name());
        realmObject.setFriend_cnt(newObject.getFriend_cnt());
        realmObject.setFollow_cnt(newObject.getFollow_cnt());
        return realmObject;
    }

    /**
     * Copies a managed row into a plain UserInfo that holds its own values, honouring a depth
     * limit and a cache so one row reached along several paths yields one object.
     */
    public static UserInfo createDetachedCopy(UserInfo realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Beyond maxDepth, or for a null input, the result is null; e.g. with maxDepth 0 the top
        // object at depth 0 is copied, while any call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        UserInfo standaloneObject;
        if (cachedObject != null) {
            // Already copied at the same or a shallower depth: reuse the earlier copy without
            // copying again.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserInfo) cachedObject.object;
            }
            // Earlier reached only at a deeper level: reuse that object, record the shallower
            // depth, and fill the fields again. Example: first seen at depth 2 (minDepth 2), now
            // at depth 1; since 1 < 2, minDepth becomes 1 and the copy is refilled.
            standaloneObject = (UserInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain UserInfo, not this proxy type, with no realm or row assigned; it is cached
            // at currentDepth before its fields are filled.
            standaloneObject = new UserInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Each getter reads through the managed row, so the source's Realm has to stay usable for
        // the whole copy.
        standaloneObject.setUid(realmObject.getUid());
        standaloneObject.setOpen_wid(realmObject.getOpen_wid());
        standaloneObject.setChannel(realmObject.getChannel());
        standaloneObject.setNickname(realmObject.getNickname());
        standaloneObject.setPhone(realmObject.getPhone());
        standaloneObject.setWechat(realmObject.getWechat());
        standaloneObject.setQq(realmObject.getQq());
        standaloneObject.setAvatarLarge(realmObject.getAvatarLarge());
        standaloneObject.setProfileImageUrl(realmObject.getProfileImageUrl());
        standaloneObject.setCoverImageUrl(realmObject.getCoverImageUrl());
        standaloneObject.setGender(realmObject.getGender());
        standaloneObject.setWinNum(realmObject.getWinNum());
        standaloneObject.setLoseNum(realmObject.getLoseNum());
        standaloneObject.setBirth_of_date(realmObject.getBirth_of_date());
        standaloneObject.setAgeStr(realmObject.getAgeStr());
        standaloneObject.setConstellation(realmObject.getConstellation());
        standaloneObject.setFeatureSignature(realmObject.getFeatureSignature());
        standaloneObject.setLocation(realmObject.getLocation());
        standaloneObject.setCreate_time(realmObject.getCreate_time());
        standaloneObject.setFan_cnt(realmObject.getFan_cnt());
        standaloneObject.setOn_status(realmObject.getOn_status());
        standaloneObject.setIs_fan(realmObject.getIs_fan());
        standaloneObject.setIs_follow(realmObject.getIs_follow());
        standaloneObject.setIs_blacks(realmObject.getIs_blacks());
        standaloneObject.setBack_name(realmObject.getBack_name());
        standaloneObject.setFriend_cnt(realmObject.getFriend_cnt());
        standaloneObject.setFollow_cnt(realmObject.getFollow_cnt());
        return standaloneObject;
    }

    /**
     * Overwrites every field except uid with the source's values; uid already matches because the
     * row was found by it. Null values in newObject clear the matching columns, and cache is not
     * read or written here.
     */
    static UserInfo update(Realm realm, UserInfo realmObject, UserInfo newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Order of the writes follows FIELD_NAMES; each is its own column write on the managed
        // row.
        realmObject.setOpen_wid(newObject.getOpen_wid());
        realmObject.setChannel(newObject.getChannel());
        realmObject.setNickname(newObject.getNickname());
        realmObject.setPhone(newObject.getPhone());
        realmObject.setWechat(newObject.getWechat());
        realmObject.setQq(newObject.getQq());
        realmObject.setAvatarLarge(newObject.getAvatarLarge());
        realmObject.setProfileImageUrl(newObject.getProfileImageUrl());
        realmObject.setCoverImageUrl(newObject.getCoverImageUrl());
        realmObject.setGender(newObject.getGender());
        realmObject.setWinNum(newObject.getWinNum());
        realmObject.setLoseNum(newObject.getLoseNum());
        realmObject.setBirth_of_date(newObject.getBirth_of_date());
        realmObject.setAgeStr(newObject.getAgeStr());
        realmObject.setConstellation(newObject.getConstellation());
        realmObject.setFeatureSignature(newObject.getFeatureSignature());
        realmObject.setLocation(newObject.getLocation());
        realmObject.setCreate_time(newObject.getCreate_time());
        realmObject.setFan_cnt(newObject.getFan_cnt());
        realmObject.setOn_status(newObject.getOn_status());
        realmObject.setIs_fan(newObject.getIs_fan());
        realmObject.setIs_follow(newObject.getIs_follow());
        realmObject.setIs_blacks(newObject.getIs_blacks());
        realmObject.setBack_name(newObject.getBack_name());
        realmObject.setFriend_cnt(newObject.getFriend_cnt());
        realmObject.setFollow_cnt(newObject.getFollow_cnt());
        // Returns the same managed object it was given.
        return realmObject;
    }

    /**
     * Builds "UserInfo = [" followed by one "{name:value}" group per field, separated by commas,
     * and a closing "]"; e.g. uid "u1" with open_wid null starts "UserInfo =
     * [{uid:u1},{open_wid:null},".
     */
    @Override
    public String toString() {
        // A proxy that is no longer valid reports "Invalid object" instead of calling the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserInfo = [");
        stringBuilder.append("{uid:");
        // uid is appended without a null check because its column is non-nullable; StringBuilder
        // would print a null as "null" anyway.
        stringBuilder.append(getUid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{open_wid:");
        // Each nullable getter is called twice, once for the null test and once for the value, so
        // the row is read twice per field.
        stringBuilder.append(getOpen_wid() != null ? getOpen_wid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channel:");
        stringBuilder.append(getChannel() != null ? getChannel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickname:");
        stringBuilder.append(getNickname() != null ? getNickname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone() != null ? getPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wechat:");
        stringBuilder.append(getWechat() != null ? getWechat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qq:");
        stringBuilder.append(getQq() != null ? getQq() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatarLarge:");
        stringBuilder.append(getAvatarLarge() != null ? getAvatarLarge() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profileImageUrl:");
        stringBuilder.append(getProfileImageUrl() != null ? getProfileImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverImageUrl:");
        stringBuilder.append(getCoverImageUrl() != null ? getCoverImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gender:");
        stringBuilder.append(getGender() != null ? getGender() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{winNum:");
        stringBuilder.append(getWinNum() != null ? getWinNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loseNum:");
        stringBuilder.append(getLoseNum() != null ? getLoseNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birth_of_date:");
        stringBuilder.append(getBirth_of_date() != null ? getBirth_of_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ageStr:");
        stringBuilder.append(getAgeStr() != null ? getAgeStr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{constellation:");
        stringBuilder.append(getConstellation() != null ? getConstellation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featureSignature:");
        stringBuilder.append(getFeatureSignature() != null ? getFeatureSignature() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(getLocation() != null ? getLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_time:");
        stringBuilder.append(getCreate_time() != null ? getCreate_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fan_cnt:");
        stringBuilder.append(getFan_cnt() != null ? getFan_cnt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{on_status:");
        stringBuilder.append(getOn_status() != null ? getOn_status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_fan:");
        stringBuilder.append(getIs_fan() != null ? getIs_fan() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_follow:");
        stringBuilder.append(getIs_follow() != null ? getIs_follow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_blacks:");
        stringBuilder.append(getIs_blacks() != null ? getIs_blacks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{back_name:");
        stringBuilder.append(getBack_name() != null ? getBack_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friend_cnt:");
        stringBuilder.append(getFriend_cnt() != null ? getFriend_cnt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{follow_cnt:");
        stringBuilder.append(getFollow_cnt() != null ? getFollow_cnt() : "null");
        stringBuilder.append("}");
        // Closes the list after the last field, which has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm file path, the table name and the row index with the 17/31 scheme,
     * matching equals, which compares the same three values; field contents play no part.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // Example start: 31 * 17 = 527, plus the path's hash, or plus 0 when the path is null.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int: row 5 adds 5, while 4294967299 (2^32 + 3) gives
        // 4294967299 ^ 1 = 4294967298, whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm
     * with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain UserInfo never equals a proxy, even with identical field
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoRealmProxy aUserInfo = (UserInfoRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aUserInfo.realm.getPath();
        // Null-tolerant comparison: two null paths count as a match, one null and one non-null do
        // not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUserInfo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but a different row index means a different object.
        if (row.getIndex() != aUserInfo.row.getIndex()) return false;

        return true;
    }

    /**
     * Must match the "class_UserInfo" name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_UserInfo";
    }
}
