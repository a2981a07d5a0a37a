/*
 * Sends honor-related server requests and routes their results back to the callers. Each public
 * method builds one request object, stores the caller's callback on it and passes it to the
 * inherited sendAppRequest. The overridden processResponseSuccess and processResponseFailed read
 * that callback back through response.getRequest().getCallBack(). That stored callback is
 * therefore the only link between a call and its result. On success the payload is chosen by the
 * concrete response class; on failure the response code and message go to onRequestError.
 */
package mobi.ixderia.littlegamecenter.logic;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorAwardRequest;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorAwardResponse;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorDataRequest;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorDataResponse;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorGameRequest;
import mobi.ixderia.littlegamecenter.network.honor.GetHonorGameResponse;
import mobi.ixderia.littlegamecenter.network.honor.HonorAwardUnlockRequest;
import mobi.ixderia.littlegamecenter.network.honor.HonorAwardUnlockResponse;
import mobi.ixderia.littlegamecenter.network.honor.HonorAwardUseRequest;
import mobi.ixderia.littlegamecenter.network.honor.HonorAwardUseResponse;
import mobi.ixderia.littlegamecenter.network.honor.LastWeekHonourStarRequest;
import mobi.ixderia.littlegamecenter.network.honor.LastWeekHonourStarResponse;
import mobi.ixderia.littlegamecenter.network.honor.PostFightingAnnocementRequest;
import mobi.ixderia.littlegamecenter.network.honor.PostFightingAnnocementResponse;

public class HonorManager extends LogicManager implements IHonorManager {

    /**
     * One shared instance. The first newInstance call creates it, and every later call returns the
     * same object.
     */
    private static HonorManager instance;

    public static HonorManager newInstance() {
        if (instance == null) {
            instance = new HonorManager();
        }
        return instance;
    }


    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        // The callback comes from the request that produced this response, which is why every
        // sending method sets it before calling sendAppRequest.
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Branches are tried in order by response class, and a response that matches none of them
        // is dropped with no callback. HonorAwardUseResponse has no typed payload here, so its
        // caller gets only the response code turned into text; a code of 0 arrives as "0".
        if (response instanceof GetHonorDataResponse) {
            // Delivers the star entity, matching the HonerStarEntity callback given to
            // getHonorData.
            GetHonorDataResponse getHonorDataResponse = (GetHonorDataResponse) response;
            ((IBaseRequestCallback) callBack).onRequestSuccess(getHonorDataResponse.getStarEntity());
        } else if (response instanceof PostFightingAnnocementResponse) {
            // The announcement result reaches the String callback passed to
            // postMyFightingAnnocement.
            PostFightingAnnocementResponse postFightingAnnocementResponse = (PostFightingAnnocementResponse) response;
            ((IBaseRequestCallback) callBack).onRequestSuccess(postFightingAnnocementResponse.getResult());
        } else if (response instanceof GetHonorGameResponse) {
            // The game entity goes to the HonerGameOuterEntity callback of getHonorGameData.
            GetHonorGameResponse getHonorGameResponse = (GetHonorGameResponse) response;
            ((IBaseRequestCallback) callBack).onRequestSuccess(getHonorGameResponse.getGameEntity());
        } else if (response instanceof GetHonorAwardResponse) {
            // The award list goes to the HonorAwardListData callback of getHonorAward.
            GetHonorAwardResponse getHonorAwardResponse = (GetHonorAwardResponse) response;
            ((IBaseRequestCallback) callBack).onRequestSuccess(getHonorAwardResponse.getResult());
        } else if (response instanceof HonorAwardUnlockResponse) {
            // The unlock result goes to the HonorAwardList callback of honorAwardUnlock.
            HonorAwardUnlockResponse honorAwardUnlockResponse = (HonorAwardUnlockResponse) response;
            ((IBaseRequestCallback) callBack).onRequestSuccess(honorAwardUnlockResponse.getResult());
        } else if (response instanceof HonorAwardUseResponse) {
            ((IBaseRequestCallback) callBack).onRequestSuccess(response.getmResponseCode() + "");
        }  else if (response instanceof LastWeekHonourStarResponse) {
            // Last week's stars go to getLastWeekHonourStar, the one request here built without
            // user ids.
            LastWeekHonourStarResponse lastWeekHonourStarResponse = (LastWeekHonourStarResponse) response;
            ((IBaseRequestCallback)callBack).onRequestSuccess(lastWeekHonourStarResponse.getLastWeekHonourStarBean());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // An error is reported only when the stored callback is an IBaseRequestCallback; any other
        // callback type receives nothing.
        if (callBack != null && callBack instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback<?>) callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }

    /**
     * Uses the same build, attach and send steps as the other request methods. The result arrives
     * later on requestCallback, not as a return value.
     */
    @Override
    public void getHonorData(int uid, int toUid, IBaseRequestCallback<HonerStarEntity> requestCallback) {
        GetHonorDataRequest request = new GetHonorDataRequest(uid, toUid);
        request.setCallBack(requestCallback);
        sendAppRequest(request);
    }

    @Override
    public void getHonorAward(int uid, int toUid, IBaseRequestCallback<HonorAwardListData> requestCallback) {
        GetHonorAwardRequest getHonorAwardRequest = new GetHonorAwardRequest(uid, toUid);
        getHonorAwardRequest.setCallBack(requestCallback);
        sendAppRequest(getHonorAwardRequest);
    }

    @Override
    public void getHonorGameData(int uid, int toUid, IBaseRequestCallback<HonerGameOuterEntity> requestCallback) {
        GetHonorGameRequest request = new GetHonorGameRequest(uid, toUid);
        request.setCallBack(requestCallback);
        sendAppRequest(request);
    }

    @Override
    public void postMyFightingAnnocement(String hdWinRate, String content, IBaseRequestCallback<String> requestCallback) {
        // Both strings go to the request unchanged, so the win rate travels as text, not as a
        // number.
        PostFightingAnnocementRequest request = new PostFightingAnnocementRequest(hdWinRate, content);
        request.setCallBack(requestCallback);
        sendAppRequest(request);
    }

    @Override
    public void honorAwardUnlock(int awardId, int honorId, IBaseRequestCallback<HonorAwardList> requestCallback) {
        HonorAwardUnlockRequest request = new HonorAwardUnlockRequest(awardId, honorId);
        request.setCallBack(requestCallback);
        sendAppRequest(request);
    }

    @Override
    public void honorAwardUse(int id, String awardId, int isWear, IBaseRequestCallback<String> requestCallback) {
        // id, awardId and isWear are forwarded as given. On success the callback receives only the
        // response code as text.
        HonorAwardUseRequest request = new HonorAwardUseRequest(id,awardId, isWear);
        request.setCallBack(requestCallback);
        sendAppRequest(request);
    }

    @Override
    public void getLastWeekHonourStar(IBaseRequestCallback<LastWeekHonourStarBean> requestCallback) {
        // Needs no inputs; the request is built with its no-argument constructor.
        LastWeekHonourStarRequest lastWeekHonourStarRequest = new LastWeekHonourStarRequest();
        lastWeekHonourStarRequest.setCallBack(requestCallback);
        sendAppRequest(lastWeekHonourStarRequest);
    }
}
