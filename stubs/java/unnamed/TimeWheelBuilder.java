// Stand-in for the time picker's builder (picker-wheel library, under the name the code uses). Cyclic wheels, dialog mode and label offsets do not apply to the plain dialog.
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class TimeWheelBuilder {
    final Context context;
    final OnTimeSelectListener listener;
    boolean outsideCancelable = true;
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Null until set in this stub; the picker library falls back to its own labels.
     */
    String submitText;
    String cancelText;
    Integer submitColor;
    Integer cancelColor;
    Calendar date;
    Calendar startDate;
    Calendar endDate;

    public TimeWheelBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimeWheelBuilder setCyclic(boolean cyclic) {
        return this;
    }

    public TimeWheelBuilder setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        return this;
    }

    public TimeWheelBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimeWheelBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimeWheelBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimeWheelBuilder setDialogMode(boolean dialogMode) {
        return this;
    }

    public TimeWheelBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimeWheelBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimeWheelBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimeWheelBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimeWheelBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    public TimeWheelView build() {
        return new TimeWheelView(this);
    }
}
