/*
 * Mutable channel, client role, uid and video size settings; the constructor is package-private,
 * and reset clears only the channel.
 */
package mobi.ixderia.littlegamecenter.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {

    public String mChannel;
    public int mClientRole;
    public int mUid;
    public VideoEncoderConfiguration.VideoDimensions mVideoDimension;

    public void reset()  {
        mChannel = null;
    }

    EngineConfig() {
    }
}
