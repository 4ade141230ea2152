/*
 * Draws a filled, anti-aliased isosceles triangle in one color across the drawable's bounds,
 * pointing in the direction given to the constructor. draw builds a new Paint and a new path from
 * getBounds() on every call, so a change to the bounds changes the shape on the next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 三角形
 * <p>
 */
public class TriangleDrawable extends Drawable {
    public TriangleDrawable(int direction,int color){
        this.direction = direction;
        // Field initializers run before the constructor body, so this value always replaces the
        // white default.
        this.color = color;
    }
    //默认颜色是白色
    private int color = Color.WHITE;
    private int direction;
    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(buildTrianglePath(),paint);
    }

    /**
     * 构造三角形Path
     * @return Path object
     */
    private Path buildTrianglePath(){
        // Points are built from 0 and the bounds' right and bottom edges, so the triangle fills
        // the bounds only when they start at the origin.
        Rect rect = getBounds();
        Path path = new Path();
        if (direction==12) {
            //画个指向上的等腰三角形
            path.moveTo(rect.right/2,0);
            path.lineTo(0, rect.bottom);
            path.lineTo(rect.right,rect.bottom);
            path.close();
        } else if (direction==13) {
            //画个指向下的等腰三角形
            path.moveTo(rect.right/2,rect.bottom);
            path.lineTo(0, 0);
            path.lineTo(rect.right,0);
            path.close();
        } else if (direction==14) {
            //画个指向左的等腰三角形
            path.moveTo(0,rect.bottom/2);
            path.lineTo(rect.right, 0);
            path.lineTo(rect.right,rect.bottom);
            path.close();
        }else {
            //画个指向右的等腰三角形
            path.moveTo(rect.right,rect.bottom/2);
            // Any direction other than 12, 13 or 14 falls through to this right-pointing case.
            path.lineTo(0, 0);
            path.lineTo(0,rect.bottom);
            path.close();
        }

        return path;
    }
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent, because only the triangle's pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }

}
