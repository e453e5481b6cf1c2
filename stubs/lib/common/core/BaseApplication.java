/*
 * Stand-in for the maker's common library (lib.common.core), which can't be had: the application
 * base class. It keeps the running application and records the version now running, so that the
 * next launch can tell which version it was upgraded from.
 */
package lib.common.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class BaseApplication extends Application {

    static final String KEY_LAST_VERSION = "last_version_name";

    private static BaseApplication context;

    public BaseApplication() {
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    static String currentVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Records the version now running, which the next launch's AppConfig.load reads as the
     * previous one.
     */
    protected void init() {
        PreferenceStore.getInstance().putString(KEY_LAST_VERSION, currentVersion());
    }
}
