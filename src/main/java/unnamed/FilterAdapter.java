/*
 * Lists ScrapbookActivity's filter groups as square icons and turns each tap into
 * applyBackgroundFilter with the resource and name of that group's next filter. Each group keeps
 * its own counter, so taps on one icon step through its filters and wrap around, while the other
 * groups keep their place.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ScrapbookActivity;

import java.util.ArrayList;

/** Shows the filter groups by their icons; each tap on one applies its next filter, in order. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.IconHolder> {
    public final ScrapbookActivity activity;
    public final ArrayList<FilterGroup> groups;
    /**
     * One counter per group, sized once from the list, so the groups must not grow after
     * construction.
     */
    public final int[] nextItem;

    public FilterAdapter(ScrapbookActivity activity, ArrayList<FilterGroup> groups) {
        this.activity = activity;
        this.groups = groups;
        this.nextItem = new int[groups.size()];
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels: a density of 2.0 gives 128 px with a padding of 16.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        holder.icon.setImageResource(groups.get(position).icon);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time rather than the one it
                // was bound with.
                applyNext(holder.getAdapterPosition());
            }
        });
    }

    public void applyNext(int group) {
        ArrayList<FilterItem> items = groups.get(group).items;
        // Post-increment, then modulo, cycles the group: with three items, taps pick 0, 1, 2, 0.
        // Each group needs at least one item, since % 0 throws.
        FilterItem item = items.get(nextItem[group]++ % items.size());
        activity.applyBackgroundFilter(item.resId, item.name);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public IconHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
