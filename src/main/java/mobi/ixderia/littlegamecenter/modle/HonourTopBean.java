/*
 * Gathers game info, an HonourCardBean, a province, a star title, a bag-tips text, a list of
 * LastWeekStar entries, rank data and a StageInfo into one object. It uses Gson's SerializedName
 * annotation to map one JSON key onto a differently spelled field. The accessors store and return
 * references without copying.
 */
package mobi.ixderia.littlegamecenter.modle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HonourTopBean {

    private GameInfo gameInfo;//游戏信息
    private HonourCardBean actInfo;//荣耀学院信息

    /**
     * Gson reads and writes this field under the JSON key pronvince, while Java code sees it as
     * province. Its setter keeps the pronvince spelling.
     */
    @SerializedName("pronvince")
    private String province;//省份
    private String starTitle;//上周之星标题
    private String hasBagTips;
    private List<LastWeekStar> lastWeekStar;//上周之星

    private RankDataBean rankData;

    private StageInfo stageInfo;

    public String getHasBagTips() {
        return hasBagTips;
    }

    public void setHasBagTips(String hasBagTips) {
        this.hasBagTips = hasBagTips;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Returns the actInfo field under the name getCardInfo. The class has no setter for actInfo,
     * so it can only be filled by reflection-based code such as Gson's field binding.
     */
    public HonourCardBean getCardInfo() {
        return actInfo;
    }

    public List<LastWeekStar> getLastWeekStar() {
        return lastWeekStar;
    }

    /**
     * Despite the get prefix, this overload takes a list and stores it, exactly as setLastWeekStar
     * does.
     */
    public void getLastWeekStar(List<LastWeekStar> lastWeekStar) {
        this.lastWeekStar = lastWeekStar;
    }

    public void setLastWeekStar(List<LastWeekStar> lastWeekStar) {
        this.lastWeekStar = lastWeekStar;
    }

    public String getStarTitle() {
        return starTitle;
    }

    public void setStarTitle(String starTitle) {
        this.starTitle = starTitle;
    }

    public String getProvince() {
        return province;
    }

    public void setPronvince(String province) {
        this.province = province;
    }

    public RankDataBean getRankData() {
        return rankData;
    }

    public void setRankData(RankDataBean rankData) {
        this.rankData = rankData;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    /**
     * game_id and game_name have package-private access, so other classes in this package can read
     * them directly without the getters.
     */
    public static class GameInfo {
        String game_id;
        String game_name;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }
    }
}
