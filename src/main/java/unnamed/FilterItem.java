/*
 * An immutable filter entry; FilterAdapter passes its resId and name to applyBackgroundFilter.
 */
package unnamed;

/** One filter: its icon, its name, and the curve or picture resource it applies (0 for none). */
public class FilterItem {
    public final int icon;
    public final String name;
    public final int resId;

    public FilterItem(int icon, String name, int resId) {
        this.icon = icon;
        this.name = name;
        this.resId = resId;
    }
}
