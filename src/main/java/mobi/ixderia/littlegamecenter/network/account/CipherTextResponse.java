/*
 * Parses the secret-words reply into one CipherTextModel, which callers read through the getter or
 * replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class CipherTextResponse extends BaseAppResponse {

    private CipherTextModel cipherTextModel;

    public  CipherTextModel  getCipherTextModel(){
        return cipherTextModel;
    }

    public void setCipherTextModel(CipherTextModel cipherTextModel) {
        this.cipherTextModel = cipherTextModel;
    }

    @Override
    public void parseJsonData(String json) {

        // A null, empty or []-prefixed body leaves cipherTextModel null, so getCipherTextModel may
        // return null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            cipherTextModel=mGson.fromJson(json, CipherTextModel.class);
        }

    }
}
