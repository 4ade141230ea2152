/*
 * One method draws the icon onto a canvas for a given progress.
 */
package unnamed;

import android.graphics.Canvas;

public interface IconDrawer {
    /**
     * percent runs from 0 to 1 while the icon animates in.
     */
    void draw(Canvas canvas, float percent);
}
