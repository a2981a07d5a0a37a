/*
 * Turns each game-related call into its own request object, stores the caller's callback on it and
 * hands it to the LogicManager base for sending. When a reply arrives, the base calls
 * processResponseSuccess or processResponseFailed. On success the branch is picked by the
 * response's concrete type, and that type's payload goes to the callback stored on its request. On
 * failure the code and message go to any IBaseRequestCallback. Two replies refresh local Realm
 * data before the callback runs: the game list is soft-replaced by flagging old rows deleted, and
 * bought-package games are deleted and rewritten.
 */
package mobi.ixderia.littlegamecenter.logic;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;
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
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.network.game.GainSingleGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GainSingleGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GameListRequest;
import mobi.ixderia.littlegamecenter.network.game.GameListResponse;
import mobi.ixderia.littlegamecenter.network.game.GameMatchRequest;
import mobi.ixderia.littlegamecenter.network.game.GameMatchResponse;
import mobi.ixderia.littlegamecenter.network.game.GameRankingRequest;
import mobi.ixderia.littlegamecenter.network.game.GameRankingResponse;
import mobi.ixderia.littlegamecenter.network.game.GetBuyPackageGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetBuyPackageGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GetFriendsToGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetFriendsToGameResponse;
import mobi.ixderia.littlegamecenter.network.game.GetGameListByGameIdRequest;
import mobi.ixderia.littlegamecenter.network.game.GetGameListByGameIdResponse;
import mobi.ixderia.littlegamecenter.network.game.GetGameRankRequest;
import mobi.ixderia.littlegamecenter.network.game.GetGameRankResponse;
import mobi.ixderia.littlegamecenter.network.game.GetOnlineUserListRequest;
import mobi.ixderia.littlegamecenter.network.game.GetOnlineUserListResponse;
import mobi.ixderia.littlegamecenter.network.game.GetThirdWebGameRequest;
import mobi.ixderia.littlegamecenter.network.game.GetThirdWebGameResponse;
import mobi.ixderia.littlegamecenter.network.game.HonourTopStarRequest;
import mobi.ixderia.littlegamecenter.network.game.HonourTopStarResponse;
import mobi.ixderia.littlegamecenter.network.game.LevelSysStageInfoRequest;
import mobi.ixderia.littlegamecenter.network.game.LevelSysStageInfoResponse;
import mobi.ixderia.littlegamecenter.network.game.LocationRequest;
import mobi.ixderia.littlegamecenter.network.game.LocationResponse;
import mobi.ixderia.littlegamecenter.network.game.NewGamePopRequest;
import mobi.ixderia.littlegamecenter.network.game.NewGamePopResponse;
import mobi.ixderia.littlegamecenter.network.game.SendGameScooreRequest;
import mobi.ixderia.littlegamecenter.network.game.SendGameScooreResponse;
import mobi.ixderia.littlegamecenter.network.game.SetSingleGameRequest;
import mobi.ixderia.littlegamecenter.network.game.SetSingleGameResponse;
import mobi.ixderia.littlegamecenter.network.game.SingleLogBeginRequest;
import mobi.ixderia.littlegamecenter.network.game.SingleLogBeginResponse;
import mobi.ixderia.littlegamecenter.network.game.SingleLogEndRequest;
import mobi.ixderia.littlegamecenter.network.game.SingleLogEndResponse;
import mobi.ixderia.littlegamecenter.network.game.ValidateLogonRequest;
import mobi.ixderia.littlegamecenter.network.game.ValidateLogonResponse;
import mobi.ixderia.littlegamecenter.network.game.WorshipHonourTopStarRequest;
import mobi.ixderia.littlegamecenter.network.game.WorshipHonourTopStarResponse;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomUidsRequest;
import mobi.ixderia.littlegamecenter.network.voice.GetRoomUidsResponse;

public class GameManager extends LogicManager implements IGameManager {

    private static IGameManager instance;

    /**
     * Creates the shared instance on the first call; AMapLBSManager reaches requestLocation
     * through it.
     */
    public static IGameManager newInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * Success is delivered only after the returned list has been written into Realm, so the
     * callback can read the refreshed rows.
     */
    @Override
    public void requestGameList(IBaseRequestCallback<List<GameList>> callback) {
        GameListRequest request = new GameListRequest();
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * AMapLBSManager sends this after a location fix; success hands the callback the response's
     * message string rather than parsed data.
     */
    @Override
    public void requestLocation(double latitude, double longitude, IBaseRequestCallback<String> callback) {
        LocationRequest request = new LocationRequest(latitude, longitude);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the BattleResult the response exposes for the given game id.
     */
    @Override
    public void requestMatchGame(String gameid, IBaseRequestCallback<BattleResult> callback) {
        GameMatchRequest request = new GameMatchRequest(gameid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the GameRankingData built from the response for this game id.
     */
    @Override
    public void requestGameRanking(String gameId, IBaseRequestCallback<GameRankingData> callback) {
        GameRankingRequest request = new GameRankingRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The version string goes to the server as is; success delivers the NewGamePopData model.
     */
    @Override
    public void newGamePop(String version, IBaseRequestCallback<NewGamePopData> callback) {
        NewGamePopRequest request = new NewGamePopRequest(version);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Sends game id and user id together; success delivers the stage info list from the response.
     */
    @Override
    public void getSysLevelStageInfo(String gameId, String uId, IBaseRequestCallback<List<StageInfo>> callback) {
        LevelSysStageInfoRequest request = new LevelSysStageInfoRequest(gameId, uId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The score travels as a string, like the ids; success delivers the SingleGameRank from the
     * response.
     */
    @Override
    public void sendGameScoore(String singleId, String uId, String score, IBaseRequestCallback<SingleGameRank> callback) {
        SendGameScooreRequest request = new SendGameScooreRequest(singleId, uId, score);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Keyed by musicId and user id; success delivers the GameRankWeb model.
     */
    @Override
    public void getGameRank(String musicId, String uId, IBaseRequestCallback<GameRankWeb> callback) {
        GetGameRankRequest request = new GetGameRankRequest(musicId, uId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the VoiceTransferInfo read for the room id.
     */
    @Override
    public void getUidsByRoomId(String roomId, IBaseRequestCallback<VoiceTransferInfo> callback) {
        GetRoomUidsRequest request = new GetRoomUidsRequest(roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the game JSON string from the response; setSingleGame returns its reply the
     * same way.
     */
    @Override
    public void requestSingleGame(String gameId, IBaseRequestCallback<String> callback) {
        GainSingleGameRequest request = new GainSingleGameRequest(gameId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the response's game JSON string, through the same getter name that
     * requestSingleGame uses.
     */
    @Override
    public void setSingleGame(String gameid, String uId, IBaseRequestCallback<String> callback) {
        SetSingleGameRequest request = new SetSingleGameRequest(gameid,uId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The int callId is passed to the request unchanged; success delivers the friends list model.
     */
    @Override
    public void getFriendsToGame(int callId, IBaseRequestCallback<GetFriendsToGameList> callback) {
        GetFriendsToGameRequest request = new GetFriendsToGameRequest(callId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the URL string read from the response.
     */
    @Override
    public void getThirdWebGame(String gameId, String uId, IBaseRequestCallback<String> callback) {
        GetThirdWebGameRequest request = new GetThirdWebGameRequest(gameId,uId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Before the callback sees the returned list, success replaces every stored BuyPackageGameList
     * row with that list.
     */
    @Override
    public void getBuyPackageGameList(int packageId, IBaseRequestCallback<BuyPackageGameList> callback) {
        GetBuyPackageGameRequest request = new GetBuyPackageGameRequest(packageId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the IdGetGameInfo that the response returns from getDataList; unlike the
     * package list, nothing is cached.
     */
    @Override
    public void getGameListById(int gameid, IBaseRequestCallback<IdGetGameInfo> callback) {
        GetGameListByGameIdRequest request = new GetGameListByGameIdRequest(gameid);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the response's raw data string.
     */
    @Override
    public void getOnlineUserList(String roomId, IBaseRequestCallback<String> callback) {
        GetOnlineUserListRequest request = new GetOnlineUserListRequest(roomId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Paired with singleLogEnd, and both deliver a SingleLog: the begin call is keyed by single
     * id, the end call by game id plus the result values.
     */
    @Override
    public void singleLogBegin(String singleId, IBaseRequestCallback<SingleLog> callback) {
        SingleLogBeginRequest request = new SingleLogBeginRequest(singleId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * All five values are strings handed to the request unchanged; no number parsing happens here.
     */
    @Override
    public void singleLogEnd(String gameId, String dan, String score, String powerTimes, String lifeTimes, IBaseRequestCallback<SingleLog> callback) {
        SingleLogEndRequest request = new SingleLogEndRequest(gameId,dan,score,powerTimes,lifeTimes);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success hands back the response message, as requestLocation does.
     */
    @Override
    public void validateLogon(String uId, String huanxinId, IBaseRequestCallback<String> callback) {
        ValidateLogonRequest request = new ValidateLogonRequest(uId,huanxinId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Success delivers the HonourTopBean for the given single id.
     */
    @Override
    public void getHonourTop(String singleId, IBaseRequestCallback<HonourTopBean> callback) {
        HonourTopStarRequest request = new HonourTopStarRequest(singleId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * Takes a raw callback type; success passes it whatever getWorship returns.
     */
    @Override
    public void worshipHonour(String singleId, String uId, IBaseRequestCallback callback) {
        WorshipHonourTopStarRequest request = new WorshipHonourTopStarRequest(singleId,uId);
        request.setCallBack(callback);
        sendAppRequest(request);
    }

    /**
     * The callback is taken from the request that produced this response, so each reply reaches
     * only the caller that started it. Branches are tried in order and only the first instanceof
     * match runs; a response that matches none gets no callback.
     */
    @Override
    protected void processResponseSuccess(BaseAppResponse response) {
        final IBaseAppCallBack callback = response.getRequest().getCallBack();
        if (response instanceof GameListResponse) {
            // The calling thread's default Realm is held so that the success handler below writes
            // on the same thread that started the async transaction.
            final Realm realmDB = Realm.getDefaultInstance();
            realmDB.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // In the background transaction every live game row is flagged deleted rather
                    // than removed. Rows missing from the new list stay in the database but no
                    // longer match this isDelete == false query.
                    OrderedRealmCollection<GameList> result = realm.where(GameList.class).equalTo("isDelete", false).findAll();
                    if (result.size() > 0) {
                        for (GameList deleteBean : result) {
                            deleteBean.setDelete(true);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // This write runs only after the flagging has committed; in the reverse order
                    // the fresh rows would be flagged too. copyToRealmOrUpdate overwrites rows
                    // with the same primary key, so a returned game replaces its flagged row with
                    // the values it arrived with.
                    realmDB.beginTransaction();
                    realmDB.copyToRealmOrUpdate(((GameListResponse) response).getDataList());
                    realmDB.commitTransaction();

                    ((IBaseRequestCallback) callback).onRequestSuccess(((GameListResponse) response).getDataList());
                }
            });
        } else if (response instanceof LocationResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(response.getMessage());
        } else if (response instanceof GameMatchResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GameMatchResponse) response).getmDataList());
        } else if (response instanceof GameRankingResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GameRankingResponse) response).getGameRankingData());
        } else if (response instanceof NewGamePopResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((NewGamePopResponse) response).getNewGameData());
        } else if (response instanceof LevelSysStageInfoResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((LevelSysStageInfoResponse) response).getStageInfo());
        } else if (response instanceof SendGameScooreResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((SendGameScooreResponse) response).getmSingleGameRank());
        } else if (response instanceof GetGameRankResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetGameRankResponse) response).getmGameRankWeb());
        } else if (response instanceof GetRoomUidsResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetRoomUidsResponse) response).getVoiceTransferInfo());
        } else if (response instanceof GainSingleGameResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GainSingleGameResponse) response).getGameJson());
        } else if (response instanceof SetSingleGameResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((SetSingleGameResponse) response).getGameJson());
        } else if (response instanceof GetFriendsToGameResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetFriendsToGameResponse) response).getmFriendsToGameList());
        } else if (response instanceof GetThirdWebGameResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetThirdWebGameResponse) response).getUrl());
        } else if (response instanceof GetBuyPackageGameResponse) {
            // On one thread every call returns the same Realm, so the delete and the insert share
            // one transaction and the stored list is replaced as a whole. For example, three
            // stored rows and two returned rows with distinct keys leave exactly those two.
            Realm.getDefaultInstance().beginTransaction();
            Realm.getDefaultInstance().delete(BuyPackageGameList.class);
            Realm.getDefaultInstance().copyToRealmOrUpdate(((GetBuyPackageGameResponse) response).getDataList());
            Realm.getDefaultInstance().commitTransaction();
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetBuyPackageGameResponse) response).getDataList());
        } else if (response instanceof GetGameListByGameIdResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetGameListByGameIdResponse) response).getDataList());
        } else if (response instanceof GetOnlineUserListResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((GetOnlineUserListResponse) response).getData());
        } else if (response instanceof SingleLogBeginResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((SingleLogBeginResponse) response).getmSingleLog());
        } else if (response instanceof SingleLogEndResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((SingleLogEndResponse) response).getmSingleLog());
        } else if (response instanceof ValidateLogonResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((ValidateLogonResponse) response).getMessage());
        } else if (response instanceof HonourTopStarResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((HonourTopStarResponse) response).getHonourTopBean());
        } else if (response instanceof WorshipHonourTopStarResponse) {
            ((IBaseRequestCallback) callback).onRequestSuccess(((WorshipHonourTopStarResponse) response).getWorship());
        }
    }

    @Override
    protected void processResponseFailed(BaseAppResponse response) {
        // A request sent without a callback ends here silently; otherwise the numeric response
        // code and message go to onRequestError.
        final IBaseAppCallBack callback = response.getRequest().getCallBack();
        if (callback == null) {
            return;
        }
        if (callback instanceof IBaseRequestCallback) {
            ((IBaseRequestCallback) callback).onRequestError(response.getmResponseCode(), response.getMessage());
        }
    }
}
