// Stand-in for jp.wasabeef.glide.transformations.RoundedCornersTransformation (served 4.x needs androidx):
// only the members this app calls. A Glide BitmapTransformation that rounds the chosen corners.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.RoundedCornersTransformation.1";

    /** 要圆的角：位 1 左上、2 右上、4 右下、8 左下 */
    public enum CornerType {
        /**
         * Only these nine corner sets exist here; the library also offers the OTHER_ and DIAGONAL_
         * corner types.
         */
        ALL(15), TOP_LEFT(1), TOP_RIGHT(2), BOTTOM_RIGHT(4), BOTTOM_LEFT(8),
        TOP(3), BOTTOM(12), LEFT(9), RIGHT(6);

        final int mask;

        CornerType(int mask) {
            this.mask = mask;
        }
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setHasAlpha(true);
        out.eraseColor(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float[] radii = new float[8];
        int[] bits = {1, 2, 4, 8};  // 与 Path 的顺序一致：左上、右上、右下、左下
        for (int i = 0; i < 4; i++) {
            float r = (cornerType.mask & bits[i]) != 0 ? radius : 0;
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, w - margin, h - margin), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Unlike the library, neither this hash nor the disk cache key below includes the
        // diameter, so keys for the same settings differ from the library's.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
