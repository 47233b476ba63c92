/*
 * Turns a binder into a RemoteService. A service in the same process comes back as itself, and any
 * other binder gets a thin wrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder into a {@link RemoteService}. */
public final class RemoteServiceStub {
    public static final String DESCRIPTOR = "unnamed.RemoteService";

    /** The local service when the binder lives in this process, else a wrapper of the binder. */
    public static RemoteService asInterface(final IBinder binder) {
        // The binder must not be null. The lookup succeeds only if the local object was attached
        // under this same descriptor.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // The wrapper's only method returns the binder it wraps.
        return local instanceof RemoteService ? (RemoteService) local : new RemoteService() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
