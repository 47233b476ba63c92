/*
 * Carries a flag and an optional remote-service interface through an Android Parcel. The
 * constructor wraps a raw IBinder as the interface, and writeToParcel unwraps it back to a binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

@Internal
public final class SafeBinderParcel extends ParcelableBase {
    public static final Parcelable.Creator<SafeBinderParcel> CREATOR = new SafeBinderParcelCreator();
    public final boolean enabled;
    public final RemoteService binder;

    public SafeBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        // A null binder stays null, so getBinder can return null.
        this.binder = binder != null ? RemoteServiceStub.asInterface(binder) : null;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final RemoteService getBinder() {
        return this.binder;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The fields are written under ids 1 and 2 between begin and end, and end takes the value
        // that begin returned.
        int versionCode = ParcelWriter.begin(out);
        ParcelWriter.writeBoolean(out, 1, this.isEnabled());
        ParcelWriter.writeBinder(out, 2, binder == null ? null : binder.asBinder(), false);
        ParcelWriter.end(out, versionCode);
    }
}
