/*
 * Wraps a single-game leaderboard under one rankInfo field, which stays null until it is set.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Des 单机游戏排行榜
 */

public class SingleGameJsonData {
    private SingleGameRank rankInfo;

    public SingleGameRank getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(SingleGameRank rankInfo) {
        this.rankInfo = rankInfo;
    }
}
