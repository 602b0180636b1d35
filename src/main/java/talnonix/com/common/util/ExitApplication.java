/*
 * Creating one finishes the activity and those below it sharing its affinity.
 */
package talnonix.com.common.util;

import android.app.Activity;

/**
 * 退出程序：关闭任务中的所有界面
 */
public class ExitApplication {

	public ExitApplication(Activity activity) {
		activity.finishAffinity();
	}
}
