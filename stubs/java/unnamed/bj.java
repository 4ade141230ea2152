// Stand-in for ANet's obfuscated HTTP network (bj), which ServiceFactory builds for type 1.
package unnamed;

import android.content.Context;

public class bj implements ap {
    public bj(Context context) {
    }
}
