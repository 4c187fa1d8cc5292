/*
 * Helpers that draw drawables and text on an Android Canvas. drawCentered turns a center point and
 * size into a rectangle and passes it to drawDrawableScaled. drawTextCentered shifts the baseline
 * and hands off to drawTextWithMirror, which can flip the text horizontally.
 */
package app.weather.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CanvasDrawUtil {

    public static void drawCentered(Canvas canvas, Drawable drawable, float centerX, float centerY, float width, float height) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        drawDrawableScaled(canvas, drawable, centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    public static void drawDrawableScaled(Canvas canvas, Drawable drawable, float left, float top, float right, float bottom) {
        // The drawable's current bounds are saved here and put back at the end, so callers see
        // them unchanged after the draw.
        Rect oldBounds = drawable.getBounds();
        int oldLeft = oldBounds.left;
        int oldRight = oldBounds.right;
        int oldTop = oldBounds.top;
        int oldBottom = oldBounds.bottom;

        // Draw at a fixed 100x100 size and scale the canvas to the target rectangle
        drawable.setBounds(0, 0, 100, 100);
        int count = canvas.save();
        canvas.translate(left, top);
        // These factors map the 100-unit box onto the target rectangle; for example, a 50x200
        // target gives 0.5 and 2.
        float scaleX = (right - left) / 100;
        float scaleY = (bottom - top) / 100;
        canvas.scale(scaleX, scaleY, 0, 0);
        drawable.draw(canvas);
        canvas.restoreToCount(count);

        drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom);
    }

    public static void drawTextCentered(Canvas canvas, String text, float x, float y, Paint paint, boolean isRtl) {
        float bottom = paint.descent();
        float top = paint.ascent();
        // The baseline is moved so the glyph box is centered on y: with an ascent of -20 and a
        // descent of 5, it lands at y+7.5, and the text spans y-12.5 to y+12.5.
        drawTextWithMirror(canvas, text, x, y + (bottom - top) / 2 - bottom, paint, isRtl);
    }

    public static void drawTextWithMirror(Canvas canvas, String text, float x, float y, Paint paint, boolean isRtl) {
        if (isRtl) {
            int saved = canvas.save();
            // Mirrors the drawing about the vertical line through x.
            canvas.scale(-1, 1, x, y);
            canvas.drawText(text, x, y, paint);
            canvas.restoreToCount(saved);
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }
}
