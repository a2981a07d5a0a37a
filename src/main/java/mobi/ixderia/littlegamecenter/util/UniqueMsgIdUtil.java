package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.IAccountManager;

public class UniqueMsgIdUtil {

    private static long sLastMillis;

    private static synchronized long nextMillis() {
        long now = System.currentTimeMillis();
        if (now <= sLastMillis) {
            now = sLastMillis + 1;
        }
        sLastMillis = now;
        return now;
    }

    /**
     * Long.parseLong throws NumberFormatException when the login uid is null or not a number. Ids
     * stay apart only while the uid fits in 32 bits.
     */
    public static long getUniqueMsgId(){
        IAccountManager mAccountManager = AccountManager.newInstance();
        // Current time shifted into the high bits, OR'd with the login uid.
        return (nextMillis() << 32) | Long.parseLong(mAccountManager.getLoginUid());
    }
    /**
     * Same value as getUniqueMsgId, in decimal text.
     */
    public static String getUniqueStringMsgId(){
        IAccountManager mAccountManager = AccountManager.newInstance();
        // Current time shifted into the high bits, OR'd with the login uid.
        return String.valueOf((nextMillis() << 32) | Long.parseLong(mAccountManager.getLoginUid()));
    }
}
