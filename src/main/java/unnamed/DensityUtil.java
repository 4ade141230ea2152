/*
 * Converts dp to pixels using the screen density, and the int cast truncates toward zero: at
 * density 2.5, 3dp gives 7.5 and then 7.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
