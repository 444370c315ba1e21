/*
 * Binder IPC contract for callbacks that report IP lists, closing, IP use, messages and IP enable
 * or disable events, written in the shape of AIDL-generated code. Stub is the receiving side:
 * onTransact checks the interface token, reads the arguments in the order Proxy wrote them and
 * calls the abstract method with the same meaning. Proxy is the sending side: each method fills a
 * pooled Parcel with the token and arguments and sends a one-way transaction. asInterface picks
 * between the two, returning the local object in the same process and a Proxy otherwise. The
 * transaction codes and the argument order form the wire format, and both sides must agree on
 * them.
 */
package net.cyridor.app.core;

public interface IOpenVPNServiceInternalCallback extends android.os.IInterface {

    /**
     * Every Proxy call writes this token and Stub checks it, so both processes must use the same
     * string.
     */
    String DESCRIPTOR = "net.cyridor.app.core.IOpenVPNServiceInternalCallback";

    public abstract static class Stub extends android.os.Binder implements IOpenVPNServiceInternalCallback {

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; a peer with a different numbering would
         * have its calls dispatched to the wrong method.
         */
        static final int TRANSACTION_setIPList        = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_manageClosed     = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_use_ip_success   = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_view_message     = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_another_use      = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_ip_disable       = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_ip_enable        = FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the Stub itself when it lives in this process, so
         * calls become plain Java calls with no parceling; any other binder is wrapped in a Proxy.
         */
        public static IOpenVPNServiceInternalCallback asInterface(android.os.IBinder obj) {
            if (obj == null)
                return null;
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOpenVPNServiceInternalCallback)
                return (IOpenVPNServiceInternalCallback) iin;
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // enforceInterface throws when the token does not match DESCRIPTOR; system codes
            // outside the user range, such as INTERFACE_TRANSACTION, skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query that Binder uses to identify the interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setIPList: {
                    // Counterpart of writeList in Proxy.setIPList; the list is typed as String
                    // only by this declaration, not checked element by element.
                    java.util.List<String> ipList = data.readArrayList(getClass().getClassLoader());
                    this.setIPList(ipList);
                    // Nothing is written to reply, since Proxy sends every call one-way with no
                    // reply parcel; returning true marks the code as handled.
                    return true;
                }
                case TRANSACTION_manageClosed: {
                    this.manageClosed();
                    return true;
                }
                case TRANSACTION_use_ip_success: {
                    // Reads must follow the order of the writes: the string first, then the long.
                    String proxyUUID = data.readString();
                    long expiredAt = data.readLong();
                    this.use_ip_success(proxyUUID, expiredAt);
                    return true;
                }
                case TRANSACTION_view_message: {
                    String message = data.readString();
                    this.view_message(message);
                    return true;
                }
                case TRANSACTION_another_use: {
                    // ip is read before hostname, the same order another_use writes them; swapping
                    // them would swap the two values.
                    String ip = data.readString();
                    String hostname = data.readString();
                    this.another_use(ip, hostname);
                    return true;
                }
                case TRANSACTION_ip_disable: {
                    String ip = data.readString();
                    String hostname = data.readString();
                    this.ip_disable(ip, hostname);
                    return true;
                }
                case TRANSACTION_ip_enable: {
                    String ip = data.readString();
                    this.ip_enable(ip);
                    return true;
                }
            }
            // Codes this switch does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOpenVPNServiceInternalCallback {
            /**
             * Binder of the remote Stub; every call is sent through it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; it only reports the token this Proxy writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setIPList(java.util.List ipList) throws android.os.RemoteException {
                // The Parcel comes from a pool and is recycled in finally, so it is returned even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeList(ipList);
                    // FLAG_ONEWAY makes transact return without waiting for the remote side, so
                    // the reply is null and exceptions thrown by the callee do not come back to
                    // the caller.
                    mRemote.transact(TRANSACTION_setIPList, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void manageClosed() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_manageClosed, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void use_ip_success(String proxyUUID, long expiredAt) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(proxyUUID);
                    _data.writeLong(expiredAt);
                    // The long is written unchanged after the UUID string, matching the read order
                    // in onTransact.
                    mRemote.transact(TRANSACTION_use_ip_success, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void view_message(String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_view_message, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void another_use(String ip, String hostname) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip);
                    _data.writeString(hostname);
                    mRemote.transact(TRANSACTION_another_use, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void ip_disable(String ip, String hostname) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip);
                    _data.writeString(hostname);
                    mRemote.transact(TRANSACTION_ip_disable, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void ip_enable(String ip) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip);
                    mRemote.transact(TRANSACTION_ip_enable, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    // No-op implementation
    class Default implements IOpenVPNServiceInternalCallback {
        @Override
        public void another_use(String ip, String hostname) throws android.os.RemoteException {}

        /**
         * Returns null, so this no-op object has no Binder and cannot be sent to another process.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void ip_disable(String ip, String hostname) throws android.os.RemoteException {}

        @Override
        public void ip_enable(String ip) throws android.os.RemoteException {}

        @Override
        public void manageClosed() throws android.os.RemoteException {}

        @Override
        public void setIPList(java.util.List ipList) throws android.os.RemoteException {}

        @Override
        public void use_ip_success(String proxyUUID, long expiredAt) throws android.os.RemoteException {}

        @Override
        public void view_message(String message) throws android.os.RemoteException {}
    }

    /**
     * Each method below has its own transaction code, and through Proxy each returns before the
     * callee runs.
     */
    public void setIPList(java.util.List ipList) throws android.os.RemoteException;
    public void manageClosed() throws android.os.RemoteException;
    public void use_ip_success(String proxyUUID, long expiredAt) throws android.os.RemoteException;
    public void view_message(String message) throws android.os.RemoteException;
    public void another_use(String ip, String hostname) throws android.os.RemoteException;
    public void ip_disable(String ip, String hostname) throws android.os.RemoteException;
    public void ip_enable(String ip) throws android.os.RemoteException;
}
