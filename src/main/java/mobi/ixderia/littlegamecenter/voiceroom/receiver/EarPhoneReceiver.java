/*
 * Every broadcast routed here gets the same response, whatever its action or extras: the VoiceMgr
 * singleton re-reads headset insertion. The receiver keeps no state of its own.
 */
package mobi.ixderia.littlegamecenter.voiceroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;

/**
 * A headset plugged in or out moves the call audio between earpiece and loudspeaker.
 */
public class EarPhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VoiceMgr.getInstance().initEarPhoneInsert();
    }
}
