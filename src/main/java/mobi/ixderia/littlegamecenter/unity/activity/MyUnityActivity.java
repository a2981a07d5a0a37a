/*
 * Unity player subclass built from a ContextWrapper, with its kill hook overridden to do nothing.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class MyUnityActivity extends UnityPlayer {


    public MyUnityActivity(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    @Override
    protected void kill() {

    }
}
