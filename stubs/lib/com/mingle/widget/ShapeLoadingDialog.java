/* Stand-in for the ShapeLoading library's loading dialog (not served by the registries reached here): a plain dialog with its loading text. */
package com.mingle.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ShapeLoadingDialog {
    private final Dialog dialog;
    private final TextView loadingText;

    public ShapeLoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        loadingText = new TextView(context);
        loadingText.setPadding(48, 48, 48, 48);
        loadingText.setText("Loading...");
        dialog.setContentView(loadingText);
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
