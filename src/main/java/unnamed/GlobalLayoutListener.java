/*
 * Runs on every global layout pass of the view tree and measures how much of the root view lies
 * outside the window's visible frame. It treats more than 100 dp as an open keyboard and hides the
 * owning editor's font, colour and border panels. Nothing here shows the panels again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.AddTextActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.NewAddTextActivity;

/** Tells from the decor view when the keyboard opens, and then hides the option panels under it. */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final View rootView;

    public GlobalLayoutListener(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // For example, a root view 1920 px high with a visible frame 1200 px high gives 720.
        int covered = rootView.getRootView().getHeight() - visible.height();
        // This is 100 dp in pixels, so at density 2.0 the limit is 200. The 720 above then hides
        // the panels, while a small inset such as a status bar does not.
        if (covered <= 100 * activity.getResources().getDisplayMetrics().density) {
            return;
        }
        if (activity instanceof AddTextActivity) {
            AddTextActivity a = (AddTextActivity) activity;
            a.fontLayout.setVisibility(View.GONE);
            a.colorLayout.setVisibility(View.GONE);
            a.borderLayout.setVisibility(View.GONE);
        } else {
            NewAddTextActivity a = (NewAddTextActivity) activity;
            a.fontLayout.setVisibility(View.GONE);
            a.colorLayout.setVisibility(View.GONE);
            a.borderLayout.setVisibility(View.GONE);
        }
    }
}
