// Stand-in for ANet's obfuscated network-getter binder interface (af) and its Binder stub (af.a), which the unused ServiceFactory extends.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface af extends IInterface {
    ap a(int type);

    abstract class a extends Binder implements af {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
