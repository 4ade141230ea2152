// Stand-in for the option picker's submit listener (picker-wheel library, under the name the code uses).
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
