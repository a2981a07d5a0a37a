package mobi.ixderia.littlegame.http.network.protocol;

import org.json.JSONException;

/**
 * Subclasses are created by reflection for every response, so each needs a public no-argument
 * constructor. The method receives the raw body string.
 */
public abstract class BaseResponse {

	/**
	 * 返回字符串解析
	 * @param jsonObject
	 * @throws JSONException
	 */
	public abstract void parseJsonObject(String jsonObject) throws JSONException;
}
