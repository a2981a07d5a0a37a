/*
 * Shows a full-width, undimmed overlay listing games in a four-column grid, then reports the
 * chosen game id to a caller-supplied listener. Window setup happens in onCreateView and onStart.
 * bindView requests the game list, and setAdapter fills the grid when it arrives. Tapping the
 * match button dismisses the dialog and passes the adapter's selected id to the listener, if one
 * was set. Tapping any other part of the root view just dismisses it.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceSelectGameAdapter;

public class VoiceSelectGameDialog extends DialogFragment {
    RecyclerView clSelectGame;
    TextView tvMatch;
    private VoiceSelectGameAdapter mVoiceSelectGameAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // These window calls all precede inflation: no title, fullscreen, transparent, no
        // background dimming, pinned to the top.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setDimAmount(0F);//去掉dialog对背景的遮罩
            getDialog().getWindow().setGravity(Gravity.TOP);
        }

        return inflater.inflate(R.layout.dialog_voice_select_game, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        // Taps that no child view consumes reach the root, so an empty area acts as a close
        // button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system bars, so the width spans the whole physical screen.
        if (getActivity() != null && dialog != null && dialog.getWindow() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getRealMetrics(metrics);
            dialog.getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }


    private void bindView(View view){
        clSelectGame = view.findViewById(R.id.cl_select_game);
        tvMatch = view.findViewById(R.id.tv_match_game);
        // The game list is requested on each view creation; a failure is only logged, so the grid
        // stays empty.
        VoiceRoomManager.newInstance().getRoomGameList(new IBaseRequestCallback<List<VoiceGameEntity>>() {
            @Override
            public void onRequestSuccess(List<VoiceGameEntity> voiceGameEntities) {
                // Skips the update if the fragment has lost its activity before the response
                // arrived.
                if (getActivity() == null) {
                    return;
                }
                setAdapter(voiceGameEntities);
            }

            @Override
            public void onRequestError(int code, String msg) {
                LogUtils.i("multi_mai", "获取可玩语音的游戏信息onRequestError="+msg);
            }
        });
    }

    private void setAdapter(List<VoiceGameEntity> voiceGameEntities){
        mVoiceSelectGameAdapter = new VoiceSelectGameAdapter(voiceGameEntities);
        clSelectGame.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        clSelectGame.setAdapter(mVoiceSelectGameAdapter);
        // Integer division: 15 games gives 3, not above 3, so the grid wraps its content. 16 gives
        // 4, so the height is fixed at 260dp and the grid scrolls.
        if(voiceGameEntities.size()/4>3){
            clSelectGame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(),260F)));
        }
        // The match listener is set only after data arrives, so the button does nothing until
        // then.
        tvMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();//获取选中的游戏，发送匹配
                if(onMatchingGameListener!=null){
                    onMatchingGameListener.onMatch(mVoiceSelectGameAdapter.getSelectGameId());
                }
            }
        });
    }

    /**
     * Optional; it may be set at any time before the match button is tapped.
     */
    private OnMatchingGameListener onMatchingGameListener;
    public void setOnMatchingGameListener(OnMatchingGameListener onMatchingGameListener) {
        this.onMatchingGameListener = onMatchingGameListener;
    }

    public interface OnMatchingGameListener{
        void onMatch(int id);
    }
}
