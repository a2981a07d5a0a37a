/*
 * Finds the network latency to the configured primary server by running the system ping binary. It
 * reads the ping output line by line and keeps the summary line that holds "avg". The whole-number
 * part of that average is parsed and returned. If no summary line appears, or an IOException
 * occurs, the method returns 0.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.ixderia.littlegamecenter.Constant;

public class NetSpeed {
    // Pings the game server 4 times and returns the average round-trip time in whole milliseconds.
    public int getNetSpeed(int count){
        String timeResult = new String();
        BufferedReader buf = null;
        try {
            Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + Constant.mPrimaryServiceIp);
            //读取ping的内容
            buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str = new String();

            while (true) {
                str = buf.readLine();
                if (str != null) {
                    // summary line "... = min/avg/max/mdev ms": take the integer part of avg
                    if(str.contains("avg")){
                        // The search starts at index 20 to skip the slashes in the
                        // "min/avg/max/mdev" label. For "rtt min/avg/max/mdev =
                        // 10.123/20.456/30.789/1.234 ms", i=29, j=32, and the substring is "20".
                        int i = str.indexOf("/",20);
                        int j = str.indexOf(".",i);
                        timeResult = str.substring(i+1,j);
                    }
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int numResult = 0;
        // timeResult stays empty when no "avg" line was read, so the method returns 0 instead of
        // parsing.
        if (!TextUtils.isEmpty(timeResult)){
            numResult = Integer.parseInt(timeResult);
        }
        return numResult;
    }
}
