/*
 * Bound to one list row. On click it stores that row's text and closes the ready-text screen with
 * a success result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ReadyTextActivity;

/** Hands the chosen text back to the decorating screen. */
public class ReadyTextItemClickListener implements View.OnClickListener {
    public final ReadyTextActivity.QuotesAdapter adapter;
    public final int position;

    public ReadyTextItemClickListener(ReadyTextActivity.QuotesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The text travels through the static EditorData.readyText. The result carries only
        // RESULT_OK, so the caller must read that field after this screen finishes.
        EditorData.readyText = adapter.texts.get(position);
        adapter.activity.setResult(Activity.RESULT_OK);
        adapter.activity.finish();
    }
}
