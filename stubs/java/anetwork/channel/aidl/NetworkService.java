// Stand-in for ANet's network service: holds the per-type network instances that the unused ServiceFactory fills.
package anetwork.channel.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ServiceFactory;
import unnamed.ap;

public class NetworkService extends Service {
    private final ap[] networks = new ap[2];

    public static ap[] a(NetworkService service) {
        return service.networks;
    }

    public static Context b(NetworkService service) {
        return service.getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceFactory(this);
    }
}
