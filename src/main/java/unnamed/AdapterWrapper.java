/*
 * Forwards view-holder creation, binding, view type and item count to the adapter it wraps, so a
 * RecyclerView shows exactly that adapter's rows. The nested Builder only carries the adapter to
 * build().
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter that shows what the adapter it wraps shows. */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @SuppressWarnings("unchecked")
    public AdapterWrapper(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // Generics are erased, so this cast never fails at run time. Holders created by the
        // wrapped adapter are handed back to that same adapter to bind, so their types match.
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public static class Builder {
        public final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

        public Builder(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }

        /** Static, so it is called on the class. */
        public static Builder setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
            return new Builder(adapter);
        }

        /**
         * Each call makes a new wrapper around the same adapter.
         */
        public AdapterWrapper build() {
            return new AdapterWrapper(adapter);
        }
    }
}
