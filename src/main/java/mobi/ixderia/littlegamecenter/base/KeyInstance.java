/*
 * String and int constants shared across the app: message type codes, game entry source and mode
 * codes, names of activity classes to jump to, engine type names, wallet record types and activity
 * request codes. Values are plain strings or ints, so several groups reuse the same numbers, and
 * only the constant's name tells which group a value belongs to.
 */
package mobi.ixderia.littlegamecenter.base;

/**
 * KeyInstance
 */

public class KeyInstance {

    //活的首页点击类型
    public static final String LIAN_MAIN_TIPS_SAY_HI = "1";
    public static final String LIAN_MAIN_TIPS_SAY_TOGETHER = "2";


    //消息类型
    //text
    public static final String TEXT = "1";
    //邀请
    public static final String INVITE = "2";
    //emoji
    public static final String EMOJI = "3";
    //audio
    public static final String AUDIO = "4";
    //mike
    public static final String MIKE = "5";

    /**
     * Message type codes are strings running from "1" up to "17"; compared as text, "10" and "1"
     * are distinct codes.
     */
    public static final String PIC = "6";

    public static final String ACCEPT = "7";

    public static final String REJECT = "8";

    public static final String PUSH = "9";

    public static final String CANCLE = "10";

    public static final String SYS_IMAGE_NOTICE = "11";

    public static final String SYS_TEXT_NOTICE = "12";

    public static final String INTERACT = "13";

    public static final String VOICE_ROOM_SHARE = "14";

    public static final String INVITE_TEAM_GAME = "15";

    public static final String GIFT = "16";

    public static final String ROOM_GIF_EMOJI = "17";

    //游戏的来源和进入 来自首页，主卡四卡 ，游戏中,主动分享,创建房间
    public static final String GAME_FROM_GO_HOME = "1";
    public static final String GAME_FROM_GO_NONE= "2";
    /**
     * GAME_FROM_GO_HOME and GAME_FROM_GO_DOUBLE are both "1", GAME_FROM_GO_NONE and
     * GAME_FROM_GO_FOUR share "2", and GAME_FROM_GO_MAX and GAME_FROM_GO_CREATE_ROOM share "3", so
     * the value alone cannot tell these apart.
     */
    public static final String GAME_FROM_GO_DOUBLE = "1";
    public static final String GAME_FROM_GO_FOUR = "2";
    public static final String GAME_FROM_GO_MAX = "3";
    public static final String GAME_FROM_GO_SHARE = "4";
    public static final String GAME_FROM_GO_CREATE_ROOM = "3";


    //游戏类型点击
    //game select 游戏选择入口首页
    public static final String GAME_SELECT_HOME = "1";
    //game select 游戏选择入口聊天
    public static final String GAME_SELECT_CHAT = "2";
    //game select 游戏选择入口语音直播
    public static final String GAME_SELECT_VOICE = "4";
    //game select 游戏选择入口开黑
    public static final String GAME_SELECT_DOUBLE = "8";

    //game type
    public static final String GAME_ENTER_TYPE_SINGER = "11";

    //game type
    public static final String GAME_ENTER_TYPE_PLATFORM_SINGLE = "21";

    //game type
    public static final String GAME_ENTER_TYPE_PLATFORM_MORE = "22";

    //game type
    public static final String GAME_ENTER_TYPE_SINGLE_DOUBLE = "41";

    //game type
    public static final String GAME_ENTER_TYPE_MACHING = "31";

    //跳转的类型
    public static final String GAME_TYPE_COCOS = "mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity";
    /**
     * Fully qualified class names held as strings; the compiler does not check them, so moving or
     * renaming a target activity means editing the string here too.
     */
    public static final String GAME_TYPE_UNITY = "mobi.ixderia.littlegamecenter.unity.activity.UnityActivity";
    public static final String GAME_TYPE_CHAT = "mobi.ixderia.littlegamecenter.message.activity.ChatListActivity";
    public static final String GAME_TYPE_CHAT_NEW = "mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity";
    public static final String GAME_TYPE_CHAT_NEW_DIALOG = "mobi.ixderia.littlegamecenter.message.activity.DialogChatActivityNew";
    public static final String GAME_TYPE_MODEL_SELECT = "mobi.ixderia.littlegamecenter.game.GameModelSelectActivity";
    public static final String GAME_TYPE_BUG_SCROLL = "mobi.ixderia.littlegamecenter.game.ScrollGameActivity";


    public static final String GAME_ENGIN_TYPE_COCOS = "cocos";
    public static final String GAME_ENGIN_TYPE_UNITY = "unity";
    public static final String GAME_ENGIN_TYPE_H5 = "h5";


    //消息记录 交易数据
    public static final String WALLET_SEND_RECORD = "1";
    public static final String WALLET_MY_BILL = "2";
    public static final String WALLET_MY_BILL_WDL = "3";


    /**
     * Int request codes, starting at 1.
     */
    public static final int REQUEST_CODE_MINE_REMARK = 1;

    public static final int REQUEST_CODE_MINE_NONE_FOLLOW = 2;

    public static final int REQUEST_CODE_MINE_DELETE_FOLLOW = 3;

    public static final int REQUEST_CODE_MINE_REPORT = 4;

    /**
     * REQUEST_CODE_MINE_SHIELD_NO and REQUEST_CODE_DELETE_LOCATION are both 5, and
     * REQUEST_CODE_MINE_SHIELD_YES and REQUEST_CODE_AGAIN_LOCATION are both 6, so a result handler
     * that receives 5 or 6 must rely on which screen it launched.
     */
    public static final int REQUEST_CODE_MINE_SHIELD_NO = 5;
    public static final int REQUEST_CODE_MINE_SHIELD_YES = 6;

    public static final int REQUEST_CODE_DELETE_LOCATION = 5;

    public static final int REQUEST_CODE_AGAIN_LOCATION = 6;

    /**
     * 7 and 8 mark gallery and camera results; 9 to 12 follow without overlap.
     */
    public static final int REQUEST_CODE_GALLERY = 7;
    public static final int REQUEST_CODE_CAMERA = 8;

    public static final int REQUEST_CODE_SELECT_USER_HEAD = 9;

    public static final int REQUEST_CODE_SELECT_USER_FRIENDS = 10;

    public static final int REQUEST_CODE_SELECT_MESSAGE = 11;

    public static final int REQUEST_CODE_SELECT_USER_HOME = 12;

    //用户进入游戏的来源 用户主动，qq吊起，微信吊起
    public static final String GAME_FROM_GO_TYPE_USER = "1";
    /**
     * The user's entry source as strings "1" to "3"; these repeat the values of other groups
     * above.
     */
    public static final String GAME_FROM_GO_TYPE_QQ = "2";
    public static final String GAME_FROM_GO_TYPE_WX = "3";

}
