/*
 * Wraps org.json's JSONObject so that lookups and puts by name never throw. Each single-argument
 * getter returns null, false or 0 on any failure, each two-argument overload returns the caller's
 * default, and each put returns null instead of throwing. Both constructors are private, so
 * objects are built only through createJsonObject. Nested arrays and objects are returned as
 * re-parsed KJSONArray and KJSONObject copies, so the same lenient reads apply at every depth,
 * while keys and toString pass straight through to the parent.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取值失败时不抛异常的 JSONObject
 */
public class KJSONObject extends JSONObject {

    /**
     * Very simple constructor.
     */
    private KJSONObject() {
        super();
    }

    /**
     * Constructor that parses a String into a JSONObject
     *
     * @param jsonString A JSON formatted String
     * @throws JSONException 解析失败
     */
    private KJSONObject(String jsonString) throws JSONException {
        // Malformed text throws JSONException here; createJsonObject and the nested getters catch
        // it.
        super(jsonString);
    }

    /**
     * 不抛异常创建，解析失败返回 null
     */
    public static KJSONObject createJsonObject(String source) {
        // Null is returned and a stack trace printed when parsing fails; only JSONException is
        // caught.
        KJSONObject object = null;
        try {
            object = new KJSONObject(source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 不抛异常创建
     */
    public static KJSONObject createJsonObject() {
        KJSONObject object;
        object = new KJSONObject();
        return object;
    }

    /**
     * A missing name, or any exception from the parent, gives null, so a null result cannot tell
     * absence from failure.
     */
    @Override
    public Object get(String name) {
        try {
            return super.get(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * E.g. on {"a":1}, get("b", "none") returns "none".
     */
    public Object get(String name, Object defaultValue) {
        try {
            return super.get(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String name) {
        try {
            return super.getBoolean(name);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        try {
            return super.getBoolean(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(String name) {
        try {
            return super.getDouble(name);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getDouble(String name, double defaultValue) {
        try {
            return super.getDouble(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns 0 for a missing name or a non-numeric value, so a stored 0 and a failure look the
     * same.
     */
    @Override
    public int getInt(String name) {
        try {
            return super.getInt(name);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * E.g. on {"n":"abc"}, getInt("n", -1) returns -1 because the parent cannot read "abc" as a
     * number.
     */
    public int getInt(String name, int defaultValue) {
        try {
            return super.getInt(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Re-parses the nested array from its text into a KJSONArray copy; edits to the copy do not
     * reach this object.
     */
    @Override
    public KJSONArray getJSONArray(String name) {
        try {
            return KJSONArray.createJsonArray(super.getJSONArray(name).toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * createJsonArray returns null rather than throwing on a parse failure, so in that case null
     * comes back instead of defaultValue.
     */
    public KJSONArray getJSONArray(String name, KJSONArray defaultValue) {
        try {
            return KJSONArray.createJsonArray(super.getJSONArray(name).toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Calls the private constructor directly, so a re-parse failure is caught below and gives
     * null; the result is a separate copy.
     */
    @Override
    public KJSONObject getJSONObject(String name) {
        try {
            return new KJSONObject(super.getJSONObject(name).toString());
        } catch (Exception e) {
            return null;
        }
    }

    public KJSONObject getJSONObject(String name, KJSONObject defaultValue) {
        try {
            return new KJSONObject(super.getJSONObject(name).toString());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String name) {
        try {
            return super.getLong(name);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getLong(String name, long defaultValue) {
        try {
            return super.getLong(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public String getString(String name) {
        try {
            return super.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String name, String defaultValue) {
        try {
            return super.getString(name);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The parent put returns this object, so the cast succeeds and calls chain; any exception,
     * such as a null name, makes the result null and nothing is stored.
     */
    @Override
    public KJSONObject put(String name, boolean value) {
        try {
            return (KJSONObject) super.put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * NaN or infinite values make the parent throw, so the result is null.
     */
    @Override
    public KJSONObject put(String name, double value) {
        try {
            return (KJSONObject) super.put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public KJSONObject put(String name, int value) {
        try {
            return (KJSONObject) super.put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public KJSONObject put(String name, long value) {
        try {
            return (KJSONObject) super.put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With a null value the parent removes the name rather than storing it.
     */
    @Override
    public KJSONObject put(String name, Object value) {
        try {
            return (KJSONObject) super.put(name, value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returned as a raw Iterator whose elements are the key Strings.
     */
    @Override
    public Iterator keys() {
        return super.keys();
    }

    /**
     * Delegates unchanged; the nested getters above re-parse values from this text form.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
