// Stand-in for ShareSDK's entry point: hands out the sign-in/share platform stand-ins by name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            PLATFORMS.put(name, p = new Platform(name));
        }
        return p;
    }
}
