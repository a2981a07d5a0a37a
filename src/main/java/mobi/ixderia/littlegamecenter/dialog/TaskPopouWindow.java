/*
 * Shows the daily task list in a bottom popup over an activity and lets the user report a type 1
 * task as done. showPopouWindow starts the task-list request, builds and shows the popup, and
 * registers it with the activity. getChildView attaches the single adapter and the shared datas
 * list to the popup's RecyclerView. The request callback later fills datas and sets the title
 * count. Clicking a row's to-complete text notifies the server, then marks that task done and
 * raises the count through sessionCompleted.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.TaskBean;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;

public class TaskPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    CommonPopupWindow popupWindow;
    BaseAppActivity activity;
    CommonRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter and the request callback. The callback replaces the list's contents,
     * not the list itself, so the adapter keeps the same reference.
     */
    List<TaskBean.TaskInfo> datas = new ArrayList<>();
    TaskBean taskBean;
    /**
     * Number of completions reported since the last fetch; reset to 0 each time the list loads.
     */
    int sessionCompleted;
    PopupWindow.OnDismissListener dismissListener;
    RequestOptions requestOptions;

    public TaskPopouWindow(BaseAppActivity activity) {
        this.activity = activity;
        // Glide options for the task icons: a corner radius of 180 px, with both original and
        // transformed images kept in the disk cache.
        requestOptions = new RequestOptions().transforms(new RoundedCorners(180))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        initAdatpter();
    }

    public void showPopouWindow() {
        // Prevents a second popup and a second request while one is already on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The request starts before the popup exists. Its success callback reads popupWindow, so
        // the result has to arrive after the assignment below.
        getDatas();
        View showView = LayoutInflater.from(activity).inflate(R.layout.popou_task_view, null, false);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(showView)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(R.dimen.popou_height))
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // The dismiss listener is applied only here. setDismissListener must therefore be called
        // before showPopouWindow to affect this popup.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        activity.setmPopupWindow(popupWindow);

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setContentDatas(datas);
        recyclerView.setAdapter(adapter);
    }


    private void getDatas() {
        activity.showProgressDialog();
        AccountManager.newInstance().getTaskList(new IBaseRequestCallback<TaskBean>() {
            @Override
            public void onRequestSuccess(TaskBean data) {
                activity.dismissProgressDialog();
                taskBean = data;
                sessionCompleted = 0;
                TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
                // The title count is the server's finished value over the number of tasks
                // returned.
                tvTitle.setText("每日任务" + "(" + data.getFinished() + "/" + data.getList().size() + ")");
                datas.clear();
                datas.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int code, String message) {
                // On error the popup stays open with whatever rows it already had.
                activity.dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    private void initAdatpter() {
        // Each row binds one TaskBean.TaskInfo. Rows are rebound on every notify, so the
        // visibility rules below are recomputed from status each time.
        adapter = new CommonRecyclerViewAdapter(activity, R.layout.popou_task_item_view) {
            @Override
            public void contentConvert(RecyclerViewViewHolder holder, Object object, int position) {

                final TaskBean.TaskInfo taskInfo = (TaskBean.TaskInfo) object;
                ImageView imgNum = (ImageView) holder.getView(R.id.img_num);
                TextView tvToComplete = (TextView) holder.getView(R.id.tv_to_complete);

                TextView tvTask = (TextView) holder.getView(R.id.tv_task);
                ImageView imgCompleted = (ImageView) holder.getView(R.id.img_completed);

                Glide.with(GameApplication.getsInstance()).load(taskInfo.getHeart())
                        .apply(requestOptions.placeholder(R.drawable.like_true_bg)).into(imgNum);
                tvTask.setText(taskInfo.getDesc());

                // INVISIBLE rather than GONE keeps each row's layout the same whether or not the
                // mark is shown.
                imgCompleted.setVisibility(taskInfo.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);

                // Only type 1 with status 0 shows the to-complete action. For example, type 1 with
                // status 1 hides the action and shows the completed mark, and type 2 with status 0
                // shows neither.
                if (taskInfo.getType() == 1 && taskInfo.getStatus() == 0) {
                    tvToComplete.setVisibility(View.VISIBLE);
                } else {
                    tvToComplete.setVisibility(View.INVISIBLE);
                }

                tvToComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 1 tasks send a notification; for other types a click does
                        // nothing.
                        if (taskInfo.getType() == 1) {
                            AccountManager.newInstance().taskNotify(taskInfo.getId(), new IBaseRequestCallback<String>() {
                                @Override
                                public void onRequestSuccess(String data) {
                                    TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
                                    // Adds completions made since the fetch to the fetched finished
                                    // value, e.g. (2/5) becomes (3/5) after one.
                                    sessionCompleted++;
                                    tvTitle.setText("每日任务" + "(" + (taskBean.getFinished() + sessionCompleted) + "/" + taskBean.getList().size() + ")");
                                    // Setting status 1 and rebinding this row hides the action and
                                    // shows the completed mark. The position used is the one
                                    // captured at bind time.
                                    taskInfo.setStatus(1);
                                    adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onRequestError(int code, String message) {
                                    // On failure the task's status and the title count stay as
                                    // they were.
                                    GameApplication.showToast(message);
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Both ids show the same toast.
        switch (v.getId()) {
            case R.id.tv_spurt:
                ToastUtils.showToast("冲榜");
                break;
            case R.id.tv_tip:
                ToastUtils.showToast("冲榜");
                break;
        }
    }


    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
