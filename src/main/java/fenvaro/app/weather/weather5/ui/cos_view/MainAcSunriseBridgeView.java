/*
 * Draws the sun or moon path: a horizon line, a dotted arc whose orange part grows with the base
 * class's progress, the icon at the tip of that part, and rise and fall texts under the two ends.
 * The arc is a 150-degree slice of a circle centred at half the width whose ends land on the
 * horizon at the icon centres, half an icon in from each side. onMeasure and onDraw derive the
 * same radius and horizon from the width, so they must change together; a click replays the base
 * animation.
 */
package fenvaro.app.weather.weather5.ui.cos_view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import fenvaro.lib.weather.wwo.cos_view.SunriseBridgeViewBase;

import app.weather.util.CanvasDrawUtil;

import yong.tools.life.weather.R;

public class MainAcSunriseBridgeView extends SunriseBridgeViewBase {
    /**
     * Arc ends sit this many degrees above the circle's horizontal diameter, leaving a 150-degree
     * sweep.
     */
    public static final float COMPLEMENTARY_DEGREE = 15f;
    public static final int ARC_SWAP_DEGREE = (int) (180 - 2 * COMPLEMENTARY_DEGREE);
    public static final float MIN_ICON_SIZE = 0.5f;

    public MainAcSunriseBridgeView(Context context) {
        super(context);
        init();
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcSunriseBridgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private final Path arcPath = new Path();
    public PathMeasure pathMeasure = new PathMeasure();
    public float[] pos = new float[2];
    private Drawable sunDrawable;
    private Drawable moonDrawable;
    private Paint pathPaint;
    public float arcWidth;

    private Paint textPaint;
    private float ascent;
    private float descent;
    public float textPadding;

    private int colorTrack;
    private int colorProgress;

    private float drawableSize;

    private DashPathEffect pathEffect;

    private void init() {
        sunDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_weather_113_sunny_day);
        moonDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_weather_113_sunny_night);
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics());

        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        ascent = textPaint.ascent();
        descent = textPaint.descent();

        colorTrack = 0x33ffffff;
        colorProgress = 0xffff8331;

        // Zero-length dashes with round caps draw as dots, spaced four arc widths apart.
        pathEffect = new DashPathEffect(new float[]{0, 4f * arcWidth}, 0);

        drawableSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        // Half the smallest icon: at the arc ends the icon shrinks to 24dp centred on the horizon,
        // so its lower 12dp just meet the text top.
        textPadding = drawableSize / 2f * MIN_ICON_SIZE;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        float halfDrawable = drawableSize / 2f;
        // The radius makes arcR * cos 15 reach from the centre to width - halfDrawable; arcOffsetY
        // is the centre's y (halfDrawable + arcR) minus arcR * sin 15, the y of both ends.
        float arcR = (float) (((width / 2f) - halfDrawable) / Math.cos(Math.toRadians(COMPLEMENTARY_DEGREE)));
        float arcOffsetY = (float) ((halfDrawable + arcR) - arcR * Math.sin(Math.toRadians(COMPLEMENTARY_DEGREE)));

        float textHeight = textPadding - ascent + descent;

        // Horizon plus padding plus one text line, with 1 added so the int cast does not drop the
        // last partial pixel.
        setMeasuredDimension(width, (int) (arcOffsetY + textHeight + 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Sample values so the layout preview has something to draw.
        if (isInEditMode()) {
            per = 0.25f;
            textRise = "6:00 AM";
            textFall = "8:00 PM";
        }
        if (TextUtils.isEmpty(textRise) || TextUtils.isEmpty(textFall)) return;

        // Progress scaled by the base's animSch into a local; the field keeps its value.
        float per = this.per * animSch;

        float halfDrawable = drawableSize / 2f;

        float rightX = getWidth() - halfDrawable;

        float arcR = (float) (((getWidth() / 2f) - halfDrawable) / Math.cos(Math.toRadians(COMPLEMENTARY_DEGREE)));
        float arcOffsetY = (float) ((halfDrawable + arcR) - arcR * Math.sin(Math.toRadians(COMPLEMENTARY_DEGREE)));

        // The paint is shared, so the dot effect left from the previous frame is cleared to keep
        // the horizon solid; below API 24 the arcs stay solid too.
        pathPaint.setPathEffect(null);

        pathPaint.setColor(colorTrack);
        pathPaint.setStrokeWidth(arcWidth);
        canvas.drawLine(0, arcOffsetY, getWidth(), arcOffsetY, pathPaint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            pathPaint.setPathEffect(pathEffect);
        // track
        arcPath.reset();
        // Track: from the right end back over the top for the unfilled share, e.g. per 0.4 gives
        // 90 degrees.
        arcPath.addArc(getWidth() / 2f - arcR, 0 + halfDrawable, getWidth() / 2f + arcR,
                arcR * 2f + halfDrawable, -COMPLEMENTARY_DEGREE, -ARC_SWAP_DEGREE * (1 - per));
        pathPaint.setColor(colorTrack);
        pathPaint.setStrokeWidth(arcWidth * 2);
        canvas.drawPath(arcPath, pathPaint);
        // progress
        arcPath.reset();
        // Progress: from the left end clockwise for the filled share, 60 degrees at per 0.4,
        // meeting the track's end.
        arcPath.addArc(getWidth() / 2f - arcR, 0 + halfDrawable, getWidth() / 2f + arcR,
                arcR * 2f + halfDrawable, -(COMPLEMENTARY_DEGREE + ARC_SWAP_DEGREE), ARC_SWAP_DEGREE * per);
        pathPaint.setColor(colorProgress);
        pathPaint.setStrokeWidth(arcWidth * 2);
        canvas.drawPath(arcPath, pathPaint);

        // arcPath now holds the progress arc, so its end point is where the icon goes.
        pathMeasure.setPath(arcPath, false);

        float len = pathMeasure.getLength();
        // With zero progress the arc is empty, so the icon is placed on the left end directly.
        if (len == 0) {
            pos[0] = halfDrawable;
            pos[1] = arcOffsetY;
        } else {
            pathMeasure.getPosTan(len, pos, null);
        }

        float factor;
        // The icon grows from MIN_ICON_SIZE to full over the first eighth and shrinks back over
        // the last: per 0.0625 gives factor 0.5 and scale 0.75, 36dp of 48dp.
        if (per < 1f / 8f) {
            factor = per * 8f;
        } else if (per > 7f / 8f) {
            factor = (1 - per) * 8f;
        } else {
            factor = 1f;
        }

        float per2 = MIN_ICON_SIZE + factor * (1f - MIN_ICON_SIZE);

        Drawable drawable;
        if (useSunIcon) {
            drawable = sunDrawable;
        } else {
            drawable = moonDrawable;
        }

        CanvasDrawUtil.drawCentered(canvas, drawable, pos[0], pos[1], drawableSize * per2, drawableSize * per2);

        // text
        float textY = arcOffsetY + textPadding - ascent;
        // text rise
        if (textPaint.measureText(textRise) <= halfDrawable * 2f) {
            // Centred under the left icon when the text fits its width; otherwise it starts at x 0
            // so it cannot run off the left edge.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textRise, halfDrawable, textY, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(textRise, 0, textY, textPaint);
        }
        // text fall
        if (textPaint.measureText(textFall) <= (getWidth() - rightX) * 2f) {
            // Same rule on the right, where getWidth() - rightX is halfDrawable, so the limit is
            // again one icon width.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textFall, rightX, textY, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(textFall, getWidth(), textY, textPaint);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
