/*
 * Wraps org.json's JSONArray so that reads and writes by index never throw. Each single-argument
 * getter returns null, false or 0 on any failure, each two-argument overload returns the caller's
 * default, and each put returns null instead of throwing. Both constructors are private, so
 * instances come only from the two createJsonArray factories. Nested objects come back as
 * re-parsed KJSONObject copies, so lenient reads continue into nested values.
 */
package mobi.ixderia.littlegamecenter.util;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 取值失败时不抛异常的 JSONArray
 */
public class KJSONArray extends JSONArray {

    /**
     * Very simple constructor.
     */
    private KJSONArray() {
    }

    /**
     * Makes a JSONArray from a JSON string.
     *
     * @param jsonString A JSON string.
     * @throws JSONException 解析失败
     */
    private KJSONArray(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * 不抛异常创建，解析失败返回 null
     */
    public static KJSONArray createJsonArray(String source) {
        // Stays null when parsing fails, so callers must null-check the result; only JSONException
        // is caught here, and its stack trace is printed.
        KJSONArray array = null;
        try {
            array = new KJSONArray(source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 不抛异常创建
     */
    public static KJSONArray createJsonArray() {
        KJSONArray array;
        array = new KJSONArray();
        return array;
    }

    /**
     * Any exception from the parent, such as an index past the end, becomes null, so a null result
     * does not tell a missing element from a failed read.
     */
    @Override
    public Object get(int index) {
        try {
            return super.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * E.g. get(5, "x") on a three-element array returns "x".
     */
    public Object get(int index, Object defaultValue) {
        try {
            return super.get(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * False covers both a missing element and one that cannot be read as a boolean; the
     * single-argument getters below follow the same rule with 0 for numbers and null for strings,
     * arrays and objects.
     */
    @Override
    public boolean getBoolean(int index) {
        try {
            return super.getBoolean(index);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        try {
            return super.getBoolean(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(int index) {
        try {
            return super.getDouble(index);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getDouble(int index, double defaultValue) {
        try {
            return super.getDouble(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(int index) {
        try {
            return super.getInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * E.g. on ["7", true], getInt(1, -1) returns -1 because the parent cannot read true as a
     * number.
     */
    public int getInt(int index, int defaultValue) {
        try {
            return super.getInt(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The result is typed as a plain JSONArray and is not rewrapped, unlike getJSONObject.
     */
    @Override
    public JSONArray getJSONArray(int index) {
        try {
            return super.getJSONArray(index);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getJSONArray(int index, JSONArray defaultValue) {
        try {
            return super.getJSONArray(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Serializes the nested object and re-parses it into a KJSONObject, so the result is a
     * separate copy and changes to it are not written back into this array.
     */
    @Override
    public KJSONObject getJSONObject(int index) {
        try {
            return KJSONObject.createJsonObject(super.getJSONObject(index).toString());
        } catch (Exception e) {
            return null;
        }
    }

    public KJSONObject getJSONObject(int index, KJSONObject defaultValue) {
        try {
            return KJSONObject.createJsonObject(super.getJSONObject(index).toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(int index) {
        try {
            return super.getLong(index);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(int index, long defaultValue) {
        try {
            return super.getLong(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public String getString(int index) {
        try {
            return super.getString(index);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(int index, String defaultValue) {
        try {
            return super.getString(index);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The parent put returns this array, so the cast holds and calls can chain; any exception,
     * such as a bad index, gives null and chained code must allow for that.
     */
    @Override
    public JSONArray put(int index, boolean value) {
        try {
            return (KJSONArray) super.put(index, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * NaN or infinite values make the parent throw, so the result is null and nothing is stored.
     */
    @Override
    public JSONArray put(int index, double value) {
        try {
            return (KJSONArray) super.put(index, value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public JSONArray put(int index, int value) {
        try {
            return (KJSONArray) super.put(index, value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public JSONArray put(int index, long value) {
        try {
            return (KJSONArray) super.put(index, value);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public KJSONArray put(int index, Object value) {
        try {
            return (KJSONArray) super.put(index, value);
        } catch (Exception e) {
            return null;
        }
    }
}
