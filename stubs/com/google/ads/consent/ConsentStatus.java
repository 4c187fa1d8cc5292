// Stand-in for the Google consent SDK's ConsentStatus (not served by the registry).
package com.google.ads.consent;

/** The user's consent for ads. */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
