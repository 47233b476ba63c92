/*
 * Writes the sections that SafeBinderParcelCreator reads back. Calls must run in order: begin,
 * then the write methods, then end with the position that begin returned.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Writes numbered fields into a section of a Parcel: a header, the section's size, then each
 * field's number before its value.
 */
public final class ParcelWriter {
    public static final int HEADER = 0x4f45;

    /** Opens a section; returns where its size goes. */
    public static int begin(Parcel out) {
        out.writeInt(HEADER);
        int sizePosition = out.dataPosition();
        // A placeholder that end later overwrites.
        out.writeInt(0);
        return sizePosition;
    }

    public static void writeBoolean(Parcel out, int field, boolean value) {
        out.writeInt(field);
        out.writeInt(value ? 1 : 0);
    }

    /** A null binder is written only when writeNull asks for it. */
    public static void writeBinder(Parcel out, int field, IBinder binder, boolean writeNull) {
        if (binder == null && !writeNull) {
            return;
        }
        out.writeInt(field);
        out.writeStrongBinder(binder);
    }

    /** Closes the section by writing its size where begin left room for it. */
    public static void end(Parcel out, int sizePosition) {
        int end = out.dataPosition();
        out.setDataPosition(sizePosition);
        // The size leaves out the 4-byte size int itself. For example, begin at 0 puts the size at
        // 4, and one boolean field pair ends at 16, so 16 - 4 - 4 = 8 is written.
        out.writeInt(end - sizePosition - 4);
        // Restores the end position so later writes come after the section.
        out.setDataPosition(end);
    }
}
