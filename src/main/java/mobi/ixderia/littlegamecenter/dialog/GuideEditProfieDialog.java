/*
 * Prompts the logged-in user to fill in their profile. show(Activity) reads the user's UserInfo
 * from the default Realm. It shows the dialog only if the record exists, is bound to another
 * login, TimeUtils.isPassNDay reports true for the uid with 3, and both age and location are
 * empty. ButterKnife binds the views in onCreateView and releases them in onDestroyView. The three
 * buttons close the dialog, open UserEditActivity, or call TimeUtils with the key
 * "guide_edit_profie" and -1 before closing.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserEditActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.TimeUtils;

public class GuideEditProfieDialog extends BaseDialogFragment {
    private static final String TAG = "LoginDialog";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_go_edit)
    TextView tvGoEdit;
    @BindView(R.id.tv_guide_dont_fuck)
    TextView tvGuideDontFuck;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_guide_edit_profie, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings when the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void show(Activity activity) {
        String loginUid = AccountManager.newInstance().getLoginUid();
        // findFirst returns null when no record matches the uid, which the next check handles by
        // not showing the dialog.
        UserInfo first =Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", loginUid).findFirst();
        if (first == null) {
            return;
        }
        boolean is_bind_other_login = first.is_bind_other_login();
        if (!is_bind_other_login) {
            return;
        }

        // The prompt waits until this check passes for the current uid with a span of 3.
        boolean passNDay = TimeUtils.isPassNDay(loginUid, 3);
        if (!passNDay) {
            return;
        }
        String ageStr = first.getAgeStr();
        String location = first.getLocation();
        // Any filled field stops the prompt: an age set with an empty location still returns here.
        if (!TextUtils.isEmpty(ageStr) || !TextUtils.isEmpty(location)) {
            return;
        }
        // The cast requires a FragmentActivity, and another Activity type throws
        // ClassCastException; the dialog is added with an empty tag.
        show(((FragmentActivity) activity).getSupportFragmentManager(), "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.tv_go_edit, R.id.tv_guide_dont_fuck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_go_edit:
                // Opens the profile editor with null as its second argument, then closes the
                // prompt.
                UserEditActivity.startActivity(getActivity(), null);
                dismiss();
                break;
            case R.id.tv_guide_dont_fuck:
                // The boolean returned here is ignored; the call is made only for its effect
                // inside TimeUtils.
                TimeUtils.isPassNDay("guide_edit_profie", -1);
                dismiss();
                break;
        }
    }
}
