/*
 * Mutable holder for one data series: a generic item list, a label, a colour defaulting to light
 * grey, a visibility flag defaulting to true, and a separate double value. The list is stored as
 * passed.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

public class DataSeries<T> {

    private List<T> items;
    private String label;
    private int color = Color.LTGRAY;
    private boolean visible = true;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Independent of items; nothing here derives it from the list.
     */
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
