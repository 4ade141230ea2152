// Stand-in for the time picker's submit listener (picker-wheel library, under the name the code uses).
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
