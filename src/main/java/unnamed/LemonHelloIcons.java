/*
 * Factories that each build a DialogInstance with the icon on top, an icon width of 60, the given
 * title and message, and an IconDrawer that paints a tinted disc plus a white glyph. Each drawer
 * scales its geometry by percent, so a value rising from 0 to 1 grows the icon in. At 0 the disc
 * has radius 0; at 1 its radius is half the canvas width minus 4. Positions are fractions of the
 * canvas size, and a new Paint and Path are built on every draw call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.quaberex.canary.widget.lemonhello.enums.LemonHelloIconLocation;

/**
 * 设置icon
 */

public class LemonHelloIcons {

    /**
     * Warning glyph on an orange disc: a tapering vertical bar above a small square dot.
     */
    public static DialogInstance createWarningIcon(String title, String msg) {

        DialogInstance instance = new DialogInstance();
        instance.setIconLocation(LemonHelloIconLocation.TOP)
                .setIconDrawer(new IconDrawer() {
                    @Override
                    public void draw(Canvas canvas, float percent) {

                        int color = Color.argb(140, 255, 111, 2);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(8);
                        paint.setAntiAlias(true);
                        // The centre uses integer division. For example, on a 120-pixel canvas the
                        // centre is (60, 60), and at percent 1 the radius is (60 - 4) * 1 = 56,
                        // leaving a 4-pixel margin.
                        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (canvas.getWidth() / 2 - 4) * percent, paint);

                        paint.setColor(Color.WHITE);
                        // The bar grows downward from 0.2 of the height. Its bottom sits at 0.425
                        // when percent is 0.5 and at 0.65 when percent is 1.
                        float barBottom = canvas.getHeight() * (0.2f + 0.45f * percent);
                        Path path = new Path();
                        path.moveTo(canvas.getWidth() * 0.45f, canvas.getHeight() * 0.2f);
                        path.lineTo(canvas.getWidth() * 0.55f, canvas.getHeight() * 0.20f);
                        // The bottom edge narrows as percent rises: the bar is 0.1 of the width at
                        // the top and 0.05 at the bottom when percent is 1.
                        path.lineTo(canvas.getWidth() * (0.55f - 0.025f * percent), barBottom);
                        path.lineTo(canvas.getWidth() * (0.45f + 0.025f * percent), barBottom);
                        path.close();

                        // The dot is a square of side 0.066 of the width times percent. It is
                        // added to the same path, so one drawPath fills both bar and dot.
                        path.addRect(canvas.getWidth() * (0.5f - 0.033f * percent), canvas.getWidth() * (0.75f - 0.033f * percent),
                                canvas.getWidth() * (0.5f + 0.033f * percent), canvas.getWidth() * (0.75f + 0.033f * percent), Path.Direction.CW);

                        canvas.drawPath(path, paint);
                    }
                })
                .setIconWidth(60)
                .setTitle(title)
                .setMessage(msg);

        return instance;
    }

    /**
     * Person glyph on a blue disc: a small head circle above a tapering body.
     */
    public static DialogInstance createPersonIcon(String title, String msg) {

        DialogInstance instance = new DialogInstance();
        instance.setIconLocation(LemonHelloIconLocation.TOP)
                .setIconDrawer(new IconDrawer() {
                    @Override
                    public void draw(Canvas canvas, float percent) {

                        int color = Color.argb(180, 51, 153, 255);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(8);
                        paint.setAntiAlias(true);
                        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (canvas.getWidth() / 2 - 4) * percent, paint);

                        paint.setColor(Color.WHITE);

                        // The body bottom moves from 0.2 to 0.75 of the height as percent goes
                        // from 0 to 1. It only passes below the body's top edge at 0.425 once
                        // percent exceeds about 0.41.
                        float bodyBottom = canvas.getHeight() * (0.2f + 0.55f * percent);
                        Path path = new Path();
                        // The head radius is 0.05 of the width times percent, centred at 0.3 of
                        // the height.
                        path.addCircle(canvas.getWidth() / 2, canvas.getHeight() * 0.3f, canvas.getWidth() * 0.05f * percent, Path.Direction.CW);
                        path.moveTo(canvas.getWidth() * 0.45f, canvas.getHeight() * 0.425f);
                        path.lineTo(canvas.getWidth() * 0.55f, canvas.getHeight() * 0.425f);
                        path.lineTo(canvas.getWidth() * (0.55f - 0.025f * percent), bodyBottom);
                        // The body contour is left open; with FILL style, drawPath still fills it
                        // as if it were closed.
                        path.lineTo(canvas.getWidth() * (0.45f + 0.025f * percent), bodyBottom);

                        canvas.drawPath(path, paint);
                    }
                })
                .setIconWidth(60)
                .setTitle(title)
                .setMessage(msg);

        return instance;
    }

    /**
     * Cross glyph on a red disc. The stroke width is 5 percent of the canvas width because the
     * glyph is drawn with lines, which use the stroke width.
     */
    public static DialogInstance createCloseIcon(String title, String msg) {

        DialogInstance instance = new DialogInstance();
        instance.setIconLocation(LemonHelloIconLocation.TOP)
                .setIconDrawer(new IconDrawer() {
                    @Override
                    public void draw(Canvas canvas, float percent) {

                        int color = Color.argb(160, 255, 51, 0);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(canvas.getWidth() * 0.05f);
                        paint.setAntiAlias(true);
                        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (canvas.getWidth() / 2 - 4) * percent, paint);

                        paint.setColor(Color.WHITE);
                        // Rotating after the disc is drawn turns only the cross. The angle is -270
                        // degrees times percent about the centre, so the cross spins three
                        // quarters of a turn and, being symmetric, ends looking upright.
                        canvas.rotate(-360f * 0.75f * percent, canvas.getWidth() / 2, canvas.getHeight() / 2);
                        // The two diagonals between 0.35 and 0.65 of each side form the X.
                        canvas.drawLine(canvas.getWidth() * 0.35f, canvas.getHeight() * 0.35f, canvas.getWidth() * 0.65f, canvas.getHeight() * 0.65f, paint);
                        canvas.drawLine(canvas.getWidth() * 0.65f, canvas.getHeight() * 0.35f, canvas.getWidth() * 0.35f, canvas.getHeight() * 0.65f, paint);
                    }
                })
                .setIconWidth(60)
                .setTitle(title)
                .setMessage(msg);

        return instance;
    }

    public static DialogInstance createCheckIcon(String title, String msg) {

        DialogInstance instance = new DialogInstance();
        instance.setIconLocation(LemonHelloIconLocation.TOP)
                .setIconDrawer(new IconDrawer() {
                    @Override
                    public void draw(Canvas canvas, float percent) {

                        int color = Color.argb(120, 0, 153, 0);
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        paint.setStrokeWidth(canvas.getWidth() * 0.05f);
                        paint.setAntiAlias(true);
                        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (canvas.getWidth() / 2 - 4) * percent, paint);

                        paint.setColor(Color.WHITE);
                        // The angle runs from -90 degrees at percent 0 to 0 at percent 1, so the
                        // tick swings into its final pose. For example, percent 0.5 gives -45.
                        canvas.rotate(-90 + 90 * percent, canvas.getWidth() / 2, canvas.getHeight() / 2);
                        // A short stroke runs down to the joint at (0.45, 0.65), then a long
                        // stroke runs up to (0.7, 0.35).
                        canvas.drawLine(canvas.getWidth() * 0.3f, canvas.getHeight() * 0.5f, canvas.getWidth() * 0.45f, canvas.getHeight() * 0.65f, paint);
                        canvas.drawLine(canvas.getWidth() * 0.45f, canvas.getHeight() * 0.65f, canvas.getWidth() * 0.7f, canvas.getHeight() * 0.35f, paint);
                    }
                })
                .setIconWidth(60)
                .setTitle(title)
                .setMessage(msg);

        return instance;
    }
}
