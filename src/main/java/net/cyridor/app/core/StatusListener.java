/*
 * Turns each callback from the VPN service into a short Toast. The callback methods fill a string
 * resource with their arguments, except view_message, which shows its text as given, and all of
 * them pass the result to show(), which posts the Toast to the main looper. init must run before
 * any callback arrives.
 */
package net.cyridor.app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.cyridor.app.R;

/**
 * The app's receiver of the VPN service's callbacks. Each one arrives on a binder thread and is
 * shown to the user as a Toast on the main looper.
 */
public class StatusListener extends IOpenVPNServiceInternalCallback.Stub {

    /**
     * Null until init runs; a callback before then throws a NullPointerException at getString.
     */
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    private void show(String text) {
        // Binder threads have no looper, so the Toast is built and shown by a Runnable run on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void setIPList(java.util.List ipList) {
        // String.valueOf prints the list through its toString, and prints "null" for a null list.
        show(mContext.getString(R.string.status_ip_list, String.valueOf(ipList)));
    }

    @Override
    public void manageClosed() {
        show(mContext.getString(R.string.status_manage_closed));
    }

    @Override
    public void use_ip_success(String proxyUUID, long expiredAt) {
        show(mContext.getString(R.string.status_use_ip_success, proxyUUID, expiredAt));
    }

    @Override
    public void view_message(String message) {
        show(message);
    }

    @Override
    public void another_use(String ip, String hostname) {
        show(mContext.getString(R.string.status_another_use, ip, hostname));
    }

    @Override
    public void ip_disable(String ip, String hostname) {
        show(mContext.getString(R.string.status_ip_disable, ip, hostname));
    }

    @Override
    public void ip_enable(String ip) {
        show(mContext.getString(R.string.status_ip_enable, ip));
    }
}
