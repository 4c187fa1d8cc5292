/*
 * Holds three map style resource IDs as int constants in a class that cannot be instantiated.
 */
package app.resource;

/**
 * 地图 JSON 样式资源 ID。
 */
public final class MapStyleResources {

    private MapStyleResources() {
        // no-op
    }

    public static final int map_night_style_json = 2131755008;
    public static final int map_pale_dawn_style_json = 2131755009;
    public static final int map_style_json = 2131755010;
}
