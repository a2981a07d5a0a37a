// Stand-in for Matisse (com.zhihu.matisse): size helpers.
package com.zhihu.matisse.internal.utils;

import android.content.Context;

public class SizeUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
