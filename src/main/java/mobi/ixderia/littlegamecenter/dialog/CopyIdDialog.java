/*
 * A dialog fragment that shows a cipher text with QQ and WeChat buttons; tapping a button opens
 * that app and closes the dialog. setCipherText and setType are read in onViewCreated, so they
 * take effect only if called before the view is created. Landscape and portrait use separate
 * layouts, and only portrait is stretched to full width in onResume.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.IntentUtil;

public class CopyIdDialog extends NoMoreClickDialog {
    /**
     * Values for setType: TYPE_ALL shows both app buttons, TYPE_QQ hides WeChat, and TYPE_WECHAT
     * hides QQ.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WECHAT = 3;
    @BindView(R.id.tv_cipher)
    TextView tvCipher;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    Unbinder unbinder;
    String cipher;
    int type = TYPE_ALL;

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去除dialog默认的title
        if (getDialog().getWindow() != null) {
            // requestFeature has to run before the dialog's content is added, which is why it
            // comes before the view is inflated and returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = null;
        // The layout is picked once from the current orientation when the view is created.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(R.layout.dialog_copy_id_land, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_copy_id, container, false);
        }
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In portrait the window is made full width with wrapped height; landscape keeps the
        // default window size.
        if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCipher.setText(cipher);
        // Any type value other than the three constants leaves both buttons visible, the same as
        // TYPE_ALL.
        switch (type) {
            case TYPE_ALL:

                break;
            case TYPE_QQ:
                ivWechat.setVisibility(View.GONE);
                break;
            case TYPE_WECHAT:
                ivQq.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields and click listeners set in onCreateView.
        unbinder.unbind();
    }

    /**
     * tv_cipher is bound to this handler but has no case below, so tapping it does nothing.
     */
    @OnClick({R.id.tv_cipher, R.id.iv_qq, R.id.iv_wechat, R.id.dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each app button opens its app first and then dismisses the dialog.
            case R.id.iv_qq:
                IntentUtil.jumpToQQ(getActivity());
                dismiss();
                break;
            case R.id.iv_wechat:
                IntentUtil.jumpToWechat(getActivity());
                dismiss();
                break;
            case R.id.dismiss:
                dismiss();
                break;
        }
    }

    /**
     * The text is read only in onViewCreated; setting it after that does not change the shown
     * text.
     */
    public void setCipherText(String cipher) {
        this.cipher = cipher;
    }
}
