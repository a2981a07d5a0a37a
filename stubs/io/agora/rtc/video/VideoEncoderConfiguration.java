// Stand-in for Agora's VideoEncoderConfiguration (no video is encoded).
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public enum FRAME_RATE {FRAME_RATE_FPS_15}

    public enum ORIENTATION_MODE {ORIENTATION_MODE_FIXED_PORTRAIT}

    public static class VideoDimensions {
    }

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE mode) {
    }
}
