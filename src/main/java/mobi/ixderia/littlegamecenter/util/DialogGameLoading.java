/*
 * Shows a full-screen loading popup over an activity and dismisses it later. The popup is held in
 * a static field, so showGameInfoDialog and dismissDialog share it across all callers. Each show
 * replaces that reference, so dismissDialog can reach only the most recent popup.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import mobi.ixderia.littlegamecenter.R;

public class DialogGameLoading {


    private static ViewGroup content;
    static PopupWindow mPopupWindowHead;
    private static View view;


    public static void showGameInfoDialog(Activity applicationContext, String mRoomId) {


        View view = LayoutInflater.from(applicationContext).inflate(R.layout.layout_game_loading, null);
        // Match-parent on both axes with focus enabled, so the popup covers the window and takes
        // touch and key input while it is shown.
        mPopupWindowHead = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindowHead.setBackgroundDrawable(new BitmapDrawable());
        Resources resource = applicationContext.getResources();
        ColorDrawable cd = new ColorDrawable(resource.getColor(R.color.transparent));
        mPopupWindowHead.setClippingEnabled(false);
        mPopupWindowHead.setBackgroundDrawable(cd);
        mPopupWindowHead.showAtLocation(applicationContext.getWindow().getDecorView(), Gravity.CENTER, 0,0);
        mPopupWindowHead.setFocusable(true);

        mPopupWindowHead.update();

    }


    public static void dismissDialog() {

        // Does nothing when no popup has been created yet or the current one is already hidden.
        if (mPopupWindowHead != null) {

            if (mPopupWindowHead.isShowing()) {
                mPopupWindowHead.dismiss();
            }

        }

    }


}
