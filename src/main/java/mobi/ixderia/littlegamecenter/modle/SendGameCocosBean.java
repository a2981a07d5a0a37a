/*
 * Mirrors SendGameBean field for field, minus isTeam, platform_cal and gang_pk, as another holder
 * of game launch parameters. Each field has a plain getter and setter with no checks. No field has
 * a preset value, so every one starts as null, false or 0 until set. The ad setting here is named
 * showAd, so data keyed gameShowAd does not map onto it by name.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class SendGameCocosBean {
    private String uid;
    private String gameId;		//游戏ID
    private String gameName;	//游戏名字
    private String gameType;
    private String gamePath;	//游戏assets路径
    private String screen_orientation;          //1竖屏2横屏
    private String gameScore;  //分数上传地址
    /**
     * Plays the role of gameShowAd in SendGameBean under a different name; it is a string, so the
     * flag is compared as text.
     */
    private String showAd;  //是否显示广告

    private boolean gameVoice;  //游戏开启声音
    private boolean fromGo;
    /**
     * host reads 0 and ip null until set; neither is validated.
     */
    private int host;
    private String ip;
    private String roomId;

    private int speakerStatus;      //扬声器状态
    /**
     * Both audio states are ints with no codes defined here, and they read 0 until set.
     */
    private int micStatus;          //话筒状态

    private boolean fromTeam;       // 是否来自组队
    /**
     * Held by reference and null unless setUserDate is called.
     */
    private List<UserDate> userDate;

    private boolean isFull;         //是否满员
    /**
     * A string here, while SendGameUnityBean keeps pkId as a long, so copying between the two
     * needs a parse or a format.
     */
    private String pkId;            //帮派PK子id

    public int getSpeakerStatus() {
        return speakerStatus;
    }

    public void setSpeakerStatus(int speakerStatus) {
        this.speakerStatus = speakerStatus;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    /**
     * isFull/setFull name a property full, not isFull, for any mapper that goes by getters.
     */
    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    public String getScreen_orientation() {
        return screen_orientation;
    }

    public void setScreen_orientation(String screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public String getGameScore() {
        return gameScore;
    }

    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
    }

    public boolean isGameVoice() {
        return gameVoice;
    }

    public void setGameVoice(boolean gameVoice) {
        this.gameVoice = gameVoice;
    }

    public boolean isFromGo() {
        return fromGo;
    }

    public void setFromGo(boolean fromGo) {
        this.fromGo = fromGo;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isFromTeam() {
        return fromTeam;
    }

    public void setFromTeam(boolean fromTeam) {
        this.fromTeam = fromTeam;
    }

    public List<UserDate> getUserDate() {
        return userDate;
    }

    public void setUserDate(List<UserDate> userDate) {
        this.userDate = userDate;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }
}
