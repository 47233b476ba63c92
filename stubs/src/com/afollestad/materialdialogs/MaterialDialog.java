// Stand-in for material-dialogs' progress dialog: a title, a line of content and a progress bar.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        LinearLayout layout = new LinearLayout(builder.context);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar bar = new ProgressBar(builder.context);
        bar.setIndeterminate(builder.indeterminate);
        bar.setMax(builder.max);
        layout.addView(bar);
        TextView content = new TextView(builder.context);
        content.setText(builder.content);
        content.setPadding(padding, 0, 0, 0);
        layout.addView(content);
        setContentView(layout);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title, content;
        public boolean indeterminate;
        public int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /**
         * Builds and shows the dialog as material-dialogs does, but this stub offers no way to
         * move the bar's progress later, as the real setProgress does.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
