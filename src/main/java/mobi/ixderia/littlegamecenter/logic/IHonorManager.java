/*
 * Declares the honor calls that HonorManager implements: star data, awards, game history,
 * announcements, award unlock and use, and last week's stars. Each takes an IBaseRequestCallback
 * typed to its result, and getLastWeekHonourStar is the only one with no other argument.
 */
package mobi.ixderia.littlegamecenter.logic;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;

public interface IHonorManager {
    /**
     * 获取我的
     *
     * @param uid
     * @param toUid
     * @param requestCallback
     */
    void getHonorData(int uid, int toUid, IBaseRequestCallback<HonerStarEntity> requestCallback);

    /**
     * Takes the same uid and toUid pair as getHonorData and returns the award list as
     * HonorAwardListData.
     */
    void getHonorAward(int uid, int toUid, IBaseRequestCallback<HonorAwardListData> requestCallback);

    /**
     * 获取我的的历史星级
     *
     * @param uid
     * @param toUid
     * @param requestCallback
     */
    void getHonorGameData(int uid, int toUid, IBaseRequestCallback<HonerGameOuterEntity> requestCallback);

    /**
     * 展示我的战>败
     */
    void postMyFightingAnnocement(String hdWinRate,String content, IBaseRequestCallback<String> requestCallback);

    /**
     * 奖章解锁
     */
    void honorAwardUnlock(int honorId,int awardId, IBaseRequestCallback<HonorAwardList> requestCallback);

    /**
     * 奖章修改: id,awardId
     */
    void honorAwardUse(int id, String awardId,int isWear, IBaseRequestCallback<String> requestCallback);
    /**
     * 获取上周荣耀总榜、游戏榜星级
     */
    void getLastWeekHonourStar(IBaseRequestCallback<LastWeekHonourStarBean> requestCallback);
}
