package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The app's key-value store over one SharedPreferences file: the session (xcc-auth, userId,
 * user_logged_in, ...), flags and cached server data. The texts the server sends for each screen
 * are kept as JSON under "dynamic_content" and looked up by screen section and key.
 *
 * Written in Java so that the Kotlin callers see its strings as platform types: some read them as
 * nullable, some as plain strings.
 */
public class PreferenceStore {
    static final String FILE_NAME = "torlano_prefs";
    static final String DYNAMIC_CONTENT = "dynamic_content";

    /** The application context of the first store made; getInstance() opens the same file. */
    private static Context appContext;

    private final SharedPreferences preferences;

    /** The editor of a caller that writes in several steps and applies once. */
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == null) {
            appContext = app;
        }
        preferences = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("No PreferenceStore has been made yet");
        }
        return new PreferenceStore(appContext);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences preferences() {
        return preferences;
    }

    /** The stored string, or null when the key is absent. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String read(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The text stored for key in the given screen section of the dynamic content (the saved
     * DynamicContentResponse, {"response": {section: {key: text}}}), or null when there is no
     * content, no such section or no such key.
     */
    public String getDynamicContentValue(String section, String key) {
        String json = preferences.getString(DYNAMIC_CONTENT, null);
        if (json == null) {
            return null;
        }
        try {
            JsonObject sections = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("response");
            JsonObject texts = sections == null ? null : sections.getAsJsonObject(section);
            JsonElement text = texts == null ? null : texts.get(key);
            return text == null || text.isJsonNull() ? null : text.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getConfig(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getConfigText(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getConfigString(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getSectionValue(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getLabel(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getLocalizedString(String section, String key) {
        return getDynamicContentValue(section, key);
    }

    public String getStringOrDefault(String section, String key) {
        return getDynamicContentValue(section, key);
    }
}
