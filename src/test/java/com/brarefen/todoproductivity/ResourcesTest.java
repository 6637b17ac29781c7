/*
 * Verifies under Robolectric that the app's manifest data and generated resources load as
 * expected, sharing one application Context from RuntimeEnvironment. One test compares the package
 * name, label, icon and theme from ApplicationInfo. The other walks every nested class of R by
 * reflection, checks that each id maps back to its own type and entry name, then checks the value
 * by resource type.
 */
package com.brarefen.todoproductivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void appStartsWithItsManifest() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals("com.brarefen.todoproductivity", context.getPackageName());
    assertEquals("todoproductivity", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsResource() throws Exception {
    // Expected values keyed by R field name. A string, integer or color resource absent from this
    // map gets null and fails its comparison.
    Map<String, Object> values = Map.of(
        "app_name", "todoproductivity",
        "expo_splash_screen_resize_mode", "contain",
        "expo_splash_screen_status_bar_translucent", "false",
        "react_native_dev_server_ip", "localhost",
        "react_native_dev_server_port", 8081,
        "colorPrimary", 0xff023c69,
        "colorPrimaryDark", 0xff000000,
        "iconBackground", 0xffffffff,
        "splashscreen_background", 0xffffffff);
    Resources res = context.getResources();
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static, so getInt takes a null receiver.
        int id = field.getInt(null);
        String name = field.getName();
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in entry names become underscores in R field names, so an entry "a.b" is compared
        // as "a_b".
        assertEquals(name, res.getResourceEntryName(id).replace('.', '_'));
        switch (type.getSimpleName()) {
          case "string" -> assertEquals(values.get(name), res.getString(id));
          case "integer" -> assertEquals(values.get(name), res.getInteger(id));
          case "color" -> assertEquals(values.get(name), res.getColor(id, null));
          // Raw resources are only opened and closed, proving the stream exists.
          case "raw" -> res.openRawResource(id).close();
          case "style" -> {
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            TypedValue value = new TypedValue();
            // With resolveRefs true, the lookup follows references to the final color, which must
            // equal the colorPrimary value above.
            assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, true));
            assertEquals(values.get("colorPrimary"), value.data);
          }
          // Every other type, such as mipmap, must load as a Drawable.
          default -> assertNotNull(res.getDrawable(id, null));
        }
      }
    }
  }
}
