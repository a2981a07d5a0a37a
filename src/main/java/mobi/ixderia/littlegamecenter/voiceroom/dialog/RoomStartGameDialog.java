/*
 * Shows a small confirmation dialog whose title and two button labels are set through chained
 * setters and copied into the views in onViewCreated, so they must be set before show(Activity,
 * IListener). The start button calls the listener's success() and closes the dialog; the wait
 * button only closes it.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;

public class RoomStartGameDialog extends DialogFragment {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_wait)
    TextView mTvWait;
    Unbinder unbinder;
    private IListener listener;
    private String mTitle;
    private String mSure;
    private String mCancle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns; the transparent drawable removes the default window
        // background behind the layout.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View v = inflater.inflate(R.layout.dialog_room_start_game, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fixed 246dp width with wrap-content height, applied each time the dialog resumes, once
        // its window is showing.
        getDialog().getWindow().setLayout(ScreenUtils.dip2px(getActivity(), 246),
            LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A label that was never set stays null, and setText(null) leaves the view empty.
        mTvName.setText(mTitle);
        mTvStart.setText(mSure);
        mTvWait.setText(mCancle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Keeps the listener for the start button; showing through the inherited show(FragmentManager,
     * String) leaves it null, so start then only closes the dialog.
     */
    public void show(Activity activity, IListener listener) {
        this.listener = listener;
        show(activity.getFragmentManager(), "");
    }

    public RoomStartGameDialog setmTvName(String title) {
        this.mTitle = title;
        return this;
    }

    public RoomStartGameDialog setMakeSureName(String sure) {
        this.mSure = sure;
        return this;
    }

    public RoomStartGameDialog setCancleName(String cancle) {
        this.mCancle = cancle;
        return this;
    }

    @OnClick({R.id.tv_name, R.id.tv_start, R.id.tv_wait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (listener != null) {
                    listener.success();
                }
                // Closes after notifying, so success() runs while the dialog is still attached.
                dismiss();
                break;
            case R.id.tv_wait:
                dismiss();
                break;
            default:
                break;
        }
    }
}
