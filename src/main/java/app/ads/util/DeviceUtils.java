package app.ads.util;

import android.os.Build;

public class DeviceUtils {

    /** The ad SDK's test id for emulators (its AdRequest.DEVICE_ID_EMULATOR). */
    private static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    /** The test device id to add to ad requests: the emulator's on an emulator, else null. */
    public static String getTestDeviceId() {
        return isEmulator() ? DEVICE_ID_EMULATOR : null;
    }

    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
