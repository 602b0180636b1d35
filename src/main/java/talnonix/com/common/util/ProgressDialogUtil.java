/*
 * Keeps at most one shared loading dialog: each showProgress call dismisses the current one before
 * creating and showing a new dialog for the given context.
 */
package talnonix.com.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.mingle.widget.ShapeLoadingDialog;

public class ProgressDialogUtil {
	private static ShapeLoadingDialog shapeLoadingDialog;

	public static void showProgress(Context context, String message) {
		dismiss();

		shapeLoadingDialog = new ShapeLoadingDialog(context);
		// A null or empty message leaves the dialog's default loading text.
		if (!TextUtils.isEmpty(message)) {
			shapeLoadingDialog.setLoadingText(message);
		}
		shapeLoadingDialog.show();
	}

	public static void showProgress(Context context) {
		dismiss();

		shapeLoadingDialog = new ShapeLoadingDialog(context);
		shapeLoadingDialog.show();
	}

	public static void dismiss() {
		if (shapeLoadingDialog != null) {
			// The reference is cleared only while the dialog is showing; a hidden dialog stays
			// referenced until a later show replaces it.
			if(shapeLoadingDialog.getDialog().isShowing()){
				shapeLoadingDialog.dismiss();
				shapeLoadingDialog = null;
			}
		}
	}
}
