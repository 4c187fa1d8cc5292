/*
 * Runs the settings screen under a runner that adds an interceptor for Class.forName, so that
 * looking up android.webkit.WebView fails with ClassNotFoundException while every other name loads
 * normally. Because the config instruments the settings package, the Class.forName calls made by
 * its classes are routed through that interceptor. The test then checks that the other group has
 * only the update and rate rows.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import yong.tools.life.weather.R;

/** On a system without WebView the settings screen has no privacy row. */
@RunWith(SettingsWithoutWebViewTest.NoWebView.class)
@Config(instrumentedPackages = "fenvaro.app.weather.weather5.ui.activity.ac_settings")
public class SettingsWithoutWebViewTest {

    /** Runs the settings screen where Class.forName cannot find android.webkit.WebView. */
    public static class NoWebView extends RobolectricTestRunner {
        public NoWebView(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            // Keeps every interceptor Robolectric already uses and appends the forName one.
            Collection<Interceptor> all = new ArrayList<>(super.findInterceptors());
            all.add(new ForName());
            return all;
        }
    }

    /** Built again inside the sandbox, by its class name. */
    public static class ForName extends Interceptor {
        public ForName() {
            // Targets every call to Class.forName; getMethodHandle then picks the target for each
            // form by its parameter count.
            super(new MethodRef(Class.class, "forName"));
        }

        /**
         * Static, so getMethodHandle can find it by name and type.
         */
        public static Class<?> forName(String name) throws ClassNotFoundException {
            if (name.equals("android.webkit.WebView")) throw new ClassNotFoundException(name);
            // Loads through this class's own loader, the loader it was rebuilt in, and initializes
            // the class.
            return Class.forName(name, true, ForName.class.getClassLoader());
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                try {
                    // The intercepted call's first argument is the class name.
                    return forName((String) params[0]);
                } catch (ClassNotFoundException e) {
                    // A Function cannot throw checked exceptions, so the failure is wrapped.
                    throw new RuntimeException(e);
                }
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // the framework's other forName forms pass through unchanged
            Class<?> owner = type.parameterCount() == 1 ? ForName.class : Class.class;
            // The one-argument form goes to the method above; the other forms resolve to Class's
            // own forName with the same type.
            return MethodHandles.lookup().findStatic(owner, "forName", type);
        }
    }

    @Test
    public void noPrivacyRowWithoutWebView() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        // update and rate only
        assertEquals(2, settings.otherDiv.getChildCount());
        // Child 1 is now the last row, and its key text must be the rate label.
        TextView last = settings.otherDiv.getChildAt(1).findViewById(R.id.base_view_settings_item_entrance_tv_key);
        assertEquals(settings.getString(R.string.w05_Settings_RateForUs), last.getText().toString());
    }
}
