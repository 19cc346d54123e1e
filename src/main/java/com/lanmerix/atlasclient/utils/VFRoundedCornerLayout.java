package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * A preview image is always shown at the upper part of each dialog. Its corners should by default have rounded corners.
 *
 * This is a coustom layout (RelativeLayout) that does that masking of the cornerRadius
 */

public class VFRoundedCornerLayout extends RelativeLayout
{
    private Paint paint;
    private float cornerRadius;
    private Bitmap maskBitmap;
    private Paint maskPaint;
    /**
     * Radius in dp; init converts it to pixels for the current display density.
     */
    private static final float CORNER_RADIUS = 8.0f;

    public VFRoundedCornerLayout (Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public VFRoundedCornerLayout (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VFRoundedCornerLayout (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init (Context context, AttributeSet attrs, int defStyle)
    {
        float cornerRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, context.getResources().getDisplayMetrics());
        cornerRadius = cornerRadiusPx;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Clears the ViewGroup default of skipping its own drawing.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // In the layout editor preview, children are drawn unmasked.
        if (isInEditMode())
        {
            super.draw(canvas);
            return;
        }
        // A full-size ARGB bitmap is allocated on every draw. Children render offscreen so the
        // corners can be erased before anything reaches the real canvas.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        // The mask is cached and rebuilt whenever the canvas size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight())
        {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Draw the mask onto our offscreen canvas first, clearing everything outside the rounded rect.
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);

        // Draw the masked bitmap to our main canvas, and we are done!
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height)
    {
        // The mask starts fully opaque, then the rounded rect is cleared out of it, leaving only
        // the four corners opaque. With the CLEAR maskPaint, those opaque corners are where the
        // offscreen content gets erased.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, (float) width, (float) height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}
