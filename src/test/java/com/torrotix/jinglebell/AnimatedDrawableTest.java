/*
 * Checks that AnimatedDrawable draws its wrapped drawable through the animation's transformation
 * at the current animation time, and that it restores the canvas save count. RecordingCanvas
 * records the translation applied during a draw, and PlainDrawable reads it back as it is drawn.
 * Advancing the main looper's clock between draws makes the same animation give growing offsets.
 */
package com.torrotix.jinglebell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedDrawableTest {

    /** A canvas that keeps the matrix concatenated onto it since the last restore. */
    private static class RecordingCanvas extends Canvas {
        final Matrix matrix = new Matrix();

        RecordingCanvas() {
            super(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void concat(Matrix m) {
            super.concat(m);
            // Post-concatenating reverses the order Canvas applies matrices in. That does not
            // matter here, because the animation only translates, and translations add up the same
            // in either order.
            matrix.postConcat(m);
        }

        @Override
        public void restoreToCount(int saveCount) {
            super.restoreToCount(saveCount);
            // Clears the whole matrix whatever saveCount is, so only one saved level is tracked.
            matrix.reset();
        }
    }

    /** A drawable that keeps the x translation of the canvas it was last drawn on. */
    private static class PlainDrawable extends Drawable {
        /**
         * Stays NaN until the first draw, so the assertions fail if nothing is drawn.
         */
        float drawnAtX = Float.NaN;

        @Override
        public void draw(Canvas canvas) {
            float[] values = new float[9];
            ((RecordingCanvas) canvas).matrix.getValues(values);
            drawnAtX = values[Matrix.MTRANS_X];
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    @Test
    public void drawsThroughTheAnimationAtTheCurrentTime() {
        TranslateAnimation slide = new TranslateAnimation(0, 100, 0, 0);
        slide.setDuration(1000);
        slide.setInterpolator(new LinearInterpolator());
        slide.initialize(10, 10, 10, 10);
        slide.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        PlainDrawable plain = new PlainDrawable();
        AnimatedDrawable animated = new AnimatedDrawable(plain, slide);
        RecordingCanvas canvas = new RecordingCanvas();
        int saveCount = canvas.getSaveCount();

        // A linear 1000 ms slide over 100 px gives 250/1000 × 100 = 25 here, and 50 after another
        // 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        animated.draw(canvas);
        assertEquals(25, plain.drawnAtX, 0.01);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        animated.draw(canvas);
        assertEquals(50, plain.drawnAtX, 0.01);
        assertEquals(saveCount, canvas.getSaveCount());

        // With no animation the drawable is drawn without translation, so x reads 0 once the
        // previous restore has cleared the recorded matrix.
        new AnimatedDrawable(plain, null).draw(canvas);
        assertEquals(0, plain.drawnAtX, 0.01);
    }
}
