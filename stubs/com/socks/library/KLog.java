// Stand-in for KLog's KLog (library not served): only init(isShowLog, tag), which the app calls once.
package com.socks.library;

public class KLog {

    private static boolean showLog = true;
    private static String globalTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        globalTag = tag;
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static String getTag() {
        return globalTag;
    }
}
