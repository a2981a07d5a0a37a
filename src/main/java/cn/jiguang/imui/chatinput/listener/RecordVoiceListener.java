/*
 * Callbacks for the life of one voice recording and its preview: start, finish with the file and
 * its length, cancel, the preview's cancel and send, and a missing-permission notice.
 */
package cn.jiguang.imui.chatinput.listener;

import java.io.File;

public interface RecordVoiceListener {
    /** Called before recording starts; set the target file with setRecordVoiceFile here. */
    void onStartRecord();

    /** duration in seconds. */
    void onFinishRecord(File voiceFile, int duration);

    void onCancelRecord();

    void onPreviewCancel();

    void onPreviewSend();

    /** Recording needs the RECORD_AUDIO permission, which is not granted. */
    void onPermissions();
}
