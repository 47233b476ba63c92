/*
 * Keeps one dialog in a static field, so at most one is shown across the app. show closes any
 * earlier one before building a bare dialog that holds only a spinner.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** The one loading dialog that a screen shows while its list loads. */
public class ProgressDialogHelper {
    public static Dialog dialog;

    public static void show(Context context, boolean cancelable) {
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a second dismiss does nothing.
        dialog = null;
    }
}
