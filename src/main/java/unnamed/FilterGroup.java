/*
 * Bundles one icon with the filters that FilterAdapter cycles through when that icon is tapped.
 */
package unnamed;

import java.util.ArrayList;

/** Filters offered under one icon. */
public class FilterGroup {
    public final int icon;
    public final ArrayList<FilterItem> items;

    public FilterGroup(int icon, ArrayList<FilterItem> items) {
        this.icon = icon;
        this.items = items;
    }
}
