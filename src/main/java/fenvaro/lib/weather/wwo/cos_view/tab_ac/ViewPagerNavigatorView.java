/*
 * Keeps three protected fields in step with a ViewPager. mCount comes from the adapter, read again
 * whenever its data set observer fires. mPosition and mPositionOffset follow the scroll callbacks
 * and are reset to the pager's current item when the adapter or its data changes or scrolling
 * stops. Each update invalidates, so a subclass's onDraw sees the latest values. Nothing is
 * tracked until setupWithViewPager is called; before that all three stay 0.
 */
package fenvaro.lib.weather.wwo.cos_view.tab_ac;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page indicator base: follows a ViewPager's page count, current page and scroll offset; subclasses
 * draw from mCount, mPosition and mPositionOffset.
 */
public class ViewPagerNavigatorView extends View {

    protected int mCount;
    protected int mPosition;
    /**
     * Fraction from 0 up to 1 of the way from page mPosition toward mPosition + 1; halfway between
     * pages 2 and 3 gives position 2, offset 0.5.
     */
    protected float mPositionOffset;

    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }

        @Override
        public void onInvalidated() {
            updateFromPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Swiping back from page 3 to 2 reports position 2 with the offset falling from near 1
            // to 0, so subclasses can draw a sliding indicator from these two values.
            mPosition = position;
            mPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, the state is read again from the pager, so the offset goes
            // back to 0 and mPosition equals the current item.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateFromPager();
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            // Moves the data set observer to the pager's new adapter; a null adapter leaves mCount
            // at 0.
            setAdapter(newAdapter);
        }
    };

    public ViewPagerNavigatorView(Context context) {
        super(context);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setupWithViewPager(ViewPager pager) {
        // Listeners are taken off the previous pager so it no longer writes into this view's
        // fields.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        // The pager's adapter may still be null here, which gives mCount 0 until an adapter is
        // set.
        setAdapter(pager.getAdapter());
    }

    private void setAdapter(PagerAdapter newAdapter) {
        // The old adapter is unregistered so its data changes stop updating this view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        updateFromPager();
    }

    private void updateFromPager() {
        mCount = adapter == null ? 0 : adapter.getCount();
        mPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The values are taken from the pager at rest, so any partial scroll offset is dropped.
        mPositionOffset = 0f;
        invalidate();
    }
}
