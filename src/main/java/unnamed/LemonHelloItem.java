/*
 * Describes one dialog button: its label, its colours and the DialogButtonListener to run.
 * Defaults are white text at alpha 200 and a blue background. getDarkTextColor derives a darker
 * text colour by per-channel arithmetic.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 弹框中的按钮项
 */
public class LemonHelloItem {

    private String text;
    private int textColor;
    private int solidColor;
    private int backgroundColor;
    private Drawable icon;
    private DialogButtonListener action;

    public LemonHelloItem() {

        textColor = Color.argb(200, 255, 255, 255);
        backgroundColor = Color.argb(255, 69, 121, 212);
        icon = null;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then bgColor replaces the
     * default background.
     */
    public LemonHelloItem(String text, int bgColor, DialogButtonListener action) {

        textColor = Color.argb(200, 255, 255, 255);
        backgroundColor = Color.argb(255, 69, 121, 212);
        this.icon = null;

        this.text = text;
        this.backgroundColor = bgColor;
        this.action = action;
    }

    public LemonHelloItem(String text, DialogButtonListener action) {

        textColor = Color.argb(200, 255, 255, 255);
        backgroundColor = Color.argb(255, 69, 121, 212);
        icon = null;

        this.text = text;
        this.action = action;
    }

    public String getText() {

        return text;
    }

    public int getTextColor() {

        return textColor;
    }

    public int getBackgroundColor() {

        return backgroundColor;
    }

    public int getDarkTextColor() {

        // A nonzero solidColor is returned as is. A textColor of 0 also returns solidColor
        // unchanged, whatever its value.
        if (textColor == 0 || solidColor != 0) return solidColor;

        int deep = 20;
        // The unsigned shift keeps alpha in 0..255; a signed shift would turn alpha values of 128
        // or more negative.
        int alpha   = (textColor & 0xFF000000) >>> 24;
        int red     = (textColor & 0x00FF0000) >> 16;
        int green   = (textColor & 0x0000FF00) >> 8;
        int blue    =  textColor & 0x000000FF;
        // Each colour channel drops by 20 and is clamped at 0, while alpha is untouched. For
        // example, the default (200, 255, 255, 255) becomes (200, 235, 235, 235).
        if ((red -= deep) < 0) red = 0;
        if ((green -= deep) < 0) green = 0;
        if ((blue -= deep) < 0) blue = 0;
        return Color.argb(alpha, red, green, blue);
    }

    public DialogButtonListener getAction() {

        return action;
    }
}
