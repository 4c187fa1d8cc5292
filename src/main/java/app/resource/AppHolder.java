/*
 * Holds one static, publicly writable Application reference shared program-wide.
 */
package app.resource;

import android.app.Application;

public class AppHolder {
    public static Application application;
}
