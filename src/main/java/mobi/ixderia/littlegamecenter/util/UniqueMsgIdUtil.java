package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.IAccountManager;

public class UniqueMsgIdUtil {

    /**
     * Long.parseLong throws NumberFormatException when the login uid is null or not a number. Ids
     * stay apart only while the uid fits in 32 bits.
     */
    public static long getUniqueMsgId(){
        IAccountManager mAccountManager = AccountManager.newInstance();
        // Current time shifted into the high bits, OR'd with the login uid.
        return (System.currentTimeMillis() << 32) | Long.parseLong(mAccountManager.getLoginUid());
    }
    /**
     * Same value as getUniqueMsgId, in decimal text.
     */
    public static String getUniqueStringMsgId(){
        IAccountManager mAccountManager = AccountManager.newInstance();
        // Current time shifted into the high bits, OR'd with the login uid.
        return String.valueOf((System.currentTimeMillis() << 32) | Long.parseLong(mAccountManager.getLoginUid()));
    }
}
