/*
 * Supplies the WHERE clause for one-to-one chat records; callers bind its three ? placeholders in
 * order: login user, session type, chat user.
 */
package mobi.ixderia.littlegamecenter.util;

public class PersonChatUtil implements IChatUtil {

    @Override
    public String buildQuerySQL() {
        String whereFlag1 = "login_user_id = ?";
        String whereFlag2 = "session_type = ?";
        String whereFlag3 = "chat_user_id = ?";
        return whereFlag1 + " and " + whereFlag2 + " and " + whereFlag3;
    }
}
