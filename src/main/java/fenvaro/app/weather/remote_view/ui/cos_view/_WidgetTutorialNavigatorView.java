package fenvaro.app.weather.remote_view.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots under the tutorial pager, one per page. The current page's dot is opaque and
 * hands its colour over to the next one while the pager scrolls.
 */
public class _WidgetTutorialNavigatorView extends View {

    public int count;
    public int position;
    public float positionOffset;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color = 0xFFFFFFFF;

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            _WidgetTutorialNavigatorView.this.position = position;
            _WidgetTutorialNavigatorView.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            _WidgetTutorialNavigatorView.this.position = position;
            _WidgetTutorialNavigatorView.this.positionOffset = 0f;
            invalidate();
        }
    };

    public _WidgetTutorialNavigatorView(Context context) {
        super(context);
    }

    public _WidgetTutorialNavigatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _WidgetTutorialNavigatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the page count from the pager's adapter, which must be set first. */
    public void setupWithViewPager(ViewPager2 viewPager) {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getItemCount();
        position = viewPager.getCurrentItem();
        positionOffset = 0f;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Dots of the view's height, 1.5 diameters apart, centred in the view.
        float d = Math.min(getHeight(), getWidth() / (count * 1.5f));
        float start = (getWidth() - (count * 1.5f - 0.5f) * d) / 2f;
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < count; i++) {
            float per;
            if (i == position) {
                per = 1f - positionOffset;
            } else if (i == position + 1) {
                per = positionOffset;
            } else {
                per = 0f;
            }
            // Other dots keep a third of the colour.
            int alpha = (int) (0x55 + (0xFF - 0x55) * per);
            paint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            int slot = rtl ? count - 1 - i : i;
            float cx = start + slot * 1.5f * d + d / 2f;
            canvas.drawCircle(cx, getHeight() / 2f, d / 2f, paint);
        }
    }
}
