/*
 * Builds and shows a dialog from settings collected through chained setters. The fields copy their
 * defaults from LemonHelloConfig when the instance is created, so later config changes do not
 * reach an existing instance. Colors, paddings and sizes that are not held in fields are still
 * read from LemonHelloConfig at show time. Each show() builds a new view tree: a vertical panel
 * holding a body and a row of equal-width buttons. The body shows the icon and texts stacked or
 * side by side, depending on iconLocation. A DialogHandle on the new Dialog goes to every button's
 * listener so it can close the window.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberex.canary.widget.lemonhello.enums.LemonHelloIconLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog built in code: an icon drawn by the IconDrawer, a title, a message and one button per
 * LemonHelloItem. Unset values come from LemonHelloConfig.
 */
public class DialogInstance {

    private LemonHelloIconLocation iconLocation = LemonHelloConfig.iconLocation;
    private IconDrawer iconDrawer = LemonHelloConfig.iconDrawer;
    /**
     * The only default not taken from LemonHelloConfig; it is in dp and sets both sides of the
     * square icon.
     */
    private int iconWidth = 40;
    private String title = LemonHelloConfig.title;
    private String message = LemonHelloConfig.message;
    private int titleTextSize = LemonHelloConfig.titleTextSize;
    private int messageTextSize = LemonHelloConfig.messageTextSize;
    /**
     * Grows with each addActions call and is never cleared, so every show repeats all the buttons
     * added so far.
     */
    private final List<LemonHelloItem> actions = new ArrayList<>();

    public DialogInstance setIconLocation(LemonHelloIconLocation iconLocation) {
        this.iconLocation = iconLocation;
        return this;
    }

    public DialogInstance setIconDrawer(IconDrawer iconDrawer) {
        this.iconDrawer = iconDrawer;
        return this;
    }

    public DialogInstance setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        return this;
    }

    public DialogInstance setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogInstance setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Sets only the title size, in sp; setContentTextSize sets the message size.
     */
    public DialogInstance setTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public DialogInstance setContentTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
        return this;
    }

    /**
     * Appends buttons; a second call adds them beside the first ones.
     */
    public DialogInstance addActions(LemonHelloItem[] items) {
        // A null array makes Arrays.asList throw NullPointerException.
        actions.addAll(Arrays.asList(items));
        return this;
    }

    public void show(Context context) {
        // A new Dialog on every call, so one instance can be shown several times, each time with
        // its own window and handle.
        Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because Android refuses window features once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHandle handle = new DialogHandle(dialog);
        // Any location other than TOP, including null, is laid out as LEFT.
        boolean top = iconLocation == LemonHelloIconLocation.TOP;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // The config paddings are in dp and are converted here, so the same values look alike on
        // any screen density.
        panel.setPadding(dp(context, LemonHelloConfig.paddingHorizontal), dp(context, LemonHelloConfig.paddingVertical),
                dp(context, LemonHelloConfig.paddingHorizontal), dp(context, LemonHelloConfig.paddingVertical));
        panel.setBackground(rounded(context, LemonHelloConfig.backgroundColor));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(top ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER);
        // A null drawer leaves the body with only the texts.
        if (iconDrawer != null) {
            int size = dp(context, iconWidth);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The gap goes on the side facing the texts: 10dp to the right for LEFT, or 8dp below
            // for TOP.
            lp.setMargins(0, 0, top ? 0 : dp(context, 10), top ? dp(context, 8) : 0);
            body.addView(new IconView(context, iconDrawer), lp);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int gravity = top ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        // An empty or null title adds no view, so a message-only dialog has no blank line above
        // the message.
        if (title != null && title.length() > 0) {
            TextView titleView = text(context, title, LemonHelloConfig.titleColor, titleTextSize, gravity);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(titleView);
        }
        if (message != null && message.length() > 0) {
            texts.addView(text(context, message, LemonHelloConfig.messageColor, messageTextSize, gravity));
        }
        // With LEFT, the texts get width 0 and weight 1 and fill whatever the icon leaves; with
        // TOP, they take the full width.
        body.addView(texts, new LinearLayout.LayoutParams(top ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, top ? 0 : 1));
        panel.addView(body);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // For example, two items give two buttons of weight 1 each, which split the row evenly
        // after their 4dp side margins.
        for (final LemonHelloItem item : actions) {
            TextView button = text(context, item.getText(), item.getTextColor(), LemonHelloConfig.buttonTextSize, Gravity.CENTER);
            button.setBackground(rounded(context, item.getBackgroundColor()));
            // The lambda captures handle and item, so each button reports its own item; an item
            // without an action does nothing, and the dialog stays open.
            button.setOnClickListener(v -> {
                if (item.getAction() != null) {
                    item.getAction().onClick(handle, DialogInstance.this, item);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(context, LemonHelloConfig.buttonHeight), 1);
            lp.setMargins(dp(context, 4), dp(context, 12), dp(context, 4), 0);
            buttons.addView(button, lp);
        }
        panel.addView(buttons);

        // The width is fixed to messageWidth in dp, and the height follows the content.
        dialog.setContentView(panel, new ViewGroup.LayoutParams(dp(context, LemonHelloConfig.messageWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // The transparent window background lets the panel's rounded corners show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the mask color's alpha is used, and its RGB part is ignored: an alpha of 128 gives
        // a dim of about 0.5.
        window.setDimAmount(Color.alpha(LemonHelloConfig.maskColor) / 255f);
        dialog.setCancelable(LemonHelloConfig.cancelable);
        dialog.show();
    }

    private static TextView text(Context context, String text, int color, int sizeSp, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Every text is centered vertically; the horizontal part of the gravity comes from the
        // caller.
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return view;
    }

    private static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // cornerRadius is in dp and converted here, so the panel and all the buttons share the
        // same radius.
        drawable.setCornerRadius(dp(context, LemonHelloConfig.cornerRadius));
        return drawable;
    }

    private static int dp(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /**
     * Draws through an offscreen bitmap so the drawer's canvas is exactly the icon's size.
     */
    private static class IconView extends View {
        private final IconDrawer drawer;
        /**
         * Animation progress from 0 to 1, handed to the drawer on every frame.
         */
        private float percent;
        private Bitmap bitmap;

        IconView(Context context, IconDrawer drawer) {
            super(context);
            this.drawer = drawer;
            // A 400 ms run from 0 to 1 starts as soon as the view is built, and each update
            // redraws it.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            animator.addUpdateListener(animation -> {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Frames before layout has given the view a size are skipped, because createBitmap
            // rejects a zero width or height.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            // The bitmap is reused across frames and only rebuilt when the view's size changes.
            if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Clearing first stops each frame from being drawn over the one before it.
            bitmap.eraseColor(Color.TRANSPARENT);
            drawer.draw(new Canvas(bitmap), percent);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
