/*
 * Loads a JSON document from the bundled asset and splits it into four read-only views:
 * notification rules, general settings, default switches and URLs. getInstance loads it on first
 * use and hands out one shared instance. Each view keeps its JSON object and reads a key only when
 * its getter is called. A missing key therefore gives the org.json default (0, false, an empty
 * string, or NaN for doubles) rather than an error at load time.
 */
package net.lorrivel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's config. No remote config can be had here, so init() loads the bundled default,
 * assets/config.json, which holds every value the getters return.
 */
public class ConfigManager {
    private static final String ASSET = "config.json";
    private static ConfigManager instance;

    private final Config config;
    private final Settings settings;
    private final SwitchConfig switchConfig;
    private final UrlConfig urlConfig;

    /**
     * optJSONObject yields null for an absent section, and the views call methods on their object,
     * so the asset must hold the rules, settings, switch and urls objects.
     */
    private ConfigManager(JSONObject json) {
        config = new Config(new Rules(json.optJSONObject("rules")));
        settings = new Settings(json.optJSONObject("settings"));
        switchConfig = new SwitchConfig(json.optJSONObject("switch"));
        urlConfig = new UrlConfig(json.optJSONObject("urls"));
    }

    /**
     * This is synchronized on the class, like getInstance, so a load never races a first use.
     * Calling it again replaces the shared instance, while views already handed out keep the old
     * values.
     */
    public static synchronized void init() {
        try (InputStream in = AppContext.get().getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read signals end of stream with -1. The
            // whole file is then decoded as UTF-8 before parsing.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            instance = new ConfigManager(new JSONObject(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            // Read and parse failures both become an unchecked exception, so a broken asset stops
            // the caller at once.
            throw new IllegalStateException("Cannot load " + ASSET, e);
        }
    }

    /** The loaded config; a first use before init() loads it. */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Settings getSettings() {
        return settings;
    }

    public SwitchConfig getSwitchConfig() {
        return switchConfig;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * Each entry goes through optInt, so a value that is not a number becomes 0; for example, [7,
     * "x"] gives {7, 0}. A fresh array is built on each call, so callers may change it freely.
     */
    private static int[] ints(JSONArray array) {
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }

    /**
     * Boxes the same values into a new ArrayList, keeping their order.
     */
    private static List<Integer> intList(JSONArray array) {
        List<Integer> values = new ArrayList<>();
        for (int value : ints(array)) {
            values.add(value);
        }
        return values;
    }

    public static class Config {
        private final Rules rules;

        Config(Rules rules) {
            this.rules = rules;
        }

        public Rules getRules() {
            return rules;
        }
    }

    /** The push-notification rules: memory, battery and app manager. Schedules are {interval days, max shows}. */
    public static class Rules {
        private final JSONObject memory, battery, appManager;

        /**
         * Keeps the three sub-objects. Each must be present, since every getter below reads from
         * one of them.
         */
        Rules(JSONObject json) {
            memory = json.optJSONObject("memory");
            battery = json.optJSONObject("battery");
            appManager = json.optJSONObject("app_manager");
        }

        /**
         * optDouble gives NaN when min_percent is absent. NaN survives the cast to float, so every
         * comparison with it is false.
         */
        public float getMinMemoryPercent() {
            return (float) memory.optDouble("min_percent");
        }

        public int getMinProcessCount() {
            return memory.optInt("min_process_count");
        }

        /**
         * The schedule array must exist. For example, [3, 2] reads as every 3 days, at most 2
         * shows.
         */
        public int[] getMemorySchedule() {
            return ints(memory.optJSONArray("schedule"));
        }

        public boolean isMemoryPushEnabled() {
            return memory.optBoolean("enabled");
        }

        public int getMemoryRepeatMode() {
            return memory.optInt("repeat_mode");
        }

        public List<Integer> getMemoryTriggerDays() {
            return intList(memory.optJSONArray("trigger_days"));
        }

        public int getMemoryPriority() {
            return memory.optInt("priority");
        }

        public float getBatteryThreshold() {
            return (float) battery.optDouble("threshold");
        }

        public int getMinAppCount() {
            return battery.optInt("min_app_count");
        }

        public int[] getBatterySchedule() {
            return ints(battery.optJSONArray("schedule"));
        }

        public boolean isBatteryPushEnabled() {
            return battery.optBoolean("enabled");
        }

        public int getBatteryRepeatMode() {
            return battery.optInt("repeat_mode");
        }

        public List<Integer> getBatteryTriggerDays() {
            return intList(battery.optJSONArray("trigger_days"));
        }

        public int getBatteryPriority() {
            return battery.optInt("priority");
        }

        /**
         * Read with optLong as a long, so this is 0 when idle_days is absent.
         */
        public long getIdleDaysThreshold() {
            return appManager.optLong("idle_days");
        }

        public boolean isIdleEnabled() {
            return appManager.optBoolean("enabled");
        }

        public int[] getAppManagerSchedule() {
            return ints(appManager.optJSONArray("schedule"));
        }

        public int getAppManagerRepeatMode() {
            return appManager.optInt("repeat_mode");
        }

        public List<Integer> getAppManagerTriggerDays() {
            return intList(appManager.optJSONArray("trigger_days"));
        }

        public int getAppManagerPriority() {
            return appManager.optInt("priority");
        }
    }

    public static class Settings {
        private final JSONObject json;

        Settings(JSONObject json) {
            this.json = json;
        }

        public boolean isTrackingEnabled() {
            return json.optBoolean("tracking_enabled");
        }

        public boolean isResultAnimationDisabled() {
            return json.optBoolean("result_animation_disabled");
        }

        /** The newest version code that the app's store offers. */
        public int getLatestVersionCode() {
            return json.optInt("latest_version_code");
        }
    }

    public static class SwitchConfig {
        private final JSONObject json;

        SwitchConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * Every flag here is false when its key is absent, so a switch missing from the asset
         * stays off.
         */
        public boolean isNotificationBarOnByDefault() {
            return json.optBoolean("notification_bar_on");
        }

        public boolean isFloatingBallOnByDefault() {
            return json.optBoolean("floating_ball_on");
        }

        public boolean isFeatureAreaVisible() {
            return json.optBoolean("feature_area");
        }

        public boolean isCleanAreaVisible() {
            return json.optBoolean("clean_area");
        }

        public boolean isOtherAreaVisible() {
            return json.optBoolean("other_area");
        }

        public boolean isOptionalAreaVisible() {
            return json.optBoolean("optional_area");
        }
    }

    public static class UrlConfig {
        private final JSONObject json;

        UrlConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * optString returns an empty string, not null, for an absent key, so callers check for
         * empty.
         */
        public String getPrivacyUrl() {
            return json.optString("privacy");
        }

        public String getFeedbackEmail() {
            return json.optString("feedback_email");
        }

        /** The app's page in the store, which the update opens. */
        public String getStoreUrl() {
            return json.optString("store");
        }
    }
}
