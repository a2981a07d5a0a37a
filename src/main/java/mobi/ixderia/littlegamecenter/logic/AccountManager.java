/*
 * Routes account and user-data calls to the server and back. Each public request method wraps its
 * arguments in a request object, attaches the caller's callback to it and passes it to the
 * inherited sendAppRequest. Replies return through processResponseSuccess and
 * processResponseFailed, which read the callback back from response.getRequest() and pick what to
 * call by the response's concrete class. Whether a user is logged in depends only on the user id
 * stored through SpApi. Login and user-detail replies also write the returned UserInfo into the
 * default Realm, which is where getLoginUser later reads it, and a shared loginFlag field stops a
 * second login from being sent while one is pending.
 */
package mobi.ixderia.littlegamecenter.logic;

import android.text.TextUtils;

import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.modle.AddressData;
import mobi.ixderia.littlegamecenter.modle.ApplyWithdrawal;
import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.modle.BlackList;
import mobi.ixderia.littlegamecenter.modle.ChargeRecord;
import mobi.ixderia.littlegamecenter.modle.CipherTextModel;
import mobi.ixderia.littlegamecenter.modle.CoinListBean;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.DefaultAvatarInfo;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GetPickBean;
import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.modle.LikeInfo;
import mobi.ixderia.littlegamecenter.modle.RecommendData;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.modle.WalletEarn;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.account.AddressListRequest;
import mobi.ixderia.littlegamecenter.network.account.AddressListResponse;
import mobi.ixderia.littlegamecenter.network.account.ApplyWithdrawalRequest;
import mobi.ixderia.littlegamecenter.network.account.ApplyWithdrawalResponse;
import mobi.ixderia.littlegamecenter.network.account.BandPhoneRequest;
import mobi.ixderia.littlegamecenter.network.account.BandPhoneResponse;
import mobi.ixderia.littlegamecenter.network.account.BattleLListRequest;
import mobi.ixderia.littlegamecenter.network.account.BattleLListResponse;
import mobi.ixderia.littlegamecenter.network.account.BattleRecentListRequest;
import mobi.ixderia.littlegamecenter.network.account.BattleRecentListResponse;
import mobi.ixderia.littlegamecenter.network.account.ChargeLogRequest;
import mobi.ixderia.littlegamecenter.network.account.ChargeLogResponse;
import mobi.ixderia.littlegamecenter.network.account.CheckVersionRequest;
import mobi.ixderia.littlegamecenter.network.account.CheckVersionResponse;
import mobi.ixderia.littlegamecenter.network.account.CipherTextRequest;
import mobi.ixderia.littlegamecenter.network.account.CipherTextResponse;
import mobi.ixderia.littlegamecenter.network.account.FeedbackRequest;
import mobi.ixderia.littlegamecenter.network.account.FeedbackResponse;
import mobi.ixderia.littlegamecenter.network.account.FriendsBlackRequest;
import mobi.ixderia.littlegamecenter.network.account.FriendsBlackResponse;
import mobi.ixderia.littlegamecenter.network.account.FriendsListRequest;
import mobi.ixderia.littlegamecenter.network.account.FriendsListResponse;
import mobi.ixderia.littlegamecenter.network.account.GainBindInfoRequest;
import mobi.ixderia.littlegamecenter.network.account.GainBindInfoResponse;
import mobi.ixderia.littlegamecenter.network.account.GainWalletEarnRequest;
import mobi.ixderia.littlegamecenter.network.account.GainWalletEarnResponse;
import mobi.ixderia.littlegamecenter.network.account.GetAuthCodeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetAuthCodeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetCoinListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetCoinListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetContributionListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetContributionListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetIndexTimeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetIndexTimeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetLikeRequest;
import mobi.ixderia.littlegamecenter.network.account.GetLikeResponse;
import mobi.ixderia.littlegamecenter.network.account.GetPickRequest;
import mobi.ixderia.littlegamecenter.network.account.GetPickResponse;
import mobi.ixderia.littlegamecenter.network.account.GetSetupRequest;
import mobi.ixderia.littlegamecenter.network.account.GetSetupResponse;
import mobi.ixderia.littlegamecenter.network.account.GetTaskListRequest;
import mobi.ixderia.littlegamecenter.network.account.GetTaskListResponse;
import mobi.ixderia.littlegamecenter.network.account.GetUserDefaultAvatarRequest;
import mobi.ixderia.littlegamecenter.network.account.GetUserDefaultAvatarResponse;
import mobi.ixderia.littlegamecenter.network.account.GiftShowLogRequest;
import mobi.ixderia.littlegamecenter.network.account.GiftShowLogResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveClearRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveClearResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveDelectRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveDelectResponse;
import mobi.ixderia.littlegamecenter.network.account.InteractiveListRequest;
import mobi.ixderia.littlegamecenter.network.account.InteractiveListResponse;
import mobi.ixderia.littlegamecenter.network.account.InviteSucessRequest;
import mobi.ixderia.littlegamecenter.network.account.InviteSucessResponse;
import mobi.ixderia.littlegamecenter.network.account.LoginRequest;
import mobi.ixderia.littlegamecenter.network.account.LoginResponse;
import mobi.ixderia.littlegamecenter.network.account.LogoutRequest;
import mobi.ixderia.littlegamecenter.network.account.LogoutResponse;
import mobi.ixderia.littlegamecenter.network.account.PayOrderRequest;
import mobi.ixderia.littlegamecenter.network.account.PayOrderResponse;
import mobi.ixderia.littlegamecenter.network.account.PostDeletePhotoRequest;
import mobi.ixderia.littlegamecenter.network.account.PostDeletePhotoResponse;
import mobi.ixderia.littlegamecenter.network.account.RecommendListRequest;
import mobi.ixderia.littlegamecenter.network.account.RecommendListResponse;
import mobi.ixderia.littlegamecenter.network.account.RemoveFollowRequest;
import mobi.ixderia.littlegamecenter.network.account.RemoveFollowResponse;
import mobi.ixderia.littlegamecenter.network.account.RenameRequest;
import mobi.ixderia.littlegamecenter.network.account.RenameResponse;
import mobi.ixderia.littlegamecenter.network.account.ReportRequest;
import mobi.ixderia.littlegamecenter.network.account.ReportResponse;
import mobi.ixderia.littlegamecenter.network.account.SearchRequest;
import mobi.ixderia.littlegamecenter.network.account.SearchResponse;
import mobi.ixderia.littlegamecenter.network.account.SetAlbumOrderRequest;
import mobi.ixderia.littlegamecenter.network.account.SetAlbumOrderResponse;
import mobi.ixderia.littlegamecenter.network.account.SetUserDataRequest;
import mobi.ixderia.littlegamecenter.network.account.SetUserDataResponse;
import mobi.ixderia.littlegamecenter.network.account.SetUserDefaultAvatarRequest;
import mobi.ixderia.littlegamecenter.network.account.SetUserDefaultAvatarResponse;
import mobi.ixderia.littlegamecenter.network.account.ShareUrlRequest;
import mobi.ixderia.littlegamecenter.network.account.ShareUrlResponse;
import mobi.ixderia.littlegamecenter.network.account.TaskNotifyRequest;
import mobi.ixderia.littlegamecenter.network.account.TaskNotifyResponse;
import mobi.ixderia.littlegamecenter.network.account.ThirdPayRequest;
import mobi.ixderia.littlegamecenter.network.account.ThirdPayResponse;
import mobi.ixderia.littlegamecenter.network.account.UpLoadAddressRequest;
import mobi.ixderia.littlegamecenter.network.account.UpLoadAddressResponse;
import mobi.ixderia.littlegamecenter.network.account.UpdateSetupRequest;
import mobi.ixderia.littlegamecenter.network.account.UpdateSetupResponse;
import mobi.ixderia.littlegamecenter.network.account.UserAlbumListRequest;
import mobi.ixderia.littlegamecenter.network.account.UserAlbumListResponse;
import mobi.ixderia.littlegamecenter.network.account.UserFollowListRequest;
import mobi.ixderia.littlegamecenter.network.account.UserFollowListResponse;
import mobi.ixderia.littlegamecenter.network.account.UserInfoDetailRequest;
import mobi.ixderia.littlegamecenter.network.account.UserInfoDetailResponse;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * Builds on LogicManager, which supplies sendAppRequest and declares the protected
 * processResponseSuccess and processResponseFailed hooks overridden below.
 */
public class AccountManager extends LogicManager implements IAccountManager{
    /**
     * Holds the one instance that newInstance hands out. It is typed as the interface, so callers
     * only see IAccountManager methods.
     */
    private static IAccountManager instance;
    /**
     * Gate for login. True means no login request is pending. login sets it to false before
     * sending, and it goes back to true on a LoginResponse success, on a LoginResponse failure
     * that reaches its branch, or when the fast-click check rejects the call. It starts true so
     * the first login is let through.
     */
    private boolean loginFlag = true;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * every caller shares the loginFlag state.
     */
    public static IAccountManager newInstance(){
        if(instance == null){
            instance = new AccountManager();
        }
        return instance;
    }


    /**
     * A user counts as logged in exactly when SpApi holds a non-empty user id. TextUtils.isEmpty
     * treats null and "" alike, so both read as logged out. No server round trip is made.
     */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(SpApi.getUserId());
    }

    /**
     * A null or empty uid returns false before the login check, so uid is never null when equals
     * runs. Example: logged in as "42", uid "42" gives true, while uid "7" or any call while
     * logged out gives false.
     */
    @Override
    public boolean isCurrentLoginUser(String uid) {
        if(TextUtils.isEmpty(uid))
            return false;
        if(isLogin()){
            return uid.equals(getLoginUid());
        }
        return false;
    }

    /**
     * Returns the empty string instead of null when logged out. Callers such as isCurrentLoginUser
     * and getLoginUser can therefore use the value without a null check.
     */
    @Override
    public String getLoginUid() {
        if(isLogin()){
            return SpApi.getUserId();
        }
        return "";
    }

    /**
     * Looks up the cached UserInfo whose "uid" field equals the login id in the default Realm. The
     * result is null when logged out. Realm's findFirst also gives null when no matching record
     * exists, which is the case until a login or user-detail reply for that uid has been stored by
     * processResponseSuccess.
     */
    @Override
    public UserInfo getLoginUser() {
        if(isLogin()){
            return (UserInfo) Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid",getLoginUid()).findFirst();
        }
        return null;
    }

    /**
     * Dispatches a successful reply by the concrete class of the response. Only the first matching
     * instanceof in the else-if chain runs. The branches for auth code, login, user data, user
     * detail, feedback, report, rename and remove-follow check the callback's interface first, so
     * a null or mismatched callback is skipped without an error. Every branch after remove-follow
     * casts straight to IBaseRequestCallback and passes a type-specific payload to
     * onRequestSuccess, so those requests need a non-null callback of that type or the cast or
     * call throws. A response class with no branch is ignored.
     */
    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        // The callback was attached with setCallBack when the request was built, so it is read
        // back from the request this response belongs to. It is null if the caller passed none.
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        if(response instanceof GetAuthCodeResponse){
            // instanceof is false for null, so this test alone already skips a missing callback.
            if(callBack != null &&  callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(((GetAuthCodeResponse) response).getMessage());
            }
        }else if(response instanceof LoginResponse){
            // Reset first, so a later login call is accepted again even if the caching or the
            // callback below throws.
            loginFlag = true;
            LoginResponse loginResponse = (LoginResponse) response;
            // getmLoginData() is used without a null check, so a LoginResponse that reaches this
            // branch must carry login data. Only the UserInfo inside it may be null.
            UserInfo loginUser = loginResponse.getmLoginData().getUserInfo();
            if(loginUser != null){
                // Begin, copyToRealmOrUpdate and commit must run in this order, because Realm only
                // allows writes inside a transaction. copyToRealmOrUpdate replaces an existing
                // object with the same primary key instead of adding a second one, which keeps the
                // uid lookup in getLoginUser unambiguous.
                Realm.getDefaultInstance().beginTransaction();
                Realm.getDefaultInstance().copyToRealmOrUpdate(loginUser);
                Realm.getDefaultInstance().commitTransaction();
            }
            // The callback gets the whole login data object, not just the UserInfo that was cached
            // above.
            if(callBack != null &&  callBack instanceof ILoginCallback){
                ((ILoginCallback) callBack).onLoginSuccess(loginResponse.getmLoginData());
            }
        }else if(response instanceof SetUserDataResponse){
            // The updated UserInfo goes only to the callback. This branch does not write it to
            // Realm, so the copy that getLoginUser reads is left as it was.
            if(callBack != null &&  callBack instanceof IUserCallback){
                ((IUserCallback) callBack).onUserDataSuccess(((SetUserDataResponse) response).getUserInfo());
            }
        }else if(response instanceof UserInfoDetailResponse){
            // Unlike the login branch, the callback here is checked for IUserInfoCallback.
            UserInfoDetailResponse userInfoDetailResponse = (UserInfoDetailResponse) response;
            UserInfo userInfo = userInfoDetailResponse.getUserInfo();
            // Stores the user only when it has a non-empty uid, since Realm records are looked up
            // by that field. A detail reply for any uid is cached, not only one for the logged-in
            // user.
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getUid())){
                Realm.getDefaultInstance().beginTransaction();
                Realm.getDefaultInstance().copyToRealmOrUpdate(userInfo);
                Realm.getDefaultInstance().commitTransaction();
            }
            // The callback receives the reply's UserInfo whether or not it was cached, so it may
            // be null or have an empty uid.
            if(callBack != null &&  callBack instanceof IUserInfoCallback){
                ((IUserInfoCallback) callBack).getUserInfoSuccess( userInfoDetailResponse.getUserInfo());
            }
        }else if(response instanceof FeedbackResponse){
            // Feedback, report, rename and remove-follow reuse the auth-code callback interface.
            // Their server message therefore arrives through onRequestAuthCodeSuccess, and a
            // callback of any other type gets nothing.
            if(callBack != null && callBack instanceof IAuthCodeCallback){
                IAuthCodeCallback iBaseRequestCallback = (IAuthCodeCallback) callBack;
                iBaseRequestCallback.onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof ReportResponse){
            // Report success uses the same message path as feedback.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof RenameResponse){
            // Rename success only passes the message back; no cached UserInfo is changed here.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof RemoveFollowResponse){
            // This is the last branch that checks its callback. Every branch below casts directly
            // to IBaseRequestCallback.
            if(callBack!=null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeSuccess(response.getMessage());
            }
        }else if(response instanceof UserAlbumListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((UserAlbumListResponse) response).getDataList());
        }else if(response instanceof PostDeletePhotoResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof FriendsListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((FriendsListResponse) response).getmFriendsData());
        }else if(response instanceof RecommendListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((RecommendListResponse) response).getRecommendList());
        }else if(response instanceof BattleLListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((BattleLListResponse) response).getDataList());
        }else if(response instanceof SearchResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((SearchResponse) response).getUserId());
        }else if(response instanceof BattleRecentListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((BattleRecentListResponse) response).getDataList());
        }else if(response instanceof LogoutResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof AddressListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((AddressListResponse) response).getDataList());
        }else if(response instanceof UpLoadAddressResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof CheckVersionResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((CheckVersionResponse) response).getVersionEntity());
        }else if(response instanceof BandPhoneResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((BandPhoneResponse) response).getDataList());
        }else if(response instanceof FriendsBlackResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((FriendsBlackResponse) response).getDataList());
        }else if(response instanceof ShareUrlResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((ShareUrlResponse) response).getShareModel());
        }else if(response instanceof GainBindInfoResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GainBindInfoResponse) response).getDataList());
        }else if(response instanceof GetSetupResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetSetupResponse) response).getmSetupBean());
        }else if(response instanceof UpdateSetupResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((UpdateSetupResponse) response).getmSetupBean());
        }else if(response instanceof SetAlbumOrderResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(response.getMessage());
        }else if(response instanceof UserFollowListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((UserFollowListResponse) response).getUserFollowBeanList());
        }else if(response instanceof GetLikeResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetLikeResponse) response).getmLikeInfo());
        }else if(response instanceof GetUserDefaultAvatarResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetUserDefaultAvatarResponse) response).getDefaultAvatarInfoList());
        }else if(response instanceof SetUserDefaultAvatarResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((SetUserDefaultAvatarResponse) response).onImageListResponse());
        }else if(response instanceof GetIndexTimeResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetIndexTimeResponse) response).getTimeIndexModel());
        }else if(response instanceof InteractiveListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((InteractiveListResponse) response).getmInteractiveList());
        }else if(response instanceof InteractiveClearResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((InteractiveClearResponse) response).getMessage());
        }else if(response instanceof InteractiveDelectResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((InteractiveDelectResponse) response).getMessage());
        }else if(response instanceof CipherTextResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((CipherTextResponse) response).getCipherTextModel());
        }else if(response instanceof InviteSucessResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((InviteSucessResponse) response).getMessage());
        }else if(response instanceof PayOrderResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((PayOrderResponse) response).getPayToken());
        }else if(response instanceof GetCoinListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetCoinListResponse) response).getResult());
        }else if(response instanceof GetTaskListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetTaskListResponse) response).getResult());
        }else if(response instanceof TaskNotifyResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((TaskNotifyResponse) response).getMessage());
        }else if(response instanceof GetContributionListResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetContributionListResponse) response).getResult());
        }else if(response instanceof GiftShowLogResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GiftShowLogResponse) response).getmGiftRecordsData());
        }else if(response instanceof GainWalletEarnResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GainWalletEarnResponse) response).getmWalletEarn());
        }else if(response instanceof ChargeLogResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((ChargeLogResponse) response).getmChargeRecord());
        }else if(response instanceof GetPickResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetPickResponse) response).getDataList());
        }else if(response instanceof ApplyWithdrawalResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((ApplyWithdrawalResponse) response).getmApplyWithdrawal());
        }else if(response instanceof ThirdPayResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((ThirdPayResponse) response).getPayToken());
        }

    }

    /**
     * Handles failed replies, and the callback type is tested before the response class. Any
     * IBaseRequestCallback gets onRequestError with the response code and message, whatever
     * request it came from. Only callbacks of other types go on to the per-response branches
     * below.
     */
    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        // Reads the callback from the originating request, the same way the success path does.
        IBaseAppCallBack callBack = response.getRequest().getCallBack();
        // Because this branch comes first, a request whose callback implements
        // IBaseRequestCallback never reaches the type-specific failure branches.
        if(callBack != null &&  callBack instanceof IBaseRequestCallback){
                ((IBaseRequestCallback)callBack).onRequestError(response.getmResponseCode(), response.getMessage());
        } else if (response instanceof GetAuthCodeResponse) {
            // An auth-code failure reports only the message; the response code is not passed on in
            // this branch.
            if (callBack != null && callBack instanceof IAuthCodeCallback) {
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if (response instanceof LoginResponse) {
            // Reopens the login gate so the user can retry. This line runs only when the login
            // callback is not an IBaseRequestCallback, since that test is made first.
            loginFlag = true;
            if (callBack != null && callBack instanceof ILoginCallback) {
                ((ILoginCallback) callBack).onLoginFailed(response.getMessage());
            }
        }else if (response instanceof SetUserDataResponse) {
            // A failed profile update reports only the message; nothing in Realm is changed.
            if (callBack != null && callBack instanceof IUserCallback) {
                ((IUserCallback) callBack).onUserDataFailed(response.getMessage());
            }
        }else if (response instanceof UserInfoDetailResponse) {
            // A failed detail request leaves any cached UserInfo for that uid in place.
            if (callBack != null && callBack instanceof IUserInfoCallback) {
                ((IUserInfoCallback) callBack).getUserInfoFailed(response.getMessage());
            }
        }else if(response instanceof FeedbackResponse){
            // Feedback failure reuses the auth-code callback, this time through
            // onRequestAuthCodeFailed.
            if(callBack != null && callBack instanceof IAuthCodeCallback){
                IAuthCodeCallback iBaseRequestCallback = (IAuthCodeCallback) callBack;
                iBaseRequestCallback.onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof ReportResponse) {
            // Report failure follows the same auth-code failure path as feedback.
            if(callBack != null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof RenameResponse) {
            // Rename failure follows the same auth-code failure path.
            if(callBack != null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof RemoveFollowResponse) {
            // Remove-follow failure follows the same auth-code failure path.
            if(callBack != null && callBack instanceof IAuthCodeCallback){
                ((IAuthCodeCallback) callBack).onRequestAuthCodeFailed(response.getMessage());
            }
        }else if(response instanceof GetPickResponse){
            ((IBaseRequestCallback)callBack).onRequestSuccess(((GetPickResponse) response).getDataList());
        }
    }

    /**
     * Each request method from here on does the same three things: build the request from the
     * arguments, attach the callback, send it. setCallBack must come before sendAppRequest,
     * because the response handlers can only find the callback through the request. Success for
     * this one delivers GetAuthCodeResponse.getMessage() to onRequestAuthCodeSuccess.
     */
    @Override
    public void requestAuthCode(String phone, IAuthCodeCallback callback) {
        GetAuthCodeRequest request = new GetAuthCodeRequest(phone);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Two guards run before sending. loginFlag turns away a call while an earlier login is
     * pending, and VoiceRoomUtils.isFastClick turns away rapid repeats with a toast. A call
     * rejected by either guard returns without invoking the callback.
     */
    @Override
    public void login(String phone, String password, String type, String openid, String authkey, ILoginCallback callback) {
        //防止防止重复点击
        if(loginFlag){
            // The gate is taken before the fast-click check, so another call that arrives in
            // between is also refused.
            loginFlag = false;
        }else{
            return;
        }
        // The gate was already closed above, so it has to be reopened here. Otherwise no request
        // is sent, no LoginResponse comes back to reset it, and every later login would be
        // refused.
        if (VoiceRoomUtils.isFastClick()){
            loginFlag = true;
            ToastUtils.showToast("点击太频繁");
            return;
        }
        // All five arguments go into the request unchanged. On success the user is cached in Realm
        // before onLoginSuccess runs.
        LoginRequest request = new LoginRequest(phone, password, type, openid, authkey);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * All six fields, including userId, go into the request as given. Success delivers the reply's
     * UserInfo to IUserCallback.onUserDataSuccess.
     */
    @Override
    public void setUserData(String nickname, String sex, String birthday, String avatar, String signature, String userId, IUserCallback callback) {
        SetUserDataRequest request = new SetUserDataRequest(nickname, sex, birthday, avatar, signature, userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * A successful reply also refreshes the Realm record for that uid. When uid is the login id,
     * this is what keeps getLoginUser up to date.
     */
    @Override
    public void callUserInfoDetail(String uid, IUserInfoCallback callback) {
        UserInfoDetailRequest request = new UserInfoDetailRequest(uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The four strings are passed through unchanged. The result comes back through the
     * IAuthCodeCallback methods, as in the FeedbackResponse branches.
     */
    @Override
    public void requestFeedback(String feedback, String contact, String image, String contactWay, IAuthCodeCallback callback) {
        FeedbackRequest request = new FeedbackRequest(feedback, contact, image, contactWay);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * uid and type are passed as given. The result is reported through IAuthCodeCallback, the same
     * way as feedback.
     */
    @Override
    public void requestReport(String uid, String type, IAuthCodeCallback callback) {
        ReportRequest request = new ReportRequest(uid, type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success returns only the server message. The cached UserInfo still has the old nickname
     * until a later detail or login reply replaces it.
     */
    @Override
    public void requestRename(String nickName, String uid, IAuthCodeCallback callback) {
        RenameRequest request = new RenameRequest(nickName, uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Both strings go into the request unchanged, and the reply message comes back through
     * IAuthCodeCallback.
     */
    @Override
    public void removeFollows(String removeFollows, String uid, IAuthCodeCallback callback) {
        RemoveFollowRequest request = new RemoveFollowRequest(removeFollows, uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers UserAlbumListResponse.getDataList() as the List<AlbumItem>.
     */
    @Override
    public void getUserAlbumList(String userId, IBaseRequestCallback<List<AlbumItem>> callback) {
        UserAlbumListRequest request = new UserAlbumListRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the reply message, not the deleted picture id.
     */
    @Override
    public void postDeletePhoto(String pictureId, IBaseRequestCallback<String> callback) {
        PostDeletePhotoRequest request = new PostDeletePhotoRequest(pictureId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * type and userId go into the request as given. Success delivers getmFriendsData() as
     * FriendsData.
     */
    @Override
    public void requestFriendsList(int type,String userId, IBaseRequestCallback<FriendsData> callback) {
        FriendsListRequest request = new FriendsListRequest(type,userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getRecommendList() from the reply as RecommendData.
     */
    @Override
    public void requestRecommendList(int type, IBaseRequestCallback<RecommendData> callback) {
        RecommendListRequest request = new RecommendListRequest(type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * type and userId go into the request as given. Success delivers getDataList() as the address
     * list.
     */
    @Override
    public void requestAddressList(int type, String userId, IBaseRequestCallback<List<AddressData>> callback) {
        AddressListRequest request = new AddressListRequest(type,userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Uses BattleLListRequest, keyed only by type. Success delivers a List<BattleList> from
     * getDataList().
     */
    @Override
    public void requestBattleList(int type, IBaseRequestCallback<List<BattleList>> callback) {
        BattleLListRequest request = new BattleLListRequest(type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The result passed to the callback is SearchResponse.getUserId(), a single String, not a list
     * of matches.
     */
    @Override
    public void requestSearch(String nickName, IBaseRequestCallback<String> callback) {
        SearchRequest request = new SearchRequest(nickName);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Uses BattleRecentListRequest, a different request from requestBattleList, keyed by uid.
     * Success delivers List<RecentPlayResultItem>.
     */
    @Override
    public void getBattleList(String uid, IBaseRequestCallback<List<RecentPlayResultItem>> callback) {
        BattleRecentListRequest request = new BattleRecentListRequest(uid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Only sends the request and passes back the reply message. Neither this method nor its
     * success branch clears the SpApi user id or the Realm cache, so isLogin is not changed by
     * anything done here.
     */
    @Override
    public void logout(IBaseRequestCallback<String> callback) {
        LogoutRequest request = new LogoutRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The request is built with no arguments from here. Success delivers the reply message.
     */
    @Override
    public void upLoadAddressList(IBaseRequestCallback<String> callback) {
        UpLoadAddressRequest request = new UpLoadAddressRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getVersionEntity() from the reply as the VersionEntity.
     */
    @Override
    public void checkVersion(int type, IBaseRequestCallback<VersionEntity> callback) {
        CheckVersionRequest request = new CheckVersionRequest(type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The phone number, auth code, operator, ts and sig go into the request unchanged. Success
     * delivers getDataList() as a List<BindData>, the same payload type that gainBindInfo returns.
     */
    @Override
    public void bandPhone(String phoneNumber, String authCode, String operator, String ts, String sig, IBaseRequestCallback<List<BindData>> callback) {
        BandPhoneRequest request = new BandPhoneRequest(phoneNumber, authCode,  operator, ts, sig);
        request.setCallBack(callback);
        if(request != null){
            sendAppRequest(request);

        }
    }

    /**
     * Takes no parameters. Success delivers getDataList() as the List<BlackList>.
     */
    @Override
    public void getFriendsBlack(IBaseRequestCallback<List<BlackList>> callback) {
        FriendsBlackRequest request = new FriendsBlackRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getShareModel() from the reply as the ShareModel.
     */
    @Override
    public void getShareUrl(String url, IBaseRequestCallback<ShareModel> callback) {
        ShareUrlRequest request = new ShareUrlRequest(url);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers a List<BindData> through getDataList(), the same shape that bandPhone
     * returns.
     */
    @Override
    public void gainBindInfo(String userId, IBaseRequestCallback<List<BindData>> callback) {
        GainBindInfoRequest request = new GainBindInfoRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getmSetupBean() from the reply.
     */
    @Override
    public void getSetup(IBaseRequestCallback<SetupBean> callback) {
        GetSetupRequest request = new GetSetupRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The setup and data strings go into the request as given. Success delivers a SetupBean from
     * getmSetupBean(), the same shape that getSetup returns.
     */
    @Override
    public void updateSetup(String setup, String data, IBaseRequestCallback<SetupBean> callback) {
        UpdateSetupRequest request = new UpdateSetupRequest(setup,data);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers only the reply message, not the new order.
     */
    @Override
    public void setAlbumOrder(String albumId, IBaseRequestCallback<String> callback) {
        SetAlbumOrderRequest request = new SetAlbumOrderRequest(albumId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * uid and type go into the request as given. Success delivers getUserFollowBeanList().
     */
    @Override
    public void getFollowList(String uid,String type, IBaseRequestCallback<List<UserFollowBean>> callback) {
        UserFollowListRequest request = new UserFollowListRequest(uid,type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * uid and the int type go into the request. Success delivers getmLikeInfo() as LikeInfo.
     */
    @Override
    public void requestLike(String uid, int type, IBaseRequestCallback<LikeInfo> callback) {
        GetLikeRequest request = new GetLikeRequest(uid, type);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getDefaultAvatarInfoList() as the List<DefaultAvatarInfo>.
     */
    @Override
    public void getDefaultAvatar(IBaseRequestCallback<List<DefaultAvatarInfo>> callback) {
        GetUserDefaultAvatarRequest request = new GetUserDefaultAvatarRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int id goes into the request. Success delivers the List<FileModel> returned by the
     * reply's onImageListResponse().
     */
    @Override
    public void setDefaultAvatar(int id, IBaseRequestCallback<List<FileModel>> callback) {
        SetUserDefaultAvatarRequest request = new SetUserDefaultAvatarRequest(id);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getTimeIndexModel() from the reply.
     */
    @Override
    public void indexTime(IBaseRequestCallback<TimeIndexModel> callback) {
        GetIndexTimeRequest request = new GetIndexTimeRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * This request takes userId as an int, unlike the String ids used by the profile requests.
     * Success delivers getmInteractiveList().
     */
    @Override
    public void requestInteractiveList(int userId, IBaseRequestCallback<InteractiveList> callback) {
        InteractiveListRequest request = new InteractiveListRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Takes no parameters, and success delivers the reply message.
     */
    @Override
    public void requestInteractiveClear(IBaseRequestCallback<String> callback) {
        InteractiveClearRequest request = new InteractiveClearRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * delectId goes into the request as given, and success delivers the reply message.
     */
    @Override
    public void requestInteractiveDelect(String delectId, IBaseRequestCallback<String> callback) {
        InteractiveDelectRequest request = new InteractiveDelectRequest(delectId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int userId goes into the request. Success delivers getCipherTextModel() from the reply.
     */
    @Override
    public void requestCipherText(int userId, IBaseRequestCallback<CipherTextModel> callback) {
        CipherTextRequest request = new CipherTextRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int userId goes into the request, and success delivers the reply message.
     */
    @Override
    public void requestInviteSucess(int userId, IBaseRequestCallback<String> callback) {
        InviteSucessRequest request = new InviteSucessRequest(userId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * All four values, including sandBox, are passed as strings without conversion. Success
     * delivers PayOrderResponse.getPayToken() as a String.
     */
    @Override
    public void payEvent(String productId, String orderId, String transactionReceipt, String sandBox, IBaseRequestCallback<String> callback) {
        PayOrderRequest request = new PayOrderRequest(productId, orderId, transactionReceipt, sandBox);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getResult() from the reply as the CoinListBean.
     */
    @Override
    public void getCoinList(IBaseRequestCallback<CoinListBean> callback) {
        GetCoinListRequest request = new GetCoinListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getResult() from the reply as the TaskBean.
     */
    @Override
    public void getTaskList(IBaseRequestCallback<TaskBean> callback) {
        GetTaskListRequest request = new GetTaskListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int id goes into the request, and success delivers the reply message.
     */
    @Override
    public void taskNotify(int id, IBaseRequestCallback<String> callback) {
        TaskNotifyRequest request = new TaskNotifyRequest(id);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The four ints go into the request in this order. Success delivers getResult() as the
     * ContributionBean.
     */
    @Override
    public void getContributionList(int userId, int roomUserId, int giftId, int giftNum, IBaseRequestCallback<ContributionBean> callback) {
        GetContributionListRequest request = new GetContributionListRequest(userId, roomUserId, giftId, giftNum);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * giftNum is an int, while giftId, type and page are strings. Success delivers
     * getmGiftRecordsData().
     */
    @Override
    public void giftShowLog(String giftId, int giftNum, String type, String page, IBaseRequestCallback<GiftRecordsData> callback) {
        GiftShowLogRequest request = new GiftShowLogRequest(giftId, giftNum, type, page);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getmWalletEarn() from the reply.
     */
    @Override
    public void gainWalletEarn(IBaseRequestCallback<WalletEarn> callback) {
        GainWalletEarnRequest request = new GainWalletEarnRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int status goes into the request. Success delivers getmChargeRecord() as the
     * ChargeRecord.
     */
    @Override
    public void chargeLog(int status, IBaseRequestCallback<ChargeRecord> callback) {
        ChargeLogRequest request = new ChargeLogRequest(status);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * amount is passed as a String with no numeric check here. Success delivers
     * getmApplyWithdrawal().
     */
    @Override
    public void applyWithdrawal(String amount, String user_real_name, IBaseRequestCallback<ApplyWithdrawal> callback) {
        ApplyWithdrawalRequest request = new ApplyWithdrawalRequest(amount, user_real_name);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers getDataList() from GetPickResponse as the List<GetPickBean>.
     */
    @Override
    public void requesGetPickList(String id, IBaseRequestCallback<List<GetPickBean>> callback) {
        GetPickRequest request = new GetPickRequest(id);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The five strings are passed through unchanged. Success delivers
     * ThirdPayResponse.getPayToken() as a String, the same payload type that payEvent returns.
     */
    @Override
    public void thirdPay(String token,String way,String issale,String product_id,String money, IBaseRequestCallback<String> callback) {
        ThirdPayRequest request = new ThirdPayRequest(token,way,issale,product_id,money);
        request.setCallBack(callback);
        sendAppRequest(request);
    }
}
