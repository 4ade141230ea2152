/*
 * Glide bitmap transformation that cuts the largest centred square from the source and paints it
 * as an anti-aliased circle on a square bitmap. The context constructor only looks up the app's
 * BitmapPool and forwards it to the pool constructor. transform then uses that pool both to get
 * the target bitmap and to wrap the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import java.security.MessageDigest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 图片剪切
 */
public class CircleCropTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public CircleCropTransformation(final Context context) {

        this(Glide.get(context).getBitmapPool());
    }

    public CircleCropTransformation(BitmapPool pool) {

        this.bitmapPool = pool;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth,
                                      int outHeight) {

        Bitmap source = resource.get();
        // The square's side is the shorter source edge. For example, a 300x200 source gives size
        // 200, x 50 and y 0, so the middle 200x200 region is kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        // If the pool yields nothing of this size and config, a new ARGB_8888 bitmap is allocated
        // instead.
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) moves the kept region's corner to (0,0) of the square.
        // With no offset the default shader mapping already lines up.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Wrapping with the pool lets Glide hand the bitmap back to the pool when the resource is
        // recycled.
        return BitmapResource.obtain(squared, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
