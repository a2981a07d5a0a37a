/*
 * A LinearLayout that inflates the message-item layout into itself and keeps a reference to its
 * rela_root child. setAlpha is overridden to fade only that inner layout and does not call super,
 * so the ItemView's own alpha never changes.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.ixderia.littlegamecenter.R;

/**
 * function: 消息列表每条item
 */

public class ItemView extends LinearLayout {
    Context mContext;
    RelativeLayout relativeLayout;

    public ItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.msg_item_layout, this).findViewById(R.id.rela_root);
    }

    /**
     *设置透明度
     * @param alpha 透明度值
     *
     */
    @Override
    public void setAlpha(float alpha) {
        relativeLayout.setAlpha(alpha);
    }
}
