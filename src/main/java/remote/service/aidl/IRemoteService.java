package remote.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote interface of BoosterOneService. It declares no calls: a client that binds gets the
 * binder alone.
 */
public interface IRemoteService extends IInterface {

    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "remote.service.aidl.IRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
