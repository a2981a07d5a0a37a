/*
 * Pairs a begin log request with an end log request to the server through one shared instance.
 * singleLogBegin asks GameManager for an id and stores it in bid. singleLogEnd sends the current
 * bid with its details, so it expects to follow a begin whose request has returned.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.SingleLog;

public class SendSingleLogMgr {
    private static SendSingleLogMgr instance=new SendSingleLogMgr();
    /**
     * Shared by all callers; each begin with a non-empty type overwrites it.
     */
    private String bid;


    private SendSingleLogMgr(){

    }

    public static SendSingleLogMgr getInstance(){
        return instance;
    }

    public void singleLogBegin(String type){
        // An empty or null type returns at once and leaves bid from the previous begin.
        if(TextUtils.isEmpty(type)){
           return;
        }
        // Cleared before the request, so an end sent before the reply or after a failed begin does
        // not carry an older id.
        bid="";
        GameManager.newInstance().singleLogBegin(type, new IBaseRequestCallback<SingleLog>() {
            @Override
            public void onRequestSuccess(SingleLog data) {
                bid=data.getBid();
            }

            @Override
            public void onRequestError(int reason, String message) {

            }

        });

    }


    public void singleLogEnd(String type,String desc,String reason,String game_id){
        // The reply is not inspected and bid is left unchanged, so several ends can reuse the same
        // id.
        GameManager.newInstance().singleLogEnd(type, desc, reason, game_id, bid, new IBaseRequestCallback<SingleLog>() {
            @Override
            public void onRequestSuccess(SingleLog data) {

            }

            @Override
            public void onRequestError(int reason, String message) {

            }

        });
    }



}
