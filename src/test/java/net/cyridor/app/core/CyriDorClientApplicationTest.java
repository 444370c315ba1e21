/*
 * Robolectric tests of the application class, run against the instance Robolectric builds and has
 * already started. They check the notification channel, the static context, and the GUID kept in
 * the "config" preferences that ConfigManager also uses. They also check TV detection through the
 * UI mode and how values are read back after setInitData.
 */
package net.cyridor.app.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import net.cyridor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CyriDorClientApplicationTest {

    /**
     * Robolectric has already called onCreate on this instance before each test, so the launch
     * effects are in place.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the preferences directly rather than through ConfigManager, so the test sees what was
     * really stored.
     */
    private String storedGuid() {
        return app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("guid", null);
    }

    @Test
    public void launchCreatesChannelContextAndGuid() {
        assertTrue(app instanceof CyriDorClientApplication);
        NotificationChannel channel = app.getSystemService(NotificationManager.class)
                .getNotificationChannel("haiproxyovpn_bg");
        assertEquals(app.getString(R.string.channel_name_background), channel.getName());
        assertEquals(app.getString(R.string.channel_description_background), channel.getDescription());
        assertSame(app, CyriDorClientApplication.getContext());
        String guid = storedGuid();
        // The stored value must be a UUID in canonical form. fromString throws on a null or
        // malformed value, and the round trip must give the same text.
        assertEquals(guid, UUID.fromString(guid).toString());
    }

    @Test
    public void relaunchKeepsTheGuidUnlessItWasCleared() {
        String guid = storedGuid();
        // Running onCreate a second time on the same instance stands for a relaunch, and it must
        // not replace a GUID that is still stored.
        app.onCreate();
        assertEquals(guid, storedGuid());

        // An empty string counts as no GUID, so the next onCreate must write a new one; commit
        // writes it at once, before onCreate reads it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("guid", "").commit();
        app.onCreate();
        String newGuid = storedGuid();
        assertNotEquals(guid, newGuid);
        // Serves as the assertion: fromString throws if the new value is not a valid UUID.
        UUID.fromString(newGuid);
    }

    @Test
    public void runningOnAndroidTVFollowsTheUiModeType() {
        CyriDorClientApplication client = (CyriDorClientApplication) app;
        UiModeManager uiModeManager = app.getSystemService(UiModeManager.class);
        // The shadow changes the reported mode type, so one instance can be checked in both TV and
        // normal mode.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(client.runningOnAndroidTV());
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        assertFalse(client.runningOnAndroidTV());
    }

    @Test
    public void initDataIsGivenBack() {
        JsonObject initData = JsonParser.parseString("{"
                + "\"product_info\": {\"p1\": {\"suffix\": \"-a\"}, \"p2\": {\"suffix\": \"-b\"}, \"p4\": {\"price\": 0}},"
                + "\"static_server_list\": [\"s1\", \"s2\"],"
                + "\"premium_server_list\": [\"v1\"]}").getAsJsonObject();
        CyriDorClientApplication.setInitData(initData);

        assertEquals(initData.get("product_info"), CyriDorClientApplication.getProductInfo());
        assertEquals("-b", CyriDorClientApplication.getProductSuffix("p2"));
        // p3 is missing and p4 has no suffix key; both must give null rather than throw.
        assertNull(CyriDorClientApplication.getProductSuffix("p3"));
        assertNull(CyriDorClientApplication.getProductSuffix("p4"));
        assertEquals(initData.get("static_server_list"), CyriDorClientApplication.getStaticServerList());
        assertEquals(initData.get("premium_server_list"), CyriDorClientApplication.getPremiumServerList());

        initData.remove("premium_server_list");
        // Without premium_server_list, setInitData is expected to throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> CyriDorClientApplication.setInitData(initData));
    }
}
