/*
 * init takes a Context and does nothing, so calling it has no effect.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up for a store channel this build is not made for; MainActivity2 never reaches it.
 */
public class ServiceInitializer {
    public static void init(Context context) {
    }
}
