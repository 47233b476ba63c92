/*
 * ArrayAdapter of colour ints whose rows are bare Views painted with the item colour rather than
 * inflated layouts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Colour swatches, for the text colour and the outline colour alike. */
public class TextColorAdapter extends ArrayAdapter<Integer> {
    public final Activity activity;

    public TextColorAdapter(Activity activity, Context context, int resource, ArrayList<Integer> colors, ArrayList<Integer> values) {
        super(context, resource, colors);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; otherwise creates a plain View.
        View swatch = convertView != null ? convertView : new View(activity);
        // Height is 40 density-independent pixels turned into pixels: at density 2.0 a swatch is
        // 80 pixels tall and as wide as the list.
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * activity.getResources().getDisplayMetrics().density)));
        swatch.setBackgroundColor(getItem(position));
        return swatch;
    }
}
