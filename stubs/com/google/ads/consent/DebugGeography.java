// Stand-in for the Google consent SDK's DebugGeography (not served by the registry).
package com.google.ads.consent;

/** The geography the consent SDK pretends the device is in while debugging. */
public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
