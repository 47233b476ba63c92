/*
 * Removes one saved picture for the photo grid. It deletes the file, then its media-store row
 * through the adapter, then the list entry, and finally redraws the grid and tells the screen the
 * new count.
 */
package unnamed;

import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

import java.io.File;

/** Deletes one picture and its media-store entry, and refreshes the grid. */
public class DeleteImageClickListener implements View.OnClickListener {
    public final MyCreationActivity.MyPhotoAdapter adapter;
    public final int position;

    public DeleteImageClickListener(MyCreationActivity.MyPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File file = new File(adapter.imagePaths.get(position));
        file.delete();
        adapter.deleteFromMediaStore(adapter.context.getContentResolver(), file);
        // The path was read before this; removing by index shifts every later entry down one.
        adapter.imagePaths.remove(position);
        // Redraws the grid. The screen then gets the new size, for example 0 after the last
        // picture goes.
        adapter.notifyDataSetChanged();
        ((MyCreationActivity) adapter.context).updateViewsForCount(adapter.imagePaths.size());
    }
}
