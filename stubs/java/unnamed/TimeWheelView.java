// Stand-in for the time picker (picker-wheel library, under the name the code uses): a dialog with one number wheel per field the type shows (year, month, day, hour, minute, second); submit reports the date, kept within the range.
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimeWheelView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimeWheelBuilder builder;

    TimeWheelView(TimeWheelBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        // Only the year wheel follows the range, and the day wheel always runs to 31; the
        // library's picker narrows its wheels at the range's ends and to the month's length.
        int[] min = {builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        LinearLayout wheels = new LinearLayout(builder.context);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            pickers[i] = new NumberPicker(builder.context);
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            // Calendar months count from 0; the wheel shows them from 1.
            pickers[i].setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(wheels)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = (Calendar) initial.clone();
                        int day = picked.get(Calendar.DAY_OF_MONTH);
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] != null) {
                                int value = pickers[i].getValue() - (i == 1 ? 1 : 0);
                                if (i == 2) {
                                    day = value;
                                } else {
                                    picked.set(FIELDS[i], value);
                                }
                            }
                        }
                        // So a day past the month's end, such as 31 with February, becomes the
                        // month's last day, and a date outside the range snaps to that end.
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        if (builder.startDate != null && picked.before(builder.startDate)) {
                            picked = (Calendar) builder.startDate.clone();
                        } else if (builder.endDate != null && picked.after(builder.endDate)) {
                            picked = (Calendar) builder.endDate.clone();
                        }
                        builder.listener.onTimeSelect(picked.getTime(), ((AlertDialog) d).getButton(which));
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        dialog.show();
        if (builder.submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        }
    }
}
