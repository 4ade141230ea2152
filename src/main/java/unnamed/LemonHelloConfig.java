/*
 * Process-wide defaults for the LemonHello dialog: sizes, margins, colours, text sizes, icon
 * placement and drawer, default texts and dismiss flags. Every field is a mutable static, so an
 * assignment anywhere changes the value seen by every later reader in the process.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.quaberex.canary.widget.lemonhello.enums.LemonHelloIconLocation;

/**
 * 弹框参数配置
 */
public class LemonHelloConfig {

    public static boolean clickDismiss = true;
    public static int messageWidth = 260;
    public static int messageHeight = 400;
    public static Bitmap backgroundImage = null;
    public static int margin = 40;
    public static int cornerRadius = 8;
    /**
     * Near-opaque white, with alpha 245 of 255.
     */
    public static int backgroundColor = Color.argb(245, 255, 255, 255);
    public static Drawable background = null;
    /**
     * Translucent black, with alpha 180 of 255.
     */
    public static int maskColor = Color.argb(180, 0, 0, 0);
    public static int paddingHorizontal = 16;
    public static int paddingVertical = 10;
    public static int buttonHeight = 40;
    public static LemonHelloIconLocation iconLocation = LemonHelloIconLocation.LEFT;
    /**
     * Null by default, meaning no custom icon drawer is configured.
     */
    public static IconDrawer iconDrawer = null;
    public static String title = "LemonHello";
    public static String message = "LemonHello Message";
    public static int titleColor = Color.BLACK;
    public static int messageColor = Color.BLACK;
    public static int titleTextSize = 15;
    public static int messageTextSize = 12;
    public static int buttonTextSize = 14;
    public static int strokeWidth = 2;
    public static boolean shadowVisible = true;
    public static boolean cancelable = false;
    public static int buttonColor = Color.BLACK;
    /**
     * Null by default, meaning no click listener is set.
     */
    public static OnDialogClickListener clickListener = null;
}
