// Stand-in for the AdMob SDK's MediaContent (not served by the registry): only ever comes from an ad, and none fills.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/** The media of a native ad. */
public interface MediaContent {

    void setMainImage(Drawable image);
}
