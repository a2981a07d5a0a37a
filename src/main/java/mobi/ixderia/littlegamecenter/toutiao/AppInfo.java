/*
 * Keeps parallel tables of app ids, names and channels, where index i of each array describes the
 * same app. Each getter ignores its Context and returns only entry 0.
 */
package mobi.ixderia.littlegamecenter.toutiao;

import android.content.Context;

public class AppInfo {
    static int[] APPiD = {0, 0, 0, 0, 0, 0};
    static String[] appName = {"heidongdazuozhan_moli","huangjinkuanggong_moli","tiaoyitiao_moli","qiuqiuxiangqianchong_moli","piaoyitingche_moli","molixiaoyouxi_moli"};
    static String[] appChannel = {"hole_toutiao01","gold_toutiao01","jump_toutiao01","ball_toutiao01","car_toutiao01","guanfang_toutiao01"};
    public static int getAppId(Context context){
        return APPiD[0];
    }

    public static String getAppName(Context context){
        return appName[0];
    }

    public static String getAppChannel(Context context){
        return appChannel[0];
    }
}
