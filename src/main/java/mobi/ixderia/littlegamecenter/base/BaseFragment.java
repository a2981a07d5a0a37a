/*
 * Inflates the layout a subclass names, runs the subclass's view and data hooks on it, and ties
 * EventBus registration to the life of that view. onCreateView always calls getLayoutId, then
 * initView, then initData, then registers; onDestroyView undoes the registration. The navigation
 * and dialog helpers all go through getActivity(), so they work only while the fragment is
 * attached.
 */
package mobi.ixderia.littlegamecenter.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected void initView(View rootView) {
    }

    protected void initData(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; rootView keeps it for subclasses.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        // initData runs after initView, so data loading can use the views initView has set up.
        initData(rootView);
        // Registered once the view is built, as BaseAppActivity does after initView and initData.
        // EventBus refuses a fragment with no @Subscribe method: such a fragment has nothing to receive.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriber) {
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips fragments whose registration was refused; otherwise it undoes the one
        // registration made when this view was created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void gotoActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // This runs right after startActivity so that the fade animations replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    public void gotoActivity(Class clz) {
        gotoActivity(clz, null);
    }

    public void gotoActivityForResult(int what, Class clz) {
        // what is the request code, and the result comes back to this fragment's onActivityResult.
        // No extras are passed.
        startActivityForResult(new Intent(getActivity(), clz), what);
        getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    public void showProgressDialog() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", true);
    }

    public void dismissProgressDialog() {
        LoadingDialogManager.getDefault().dismissDialog();
    }

    /** Both buttons share one listener; it tells them apart by the which argument. */
    protected void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", onClickListener).setNegativeButton("取消", onClickListener)
                .setCancelable(true).create().show();
    }
}
