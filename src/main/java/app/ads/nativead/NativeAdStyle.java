/*
 * Holds the optional styling of a native ad view: colour and text size for the headline, body,
 * button and advertiser, a button background and a view background resource. Setters chain by
 * returning this, and each one writes a colour and a size together, so a caller that only wants a
 * new size must still pass a colour; passing Integer.MIN_VALUE keeps that colour unset.
 */
package app.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Text colours and sizes and backgrounds for a native ad view. Unset sizes and resources are 0,
 * unset colours Integer.MIN_VALUE; NativeAdHelper.applyStyle leaves unset values alone.
 */
public class NativeAdStyle {
    /**
     * Integer.MIN_VALUE is the unset mark for every colour field, so the ARGB value 0x80000000 it
     * equals cannot be asked for as a real colour.
     */
    private int headlineColor = Integer.MIN_VALUE;
    /**
     * Stays 0 until setHeadline runs; like the other size fields, 0 counts as unset.
     */
    private float headlineSize;
    private int bodyColor = Integer.MIN_VALUE;
    private float bodySize;
    private int buttonColor = Integer.MIN_VALUE;
    private float buttonSize;
    /**
     * Null until setButton runs, and setButton with a null background puts it back to unset.
     */
    private Drawable buttonBackground;
    private int advertiserColor = Integer.MIN_VALUE;
    private float advertiserSize;
    /**
     * 0 is unset, which fits Android's rule that 0 is never a valid resource id.
     */
    private int backgroundResource;

    public int getHeadlineColor() {
        return headlineColor;
    }

    public NativeAdStyle setHeadline(int color, float size) {
        headlineColor = color;
        headlineSize = size;
        return this;
    }

    public float getHeadlineSize() {
        return headlineSize;
    }

    public int getBodyColor() {
        return bodyColor;
    }

    public float getBodySize() {
        return bodySize;
    }

    public NativeAdStyle setBody(int color, float size) {
        bodyColor = color;
        bodySize = size;
        return this;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public float getButtonSize() {
        return buttonSize;
    }

    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    /**
     * Overwrites all three button values at once, so a later call cannot change only the
     * background.
     */
    public NativeAdStyle setButton(int color, float size, Drawable background) {
        buttonColor = color;
        buttonSize = size;
        buttonBackground = background;
        return this;
    }

    public int getAdvertiserColor() {
        return advertiserColor;
    }

    public float getAdvertiserSize() {
        return advertiserSize;
    }

    public NativeAdStyle setAdvertiser(int color, float size) {
        advertiserColor = color;
        advertiserSize = size;
        return this;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public NativeAdStyle setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }
}
