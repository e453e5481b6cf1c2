/*
 * Stand-in for the maker's common library (lib.common.core), which can't be had: the app's
 * configuration, read from an asset of [Section] headers and key=value lines.
 */
package lib.common.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private final Map<String, String> values = new HashMap<>();
    private String previousVersion;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Reads the asset, and the version that ran before this launch (null on a fresh install).
     */
    public void load(Context context, String asset, String separator) {
        values.clear();
        previousVersion = PreferenceStore.getInstance().getString(BaseApplication.KEY_LAST_VERSION, null);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "utf-8"))) {
            String section = "";
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int split = line.indexOf(separator);
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim();
                } else if (split > 0) {
                    values.put(section + "/" + line.substring(0, split).trim(), line.substring(split + separator.length()).trim());
                }
            }
        } catch (Exception e) {
            Logger.log("config load failed: " + e.getMessage());
        }
    }

    /**
     * @param path section and key, e.g. {"Data", "PingCount"}
     */
    public String getString(String defaultValue, String[] path) {
        String value = values.get(path[0] + "/" + path[1]);
        return value == null ? defaultValue : value;
    }

    public int getInt(int defaultValue, String[] path) {
        try {
            return Integer.parseInt(getString(null, path));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean isUpgradedFrom(List<String> versions) {
        return previousVersion != null && versions.contains(previousVersion);
    }
}
