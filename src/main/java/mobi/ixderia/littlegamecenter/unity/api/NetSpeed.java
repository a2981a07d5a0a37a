/*
 * Measures latency to the primary server by running the system ping four times and parsing the
 * average from its summary line. An exec or read failure is logged and gives 0, as does output
 * with no avg line.
 */
package mobi.ixderia.littlegamecenter.unity.api;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.ixderia.littlegamecenter.Constant;

public class NetSpeed {
    /**
     * ping 主服务器，取平均延迟
     *
     * @param level 未使用
     * @return 平均延迟的整数部分，取不到时为 0
     */
    public int getNetSpeed(int level) {
        Process p = null;
        String speedText = new String();
        int speed = 0;
        try {
            p = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + Constant.mPrimaryServiceIp);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = new String();
            while ((line = in.readLine()) != null) {
                if (line.contains("avg")) {
                    // 统计行形如 min/avg/max，取 avg 的整数部分
                    int i = line.indexOf("/", 20);
                    // Searching for '/' from index 20 skips the slashes in the field labels. In a
                    // line such as "rtt min/avg/max/mdev = 10.123/23.456/...", i lands after
                    // 10.123 and j at the next dot, so "23" is parsed.
                    int j = line.indexOf(".", i);
                    speedText = line.substring(i + 1, j);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(speedText)) {
            speed = Integer.parseInt(speedText);
        }
        return speed;
    }
}
