/*
 * A VoiceRoomFragment variant that, after the base view setup, replaces the title text with the
 * game-type voice-room string resource.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.view.View;

import mobi.ixderia.littlegamecenter.R;

public class VoiceRoomByNotTitleFragment  extends VoiceRoomFragment{

    @Override
    protected void initView(View v) {
        super.initView(v);
        mTvTitle.setText( getActivity().getResources().getString(R.string.voice_room_text_type_game));
    }
}
