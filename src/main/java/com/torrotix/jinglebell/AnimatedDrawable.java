/*
 * Draws the drawable returned by getWrappedDrawable through an Animation's current transformation,
 * sampled from the animation clock on every draw call. The canvas state is saved before and
 * restored after, so the animation matrix never carries over into later drawing; nothing is drawn
 * while the wrapped drawable is null.
 */
package com.torrotix.jinglebell;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public class AnimatedDrawable extends WrapperDrawable {

    private Animation animation;
    /**
     * Reused on every frame, so draw does not allocate a new Transformation each time.
     */
    private Transformation transformation = new Transformation();

    public AnimatedDrawable(Drawable drawable, Animation animation) {
        super(drawable);

        this.animation = animation;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = getWrappedDrawable();

        if (drawable != null) {
            int saveCount = canvas.save();

            if (animation != null) {
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);

                canvas.concat(transformation.getMatrix());
            }

            drawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }
}
