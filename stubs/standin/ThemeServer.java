// Stand-in for the host of the downloadable widget themes (WidgetTheme names a placeholder host;
// the maker's theme art can't be had): a small HTTP server on 127.0.0.1 that serves the zips it
// holds under widget_themes/wrv_5x2_<name>.zip and a thumbnail for each under
// widget_thumbs/wrv_5x2_<name>.png. The zips hold one-colour placeholder images under the entry
// names the theme loaders ask for, so their MD5 differs from the one WidgetTheme records and the
// app's check fails them, as it should. Start it and point the app at it with ThemeServer.start()
// and WidgetTheme.setAssetsBase(server.baseUrl()) (or the system property widget.themes.base).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ThemeServer extends LocalServer {
    /** The downloadable 5x2 themes WidgetTheme lists. */
    static final String[] THEMES = {"warm_cabin", "green_city", "tech", "illustration", "wafu",
            "black_calendar", "stamp", "nature", "flat_landscape", "cute_3d"};
    /** The image names a theme holds per weather folder (the codes that look alike share one). */
    static final String[] WEATHER_IMAGES = {"113_day", "113_night", "116_day", "116_night", "119",
            "122", "143_day", "143_night", "176", "179", "182", "185", "200", "227_day", "227_night",
            "230_day", "230_night", "248_day", "248_night", "260", "266", "299", "308", "350", "395",
            "unknown"};

    private final Map<String, byte[]> files = new HashMap<>();
    private CountDownLatch gate;

    private ThemeServer() throws IOException {
    }

    public static ThemeServer start() throws IOException {
        final ThemeServer ts = new ThemeServer();
        for (int i = 0; i < THEMES.length; i++) {
            // a colour of its own for each theme, so the placeholders tell them apart
            int rgb = java.awt.Color.HSBtoRGB(i / (float) THEMES.length, 0.6f, 0.8f);
            ts.files.put("/widget_themes/wrv_5x2_" + THEMES[i] + ".zip", zip(rgb));
            ts.files.put("/widget_thumbs/wrv_5x2_" + THEMES[i] + ".png", png(rgb, 200, 100));
        }
        // one thread per exchange, so a held download does not hold back the thumbnails
        ts.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ThemeServer");
            t.setDaemon(true);
            return t;
        }));
        ts.server.start();
        return ts;
    }

    public String baseUrl() {
        return address();
    }

    /** Like a slow network: zips served from now on send their first half, then wait for release(). */
    public synchronized void hold() {
        if (gate == null) gate = new CountDownLatch(1);
    }

    public synchronized void release() {
        if (gate != null) gate.countDown();
        gate = null;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        byte[] body = files.get(exchange.getRequestURI().getPath());
        CountDownLatch wait;
        synchronized (this) {
            wait = gate;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            boolean isZip = exchange.getRequestURI().getPath().endsWith(".zip");
            exchange.getResponseHeaders().set("Content-Type", isZip ? "application/zip" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            int half = isZip && wait != null ? body.length / 2 : body.length;
            out.write(body, 0, half);
            out.flush();
            if (half < body.length) {
                try {
                    wait.await();
                } catch (InterruptedException e) {
                    return;
                }
                out.write(body, half, body.length - half);
            }
        }
    }

    /** A theme zip: digits, the three buttons and the weather icons, backgrounds and foregrounds. */
    static byte[] zip(int rgb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "degree", "negative"};
            for (String digit : digits) {
                entry(zip, "digit/digit_" + digit + ".png", png(rgb, 16, 24));
            }
            for (String function : new String[]{"location", "refresh", "theme"}) {
                entry(zip, "function/wrv_func_" + function + ".png", png(rgb, 24, 24));
            }
            for (String image : WEATHER_IMAGES) {
                entry(zip, "weather_icon/ic_weather_code_" + image + ".png", png(rgb, 48, 48));
                entry(zip, "weather_bg/ic_weather_code_" + image + ".png", png(rgb, 80, 40));
                entry(zip, "weather_fg/ic_weather_code_" + image + ".png", png(rgb, 80, 40));
            }
        }
        return bytes.toByteArray();
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(1577836800000L);
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
    }

    /** A plain image of one colour. */
    static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
