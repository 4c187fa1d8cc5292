/*
 * Draws a lightning bolt as a filled, white-shadowed polygon, visible only during the first tenth
 * of each effect cycle (the duration is set to 7500). onDraw maps that tenth to 0..1, builds a new
 * bolt whenever the mapped value drops, which marks a new cycle, and fades it with a cubic alpha.
 * randomizeOffsets walks a series of horizontal positions, and buildPath turns them into a
 * tapering closed contour. regeneratePath adds a trunk and then a branch that shares the trunk's
 * upper part. applyWeather reports whether a weather code describes thunder; when flashBitmap is
 * set, it is cut out of the bolt with DST_OUT.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import app.weather.util.WeatherDescriptions;

import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;

import java.util.Random;

/**
 * 闪电效果
 */
public class ThunderEffect extends WeatherEffectView.Effect {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    /**
     * 闪电路径各点的横坐标偏移量（相对画布宽度）
     */
    public final float[] offsets = new float[50];
    /**
     * 闪电路径
     */
    public final Path path = new Path();
    /**
     * 预览时与闪电一起绘制的图片
     */
    public BitmapDrawable flashBitmap;

    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();

    /**
     * 闪电效果使用渐变，只在动画开始的 10% 绘制
     */
    public LinearGradient flashGradient;
    /**
     * Starting at 1 means the first frame, whose mapped progress is below 1, builds a bolt.
     */
    public float lastProgress = 1;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public ThunderEffect(Context context) {
        super(context);
        setDuration(7500);

        paint.setStyle(Paint.Style.FILL);
        // The white shadow with radius 5 gives the bolt a glow around its fill.
        paint.setShadowLayer(5, 0, 0, 0xFFFFFFFF);
    }

    /**
     * 判断天气代码是否为雷暴天气
     *
     * @param code      预览天气的天气代码
     * @param isPreview 是否在预览模式下绘制特效
     * @return 是否为雷暴天气
     */
    @Override
    public boolean applyWeather(int code, boolean isPreview) {
        String desc = WeatherDescriptions.descriptions.get(code);
        // A missing or empty description counts as not thunder.
        boolean isThunder = !TextUtils.isEmpty(desc) && desc.contains("THUNDER");
        if (isThunder && isPreview) {
            if (flashBitmap == null) {
                flashBitmap = null;
            }
        } else {
            flashBitmap = null;
        }
        return isThunder;
    }

    /**
     * 绘制效果，渐变的闪电线条
     *
     * @param canvas   Canvas
     * @param progress 渐变进度
     */
    @Override
    public void onDraw(Canvas canvas, float progress) {
        // At progress above 0.1 nothing is drawn, so the bolt shows for one tenth of the cycle.
        if (progress <= 0.1f) {
            long startTime = System.nanoTime();
            // Maps 0..0.1 to 0..1; for example, 0.05 becomes 0.5.
            float x = progress * 10;
            float width = canvas.getWidth();
            // The bolt spans the top two thirds of the canvas.
            float height = canvas.getHeight() * 2 / 3f;
            LinearGradient shader;
            // The gradient is built on the first draw from that canvas size and reused afterwards,
            // and the paint keeps it as its shader.
            if ((shader = flashGradient) == null) {
                shader = flashGradient = new LinearGradient(
                    0, 0, width, height, new int[]{0xFFFFFFEE, 0x00FFFF00}, null, Shader.TileMode.CLAMP
                );
                paint.setShader(shader);
            }

            // 进度回退（新一轮动画）时重新生成闪电路径
            if (x < lastProgress) {
                regeneratePath(width, height);
            }
            lastProgress = x;

            // 透明度随进度变化
            float alpha = (float) Math.abs(17f * x * (1 - x) * (0.44 - x));
            paint.setAlpha((int) (alpha * 255));

            // Clears the DST_OUT mode that the bitmap step may have left on the shared paint.
            paint.setXfermode(null);
            canvas.drawPath(path, paint);

            // 绘制预览效果时需要与背景图片互相作用
            if (flashBitmap != null && flashBitmap.getBitmap() != null) {
                Bitmap bitmap = flashBitmap.getBitmap();
                srcRect.left = 0;
                srcRect.top = 0;
                srcRect.right = bitmap.getWidth();
                srcRect.bottom = bitmap.getHeight();
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = width;
                // The bitmap is stretched to the full width, at a height of one third of that
                // width.
                dstRect.bottom = width / 3;
                paint.setXfermode(xfermode);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            }

            String tag = "onDraw.useTime=" + (System.nanoTime() - startTime) / 1000000f;
        }
    }

    /**
     * 预览效果
     *
     * @param canvas Canvas
     */
    @Override
    public void drawPreview(Canvas canvas) {
        // 0.0732 maps to x = 0.732, near the peak alpha. If x falls below the last value, this
        // call also builds a new bolt.
        onDraw(canvas, 0.0732f);
    }

    /**
     * 根据偏移量数组，构建闪电路径
     */
    public final void buildPath(float width, float height) {
        // 单侧偏移，闪电最大宽度为画布宽度的 0.01
        float bias = 0.005f / offsets.length;
        // The forward pass traces the right edge from top to bottom, and the backward pass returns
        // along the left edge. Because y = i / 49, the last point lands exactly at height.
        for (int i = 0; i < offsets.length; i++) {
            float x = bias * (offsets.length - i);
            float y = i / (offsets.length - 1f);
            if (i == 0) {
                // moveTo starts a new contour, so the second call in regeneratePath adds a
                // separate closed shape to the same path.
                path.moveTo(width * (x + offsets[0]), y * height);
            } else {
                path.lineTo(width * (x + offsets[i]), y * height);
            }
        }
        for (int i = offsets.length - 1; i >= 0; i--) {
            float x = bias * (offsets.length - i);
            float y = i / (offsets.length - 1f);
            path.lineTo(width * (-x + offsets[i]), y * height);
        }
        path.close();
    }

    /**
     * 重新生成偏移量
     *
     * @param startIndex 开始索引，含
     * @param left       为 false 时偏移方向取反
     */
    public final void randomizeOffsets(int startIndex, boolean left) {
        for (int i = startIndex; i < offsets.length; i++) {
            if (i == 0) {
                // [0, 0.5)
                offsets[i] = 0.5f * random.nextFloat();
            } else {
                // [-0.02, 0.04)
                float offset = 2 * ((1.5f * random.nextFloat() - 0.5f) / offsets.length);
                if (!left) {
                    offset = -offset;
                }
                offsets[i] = offsets[i - 1] + offset;

                // 超出[0, 1]范围则反向偏移
                if (offsets[i] > 1 || offsets[i] < 0) {
                    // A step that leaves [0, 1] is applied in the opposite direction instead; the
                    // reversed value is not checked again.
                    offsets[i] = offsets[i - 1] - offset;
                }
            }
        }
    }

    /**
     * 重新生成闪电路径
     */
    public final void regeneratePath(float width, float height) {
        // Reset first, because buildPath only appends contours.
        path.reset();

        // 生成主干的偏移量
        randomizeOffsets(0, true);
        // 构建主干路径
        buildPath(width, height);

        // 从随机位置开始反向生成分支的偏移量
        int index = offsets.length / 10 + random.nextInt(offsets.length / 2);
        randomizeOffsets(index, false);
        // 构建分支路径
        buildPath(width, height);
    }
}
