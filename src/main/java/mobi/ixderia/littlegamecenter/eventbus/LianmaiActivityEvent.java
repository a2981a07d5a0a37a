/*
 * Holds one shared set of flags and values: every getInstance caller gets the same object, so a
 * value set by one caller is what the next one reads until someone overwrites it, as nothing
 * resets them. Only getInstance is synchronized; the fields are read and written without locking.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 连麦事件
 */
public class LianmaiActivityEvent {

    /**
     * Created lazily on the first getInstance call and never cleared.
     */
    private static LianmaiActivityEvent mLianmaiActivityEvent;

    private boolean isInviteReq = false; //是否是主动
    private boolean isAcceptReq = false; //是否是被主动
    private boolean isQuitReq = false; //是否是挂断
    private int isRepRcode;
    /**
     * Starts true, unlike the other flags, which start false.
     */
    private boolean isExitDialog = true; // 是否可退出房间
    private String roomId;
    private boolean isChatActivity = false;
    private String mTalkUserId;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LianmaiActivityEvent() {
    }

    public synchronized static LianmaiActivityEvent getInstance() {
        if (mLianmaiActivityEvent == null) {
            mLianmaiActivityEvent = new LianmaiActivityEvent();
        }
        return mLianmaiActivityEvent;
    }


    public void setInviteReq(boolean inviteReq) {
        isInviteReq = inviteReq;
    }

    public void setAcceptReq(boolean acceptReq) {
        isAcceptReq = acceptReq;
    }

    public void setQuitReq(boolean quitReq) {
        isQuitReq = quitReq;
    }

    public void setIsRepRcode(int isRepRcode){
        this.isRepRcode = isRepRcode;
    }

    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    public boolean isInviteReq() {
        return isInviteReq;
    }

    public boolean isAcceptReq() {
        return isAcceptReq;
    }

    public boolean isQuitReq() {
        return isQuitReq;
    }

    public int getIsRepRcode(){
        return isRepRcode;
    }

    public String getRoomId(){
        return roomId;
    }

    /**
     * Sets the exit flag and the talk user id together; there is no setter for the id alone.
     */
    public void setExitDialog(boolean exitDialog,String talkUserId) {
        isExitDialog = exitDialog;
        this.mTalkUserId = talkUserId;
    }

    public boolean isExitDialog() {
        return isExitDialog;
    }

    public boolean isChatActivity() {
        return isChatActivity;
    }

    public void setChatActivity(boolean chatActivity) {
        isChatActivity = chatActivity;
    }

    public String getmTalkUserId() {
        return mTalkUserId;
    }
}
