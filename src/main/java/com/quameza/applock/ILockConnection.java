/*
 * Binder interface for the lock service that declares no methods beyond the base interface. Stub
 * is the local binder. asInterface returns the local object when caller and service share a
 * process, and a Proxy otherwise. A process-wide default implementation can be registered once.
 */
package com.quameza.applock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILockConnection extends IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements ILockConnection {
        private static final String DESCRIPTOR = "com.quameza.applock.ILockConnection";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.quameza.applock.ILockConnection interface,
         * generating a proxy if needed.
         */
        public static ILockConnection asInterface(IBinder obj) {
            // A null binder yields null.
            if ((obj == null)) {
                return null;
            }
            // A binder in the same process returns the stub itself, with no proxy in between.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ILockConnection))) {
                return ((ILockConnection) iin);
            }
            return new ILockConnection.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Only the standard descriptor query is answered here; every other code goes to
                // the base Binder.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILockConnection {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Static, shared by the whole process, and set at most once through setDefaultImpl.
             */
            public static ILockConnection sDefaultImpl;
        }

        public static boolean setDefaultImpl(ILockConnection impl) {
            // The first non-null call wins; later calls and null arguments return false and leave
            // it unchanged.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ILockConnection getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    class DefaultImpl implements ILockConnection {
        @Override
        public IBinder asBinder() {
            // Returns no binder.
            return null;
        }
    }
}
