package net.cyridor.app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences, so they outlive a relaunch.
 */
public class ConfigManager {

    private static final String PREFS_NAME = "config";
    private static final String KEY_GUID = "guid";

    private static ConfigManager instance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private ConfigManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per process, bound to the application context; a new one is made only when
     * that context is replaced (a host that starts the application again in the same process).
     */
    public static synchronized ConfigManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext)
            instance = new ConfigManager(appContext);
        return instance;
    }

    /** Returns null when no GUID is stored. */
    public String getGuid() {
        return mPrefs.getString(KEY_GUID, null);
    }

    public void setGuid(String guid) {
        mPrefs.edit().putString(KEY_GUID, guid).apply();
    }
}
