/*
 * Callbacks for the camera's outcomes: a photo saved to a path, and a video recording that starts,
 * then either finishes with a path or is cancelled.
 */
package cn.jiguang.imui.chatinput.listener;

public interface OnCameraCallbackListener {
    void onTakePictureCompleted(String photoPath);

    void onStartVideoRecord();

    void onFinishVideoRecord(String videoPath);

    void onCancelVideoRecord();
}
