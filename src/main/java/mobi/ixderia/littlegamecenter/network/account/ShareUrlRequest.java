/*
 * Chooses between two share endpoints based on whether a room id was given. The constructor sets
 * flag, and getApiUrl reads it.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ShareUrlRequest extends BaseAppRequest{
    private boolean flag=false;
    public ShareUrlRequest(String roomId){
        // A non-empty roomId sets flag and sends room_id. A null or empty roomId sends no
        // parameters.
        if(!TextUtils.isEmpty(roomId)){
            flag=true;
            addParams("room_id",roomId);
        }else {
            flag=false;
        }
    }
    @Override
    protected String getApiUrl() {
        // flag true gives "/share/speech-room"; otherwise "/share/get".
        if(flag){
            return "/share/speech-room";
        }else {
            return "/share/get";
        }
    }
}
