// Stand-in for ANet's obfuscated degradable network (bv), which ServiceFactory builds for the other types.
package unnamed;

import android.content.Context;

public class bv implements ap {
    public bv(Context context) {
    }
}
