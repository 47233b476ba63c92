/*
 * Forwards the clicked view to the ready-text screen's onPopupButtonClick and keeps no state
 * beyond that activity.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ReadyTextActivity;

/** Opens the ready-text screen's option menu. */
public class ReadyTextOptionClickListener implements View.OnClickListener {
    public final ReadyTextActivity activity;

    public ReadyTextOptionClickListener(ReadyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPopupButtonClick(v);
    }
}
