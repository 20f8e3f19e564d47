package com.garvabex.analytics.advertising;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads the advertising ID and the "Limit Ad Tracking" value from Google Play services
 * through a bound service connection. {@link #getAdvertisingIdInfo(android.content.Context)}
 * blocks until the service is connected and must not be called from the main thread.
 */
public class AdvertisingIdClient {

    /**
     * Holder for the advertising ID and the "Limit Ad Tracking" value.
     */
    public static final class AdvertisingIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdvertisingIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        /**
         * Returns the advertising ID.
         */
        public String getId() {
            return id;
        }

        /**
         * Metric for the ads optout setting
         */
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Starts the advertising ID client connected to Google Play Services.
     *
     * @return info object containing the Advertising ID and "Limit Ad Tracking" value
     * @throws IOException For exceptions caused by binding to the service
     */
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // ServiceConnection callbacks arrive on the main thread, so blocking there in takeBinder
        // would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        PackageManager pm = context.getPackageManager();
        // Throws PackageManager.NameNotFoundException when the Play Store package is absent, so
        // the call ends before any bind.
        pm.getPackageInfo("com.android.vending", 0);

        ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter();
        Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Intent.setPackage exists from API level 4; it restricts the bind to the Google Play
        // services package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            // Force to execute on the GMS package verion
            serviceIntent.setPackage("com.google.android.gms");
        }
        // bindService returns false when no matching service is found, and that case falls through
        // to the IOException.
        if (context.bindService(serviceIntent, serviceConnectionWaiter, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdService adInfo = new AdvertisingIdService(serviceConnectionWaiter.takeBinder());
                // The ID is read first, then the boolean reply to transaction 2 becomes the
                // limit-tracking value.
                return new AdvertisingIdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled(true));
            } catch (Exception e) {
                throw e;
            } finally {
                // Unbinding in finally releases the connection whether the reads succeed or throw.
                context.unbindService(serviceConnectionWaiter);
            }
        }
        throw new IOException("Google Play connection failed");
    }

    /**
     * Hands the binder from the connection callback to the waiting caller. Single use: a second
     * takeBinder throws IllegalStateException.
     */
    private static final class ServiceConnectionWaiter implements ServiceConnection {
        boolean connectionUsed = false;
        /**
         * Capacity one, so a single connection result is held until it is taken.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder takeBinder() throws InterruptedException {
            if (this.connectionUsed) {
                throw new IllegalStateException();
            }
            this.connectionUsed = true;
            // Blocks with no timeout until onServiceConnected has put a binder.
            return this.binderQueue.take();
        }
    }

    /**
     * Talks to the identifier service through raw Parcel transactions on the bound binder.
     */
    private static final class AdvertisingIdService implements IInterface {
        private IBinder binder;

        public AdvertisingIdService(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor the service checks, or the service
                // refuses the call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // Rethrows an exception sent back by the service before the reply payload is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact or a
                // read throws.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean isLimitAdTrackingEnabled(boolean limitAdTracking) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Booleans travel as int, 1 for true and 0 for false; the reply is decoded the
                // same way.
                data.writeInt(limitAdTracking ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
