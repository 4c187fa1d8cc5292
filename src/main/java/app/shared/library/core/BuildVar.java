package app.shared.library.core;

/**
 * Build-time switches of the shared library. This build is a release build: debug-only menus and
 * logs stay off.
 */
public final class BuildVar {
    public static final boolean DEBUG = false;

    private BuildVar() {
    }
}
