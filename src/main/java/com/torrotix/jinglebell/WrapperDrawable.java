package com.torrotix.jinglebell;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Holds another drawable and hands on to it the wrapper's bounds, alpha and colour filter, so that
 * it draws where the wrapper is placed. Subclasses decide how it is drawn.
 */
public abstract class WrapperDrawable extends Drawable {

    private final Drawable drawable;

    public WrapperDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getWrappedDrawable() {
        return drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
