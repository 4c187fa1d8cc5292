package net.fenvaro.android.xmlparser.application;

import android.app.Application;

import com.google.ads.consent.DebugGeography;

/**
 * Base application of the maker's apps. Each app supplies the hooks below, which the ad, consent
 * and update libraries read.
 */
public abstract class AbstractApplication extends Application {

    /**
     * AdMob publisher ids used for the consent lookup.
     */
    public abstract String[] publisherIds();

    /**
     * App name passed along with the update check.
     */
    public abstract String updateParams();

    /**
     * Store the build is published in.
     */
    public abstract int store();

    public abstract boolean isDebug();

    /**
     * Geography the consent form pretends to be in while debugging.
     */
    public abstract DebugGeography consentDebugGeography();

    /**
     * Looks up one of the hidden strings (ad unit ids) by its numeric key. The hidden string table
     * is not part of this build, so no key has a value and every lookup gives an empty string.
     */
    public static String get(int key) {
        return "";
    }
}
