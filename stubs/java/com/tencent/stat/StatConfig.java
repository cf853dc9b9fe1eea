/* Plain stand-in for an analytics service's StatConfig (a service that is not rebuilt): logs only. */
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
        Log.d("StatConfig", "debug " + enable);
    }
}
