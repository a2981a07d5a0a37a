/*
 * Declares the account, social, wallet and settings operations of the account layer. Most methods
 * return nothing and report back later through the callback passed last, typed to the model the
 * call produces. getLoginUser, isLogin, isCurrentLoginUser and getLoginUid return their answers
 * directly. Login uses ILoginCallback. The verification-code, feedback, rename, report and
 * unfollow calls share IAuthCodeCallback. User detail and profile edits use IUserInfoCallback and
 * IUserCallback, and the rest use the generic IBaseRequestCallback. List requests are paged with
 * an int page argument.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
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

public interface IAccountManager {
    /***
     * 验证码登录
     * @param countryCode
     * @param phone
     * @param code
     * @param appid
     * @param channel
     */
    void login(String countryCode,String phone,String code,String appid,String channel,ILoginCallback iLoginCallback);
    /***
     * 请求验证码
     * @param phone
     */
    void requestAuthCode(String phone,IAuthCodeCallback iAuthCodeCallback);
    /***
     * 获取用户信息
     * @return
     */
    UserInfo getLoginUser();

    /***
     * 是否登录
     * @return
     */
    boolean isLogin();

    /**
     * Takes the uid as a String, the same type getLoginUid returns, so its value can be passed
     * straight in.
     */
    boolean isCurrentLoginUser(String uid);

    String getLoginUid();

    /**
     * The version is passed as an int, and the result arrives as a VersionEntity.
     */
    void checkVersion(int version, IBaseRequestCallback<VersionEntity> requestCallback);

    /**
     * Paged by int page; each page yields a list of BattleList items.
     */
    void requestBattleList(int page,IBaseRequestCallback<List<BattleList>> requestCallback);
    /**
     * Takes a uid argument, so it is not limited to the logged-in user.
     */
    void getUserAlbumList(String uid,IBaseRequestCallback<List<AlbumItem>> requestCallback);
    /**
     * Both uid and type are passed as strings, and the results are UserFollowBean items.
     */
    void getFollowList(String uid,String type,IBaseRequestCallback<List<UserFollowBean>> requestCallback);
    /**
     * isLike is an int flag, not a boolean; the callback receives a LikeInfo.
     */
    void requestLike(String uid,int isLike,IBaseRequestCallback<LikeInfo> requestCallback);
    /**
     * Takes an int and receives a list of FileModel.
     */
    void setDefaultAvatar(int defaultAvatar, IBaseRequestCallback<List<FileModel>> requestCallback);

    /**
     * Takes only a callback and yields DefaultAvatarInfo items.
     */
    void getDefaultAvatar(IBaseRequestCallback<List<DefaultAvatarInfo>> requestCallback);

    /**
     * Reports through IUserInfoCallback rather than IBaseRequestCallback.
     */
    void callUserInfoDetail(String uid, IUserInfoCallback iUserInfoCallback);
    /**
     * Paged by int page, with one RecommendData object per page instead of a list.
     */
    void requestRecommendList(int page, IBaseRequestCallback<RecommendData> iBaseRequestCallback);

    /**
     * Charge records are paged the same way and arrive as one ChargeRecord per page.
     */
    void chargeLog(int page,IBaseRequestCallback<ChargeRecord> iBaseRequestCallback);

    /**
     * Logout is asynchronous too and reports a String result through its callback.
     */
    void logout(IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Takes no arguments besides the callback and yields a CoinListBean.
     */
    void getCoinList(IBaseRequestCallback<CoinListBean> iBaseRequestCallback);

    /**
     * Takes no arguments besides the callback and yields a WalletEarn.
     */
    void gainWalletEarn(IBaseRequestCallback<WalletEarn> iBaseRequestCallback);

    /**
     * type is a string; bandPhone returns the same List<BindData> result type.
     */
    void gainBindInfo(String type, IBaseRequestCallback<List<BindData>> iBaseRequestCallback);

    /**
     * All four inputs are strings, and the outcome goes to IAuthCodeCallback, like
     * requestAuthCode.
     */
    void requestFeedback(String content, String typeId, String position, String feedback_type, IAuthCodeCallback iAuthCodeCallback);
    /**
     * 绑定手机号
     * @param areaCode
     * @param number
     * @param code
     * @param type
     * @param openId
     * @param iBaseRequestCallback
     */
    void bandPhone(String areaCode, String number, String code, String type, String openId, IBaseRequestCallback<List<BindData>> iBaseRequestCallback);

    /**
     * Has the same parameters as thirdPay minus the channel type, and amounts and counts are
     * passed as strings.
     */
    void payEvent(String chargeId, String rmb, String productId, String chargeNum, IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 第三方支付成功确认
     * @param chargeId
     * @param rmb
     * @param productId
     * @param chargeNum
     * @param iBaseRequestCallback
     */
    void thirdPay(String chargeId, String rmb, String productId, String chargeNum, String iChannelType,IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * 获取引导页文案
     * @param type 0登录页  1收藏引导随机文案
     * @param iBaseRequestCallback
     */
    void requestCipherText(int type, IBaseRequestCallback<CipherTextModel> iBaseRequestCallback);

    /***
     * 重命名
     * @param uid
     * @param uName
     * @param iAuthCodeCallback
     */
    void requestRename(String uid,String uName,IAuthCodeCallback iAuthCodeCallback);

    /***
     * 请求举报
     * @param uid
     * @param content
     * @param iAuthCodeCallback
     */
    void requestReport(String uid,String content,IAuthCodeCallback iAuthCodeCallback);

    /***
     * 取消关注
     * @param codeType 1：解除关注 2：解除粉丝 3：关注
     * @param iAuthCodeCallback
     */
    void removeFollows(String uid,String codeType,IAuthCodeCallback iAuthCodeCallback);

    void getFriendsBlack(IBaseRequestCallback<List<BlackList>> iBaseRequestCallback);
    /**
     * 首页游戏排行
     * @param uid
     */
    void getBattleList(String uid,IBaseRequestCallback<List<RecentPlayResultItem>> iBaseRequestCallback);
    /**
     * 首页互动消息
     * @param page
     */
    void requestInteractiveList(int page,IBaseRequestCallback<InteractiveList> iBaseRequestCallback);
    /**
     * 获取设置信息
     */
    void getSetup(IBaseRequestCallback<SetupBean> callBack);

    /**
     * Its only input besides the callback is one string, senMap.
     */
    void postDeletePhoto(String senMap, IBaseRequestCallback<String> iBaseRequestCallback);

    void requesGetPickList(String msg_type, IBaseRequestCallback<List<GetPickBean>> iBaseRequestCallback);

    /**
     * Takes status and then key, both strings, and yields a SetupBean like getSetup does.
     */
    void updateSetup(String status,String key, IBaseRequestCallback<SetupBean> callBack);

    /**
     * type is an int and updataTime is a string; the results are AddressData items.
     */
    void requestAddressList(int type,String updataTime,IBaseRequestCallback<List<AddressData>> iBaseRequestCallback);

    /**
     * Deletes by a string id, while requestInviteSucess takes an int id.
     */
    void requestInteractiveDelect(String id ,IBaseRequestCallback<String> iBaseRequestCallback);

    void requestInviteSucess(int id, IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 设置关键字
     */
    void requestSearch(String key,IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * leval is an int and key is a string; the reply is one FriendsData object.
     */
    void requestFriendsList(int leval, String key,IBaseRequestCallback<FriendsData> iBaseRequestCallback);
    /**
     * 清空互动消息
     */
    void requestInteractiveClear(IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 首页金币排行
     * @param page
     * @param updateTime
     * @param order
     * @param leval
     */
    void getContributionList(int page,int updateTime,int order,int leval,IBaseRequestCallback<ContributionBean> iBaseRequestCallback);
    /**
     * 礼物展示详情
     * @param uid
     */
    void giftShowLog(String uid,int page,String currentTime,String localCurrTime,IBaseRequestCallback<GiftRecordsData> iBaseRequestCallback);
    /**
     * @param serialNumber 当前的充值流水号(requestid)
     */
    void getShareUrl(String serialNumber, IBaseRequestCallback<ShareModel> iBaseRequestCallback);
    /**
     * 校正服务器时间
     */
    void indexTime(IBaseRequestCallback<TimeIndexModel> iBaseRequestCallback);
    /**
     * 引导兑换页任务信息获取
     */
    void getTaskList(IBaseRequestCallback<TaskBean> iBaseRequestCallback);
    /**
     * 提现申请
     */
    void applyWithdrawal(String position,String diamondNumber,IBaseRequestCallback<ApplyWithdrawal> iBaseRequestCallback);
    /**
     * 配置地址
     */
    void upLoadAddressList(IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     *  提交任务ID
     */
    void taskNotify(int taskId, IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     *  给相册设置顺序
     */
    void setAlbumOrder(String albumList, IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * Every profile field, including age and birthday, is a string, and the result goes to
     * IUserCallback.
     */
    void setUserData(String userName, String gender, String userSign, String age, String location, String birthday, IUserCallback callback);
}
