/*
 * Reads the header and the size, then field-number and value pairs until the size is used up. It
 * builds the SafeBinderParcel from whichever fields appeared.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads back the section that {@link SafeBinderParcel#writeToParcel} wrote. */
public final class SafeBinderParcelCreator implements Parcelable.Creator<SafeBinderParcel> {
    @Override
    public SafeBinderParcel createFromParcel(Parcel in) {
        if (in.readInt() != ParcelWriter.HEADER) {
            throw new IllegalArgumentException("Not a SafeBinderParcel");
        }
        int size = in.readInt();
        // For example, a size of 8 read with the position at 8 gives an end of 16, which covers
        // exactly one field pair.
        int end = in.dataPosition() + size;
        // Defaults for fields the writer left out, such as a null binder that writeBinder skipped.
        boolean enabled = false;
        IBinder binder = null;
        while (in.dataPosition() < end) {
            int field = in.readInt();
            if (field == 1) {
                enabled = in.readInt() != 0;
            } else if (field == 2) {
                binder = in.readStrongBinder();
            } else {
                // Any other number stops reading, because the length of its value is unknown.
                throw new IllegalArgumentException("Unknown field " + field);
            }
        }
        return new SafeBinderParcel(enabled, binder);
    }

    @Override
    public SafeBinderParcel[] newArray(int size) {
        return new SafeBinderParcel[size];
    }
}
