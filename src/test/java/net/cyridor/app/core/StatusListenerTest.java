/*
 * Drives StatusListener through its binder layer and reads the Toasts it posts. One test sends
 * calls through a separate Binder, so they are packed into Parcels as a call from another process
 * would be. The other checks that asInterface returns the listener itself in the same process, and
 * that a transaction with the wrong interface token is refused.
 */
package net.cyridor.app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusListenerTest {

    private final StatusListener listener = new StatusListener();

    private String latestToast() {
        // show() only posts the Toast, so the main looper is run until idle before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void callsFromAnotherProcessArriveInOrderAsToasts() throws RemoteException {
        listener.init(RuntimeEnvironment.getApplication());
        // A binder of another process: not attached to the listener, it hands each call on.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes the call on to the listener's transact, so each call is unpacked by the
                // stub from a Parcel.
                return listener.transact(code, data, reply, flags);
            }
        };
        IOpenVPNServiceInternalCallback callback = IOpenVPNServiceInternalCallback.Stub.asInterface(remote);
        assertNotSame(listener, callback);

        callback.view_message("hello");
        assertEquals("hello", latestToast());
        callback.use_ip_success("uuid-1", 1700000000L);
        // The long is formatted by the status_use_ip_success resource.
        assertEquals("Proxy uuid-1 in use, expires at 1700000000", latestToast());
        callback.ip_disable("10.0.0.1", "host-a");
        assertEquals("10.0.0.1 (host-a) disabled", latestToast());
    }

    @Test
    public void sameProcessGetsTheListenerAndAWrongTokenIsRefused() {
        assertSame(listener, IOpenVPNServiceInternalCallback.Stub.asInterface(listener));

        Parcel data = Parcel.obtain();
        // The token does not match the stub's descriptor, so onTransact's interface check throws a
        // SecurityException.
        data.writeInterfaceToken("some.other.Interface");
        data.writeString("hello");
        data.setDataPosition(0);
        assertThrows(SecurityException.class, () -> listener.onTransact(
                IOpenVPNServiceInternalCallback.Stub.TRANSACTION_view_message, data, null, Binder.FLAG_ONEWAY));
        data.recycle();
        // Nothing was posted, so no Toast exists; this also holds with init never called.
        assertNull(latestToast());
    }
}
