// Stand-in for the AdMob SDK's NativeAd (not served by the registry): only the nested Image type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Base type of native ads. No ad ever fills, so there are never any instances. */
public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
