package cn.jiguang.imui.chatinput.emoji.listener;

public interface ImageBase {
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase().startsWith(s.prefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        public String toUri(String path) {
            return prefix + path;
        }

        public String crop(String uri) {
            // Removes as many characters as the prefix has without checking them, so it expects a
            // uri that ofUri matched to this scheme.
            return uri.substring(prefix.length());
        }
    }
}
