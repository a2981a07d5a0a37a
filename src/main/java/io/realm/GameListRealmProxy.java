/*
 * Maps GameList model objects onto rows of the "class_GameList" table in a Realm database, so that
 * reading or writing a property reads or writes a table cell. GameListColumnInfo resolves each
 * column's index once. The accessors then use those cached indices on the inherited row, after the
 * inherited realm is checked. Static helpers create the table, check an existing table against the
 * 18 expected columns, build or update managed objects from JSON or from plain instances, and copy
 * managed rows back into plain objects. A proxy needs its column info, realm and row set before
 * any accessor runs.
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

import mobi.ixderia.littlegamecenter.modle.GameList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of GameList whose getters and setters go to a single table row instead of plain Java
 * fields. The realm and row fields it uses are inherited and are assigned by the code that creates
 * or wraps the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do. Equality and hashing
 * are based on row identity, not on field values.
 */
public class GameListRealmProxy extends GameList
    implements RealmObjectProxy {

    /**
     * Holds the position of every GameList column in the table, looked up by name when the schema
     * is checked. Each accessor can then address a cell by a long index without searching for the
     * column name on every call.
     */
    static final class GameListColumnInfo extends ColumnInfo {

        /**
         * Each field below is the column index for the property of the same name. The values are
         * fixed at construction and stay valid only while the table's column layout does not
         * change.
         */
        public final long game_idIndex;
        public final long game_typeIndex;
        public final long game_nameIndex;
        public final long recommandIndex;
        public final long colorIndex;
        public final long img_urlIndex;
        public final long cover_urlIndex;
        public final long is_most_playIndex;
        public final long hot_update_versionIndex;
        public final long hot_update_urlIndex;
        public final long screen_orientationIndex;
        public final long online_player_cntIndex;
        public final long descIndex;
        public final long history_hightest_scoreIndex;
        public final long game_engine_typeIndex;
        public final long median_cover_urlIndex;
        public final long recommend_img_urlIndex;
        public final long downFlagIndex;

        /**
         * Resolves the 18 columns in the same order they are declared. The path and the "GameList"
         * class name are passed along with each column name so that a failed lookup can report
         * which file and field were involved. Each index is stored twice: once in a typed field
         * for the accessors and once in the name-keyed map.
         */
        GameListColumnInfo(String path, Table table) {
            // The map's initial size is the column count, because exactly one entry is added per
            // column below.
            Map<String, Long> indicesMap = new HashMap<String, Long>(18);
            this.game_idIndex = getValidColumnIndex(path, table, "GameList", "game_id");
            indicesMap.put("game_id", this.game_idIndex);
            this.game_typeIndex = getValidColumnIndex(path, table, "GameList", "game_type");
            indicesMap.put("game_type", this.game_typeIndex);
            this.game_nameIndex = getValidColumnIndex(path, table, "GameList", "game_name");
            indicesMap.put("game_name", this.game_nameIndex);
            this.recommandIndex = getValidColumnIndex(path, table, "GameList", "recommand");
            indicesMap.put("recommand", this.recommandIndex);
            this.colorIndex = getValidColumnIndex(path, table, "GameList", "color");
            indicesMap.put("color", this.colorIndex);
            this.img_urlIndex = getValidColumnIndex(path, table, "GameList", "img_url");
            indicesMap.put("img_url", this.img_urlIndex);
            this.cover_urlIndex = getValidColumnIndex(path, table, "GameList", "cover_url");
            indicesMap.put("cover_url", this.cover_urlIndex);
            this.is_most_playIndex = getValidColumnIndex(path, table, "GameList", "is_most_play");
            indicesMap.put("is_most_play", this.is_most_playIndex);
            this.hot_update_versionIndex = getValidColumnIndex(path, table, "GameList", "hot_update_version");
            indicesMap.put("hot_update_version", this.hot_update_versionIndex);
            this.hot_update_urlIndex = getValidColumnIndex(path, table, "GameList", "hot_update_url");
            indicesMap.put("hot_update_url", this.hot_update_urlIndex);
            this.screen_orientationIndex = getValidColumnIndex(path, table, "GameList", "screen_orientation");
            indicesMap.put("screen_orientation", this.screen_orientationIndex);
            this.online_player_cntIndex = getValidColumnIndex(path, table, "GameList", "online_player_cnt");
            indicesMap.put("online_player_cnt", this.online_player_cntIndex);
            this.descIndex = getValidColumnIndex(path, table, "GameList", "desc");
            indicesMap.put("desc", this.descIndex);
            this.history_hightest_scoreIndex = getValidColumnIndex(path, table, "GameList", "history_hightest_score");
            indicesMap.put("history_hightest_score", this.history_hightest_scoreIndex);
            this.game_engine_typeIndex = getValidColumnIndex(path, table, "GameList", "game_engine_type");
            indicesMap.put("game_engine_type", this.game_engine_typeIndex);
            this.median_cover_urlIndex = getValidColumnIndex(path, table, "GameList", "median_cover_url");
            indicesMap.put("median_cover_url", this.median_cover_urlIndex);
            this.recommend_img_urlIndex = getValidColumnIndex(path, table, "GameList", "recommend_img_url");
            indicesMap.put("recommend_img_url", this.recommend_img_urlIndex);
            this.downFlagIndex = getValidColumnIndex(path, table, "GameList", "downFlag");
            indicesMap.put("downFlag", this.downFlagIndex);

            // Hands the name-to-index map to the ColumnInfo base class, so lookups by field name
            // can be served from it as well as from the typed fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions shared through the schema, which supplies them whenever a proxy is
     * constructed in this file. It is never reassigned after the constructor.
     */
    private final GameListColumnInfo columnInfo;
    /**
     * Property names in the same order as the columns created in initTable and resolved in
     * GameListColumnInfo. Adding a property means updating all three lists together.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("game_id");
        fieldNames.add("game_type");
        fieldNames.add("game_name");
        fieldNames.add("recommand");
        fieldNames.add("color");
        fieldNames.add("img_url");
        fieldNames.add("cover_url");
        fieldNames.add("is_most_play");
        fieldNames.add("hot_update_version");
        fieldNames.add("hot_update_url");
        fieldNames.add("screen_orientation");
        fieldNames.add("online_player_cnt");
        fieldNames.add("desc");
        fieldNames.add("history_hightest_score");
        fieldNames.add("game_engine_type");
        fieldNames.add("median_cover_url");
        fieldNames.add("recommend_img_url");
        fieldNames.add("downFlag");
        // Wrapped as unmodifiable so that callers of getFieldNames cannot add, remove or reorder
        // entries in the shared static list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, and the cast means that passing column info built for any other class fails
     * immediately with a ClassCastException rather than at the first accessor call.
     */
    GameListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GameListColumnInfo) columnInfo;
    }

    /**
     * Every getter and setter first calls realm.checkIfValid(), so a proxy is unusable once its
     * Realm instance can no longer be used. Each getter then reads the cell directly from the row,
     * with no cached copy, so it always reflects the row's current stored value.
     */
    @Override
    public String getGame_id() {
        realm.checkIfValid();
        return row.getString(columnInfo.game_idIndex);
    }

    @Override
    public void setGame_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field game_id to null.");
        }
        row.setString(columnInfo.game_idIndex, value);
    }

    /**
     * Returns whatever the nullable game_type cell holds, which can be null.
     */
    @Override
    public String getGame_type() {
        realm.checkIfValid();
        return row.getString(columnInfo.game_typeIndex);
    }

    /**
     * For the nullable string columns, null is written with setNull and the method returns early.
     * Any other value, including an empty string, is stored with setString. The same pattern
     * repeats in every String setter below except setGame_id.
     */
    @Override
    public void setGame_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.game_typeIndex);
            return;
        }
        row.setString(columnInfo.game_typeIndex, value);
    }

    @Override
    public String getGame_name() {
        realm.checkIfValid();
        return row.getString(columnInfo.game_nameIndex);
    }

    @Override
    public void setGame_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.game_nameIndex);
            return;
        }
        row.setString(columnInfo.game_nameIndex, value);
    }

    @Override
    public String getRecommand() {
        realm.checkIfValid();
        return row.getString(columnInfo.recommandIndex);
    }

    @Override
    public void setRecommand(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.recommandIndex);
            return;
        }
        row.setString(columnInfo.recommandIndex, value);
    }

    @Override
    public String getColor() {
        realm.checkIfValid();
        return row.getString(columnInfo.colorIndex);
    }

    @Override
    public void setColor(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.colorIndex);
            return;
        }
        row.setString(columnInfo.colorIndex, value);
    }

    @Override
    public String getImg_url() {
        realm.checkIfValid();
        return row.getString(columnInfo.img_urlIndex);
    }

    @Override
    public void setImg_url(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.img_urlIndex);
            return;
        }
        row.setString(columnInfo.img_urlIndex, value);
    }

    @Override
    public String getCover_url() {
        realm.checkIfValid();
        return row.getString(columnInfo.cover_urlIndex);
    }

    @Override
    public void setCover_url(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.cover_urlIndex);
            return;
        }
        row.setString(columnInfo.cover_urlIndex, value);
    }

    /**
     * is_most_play is stored as text like the other string columns, so no boolean conversion
     * happens on read or write.
     */
    @Override
    public String getIs_most_play() {
        realm.checkIfValid();
        return row.getString(columnInfo.is_most_playIndex);
    }

    @Override
    public void setIs_most_play(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.is_most_playIndex);
            return;
        }
        row.setString(columnInfo.is_most_playIndex, value);
    }

    @Override
    public String getHot_update_version() {
        realm.checkIfValid();
        return row.getString(columnInfo.hot_update_versionIndex);
    }

    @Override
    public void setHot_update_version(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hot_update_versionIndex);
            return;
        }
        row.setString(columnInfo.hot_update_versionIndex, value);
    }

    @Override
    public String getHot_update_url() {
        realm.checkIfValid();
        return row.getString(columnInfo.hot_update_urlIndex);
    }

    @Override
    public void setHot_update_url(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hot_update_urlIndex);
            return;
        }
        row.setString(columnInfo.hot_update_urlIndex, value);
    }

    @Override
    public String getScreen_orientation() {
        realm.checkIfValid();
        return row.getString(columnInfo.screen_orientationIndex);
    }

    @Override
    public void setScreen_orientation(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.screen_orientationIndex);
            return;
        }
        row.setString(columnInfo.screen_orientationIndex, value);
    }

    /**
     * online_player_cnt is a string column. Any counting or parsing of it is left to the caller.
     */
    @Override
    public String getOnline_player_cnt() {
        realm.checkIfValid();
        return row.getString(columnInfo.online_player_cntIndex);
    }

    @Override
    public void setOnline_player_cnt(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.online_player_cntIndex);
            return;
        }
        row.setString(columnInfo.online_player_cntIndex, value);
    }

    @Override
    public String getDesc() {
        realm.checkIfValid();
        return row.getString(columnInfo.descIndex);
    }

    @Override
    public void setDesc(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descIndex);
            return;
        }
        row.setString(columnInfo.descIndex, value);
    }

    /**
     * The column holds a 64-bit integer and the cast keeps its low 32 bits. Values written through
     * setHistory_hightest_score are ints, so they come back unchanged, for example 1500 written
     * and 1500 read.
     */
    @Override
    public int getHistory_hightest_score() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.history_hightest_scoreIndex);
    }

    @Override
    public void setHistory_hightest_score(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.history_hightest_scoreIndex, value);
    }

    @Override
    public String getGame_engine_type() {
        realm.checkIfValid();
        return row.getString(columnInfo.game_engine_typeIndex);
    }

    @Override
    public void setGame_engine_type(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.game_engine_typeIndex);
            return;
        }
        row.setString(columnInfo.game_engine_typeIndex, value);
    }

    @Override
    public String getMedian_cover_url() {
        realm.checkIfValid();
        return row.getString(columnInfo.median_cover_urlIndex);
    }

    @Override
    public void setMedian_cover_url(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.median_cover_urlIndex);
            return;
        }
        row.setString(columnInfo.median_cover_urlIndex, value);
    }

    @Override
    public String getRecommend_img_url() {
        realm.checkIfValid();
        return row.getString(columnInfo.recommend_img_urlIndex);
    }

    @Override
    public void setRecommend_img_url(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.recommend_img_urlIndex);
            return;
        }
        row.setString(columnInfo.recommend_img_urlIndex, value);
    }

    /**
     * downFlag is a non-nullable boolean column. Like the score accessors, neither method has a
     * null case.
     */
    @Override
    public boolean isDownFlag() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.downFlagIndex);
    }

    @Override
    public void setDownFlag(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.downFlagIndex, value);
    }

    /**
     * Creates the table with all 18 columns only if it is absent; an existing table is returned as
     * it is, without any checks. The third addColumn argument marks a column nullable. game_id,
     * history_hightest_score and downFlag are created non-nullable, and validateTable later
     * requires exactly these nullability flags.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameList")) {
            Table table = transaction.getTable("class_GameList");
            table.addColumn(RealmFieldType.STRING, "game_id", false);
            table.addColumn(RealmFieldType.STRING, "game_type", true);
            table.addColumn(RealmFieldType.STRING, "game_name", true);
            table.addColumn(RealmFieldType.STRING, "recommand", true);
            table.addColumn(RealmFieldType.STRING, "color", true);
            table.addColumn(RealmFieldType.STRING, "img_url", true);
            table.addColumn(RealmFieldType.STRING, "cover_url", true);
            table.addColumn(RealmFieldType.STRING, "is_most_play", true);
            table.addColumn(RealmFieldType.STRING, "hot_update_version", true);
            table.addColumn(RealmFieldType.STRING, "hot_update_url", true);
            table.addColumn(RealmFieldType.STRING, "screen_orientation", true);
            table.addColumn(RealmFieldType.STRING, "online_player_cnt", true);
            table.addColumn(RealmFieldType.STRING, "desc", true);
            table.addColumn(RealmFieldType.INTEGER, "history_hightest_score", false);
            table.addColumn(RealmFieldType.STRING, "game_engine_type", true);
            table.addColumn(RealmFieldType.STRING, "median_cover_url", true);
            table.addColumn(RealmFieldType.STRING, "recommend_img_url", true);
            table.addColumn(RealmFieldType.BOOLEAN, "downFlag", false);
            // The search index on game_id is added before the column is made the primary key.
            // validateTable rejects a table where game_id lacks either the index or the primary
            // key.
            table.addSearchIndex(table.getColumnIndex("game_id"));
            table.setPrimaryKey("game_id");
            return table;
        }
        return transaction.getTable("class_GameList");
    }

    /**
     * Confirms that an existing table matches this class before any proxy is used, and returns the
     * resolved column info. Any mismatch throws RealmMigrationNeededException carrying the file
     * path. The checks run in this order: the table exists, the column count is exactly 18, and
     * then, for each field, that it is present, has the right type and has the right nullability.
     * game_id must also be the indexed primary key.
     */
    public static GameListColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GameList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The GameList class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GameList");
        // The count must match exactly, so a table with an extra 19th column fails here even if
        // all 18 expected columns are present.
        if (table.getColumnCount() != 18) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 18 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the 18 columns, which the count check above guarantees
        // exist. The per-field checks then look fields up by name, not by position.
        for (long i = 0; i < 18; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need each column's
        // index from this object.
        final GameListColumnInfo columnInfo = new GameListColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("game_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_id' in existing Realm file.");
        }
        // The reverse of the String rule below: game_id must not be nullable, matching the null
        // rejection in setGame_id.
        if (table.isColumnNullable(columnInfo.game_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'game_id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index of the "game_id" column.
        // Any other primary key, or none at all, fails the check.
        if (table.getPrimaryKey() != table.getColumnIndex("game_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'game_id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("game_id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'game_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("game_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_type' in existing Realm file.");
        }
        // For the optional string fields the rule is inverted: the column must be nullable,
        // because the setters store null through setNull.
        if (!table.isColumnNullable(columnInfo.game_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_type' is required. Either set @Required to field 'game_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("game_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.game_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_name' is required. Either set @Required to field 'game_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("recommand")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recommand' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recommand") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'recommand' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.recommandIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'recommand' is required. Either set @Required to field 'recommand' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("color")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'color' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("color") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'color' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.colorIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'color' is required. Either set @Required to field 'color' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("img_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("img_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.img_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'img_url' is required. Either set @Required to field 'img_url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("cover_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cover_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cover_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cover_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cover_url' is required. Either set @Required to field 'cover_url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("is_most_play")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'is_most_play' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_most_play") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'is_most_play' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_most_playIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'is_most_play' is required. Either set @Required to field 'is_most_play' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("hot_update_version")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hot_update_version' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hot_update_version") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hot_update_version' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hot_update_versionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hot_update_version' is required. Either set @Required to field 'hot_update_version' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("hot_update_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hot_update_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hot_update_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hot_update_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hot_update_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hot_update_url' is required. Either set @Required to field 'hot_update_url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("screen_orientation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'screen_orientation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("screen_orientation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'screen_orientation' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.screen_orientationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'screen_orientation' is required. Either set @Required to field 'screen_orientation' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("online_player_cnt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'online_player_cnt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("online_player_cnt") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'online_player_cnt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.online_player_cntIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'online_player_cnt' is required. Either set @Required to field 'online_player_cnt' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("desc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'desc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("desc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'desc' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'desc' is required. Either set @Required to field 'desc' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("history_hightest_score")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'history_hightest_score' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("history_hightest_score") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'history_hightest_score' in existing Realm file.");
        }
        // history_hightest_score and downFlag map to primitive Java types. Their columns must
        // therefore be non-nullable, since a null cell could not be returned as an int or a
        // boolean.
        if (table.isColumnNullable(columnInfo.history_hightest_scoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'history_hightest_score' does support null values in the existing Realm file. Use corresponding boxed type for field 'history_hightest_score' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("game_engine_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game_engine_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game_engine_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'game_engine_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.game_engine_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'game_engine_type' is required. Either set @Required to field 'game_engine_type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("median_cover_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'median_cover_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("median_cover_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'median_cover_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.median_cover_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'median_cover_url' is required. Either set @Required to field 'median_cover_url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("recommend_img_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recommend_img_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recommend_img_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'recommend_img_url' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.recommend_img_urlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'recommend_img_url' is required. Either set @Required to field 'recommend_img_url' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("downFlag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'downFlag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downFlag") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'downFlag' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.downFlagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'downFlag' does support null values in the existing Realm file. Use corresponding boxed type for field 'downFlag' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a GameList from a JSONObject, reusing an existing row when update is true and a row
     * with the same game_id exists. Only the keys present in the JSON are written, and absent keys
     * leave their columns as they were. For example, with update true and
     * {"game_id":"7","color":null} matching an existing row, color becomes null and the other
     * columns keep their values. Without a match, a new row is created, keyed by game_id when that
     * key is present.
     */
    public static GameList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        GameList obj = null;
        if (update) {
            Table table = realm.getTable(GameList.class);
            long pkColumnIndex = table.getPrimaryKey();
            // -1 is the "not found" result of findFirstString. It also stays -1 when game_id is
            // absent or JSON null, so those cases fall through to creating a new object.
            long rowIndex = -1L;
            if (!json.isNull("game_id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("game_id"));
            }
            if (rowIndex != -1L) {
                // Wraps the found row in a new proxy instead of creating a row, so the later
                // setters overwrite that row's values in place.
                obj = new GameListRealmProxy(realm.schema.getColumnInfo(GameList.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            // The key decides how the row is created: with a string game_id the value is passed to
            // createObject, and without the key the plain createObject call is used.
            if (json.has("game_id")) {
                if (json.isNull("game_id")) {
                    obj = realm.createObject(GameList.class, null);
                } else {
                    obj = realm.createObject(GameList.class, json.getString("game_id"));
                }
            } else {
                obj = realm.createObject(GameList.class);
            }
        }
        // Runs for both new and reused rows. On a reused row it writes back the same game_id that
        // was used to find it.
        if (json.has("game_id")) {
            if (json.isNull("game_id")) {
                obj.setGame_id(null);
            } else {
                obj.setGame_id(json.getString("game_id"));
            }
        }
        if (json.has("game_type")) {
            if (json.isNull("game_type")) {
                obj.setGame_type(null);
            } else {
                obj.setGame_type(json.getString("game_type"));
            }
        }
        if (json.has("game_name")) {
            if (json.isNull("game_name")) {
                obj.setGame_name(null);
            } else {
                obj.setGame_name(json.getString("game_name"));
            }
        }
        if (json.has("recommand")) {
            if (json.isNull("recommand")) {
                obj.setRecommand(null);
            } else {
                obj.setRecommand(json.getString("recommand"));
            }
        }
        if (json.has("color")) {
            if (json.isNull("color")) {
                obj.setColor(null);
            } else {
                obj.setColor(json.getString("color"));
            }
        }
        if (json.has("img_url")) {
            if (json.isNull("img_url")) {
                obj.setImg_url(null);
            } else {
                obj.setImg_url(json.getString("img_url"));
            }
        }
        if (json.has("cover_url")) {
            if (json.isNull("cover_url")) {
                obj.setCover_url(null);
            } else {
                obj.setCover_url(json.getString("cover_url"));
            }
        }
        if (json.has("is_most_play")) {
            if (json.isNull("is_most_play")) {
                obj.setIs_most_play(null);
            } else {
                obj.setIs_most_play(json.getString("is_most_play"));
            }
        }
        if (json.has("hot_update_version")) {
            if (json.isNull("hot_update_version")) {
                obj.setHot_update_version(null);
            } else {
                obj.setHot_update_version(json.getString("hot_update_version"));
            }
        }
        if (json.has("hot_update_url")) {
            if (json.isNull("hot_update_url")) {
                obj.setHot_update_url(null);
            } else {
                obj.setHot_update_url(json.getString("hot_update_url"));
            }
        }
        if (json.has("screen_orientation")) {
            if (json.isNull("screen_orientation")) {
                obj.setScreen_orientation(null);
            } else {
                obj.setScreen_orientation(json.getString("screen_orientation"));
            }
        }
        if (json.has("online_player_cnt")) {
            if (json.isNull("online_player_cnt")) {
                obj.setOnline_player_cnt(null);
            } else {
                obj.setOnline_player_cnt(json.getString("online_player_cnt"));
            }
        }
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                obj.setDesc(null);
            } else {
                obj.setDesc(json.getString("desc"));
            }
        }
        // A JSON null for this non-nullable int throws IllegalArgumentException at this point,
        // after the row has already been created or found and the earlier fields written. getInt
        // converts the value and throws JSONException when it cannot.
        if (json.has("history_hightest_score")) {
            if (json.isNull("history_hightest_score")) {
                throw new IllegalArgumentException("Trying to set non-nullable field history_hightest_score to null.");
            } else {
                obj.setHistory_hightest_score(json.getInt("history_hightest_score"));
            }
        }
        if (json.has("game_engine_type")) {
            if (json.isNull("game_engine_type")) {
                obj.setGame_engine_type(null);
            } else {
                obj.setGame_engine_type(json.getString("game_engine_type"));
            }
        }
        if (json.has("median_cover_url")) {
            if (json.isNull("median_cover_url")) {
                obj.setMedian_cover_url(null);
            } else {
                obj.setMedian_cover_url(json.getString("median_cover_url"));
            }
        }
        if (json.has("recommend_img_url")) {
            if (json.isNull("recommend_img_url")) {
                obj.setRecommend_img_url(null);
            } else {
                obj.setRecommend_img_url(json.getString("recommend_img_url"));
            }
        }
        // downFlag follows the same rule as the score: a JSON null throws
        // IllegalArgumentException, and otherwise getBoolean converts the value or throws
        // JSONException.
        if (json.has("downFlag")) {
            if (json.isNull("downFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field downFlag to null.");
            } else {
                obj.setDownFlag(json.getBoolean("downFlag"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a newly created row. It never looks up an
     * existing game_id, so unlike createOrUpdateUsingJsonObject it always adds a row. Keys may
     * come in any order, and each recognised key calls the matching setter.
     */
    public static GameList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GameList obj = realm.createObject(GameList.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("game_id")) {
                // A JSON null must be consumed with skipValue before the setter runs. Otherwise
                // the reader would still be positioned on the null when the next nextName call is
                // made.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGame_id(null);
                } else {
                    obj.setGame_id(reader.nextString());
                }
            } else if (name.equals("game_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGame_type(null);
                } else {
                    obj.setGame_type(reader.nextString());
                }
            } else if (name.equals("game_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGame_name(null);
                } else {
                    obj.setGame_name(reader.nextString());
                }
            } else if (name.equals("recommand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRecommand(null);
                } else {
                    obj.setRecommand(reader.nextString());
                }
            } else if (name.equals("color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setColor(null);
                } else {
                    obj.setColor(reader.nextString());
                }
            } else if (name.equals("img_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImg_url(null);
                } else {
                    obj.setImg_url(reader.nextString());
                }
            } else if (name.equals("cover_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCover_url(null);
                } else {
                    obj.setCover_url(reader.nextString());
                }
            } else if (name.equals("is_most_play")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setIs_most_play(null);
                } else {
                    obj.setIs_most_play(reader.nextString());
                }
            } else if (name.equals("hot_update_version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHot_update_version(null);
                } else {
                    obj.setHot_update_version(reader.nextString());
                }
            } else if (name.equals("hot_update_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHot_update_url(null);
                } else {
                    obj.setHot_update_url(reader.nextString());
                }
            } else if (name.equals("screen_orientation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setScreen_orientation(null);
                } else {
                    obj.setScreen_orientation(reader.nextString());
                }
            } else if (name.equals("online_player_cnt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setOnline_player_cnt(null);
                } else {
                    obj.setOnline_player_cnt(reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDesc(null);
                } else {
                    obj.setDesc(reader.nextString());
                }
            } else if (name.equals("history_hightest_score")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is skipped before throwing, so the reader has moved past the
                    // value even though the loop stops with IllegalArgumentException.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field history_hightest_score to null.");
                } else {
                    obj.setHistory_hightest_score(reader.nextInt());
                }
            } else if (name.equals("game_engine_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setGame_engine_type(null);
                } else {
                    obj.setGame_engine_type(reader.nextString());
                }
            } else if (name.equals("median_cover_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMedian_cover_url(null);
                } else {
                    obj.setMedian_cover_url(reader.nextString());
                }
            } else if (name.equals("recommend_img_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRecommend_img_url(null);
                } else {
                    obj.setRecommend_img_url(reader.nextString());
                }
            } else if (name.equals("downFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field downFlag to null.");
                } else {
                    obj.setDownFlag(reader.nextBoolean());
                }
            } else {
                // Unknown keys have their values skipped, including nested objects or arrays, so
                // the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject. A caller reading an array of objects can then
        // continue with the next element.
        reader.endObject();
        return obj;
    }

    /**
     * Makes an unmanaged or foreign GameList managed in this Realm. If the object already belongs
     * to a Realm with the same path, it is returned as it is, with no copy. With update true, the
     * game_id must be non-null and is used to find an existing row: a match is updated in place,
     * and otherwise a new row is created by copy. The cache maps each source object to its managed
     * counterpart.
     */
    public static GameList copyOrUpdate(Realm realm, GameList object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        GameList realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(GameList.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getGame_id() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // An exact string match on the primary-key column. -1 means no row has this id, which
            // switches the call to copy.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getGame_id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new GameListRealmProxy(realm.schema.getColumnInfo(GameList.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Records the pairing before update runs, so other code using the same cache map
                // can find this object's managed counterpart.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        // update overwrites an existing row, while copy inserts a new one. For example, game_id
        // "7" with an existing row goes to update, and "8" with no row goes to copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static GameList copy(Realm realm, GameList newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Creates the row with its primary-key value at once. The source is then mapped to it in
        // the cache before any fields are set, and game_id is assigned again below along with the
        // other 17 properties.
        GameList realmObject = realm.createObject(GameList.class, newObject.getGame_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setGame_id(newObject.getGame_id());
        realmObject.setGame_type(newObject.getGame_type());
        realmObject.setGame_name(newObject.getGame_name());
        realmObject.setRecommand(newObject.getRecommand());
        realmObject.setColor(newObject.getColor());
        realmObject.setImg_url(newObject.getImg_url());
        realmObject.setCover_url(newObject.getCover_url());
        realmObject.setIs_most_play(newObject.getIs_most_play());
        realmObject.setHot_update_version(newObject.getHot_update_version());
        realmObject.setHot_update_url(newObject.getHot_update_url());
        realmObject.setScreen_orientation(newObject.getScreen_orientation());
        realmObject.setOnline_player_cnt(newObject.getOnline_player_cnt());
        realmObject.setDesc(newObject.getDesc());
        realmObject.setHistory_hightest_score(newObject.getHistory_hightest_score());
        realmObject.setGame_engine_type(newObject.getGame_engine_type());
        realmObject.setMedian_cover_url(newObject.getMedian_cover_url());
        realmObject.setRecommend_img_url(newObject.getRecommend_img_url());
        realmObject.setDownFlag(newObject.isDownFlag());
        return realmObject;
    }

    /**
     * Copies a managed GameList into a new plain GameList, bounded by maxDepth. A null source, or
     * a currentDepth beyond maxDepth, yields null. The cache remembers the lowest depth at which
     * each source was copied. For example, a source first copied at depth 2 and reached again at
     * depth 3 returns the cached copy, while reaching it again at depth 1 reuses that same copy,
     * lowers its minDepth to 1 and copies the fields again.
     */
    public static GameList createDetachedCopy(GameList realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        GameList standaloneObject;
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (GameList)cachedObject.object;
            }
            standaloneObject = (GameList)cachedObject.object; // Reached at a lower depth than before: refill the cached copy.
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain instance created with the model's own constructor, not a proxy, so its
            // fields are stored on the object itself. It is registered in the cache before its
            // fields are filled.
            standaloneObject = new GameList();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setGame_id(realmObject.getGame_id());
        standaloneObject.setGame_type(realmObject.getGame_type());
        standaloneObject.setGame_name(realmObject.getGame_name());
        standaloneObject.setRecommand(realmObject.getRecommand());
        standaloneObject.setColor(realmObject.getColor());
        standaloneObject.setImg_url(realmObject.getImg_url());
        standaloneObject.setCover_url(realmObject.getCover_url());
        standaloneObject.setIs_most_play(realmObject.getIs_most_play());
        standaloneObject.setHot_update_version(realmObject.getHot_update_version());
        standaloneObject.setHot_update_url(realmObject.getHot_update_url());
        standaloneObject.setScreen_orientation(realmObject.getScreen_orientation());
        standaloneObject.setOnline_player_cnt(realmObject.getOnline_player_cnt());
        standaloneObject.setDesc(realmObject.getDesc());
        standaloneObject.setHistory_hightest_score(realmObject.getHistory_hightest_score());
        standaloneObject.setGame_engine_type(realmObject.getGame_engine_type());
        standaloneObject.setMedian_cover_url(realmObject.getMedian_cover_url());
        standaloneObject.setRecommend_img_url(realmObject.getRecommend_img_url());
        standaloneObject.setDownFlag(realmObject.isDownFlag());
        return standaloneObject;
    }

    /**
     * Copies every property except game_id onto an existing managed row. The row was found by that
     * same game_id, so writing it again would change nothing. The cache parameter is not used
     * here.
     */
    static GameList update(Realm realm, GameList realmObject, GameList newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setGame_type(newObject.getGame_type());
        realmObject.setGame_name(newObject.getGame_name());
        realmObject.setRecommand(newObject.getRecommand());
        realmObject.setColor(newObject.getColor());
        realmObject.setImg_url(newObject.getImg_url());
        realmObject.setCover_url(newObject.getCover_url());
        realmObject.setIs_most_play(newObject.getIs_most_play());
        realmObject.setHot_update_version(newObject.getHot_update_version());
        realmObject.setHot_update_url(newObject.getHot_update_url());
        realmObject.setScreen_orientation(newObject.getScreen_orientation());
        realmObject.setOnline_player_cnt(newObject.getOnline_player_cnt());
        realmObject.setDesc(newObject.getDesc());
        realmObject.setHistory_hightest_score(newObject.getHistory_hightest_score());
        realmObject.setGame_engine_type(newObject.getGame_engine_type());
        realmObject.setMedian_cover_url(newObject.getMedian_cover_url());
        realmObject.setRecommend_img_url(newObject.getRecommend_img_url());
        realmObject.setDownFlag(newObject.isDownFlag());
        return realmObject;
    }

    /**
     * Returns "Invalid object" once isValid is false, since the getters could not read the row.
     * Otherwise each field is written as {name:value}, joined by commas, for example "GameList =
     * [{game_id:7},{game_type:null},…,{downFlag:false}]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GameList = [");
        stringBuilder.append("{game_id:");
        // game_id is appended without a null check because its column is non-nullable.
        stringBuilder.append(getGame_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game_type:");
        // A null value is printed as the text "null".
        stringBuilder.append(getGame_type() != null ? getGame_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game_name:");
        stringBuilder.append(getGame_name() != null ? getGame_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommand:");
        stringBuilder.append(getRecommand() != null ? getRecommand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{color:");
        stringBuilder.append(getColor() != null ? getColor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img_url:");
        stringBuilder.append(getImg_url() != null ? getImg_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover_url:");
        stringBuilder.append(getCover_url() != null ? getCover_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_most_play:");
        stringBuilder.append(getIs_most_play() != null ? getIs_most_play() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hot_update_version:");
        stringBuilder.append(getHot_update_version() != null ? getHot_update_version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hot_update_url:");
        stringBuilder.append(getHot_update_url() != null ? getHot_update_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{screen_orientation:");
        stringBuilder.append(getScreen_orientation() != null ? getScreen_orientation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{online_player_cnt:");
        stringBuilder.append(getOnline_player_cnt() != null ? getOnline_player_cnt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{desc:");
        stringBuilder.append(getDesc() != null ? getDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{history_hightest_score:");
        // Primitive fields cannot be null, so they are appended directly.
        stringBuilder.append(getHistory_hightest_score());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game_engine_type:");
        stringBuilder.append(getGame_engine_type() != null ? getGame_engine_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{median_cover_url:");
        stringBuilder.append(getMedian_cover_url() != null ? getMedian_cover_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommend_img_url:");
        stringBuilder.append(getRecommend_img_url() != null ? getRecommend_img_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downFlag:");
        stringBuilder.append(isDownFlag());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is derived from where the row lives, not from its values: the realm path, the table
     * name and the row index, combined with the usual 17 and 31 multipliers. Two proxies for the
     * same row therefore always hash alike, even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half. For
        // example, index 5 contributes 5, and index 4294967297 contributes 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row index, in a
     * table of the same name, in a Realm with the same path. Field values are never compared.
     * These are the same three inputs hashCode uses, which keeps equal objects hashing alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an unmanaged GameList is never equal to a proxy, even
        // when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        GameListRealmProxy aGameList = (GameListRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGameList.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and one null path against
        // a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGameList.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aGameList.row.getIndex()) return false;

        return true;
    }

    /**
     * Returns the same "class_GameList" name that initTable and validateTable use. A rename would
     * have to change all three places.
     */
    public static String getTableName() {
        return "class_GameList";
    }

}
