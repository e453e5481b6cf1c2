/*
 * Runs process-wide setup in order: it routes CommonUtils events to Firebase Analytics, loads
 * AppConfig, migrates the daily-feature setting once, then starts analytics, reminders, ads and
 * in-app billing. Billing runs through a single BillingClient held here. Once its connection
 * succeeds, restorePurchases replays purchase history through handlePurchase, and live purchase
 * results reach handlePurchase the same way via onPurchasesUpdated. handlePurchase is the only
 * place that marks the upgrade bought, through CommonUtils.setPurchased, which other screens read
 * back with CommonUtils.isPurchased. launchPurchase and restorePurchases depend on
 * initBillingClient having run in onCreate.
 */
package com.soldevel.joke;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.flurry.android.FlurryAgent;
import com.soldevel.joke.reminder.ReminderManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.common.core.AppConfig;
import lib.common.core.BaseApplication;
import lib.common.core.CommonUtils;
import lib.common.core.Logger;
import lib.common.core.PreferenceStore;

public class JokeApplication extends BaseApplication implements PurchasesUpdatedListener {

    /**
     * Tag shared by all billing log lines.
     */
    private static String logTag = "billing";
    /**
     * Firebase analytics
     */
    private FirebaseAnalytics analytics;

    /**
     * 获取应用程序单例。
     */
    public static JokeApplication getInstance() {
        // The cast holds only while BaseApplication.getContext returns this application object.
        return (JokeApplication) BaseApplication.getContext();
    }

    // MARK: MOPUB

    private SdkInitializationListener createInitializationListener() {
        // The callback is empty, so nothing waits on the ads SDK finishing its initialization.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
    }

    // MARK: 内购

    /**
     * 管理购买请求响应的函数。
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Purchases are handled only when the code is OK and the list is non-null. Every response
        // code, failures included, is still logged below.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
        CommonUtils.logEvent("Purchase_Code", "code", responseCode + "");
    }

    /**
     * 发起内购请求
     *
     * @param activity 发起购买的界面
     */
    void launchPurchase(Activity activity) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // The single one-time product. handlePurchase compares against the same SKU string, so the
        // two must change together.
        builder.setSku("joke_pro_upgrade");
        builder.setType(BillingClient.SkuType.INAPP);
        BillingFlowParams params = builder.build();

        // The result does not come back here; it arrives asynchronously in onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * 处理内购商品
     */
    void handlePurchase(Purchase purchase) {
        // Purchases of any other SKU are ignored. Purchased_Success is logged only while the flag
        // is still unset, but Purchase_Succeeded is logged for every matching purchase, restores
        // included.
        if (purchase != null && TextUtils.equals(purchase.getSku(), "joke_pro_upgrade")) {
            if(!CommonUtils.isPurchased()){
                CommonUtils.logEvent("Purchased_Success",new String[0]);
            }
            Logger.log(logTag, "purchased");
            CommonUtils.setPurchased();
            CommonUtils.logEvent("Purchase_Succeeded",new String[0]);
        }
    }

    /**
     * 内购对象
     */
    private BillingClient billingClient;

    /**
     * 初始化Billing Client，连接成功后恢复购买
     */
    void initBillingClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        billingClient = builder.build();
        // The connection is asynchronous, and no restore runs until onBillingSetupFinished reports
        // OK. A disconnect is only logged; nothing here reconnects.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(logTag, "billing disconnected");
            }

            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    Logger.log(logTag, "init finished");
                    restorePurchases();
                }
            }
        });
    }

    public void restorePurchases() {
        // Each history record goes through handlePurchase, so a matching SKU sets the purchased
        // flag again even if it is already set.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener(){
            @Override
            public void onPurchaseHistoryResponse(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList) {
                if (responseCode == BillingClient.BillingResponse.OK && purchasesList != null) {
                    for (Purchase purchase : purchasesList) {
                        handlePurchase(purchase);
                        Logger.log(logTag, "restore purchase succeeded");
                    }
                }
            }
        });
    }

    // MARK: 远程配置

    /**
     * 从旧版本升级时只执行一次，按配置设置每日笑话开关
     */
    void upgradeToManualEnable() {
        // Runs at most once per install. The marker is written before the version check, so a
        // fresh install also sets it and never checks again.
        if (PreferenceStore.getInstance().getBoolean("upgrade_to_manual_enable", false)) {
            return;
        }
        PreferenceStore.getInstance().putBoolean("upgrade_to_manual_enable", true);
        List<String> aboveVersions = new ArrayList<>();
        aboveVersions.add("3.0");
        aboveVersions.add("3.1");
        aboveVersions.add("2.1");
        aboveVersions.add("2.0");
        // Only upgrades from the listed versions copy the old dl_e preference (default true) into
        // the manual daily flag. Every other install leaves that flag unchanged here.
        if (AppConfig.getInstance().isUpgradedFrom(aboveVersions)) {
            AppStats.setDlManual(PreferenceStore.getInstance().getBoolean("dl_e", true));
        }
    }

    // MARK: 生命周期

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that events logged during the rest of onCreate already reach
        // analytics. Each parameter becomes a string entry in the Bundle.
        CommonUtils.setEventListener(new CommonUtils.EventListener() {
            @Override
            public void onEvent(String event, Map<String, String> parameters) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                // The analytics instance is created lazily, on the first event.
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(BaseApplication.getContext());
                }
                analytics.logEvent(event, bundle);
            }
        });
        Logger.init(false, getPackageName());
        Logger.log("Application has initialized");
        // Config must load before upgradeToManualEnable and the ads setup, since both read
        // AppConfig.
        AppConfig.getInstance().load(BaseApplication.getContext(), "conf.bs", "=");
        upgradeToManualEnable();

        init();
        FlurryAgent.Builder config = new FlurryAgent.Builder();
        config.withLogEnabled(false);
        config.build(this, "YOUR_ANALYTICS_API_KEY");

        // Called only to create the JokeManager singleton at startup, before reminders start.
        JokeManager.getInstance();

        ReminderManager.getInstance().start();

        // The ads SDK is initialized with the Data/MopubBannerID config entry, the same one
        // MainActivity gives its banner.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(AppConfig.getInstance().getString("", new String[]{"Data", "MopubBannerID"}))
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();

        MoPub.initializeSdk(this, sdkConfiguration, createInitializationListener());

        // Billing is connected last. Restoring purchases finishes later, inside the connection
        // callback.
        initBillingClient();
    }
}
