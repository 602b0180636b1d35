/* Stand-in for Baidu's push service SDK: a push service is not rebuilt here, so starting it only records the call. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "push service stand-in: startWork(" + loginType + ", " + apiKey + ")");
    }
}
