/*
 * Builds team-game messages and sends them through IMService's send manager. Each method sends
 * only when IMService.sendManage() is non-null and SocketLoginStatus reports a login, and
 * otherwise does nothing. The sender id is always the logged-in uid from AccountManager, parsed as
 * a long; the destination is a user id or a room id. inviteTeamGame also writes a game-share chat
 * message through ChatSendUtils under the same message id.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketEnterTeamGame;
import mobi.ixderia.littlegamecenter.chat.SocketInviteGame;
import mobi.ixderia.littlegamecenter.chat.SocketModelChangeTeamGame;
import mobi.ixderia.littlegamecenter.chat.SocketStartTeamGame;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;

/**
 * socket 数据发送
 */

public class SocketSendData {

    /**
     * 邀请组队游戏
     * */
    public static void inviteTeamGame(String mTalkUserId,String mTalkUserName, String mTalkUserAvatar, String game_key, int current_user_room_id) {
        // These lookups run before the send check. A GameList row with this game_id must already
        // exist in the default Realm, since mGame is read without a null check.
        String game_id = GameContentIfElse.returnGameId(game_key);
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();
        UserInfo mUserInfo = AccountManager.newInstance().getLoginUser();
        // Time in whole seconds, passed only to the chat share message.
        long time = System.currentTimeMillis() / 1000;
        GameList mGame = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id",game_id).findFirst();
        String mTableName = SpApi.getStringByGameKey(GameApplication.getsInstance(),mGame.getGame_id(),"");
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketInviteGame data = new SocketInviteGame();
            data.setmTalkUserId(mTalkUserId);
            // The invitation carries the sender's own nickname and avatar, preferring the profile
            // image URL and falling back to the large avatar when it is empty; mTalkUserName and
            // mTalkUserAvatar go only to the share message.
            data.setmTalkUserName(mUserInfo.getNickname());
            data.setmTalkUserAvatar(TextUtils.isEmpty(mUserInfo.getProfileImageUrl()) ? mUserInfo.getAvatarLarge() : mUserInfo.getProfileImageUrl());
            // Both ids must be numeric strings, or Long.parseLong throws NumberFormatException.
            data.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            data.setDesid(Long.parseLong(mTalkUserId));
            data.setmGameId(game_id);
            data.setmGameName(mGame.getGame_name());
            data.setmGamePath(mGame.getMedian_cover_url());
            data.setRoomId(current_user_room_id);
            // The same msgId is reused for the share message below, linking the socket invitation
            // to its chat entry.
            data.setMsgId(msgId);
            IMService.sendManage().send(data);
            ChatSendUtils.sendGameTeamShareMsg(mGame.getMedian_cover_url(), mGame.getGame_name(),
                    game_id, String.valueOf(current_user_room_id), mTalkUserId, mTalkUserName,
                    mTalkUserAvatar, msgId, false, time);
        }

    }

    /**
     * 进入组队房间
     * */
    public static void enterTeamGame(int current_user_room_id) {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketEnterTeamGame data = new SocketEnterTeamGame();
            data.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            // The destination here is the room id, not a user.
            data.setDesid(current_user_room_id);
            IMService.sendManage().send(data);
        }
    }

    /**
     * 开始组队游戏
     * */
    public static void startTeamGame(int current_user_room_id) {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketStartTeamGame data = new SocketStartTeamGame();
            data.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            data.setDesid(current_user_room_id);
            IMService.sendManage().send(data);
        }
    }

    /**
     * 切换组队房间模式
     * */
    public static void modelChangeTeamGame(int current_user_room_id, int game_type, int mode) {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketModelChangeTeamGame data = new SocketModelChangeTeamGame();
            data.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            data.setDesid(current_user_room_id);
            // game_type travels in the member field and mode in the gameId field, so the receiver
            // reads them under those names.
            data.setMember(game_type);
            data.setGameId(mode);
            IMService.sendManage().send(data);
        }
    }
}
