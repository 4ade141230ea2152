// Stand-in for the option picker's builder (picker-wheel library, under the name the code uses). Cyclic and dialog mode do not apply to the plain list dialog.
package unnamed;

import android.content.Context;

public class OptionsWheelBuilder {
    final Context context;
    final OnOptionsSelectListener listener;
    boolean outsideCancelable = true;
    Integer submitColor;
    Integer cancelColor;
    /**
     * Null until set in this stub, whereas the picker library falls back to its own submit and
     * cancel labels.
     */
    String submitText;
    String cancelText;
    int selectOption;

    public OptionsWheelBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsWheelBuilder setOutsideCancelable(boolean cancelable) {
        outsideCancelable = cancelable;
        return this;
    }

    public OptionsWheelBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsWheelBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsWheelBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsWheelBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsWheelBuilder setSelectOptions(int option) {
        selectOption = option;
        return this;
    }

    public OptionsWheelBuilder setDialogMode(boolean dialogMode) {
        return this;
    }

    public OptionsWheelBuilder setCyclic(boolean cyclic) {
        return this;
    }

    public <T> OptionsWheelView<T> build() {
        return new OptionsWheelView<>(this);
    }
}
