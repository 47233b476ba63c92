package unnamed;

import android.os.IInterface;

/** The service behind a {@link SafeBinderParcel}'s binder. */
public interface RemoteService extends IInterface {
}
