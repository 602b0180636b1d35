/*
 * Runs a callback's theadRun on a new thread, then posts a message so sendResult gets the result
 * and the same arguments on the thread that built the helper. The worker and the handler share the
 * result, objects and resultBack fields, so a second runCode call on one instance before the first
 * ends overwrites them. If theadRun throws, no message is sent and sendResult is never called.
 */
package talnonix.com.controller.react.util;

import android.os.Handler;
import android.os.Message;

public class TheadHelper {
    private ResultBack resultBack;
    private final int RESULT_SUCCESS = 0;
    private final int RESULT_FAIL = 1;
    private  Object[] objects;
    private Object result;
    public TheadHelper(){

    }

    public void runCode(ResultBack resultBack, Object ... objects){
        this.objects = objects;
        this.resultBack = resultBack;
        final ResultBack resultBackTemp = resultBack;
        new Thread() {
            @Override
            public void run() {
                result = resultBackTemp.theadRun(objects);
                handler.obtainMessage(RESULT_SUCCESS).sendToTarget();
            }
        }.start();
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so that thread
     * needs one, and sendResult runs there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case RESULT_SUCCESS:
                    resultBack.sendResult(result,objects);
                    break;
                case RESULT_FAIL:
                    break;
            }
        }
    };

    public interface ResultBack{
        /**
         * 线程结束后值返回方法
         * @param result 运行返回值
         * @param objects 传给线程的参数
         */
        void sendResult(Object result,Object[] objects);

        /**
         * 线程运行代码
         * @param objects 传进来的参数，参数为可变参数
         * @return
         */
        Object theadRun(Object ... objects);
    }
}
