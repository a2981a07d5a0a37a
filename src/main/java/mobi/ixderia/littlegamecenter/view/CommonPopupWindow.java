/*
 * Makes popup windows that can dim the activity behind them while they show. The builder sets the
 * content, size, touch behaviour and animation, and passes the content view to a callback before
 * the window is returned. show sets the activity window's alpha to the builder's level, and
 * dismiss hides any keyboard the caller marked as shown, then sets the alpha back to fully opaque.
 */
package mobi.ixderia.littlegamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {

    private final Context context;
    private float backGroundLevel = 1.0f;
    /**
     * The caller sets this when a field in the popup has opened the soft keyboard, so dismiss
     * knows to close it.
     */
    private boolean keyboardShowIng;

    private CommonPopupWindow(Context context) {
        this.context = context;
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public void setKeyboardShowIng(boolean keyboardShowIng) {
        this.keyboardShowIng = keyboardShowIng;
    }

    /**
     * Dimming changes the alpha of the whole activity window. It only happens when the context is
     * an Activity, and in any other context it does nothing.
     */
    private void setBackGroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackGroundAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setBackGroundAlpha(backGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the content view's window token, and the flag is cleared
        // so later dismiss calls skip this step.
        if (keyboardShowIng && getContentView() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
            keyboardShowIng = false;
        }
        super.dismiss();
        // The window alpha is restored after the popup closes, whatever level it was shown with.
        setBackGroundAlpha(1.0f);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int layoutResId;
        private int width, height;
        private boolean outsideTouchable;
        private float backGroundLevel = 1.0f;
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            // Inflating with a null root means the layout root's own layout params are not
            // applied. The size comes only from setWidthAndHeight.
            this.view = LayoutInflater.from(context).inflate(layoutResId, null);
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            // Zero tells the callback that the content did not come from a layout resource.
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Width and height default to 0 unless setWidthAndHeight was called. The transparent
         * ColorDrawable(0) background lets the content draw its own shape.
         */
        public CommonPopupWindow create() {
            CommonPopupWindow window = new CommonPopupWindow(context);
            window.setContentView(view);
            window.setWidth(width);
            window.setHeight(height);
            window.backGroundLevel = backGroundLevel;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(outsideTouchable);
            // Focus follows the outside-touch setting, so a popup that closes on outside touches
            // also takes key and back events.
            window.setFocusable(outsideTouchable);
            // -1 keeps the platform's default popup animation.
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            // The callback runs once, before the window is shown, so the caller can find child
            // views and attach their listeners.
            if (listener != null && view != null) {
                listener.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
