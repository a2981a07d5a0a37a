/*
 * Opens the album picker for a voice room. When a picture is chosen, it posts the picked paths as
 * a RoomReceivePicEvent, reopens VoiceRoomActivity for the same room and closes itself. The room
 * id comes in through the VOICE_BEAN extra.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zhihu.matisse.Matisse;

import java.util.List;

import mobi.ixderia.littlegamecenter.eventbus.RoomReceivePicEvent;
import mobi.ixderia.littlegamecenter.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class TransActivity extends FragmentActivity {
    /**
     * Intent extra key whose string value is the room id.
     */
    public static final String VOICE_BEAN = "voice_bean";
    private String mRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomId = getIntent().getStringExtra(VOICE_BEAN);
        CommonUtils.getAlbumIsCropPhone(TransActivity.this, false, 1);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored, and this activity is not finished here.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {

                case 8:
                    List<String> list = Matisse.obtainPathResult(data);
                    // An empty selection returns without posting or finishing.
                    if (list.size() == 0) {
                        return;
                    }
                    String url = list.get(0);
                    RoomReceivePicEvent picEvent = new RoomReceivePicEvent();
                    // The event carries every picked path, plus the first one as its url.
                    picEvent.setPathListMore(list);
                    picEvent.setUrl(url);

                    EventBus.getDefault().post(picEvent);
                    VoiceRoomActivity.startRoomActivity(TransActivity.this, mRoomId, 0, false, false);
                    finish();


                    break;
                default:
                    break;
            }
        }
    }


}
