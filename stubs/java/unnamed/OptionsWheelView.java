// Stand-in for the option picker (picker-wheel library, under the name the code uses): a dialog with a single-choice list that reports the choice on submit.
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class OptionsWheelView<T> {
    private final OptionsWheelBuilder builder;
    private final List<T> items = new ArrayList<>();
    private int selected;

    OptionsWheelView(OptionsWheelBuilder builder) {
        this.builder = builder;
        selected = builder.selectOption;
    }

    public void setPicker(List<T> options) {
        items.clear();
        items.addAll(options);
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        // Without a submit text the dialog hides its submit button, so no choice can be reported;
        // the picker library shows its own default label instead.
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (selected >= 0 && selected < items.size()) {
                            // Options two and three are always 0 in this single list, unlike the
                            // picker library's linked wheels.
                            builder.listener.onOptionsSelect(selected, 0, 0, ((AlertDialog) d).getButton(which));
                        }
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

    // Items are shown by their getPickerViewText() when they have one, as the picker library does, else by toString().
    private static CharSequence label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
