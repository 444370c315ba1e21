/*
 * Application subclass that prepares process-wide state at startup and holds data for the rest of
 * the app through static fields. onCreate registers a notification channel on Android O and newer,
 * stores the application context for getContext, starts a StatusListener, and creates a random
 * GUID through ConfigManager when none is stored. setInitData later replaces the product info and
 * the two server lists from one JSON object, and the static getters return whatever was set last.
 */
package net.cyridor.app.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.UUID;

import net.cyridor.app.R;

public class CyriDorClientApplication  extends Application  {

    private String deviceName = "";
    private static HashMap main_nav_help_comments = new HashMap();
    private static HashMap serviceMap = new HashMap();
    private static HashMap suffixMap = new HashMap();
    /**
     * Set in onCreate, so getContext returns null for any caller that runs before the application
     * is created.
     */
    private static Context mContext;
    private StatusListener mStatus;
    /**
     * Starts as an empty object and empty arrays, so the getters return empty JSON rather than
     * null until setInitData runs.
     */
    private static JsonObject productInfo = new JsonObject();
    private static JsonArray staticServerList = new JsonArray();
    private static JsonArray premiumServerList = new JsonArray();

    @Override
    public void onCreate() {
        super.onCreate();

        // Create notification channels for Android O+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }

        // Must be assigned before the GUID block, because ConfigManager.getInstance is handed
        // getContext(), which reads this field.
        mContext = getApplicationContext();
        mStatus = new StatusListener();
        mStatus.init(getApplicationContext());

        // 取得GUID
        String guid = ConfigManager.getInstance(getContext()).getGuid();
        // A new GUID is made only when the stored one is null or empty, so an existing GUID is
        // kept across calls to onCreate.
        if (guid == null || guid.isEmpty()) {
            // 生成GUID
            String newGuid = UUID.randomUUID().toString();
            ConfigManager.getInstance(getContext()).setGuid(newGuid);
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Called only on API 26 and above, where NotificationChannel exists.
     */
    private void createNotificationChannels() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel backgroundChannel = new NotificationChannel(
                "haiproxyovpn_bg",
                getString(R.string.channel_name_background),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        backgroundChannel.setDescription(getString(R.string.channel_description_background));
        backgroundChannel.enableLights(false);
        backgroundChannel.setLightColor(Color.DKGRAY);
        notificationManager.createNotificationChannel(backgroundChannel);
    }

    public boolean runningOnAndroidTV() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Expects all three keys with the right JSON types: Gson's get returns null for a missing key,
     * so getAsJsonObject or getAsJsonArray throws and the fields set before that point stay
     * replaced.
     */
    public static void setInitData (JsonObject initData) {
        productInfo = initData.get("product_info").getAsJsonObject();
        staticServerList = initData.get("static_server_list").getAsJsonArray();
        premiumServerList = initData.get("premium_server_list").getAsJsonArray();
    }

    public static JsonObject getProductInfo() {
        return productInfo;
    }

    /**
     * Returns null when the product id is absent or its entry has no "suffix".
     */
    public static String getProductSuffix (String productId) {
        if (productInfo == null)
            return null;
        if (!productInfo.has(productId))
            return null;
        // For productInfo {"p1":{"suffix":"x"}}, productId "p1" returns "x", while "p2" stops at
        // the has check and returns null.
        JsonObject product = productInfo.get(productId).getAsJsonObject();
        if (product != null && product.has("suffix"))
            return product.get("suffix").getAsString();
        return null;
    }

    public static JsonArray getStaticServerList () {
        return staticServerList;
    }

    public static JsonArray getPremiumServerList () {
        return premiumServerList;
    }
}
