package app.webview;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 工具类，用于跨 API 级别兼容 WebView 相关操作。
 * <p>
 * 功能包括：JavaScript 执行、WebView 销毁、WebSettings 初始化、
 * 沉浸式状态栏/导航栏控制以及边到边布局设置。
 */
public class WebViewHelper {

    /**
     * 执行 JavaScript 代码，兼容旧版 Android 系统。
     * <p>
     * 在 API 19（KitKat）及以上使用 {@code evaluateJavascript}，
     * 否则退化为直接通过 {@code loadUrl} 加载传入的内容。
     *
     * @param webView WebView 实例
     * @param value   要执行的 JavaScript 代码
     */
    public static void runScript(WebView webView, String value) {
        // Below API 19 there is no evaluateJavascript, so the loadUrl branch is taken instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The result callback is empty, so any value the script returns is dropped. Callers
            // cannot read script results through this method.
            webView.evaluateJavascript(value, s -> {
            });
        } else {
            // The string goes to loadUrl unchanged, so it is handled as a URL rather than
            // evaluated as bare script.
            webView.loadUrl(value);
        }
    }

    /**
     * 安全销毁 WebView，释放所有资源。
     * <p>
     * 销毁前先加载空页面，随后清除历史，最后调用 {@code destroy()}。
     *
     * @param webView 要销毁的 WebView 实例，可为 null
     */
    public static void destroyWebView(WebView webView) {
        // A null WebView is ignored, so callers may pass a field that was never set.
        if (webView != null) {
            // 清空 WebView，加载空内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // History is cleared after the blank page is requested. destroy() comes last because
            // the WebView must not be used once it has run.
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * 将常用设置项应用于给定的 WebSettings 实例。
     * <p>
     * 包括启用 DOM 存储、缓存、数据库、JavaScript、宽视口、概览模式等。
     *
     * @param settings WebSettings 实例
     */
    public static void applySettings(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays pages out at their own viewport width and
        // starts them zoomed out to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置默认编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 根据传入的状态应用 UI 可见性标志，控制状态栏/导航栏的显示方式。
     *
     * @param window      Activity 的 Window 实例
     * @param isFirstPage {@code true} 时内容延伸到系统栏下方，并在支持的系统上使用亮色系统栏；
     *                    {@code false} 时隐藏状态栏和导航栏（沉浸式）
     */
    public static void applyUiVisibility(Window window, boolean isFirstPage) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (isFirstPage) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                // The light status bar flag exists only from API 23 and the light navigation bar
                // flag only from API 26, hence the separate checks.
                if (sdkInt >= Build.VERSION_CODES.M) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (sdkInt >= Build.VERSION_CODES.O) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            // setSystemUiVisibility replaces the whole flag set, so flags from an earlier call are
            // dropped, not merged.
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Without these KitKat immersive flags, the hidden bars come back on the first touch.
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * 设置 Activity Window 的边到边布局。
     * <p>
     * 允许内容延伸到状态栏和导航栏下方，并透明化系统栏背景。
     * 根据不同 API 级别采用不同实现方式。
     *
     * @param window Activity 的 Window 实例
     */
    public static void setEdgeToEdge(Window window) {
        View decorView = window.getDecorView();
        // 布局延伸到系统栏后面，同时隐藏导航栏和状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Android 5.0 (API 21) 及以上
        // 英文：The Window now takes over drawing of the system bar backgrounds.
        // 中文：窗口现在接管系统栏背景的绘制。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Reads back the flags set above and adds sticky immersive on top. A plain set here
            // would drop the earlier flags.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The transparent bar colors take effect only because
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added first.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            // Android 9.0 (API 28) 及以上：允许内容延伸到刘海屏/圆角屏幕区域
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // layoutInDisplayCutoutMode exists only from API 28, which is why this block is
                // nested under the P check.
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // Changing the attributes object alone does nothing. setAttributes is what applies
                // it to the window.
                window.setAttributes(attr);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Android 4.4 (API 19) - Android 4.4W (API 20)
            // 英文：There is no support for the navigation bar color, and the status bar is always translucent.
            // 中文：不支持导航栏颜色，状态栏始终是半透明的。
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
