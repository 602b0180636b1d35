/* Stand-in for Umeng's analytics SDK: an analytics service is not rebuilt here, so the call is only logged. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "analytics stand-in: onKillProcess");
    }
}
