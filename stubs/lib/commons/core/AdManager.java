/*
 * Plain stand-in for the maker's interstitial ad service (lib.commons.core.AdManager), which can't
 * be had: every placement is reported ready, and show() calls onShown without showing an ad.
 */
package lib.commons.core;

import android.app.Activity;

public class AdManager {

    public interface ShowCallback {
        void onShown();
    }

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public boolean isReady(String placement) {
        return true;
    }

    public void show(String placement, Activity activity, ShowCallback callback) {
        Logger.log("AdManager", "interstitial " + placement);
        callback.onShown();
    }
}
