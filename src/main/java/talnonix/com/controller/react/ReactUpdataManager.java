/*
 * Runs a React bundle update on a background thread and reports the result through UpDataBack. The
 * callback runs on the looper of the thread that created the manager, because the Handler binds
 * there. updata ignores an empty path. Otherwise it checks connectivity with CheckNet and passes
 * the path to ReactBundleFile.connectFile. After that it posts LOGIN_SUCCESS, or posts LOGIN_FAIL
 * with the no-network string when offline.
 */
package talnonix.com.controller.react;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.yundu.yundushanghui.R;

import talnonix.com.common.net.CheckNet;

public class ReactUpdataManager {
    private Context context;
    private final static int LOGIN_SUCCESS = 0;
    private final static int LOGIN_FAIL = 1;
    private UpDataBack updataBack;

    /**
     * Constructed without a Looper argument, so the creating thread must have one for the
     * callbacks to be delivered.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    updataBack.onSuccess();
                    break;
                case LOGIN_FAIL:
                    updataBack.onFail();
                    break;
            }
        }
    };

    public ReactUpdataManager(Context context) {
        this.context = context;
    }


    public void updata(UpDataBack updataBack, String updataPath) {
        // With an empty path no thread starts and neither callback fires, so callers must not wait
        // on one.
        if (!TextUtils.isEmpty(updataPath)) {
            // Stored before the thread starts, so the handler finds it when the message arrives.
            this.updataBack = updataBack;
            new Thread() {
                public void run() {
                    if (CheckNet.checkNetWorkInfo(context)) {
                        new ReactBundleFile(context).connectFile(updataPath);
                        // Posted once connectFile returns without throwing.
                        handler.obtainMessage(LOGIN_SUCCESS).sendToTarget();
                    } else {
                        handler.obtainMessage(LOGIN_FAIL, context.getResources().getString(R.string.no_network)).sendToTarget();
                    }
                }
            }.start();

        }

    }

    public interface UpDataBack {

        void onSuccess();

        void onFail();
    }
}
