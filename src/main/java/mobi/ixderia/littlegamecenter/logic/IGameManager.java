/*
 * Declares the game-side server calls: game lookup, play logging, matching, score reporting,
 * rankings, honour tops and stage records. Every method is asynchronous and reports through an
 * IBaseRequestCallback typed to its result model, and several deliver just a String.
 * singleLogBegin and singleLogEnd both deliver a SingleLog, and the end call takes a logId along
 * with the gameId.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.HonourTopBean;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.VoiceTransferInfo;
import mobi.ixderia.littlegamecenter.modle.WorshipBean;

public interface IGameManager {
    /**
     * 获取配置游戏
     * @param id
     * @param callback
     */
    void requestSingleGame(String id,IBaseRequestCallback<String> callback);

    /**
     * Takes the same kind of string id as requestSingleGame, plus a string value.
     */
    void setSingleGame(String id, String value, IBaseRequestCallback<String> callback);

    /**
     * Both password inputs are strings, and the outcome is a String result.
     */
    void validateLogon(String twoPassWord, String forgetPwd,IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * 获取cpid
     * @param gameId
     * @param type
     * @param iBaseRequestCallback
     */
    void getThirdWebGame(String gameId, String type,IBaseRequestCallback<String> iBaseRequestCallback);

    /**
     * 根据id查询游戏详情
     * @param gameId
     * @param iBaseRequestCallback
     */
    void getGameListById(int gameId, IBaseRequestCallback<IdGetGameInfo> iBaseRequestCallback);
    /**
     * 游戏开始记录
     * @param gameId
     * @param iBaseRequestCallback
     */
    void singleLogBegin(String gameId,IBaseRequestCallback<SingleLog> iBaseRequestCallback);
    /**
     * 游戏结束上报数据
     * @param gameId
     * @param logId
     * @param gameFlag
     * @param gameScore
     * @param iBaseRequestCallback
     */
    void singleLogEnd(String gameId,String logId,String gameFlag,String gameScore,String status,IBaseRequestCallback<SingleLog> iBaseRequestCallback);
    // 请求位置信息
    void requestLocation(double lat, double lng,IBaseRequestCallback<String> iBaseRequestCallback);

    //获取在线用户列表
    void getOnlineUserList(String id,IBaseRequestCallback<String> iBaseRequestCallback);
    /**
     * 请求游戏列表
     */
    void requestGameList(IBaseRequestCallback<List<GameList>> requestCallback);
    /**
     * 请求游戏榜单
     */
    void requestGameRanking(String gameId, IBaseRequestCallback<GameRankingData> callback);
    /***
     * 请求匹配游戏
     * @param gameId
     * @param callback
     */
    void requestMatchGame(String gameId,IBaseRequestCallback<BattleResult> callback);

    /**
     * 游戏上报分数
     * @param gameId
     * @param gameScoore
     * @param callback
     */
    void sendGameScoore(String gameId, String gameScoore,String isWin,IBaseRequestCallback<SingleGameRank> callback);

    /**
     * Takes a gameId string and yields NewGamePopData.
     */
    void newGamePop(String gameId,IBaseRequestCallback<NewGamePopData> iBaseRequestCallback);

    /**
     * 根据id 获取语聊房人员集合
     */
    void getUidsByRoomId(String id, IBaseRequestCallback<VoiceTransferInfo> iBaseRequestCallback);

    /**
     * Paged by int page, with one GetFriendsToGameList per page.
     */
    void getFriendsToGame(int page,IBaseRequestCallback<GetFriendsToGameList> iBaseRequestCallback);
    /**
     * 获取可购买游戏
     * @param page
     * @param iBaseRequestCallback
     */
    void getBuyPackageGameList(int page,IBaseRequestCallback<BuyPackageGameList> iBaseRequestCallback);

    /**
     * gameId and rankType are strings. The result is a GameRankWeb, a different type from the
     * GameRankingData of requestGameRanking.
     */
    void getGameRank(String gameId, String rankType, IBaseRequestCallback<GameRankWeb> requestCallback);

    /**
     * Takes a uid string and yields a HonourTopBean.
     */
    void getHonourTop(String uid, IBaseRequestCallback<HonourTopBean> requestCallback);

    /**
     * Takes two string ids, uId and then pId; the callback receives a WorshipBean.
     */
    void worshipHonour(String uId, String pId, IBaseRequestCallback<WorshipBean> requestCallback);

    /**
     * 游戏战绩
     */
    void getSysLevelStageInfo(String gameId, String type, IBaseRequestCallback<List<StageInfo>> iBaseRequestCallback);

}
