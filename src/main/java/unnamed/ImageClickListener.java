/*
 * Bound to one grid cell. On click it reads the path at its position from the adapter's list and
 * starts ImagePreviewActivity with that path in the "imgPath" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.ImagePreviewActivity;
import com.torrabex.apps.invitation_card_maker_with_photo.activity.MyCreationActivity;

/** Opens a picture in the share screen. */
public class ImageClickListener implements View.OnClickListener {
    public final MyCreationActivity.MyPhotoAdapter adapter;
    /**
     * Fixed when the listener is made. The list is read at click time, so the path used is
     * whatever sits at this index then.
     */
    public final int position;

    public ImageClickListener(MyCreationActivity.MyPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagePreviewActivity.class);
        intent.putExtra("imgPath", adapter.imagePaths.get(position));
        adapter.context.startActivity(intent);
    }
}
