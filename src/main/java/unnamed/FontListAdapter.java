/*
 * Backs a font list whose items are asset paths. getItem hands out the path string, and getView
 * shows that same path as the label, drawn in its own font. Each Typeface is loaded from assets
 * the first time its row is shown, then cached by position, so scrolling back reuses it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The text editors' fonts, each name shown in its own font. */
public class FontListAdapter extends BaseAdapter {
    public final Activity activity;
    public final String[] fontFiles;
    public final Typeface[] typefaces;

    /**
     * fontFiles is kept as given, not copied. typefaces starts all null and always has the same
     * length.
     */
    public FontListAdapter(Activity activity, String[] fontFiles) {
        this.activity = activity;
        this.fontFiles = fontFiles;
        this.typefaces = new Typeface[fontFiles.length];
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every property is set again below, so nothing from
        // its old position shows through.
        TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
        // This is 12 dp in pixels; for example, a density of 3.0 gives 36.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.BLACK);
        view.setTextSize(20);
        view.setText(fontFiles[position]);
        // Each asset is read at most once for each adapter.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(activity.getAssets(), fontFiles[position]);
        }
        view.setTypeface(typefaces[position]);
        return view;
    }
}
