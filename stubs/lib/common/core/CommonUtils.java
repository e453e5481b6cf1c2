/*
 * Stand-in for the maker's common library (lib.common.core), which can't be had: analytics events
 * handed to the app's listener, the purchase state and one-time flags, fonts from the assets and
 * the feedback mail.
 */
package lib.common.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtils {

    public interface EventListener {
        void onEvent(String event, Map<String, String> parameters);
    }

    private static EventListener eventListener;
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * @param keyValues parameter names and values, in pairs
     */
    public static void logEvent(String event, String... keyValues) {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            parameters.put(keyValues[i], keyValues[i + 1]);
        }
        if (eventListener != null) {
            eventListener.onEvent(event, parameters);
        }
    }

    public static boolean isPurchased() {
        return PreferenceStore.getInstance().getBoolean("purchased", false);
    }

    public static void setPurchased() {
        PreferenceStore.getInstance().putBoolean("purchased", true);
    }

    public static boolean isFlagSet(String flag) {
        return PreferenceStore.getInstance().getBoolean("flag_" + flag, false);
    }

    public static void setFlag(String flag) {
        PreferenceStore.getInstance().putBoolean("flag_" + flag, true);
    }

    public static Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger.log("no mail app: " + e.getMessage());
        }
    }
}
