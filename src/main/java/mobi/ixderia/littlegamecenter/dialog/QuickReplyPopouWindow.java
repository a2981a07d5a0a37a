/*
 * Shows a small popup of preset quick-reply phrases picked by room type, and sends the tapped
 * phrase through a RoomEditListener. showPopouWindow builds a CommonPopupWindow from
 * popup_quick_reply and passes this object to the builder. getChildView then connects the
 * RecyclerView to MyAdapter over the shared mData list and fills that list through getDatas.
 * Tapping a row calls clickSend with its phrase and dismisses the popup. doTopGradualEffect works
 * only after getChildView has set recyclerView; it adds an item decoration that masks the list's
 * bottom edge through an offscreen layer.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.view.RoomEditView;

public class QuickReplyPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * Room type codes given to the constructor; getDatas chooses its phrase set by them, and any
     * other value leaves the list empty.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_PARTY = 2;
    public static final int TYPE_DOUBLE_GAME = 3;
    public static final int TYPE_PRIVATE_GAME = 4;
    BaseAppActivity activity;
    CommonPopupWindow popupWindow;
    PopupWindow.OnDismissListener dismissListener;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Shared by getDatas, which appends to it without clearing it, and by MyAdapter, which renders
     * it and uses its size to find the last row.
     */
    ArrayList<String> mData = new ArrayList<>();
    UserInfo userInfo;
    int type;
    RoomEditView.RoomEditListener listener;
    LinearGradient linearGradient;
    Paint mPaint;
    /**
     * Save count returned by saveLayer in the decoration's onDraw and consumed by restoreToCount
     * in onDrawOver of the same frame.
     */
    int layerId;

    public QuickReplyPopouWindow(BaseAppActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }


    public void setListener(RoomEditView.RoomEditListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a popup from this object is still showing, so repeated taps do not stack
     * popups.
     */
    public void showPopouWindow(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        View customView = LayoutInflater.from(activity).inflate(R.layout.popup_quick_reply, null, false);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(customView)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ScreenUtils.dip2px(activity, 183), ScreenUtils.dip2px(activity, 193))
                .setBackGroundLevel(1f)
                .setViewOnclickListener(this)
                .create();
        // The dismiss listener is attached only when the popup is built, so setDismissListener
        // must be called before this method to take effect.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        int topHeight = ScreenUtils.getScreenHeight() / 2;
        int recyclerViewHeight = ScreenUtils.dip2px(activity, 141);
        // showAsDropDown puts the popup's top at the anchor's bottom edge plus the y offset. With
        // -234dp and a 193dp-tall popup, the popup spans from 234dp to 41dp above the anchor's
        // bottom edge, so it sits over or above the anchor instead of below it.
        popupWindow.showAsDropDown(view, 0, -ScreenUtils.dip2px(activity, 234));
        activity.setmPopupWindow(popupWindow);
    }

    /**
     * 快速回复：按房间类型填充预设文案
     */

    private void getDatas() {
        // Each case appends a fixed phrase set: eight phrases for game, party and double-game
        // rooms and six for private games. A type that matches no case adds nothing.
        switch (type) {
            case TYPE_GAME:
                mData.add("快点准备呀");
                mData.add("这游戏怎么玩");
                mData.add("求快点开始游戏");
                mData.add("表白房主");
                mData.add("换个游戏吧");
                mData.add("再来一局吧");
                mData.add("有人互送爱心吗");
                mData.add("求互关哦~");
                break;
            case TYPE_PARTY:
                mData.add("大家好呀");
                mData.add("欢迎欢迎");
                mData.add("房主播点音乐吧");
                mData.add("玩扔骰子比大小啊,输的唱歌");
                mData.add("我也想上麦");
                mData.add("有人互送礼物吗");
                mData.add("网恋找我我超甜");
                mData.add("求互关哦~");
                break;
            case TYPE_DOUBLE_GAME:
                mData.add("大家好呀");
                mData.add("谢谢你的小爱心");
                mData.add("爱心互送的有吗");
                mData.add("这个怎么玩呀");
                mData.add("女神姐姐好");
                mData.add("表白女神");
                mData.add("女神可以唱歌吗？");
                mData.add("关注我马上回关");
                break;
            case TYPE_PRIVATE_GAME:
                mData.add("你想玩什么？");
                mData.add("互关吗？");
                mData.add("再来一局吧");
                mData.add("谢谢你的小爱心");
                mData.add("能送我一朵小玫瑰吗？");
                mData.add("我先走了哦，下次再一起玩");

                break;

        }
        // Needs myAdapter to exist already, which is why getChildView creates the adapter before
        // calling this method.
        myAdapter.notifyDataSetChanged();
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        myAdapter = new MyAdapter(activity, R.layout.item_quick_reply, mData);
        recyclerView.setAdapter(myAdapter);
        // Must run after the adapter is created, because getDatas ends by notifying that adapter.
        getDatas();
    }




    @Override
    public void onClick(View v) {

    }

    /**
     * Binds each phrase to tv_content, spaces the rows apart and sends the phrase when its row is
     * tapped.
     */
    class MyAdapter extends CommonAdapter<String> {

        public MyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final String s, int position) {
            holder.setText(R.id.tv_content, s);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.tv_content).getLayoutParams();

            // Only the last row loses its bottom margin. With the eight game phrases, positions 0
            // to 6 get 19dp and position 7 gets 0, so no gap trails the list. The margin is set on
            // every bind because a recycled view keeps the previous row's value.
            if (position + 1 == mData.size()) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = ScreenUtils.dip2px(activity, 19);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must be set through setListener before a row is tapped; the phrase
                    // is sent first and the popup is dismissed afterwards.
                    listener.clickSend(s);
                    popupWindow.dismiss();
                }
            });
        }
    }


    public void doTopGradualEffect() {
        // Returns early until getChildView has found the RecyclerView. Each later call adds
        // another decoration and replaces the shared paint and gradient.
        if (recyclerView == null) {
            return;
        }
        mPaint = new Paint();

        // DST_IN keeps the list pixels that are already drawn, scaled by the alpha of the paint,
        // so drawing the gradient over the list masks it instead of painting colour.
        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // The gradient runs from alpha 0x3A at y=0 to full opacity at y=100 pixels. CLAMP extends
        // the end colour past that point, so pixels below y=100 keep their full alpha.
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0x3A343434, 0xFF000000}, null, Shader.TileMode.CLAMP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);

                // Builds a gradient anchored to the bottom, running from 54dp to 14dp above the
                // parent's bottom with stops at 20% and 80%, but only when no gradient is set yet.
                if (linearGradient == null) {
                    linearGradient = new LinearGradient(0, parent.getHeight() - (ScreenUtils.dip2px(activity, 54)), 0, parent.getHeight() - (ScreenUtils.dip2px(activity, 14)), new int[]{0x3A343434, 0xFF000000}, new float[]{0.2f, 0.8f}, Shader.TileMode.CLAMP);
                }
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                LogUtils.d(parent.getBottom() + "===" + parent.getHeight());
                // Masks the bottom 34dp strip across the full width; each pixel there keeps the
                // alpha the shader has at its position.
                canvas.drawRect(0, parent.getHeight() - ScreenUtils.dip2px(activity, 34), parent.getRight(), parent.getHeight(),
                        mPaint);

                mPaint.setXfermode(null);
                // Restoring to the count saved in onDraw composites the offscreen layer, with its
                // masked strip, back onto the RecyclerView's canvas. onDraw runs before the items
                // are drawn and onDrawOver runs after, so the layer holds the items when the mask
                // is applied.
                canvas.restoreToCount(layerId);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // Opens an offscreen layer the size of the parent, so the DST_IN mask affects only
                // the list content and not what lies beneath the RecyclerView.
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }


        });
    }
}
