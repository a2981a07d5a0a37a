/*
 * Lists the user's honor gift packs. After the view is bound, it requests the first page of 30
 * packs from HonorManager and either shows the empty view or hands the list to HonorAwardAdapter.
 * Both submit views open the same web page.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardListData;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class HonorAwardFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.btn_submit)
    View btn_submit;
    @BindView(R.id.view_submit)
    View view_submit;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    HonorAwardAdapter adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binds the annotated fields before listeners are attached to them.
        ButterKnife.bind(this, rootView);
        btn_submit.setOnClickListener(this);
        view_submit.setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        getData();
    }

    private void getData() {
        // Page 1 with size 30; only this one page is requested.
        HonorManager.newInstance().getHonorAward(1, 30, new IBaseRequestCallback<HonorAwardListData>() {
            @Override
            public void onRequestSuccess(HonorAwardListData info) {
                // The progress dialog is dismissed on both success and error.
                dismissProgressDialog();
                // Null data, a null list or an empty list all show the empty view instead of the
                // list.
                if (info == null || info.getList() == null || info.getList().size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                    return;
                }
                ll_empty.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                // A fresh adapter is created for each load, so its firstUnlock state starts over.
                adapter = new HonorAwardAdapter(getContext(), info.getList());
                recyclerview.setAdapter(adapter);
            }

            @Override
            public void onRequestError(int code, String message) {
                GameApplication.showToast(message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both submit views share one handler and open the same web page.
        switch (view.getId()) {
            case R.id.btn_submit:
            case R.id.view_submit:
                WebViewCommonActivity.jumpActivity(getContext(), "", "http://app.example/web/index.html");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_award;
    }
}
