/*
 * Resolves one id from each numbered resource table through the app's Resources and checks its
 * entry name, type or string text. A table whose numbers no longer match the built resources fails
 * here.
 */
package yong.tools.life.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.core.WidgetResIds;
import app.resource.AirResourceIds;
import app.resource.ResourceIds;
import app.resource.strings.StringResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code's numbered tables are compiled into its callers: the linked resources must carry those numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {

    @Test
    public void numberedTablesReachTheNamedResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app_base_uv_level_low", app.getResources().getResourceEntryName(StringResourceIds.app_base_uv_level_low));
        assertEquals("tv_name_1", app.getResources().getResourceEntryName(ResourceIds.tv_name_1));
        // Only the type is checked here: the id must name a mipmap.
        assertEquals("mipmap", app.getResources().getResourceTypeName(AirResourceIds.air_ic_home_air_quality03));
        assertEquals("wrv_5x2_metal", app.getResources().getResourceEntryName(WidgetResIds.wrv_5x2_metal));
        // Reads the text itself, proving the id points at the app-name string.
        assertEquals("Weather", app.getString(StringResourceIds.co_app_name));
    }
}
