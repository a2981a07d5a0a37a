// Stand-in for Agora's VideoCanvas (no video is rendered).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
