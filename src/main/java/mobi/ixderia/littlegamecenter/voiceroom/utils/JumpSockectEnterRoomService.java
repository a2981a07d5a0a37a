/*
 * Acts on voice-room socket events only while the matching room page is absent from the
 * application's activity list, meaning the room was collapsed or closed; when the page exists,
 * every handler does nothing. Each handler first scans the activity list. Then, for events about
 * the logged-in user, it calls the shared singletons VoiceMgr, FloatViewManager and the recovery
 * managers to update mic state and the floating view. Mic requests for the ordinary room are
 * queued in VoiceRoomRecovertMgr instead of acted on, so they can be picked up later.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.app.Activity;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceDoubleRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

/**
 * 跳转socket，加入房间服务
 */
public class JumpSockectEnterRoomService {
    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static JumpSockectEnterRoomService instance = new JumpSockectEnterRoomService();

    private JumpSockectEnterRoomService(){

    }

    public static JumpSockectEnterRoomService getInstance(){
        return  instance;
    }

    public VoiceBean mPrimaryVoiceBean=new VoiceBean();

    /**
     * 加入麦克风请求
     * @param rid
     */
    public void onGetMaiRequest(String rid) {
        LogUtils.i("multi_mai","HomeActivtiy,onGetMaiRequest-"+rid);
        // A request that arrives while the room page exists is not handled here at all.
        if(!isActivityCreate()){
            LogUtils.i("multi_mai","HomeActivtiy,当前房间已收起，或不存在，onGetMaiRequest-"+rid);
            //房间页面不存在时先记下请求
            VoiceRoomRecovertMgr.getInstance().addMikeRequest(rid);
        }
    }

    /**
     * 踢房间事件
     */
    public void onGetForceEvent(VoiceRoomForceEvent event) {
        if(!isActivityCreate()){
            String loginUid = AccountManager.newInstance().getLoginUid();
            // The event uid is a number, so it is turned into a string before being compared with
            // the login uid; events about other users are ignored.
            if(loginUid.equals(String.valueOf(event.getUid()))){
                LogUtils.i("multi_mai","HomeActivtiy,当前房间已收起，或不存在，onGetForceEvent-"+event);
                mobi.ixderia.littlegamecenter.util.ToastUtils.showToast(event.getTips());
                //从房间麦克列表中隐藏自己
                VoiceMgr.getInstance().simpleLeaveMai();
                // Only types 1 and 2 also take down the floating view; for other types the view
                // stays, but the user still leaves the mic.
                if(event.getType()==1 || event.getType()==2){
                    FloatViewManager.get().removeFloatView();
                }
            }
        }
    }

    /**
     * 两人厅退房事件，只移除数据
     */
    public void onGetDoubleExitEvent(DoubleAutoTextReceiveEvent event) {
        if(!isDoubleActivityCreate()){
            String loginUid = AccountManager.newInstance().getLoginUid();
            if(loginUid.equals(String.valueOf(event.getUid()))){
                LogUtils.i("multi_mai","HomeActivtiy,当前两人厅房间已收起，或不存在，两人厅，退房间-");
                //移除数据
                VoiceDoubleRoomRecovertMgr.getInstance().removeData(SpApi.getVoiceRoomId());
                //单独离线
                VoiceMgr.getInstance().simpleLeaveMai();
                //直接移除floatView
                FloatViewManager.get().removeFloatView();
            }
        }
    }

    /**
     * 两人厅下麦请求
     */
    public void onGetDoubleMikeReqEvent(DoubleMikeReqEvent msgPlfDcMikeNtf) {
        if(!isDoubleActivityCreate()){
            if(AccountManager.newInstance().getLoginUid().equals(String.valueOf(msgPlfDcMikeNtf.msgPlfDcMikeNtf.getUid()))){
                LogUtils.i("multi_mai","HomeActivtiy,当前两人厅房间已收起，或不存在，onGetDoubleMikeReqEvent,下麦-");
                // Passing false asks VoiceMgr to take the user down from the mic.
                VoiceMgr.getInstance().controlUpOrDownMai(false);
            }
        }
    }



    /**
     * 语音房页面是否已创建
     */
    private boolean isActivityCreate() {
        boolean haveVoiceRoomActivity = false;
        // Linear scan that stops at the first VoiceRoomActivity found; an empty list gives false,
        // so the handlers act.
        for (Activity activity : GameApplication.getsInstance().mActivityList) {
            if(activity instanceof VoiceRoomActivity){
                haveVoiceRoomActivity = true;
                break;
            }
        }
        return haveVoiceRoomActivity;
    }


    /**
     * 判断两人厅房间已创建
     */
    private boolean isDoubleActivityCreate() {
        boolean haveVoiceRoomActivity = false;
        for (Activity activity : GameApplication.getsInstance().mActivityList) {
            if(activity instanceof VoiceDoubleRoomActivity){
                haveVoiceRoomActivity = true;
                break;
            }
        }
        return haveVoiceRoomActivity;
    }


}
