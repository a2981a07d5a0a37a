/*
 * Holds one user's presence, relationship flags and counters as plain fields, each with a getter
 * and setter, and with no checks or derived values. The flags, including the online state, are
 * strings, so callers compare text such as "1" or "-1". The counters are ints that read 0 until
 * set.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Des 消息状态
 */

public class MessageStatus {
    private String uid;//用户id，必
    /**
     * Kept as a string, so the hidden state is the text "-1", not a number, and any other text
     * passes through unchecked.
     */
    private String on_status;//1、在线 0、离线 -1、隐身
    private String status_desc;//      状态描述
    private String is_follow;//是否关注
    private String is_been_blacks;//是否被拉黑
    private String is_friend;//是否好友
    private String remark;//备注
    /**
     * The int counters below start at 0, so an unset value and a real zero look the same to
     * callers.
     */
    private int magic_coin;//魔币数量
    private int charm_val;//魅力值
    private int contribution_val;//贡献值
    private int love;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOn_status() {
        return on_status;
    }

    /**
     * Stores the value as given; nothing maps it onto the three states listed on the field.
     */
    public void setOn_status(String on_status) {
        this.on_status = on_status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_been_blacks() {
        return is_been_blacks;
    }

    public void setIs_been_blacks(String is_been_blacks) {
        this.is_been_blacks = is_been_blacks;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMagic_coin() {
        return magic_coin;
    }

    public void setMagic_coin(int magic_coin) {
        this.magic_coin = magic_coin;
    }

    public int getCharm_val() {
        return charm_val;
    }

    public void setCharm_val(int charm_val) {
        this.charm_val = charm_val;
    }

    public int getContribution_val() {
        return contribution_val;
    }

    public void setContribution_val(int contribution_val) {
        this.contribution_val = contribution_val;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }
}
