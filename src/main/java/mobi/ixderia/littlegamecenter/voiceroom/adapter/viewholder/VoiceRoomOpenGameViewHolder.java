/*
 * Binds one game tile from a map: the "appImage" value becomes the icon, "appName" the label, and
 * a tap on the parent layout goes to the holder's click listener.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;

public class VoiceRoomOpenGameViewHolder extends BaseViewHolder<HashMap<String, Object>> {

    LinearLayout mLyParent;

    ImageView mImgIcon;

    TextView mTvName;
    private HashMap<String, Object> gameList;

    public VoiceRoomOpenGameViewHolder(@NonNull View itemView) {
        super(itemView);

        mLyParent = itemView.findViewById(R.id.rl_parent);

        mImgIcon = itemView.findViewById(R.id.img_icon);

        mTvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindView(int position, HashMap<String, Object> data) {
        // The values must be a Drawable and a String, or the casts throw; a missing key yields
        // null for that view.
        gameList = data;
        mImgIcon.setImageDrawable((Drawable) gameList.get("appImage"));
        mTvName.setText((String) gameList.get("appName"));

        mLyParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getOnClickListener().onClick();
            }
        });
    }
}
