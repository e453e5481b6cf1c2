/*
 * Hosts the app's fragments in mainLayout, starting with HomeFragment, and shows a banner ad whose
 * unit ID comes from AppConfig. Back clears the whole fragment back stack at once when it holds
 * more than one entry. On first launch only, it opens DailyRiddleEnableActivity, unless the
 * install is an upgrade from one of the listed versions. On resume, the banner is hidden once the
 * upgrade has been bought.
 */
package com.soldevel.joke;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import in.LunaDev.Vennela;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.ActivityTracker;
import lib.common.core.AppConfig;
import lib.common.core.CommonUtils;

public class MainActivity extends AppCompatActivity {

    public static String keyString = "lslf5s*5";
    HomeFragment categoryFragment;
    MoPubView adView;

    //fragment返回栈的管理
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            // With two or more entries, popping with null and POP_BACK_STACK_INCLUSIVE removes
            // every entry and returns straight to HomeFragment. Otherwise the default Back
            // handling runs.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            CommonUtils.logEvent("onBackPressed error",new String[0]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Vennela.Luna(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);
        // Uses the same config entry that JokeApplication passes to the ads SDK.
        adView.setAdUnitId(AppConfig.getInstance().getString("", new String[]{"Data", "MopubBannerID"}));
        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);

        // The listener only logs events; it neither retries nor hides the banner when loading
        // fails.
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                CommonUtils.logEvent("MoPub_Banner_Loaded",new String[0]);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                CommonUtils.logEvent("MoPub_Banner_Failed",new String[0]);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                CommonUtils.logEvent("MoPub_Banner_Clicked",new String[0]);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                CommonUtils.logEvent("MoPub_Banner_Expanded",new String[0]);
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                CommonUtils.logEvent("MoPub_Banner_Collapsed",new String[0]);
            }
        });

        // HomeFragment is replaced on every onCreate, recreation included. commitAllowingStateLoss
        // avoids the exception a plain commit throws after state has been saved.
        categoryFragment = new HomeFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mainLayout, categoryFragment);
        transaction.commitAllowingStateLoss();

        ActivityTracker.getInstance().register(this);

        CommonUtils.logEvent("Main_View_Created",new String[0]);

        // The flag is set before the version check, so the prompt is considered at most once per
        // install.
        if (!CommonUtils.isFlagSet("enable_daily_tips")) {
            CommonUtils.setFlag("enable_daily_tips");
            List<String> aboveVersions = new ArrayList<>();
            aboveVersions.add("3.0");
            aboveVersions.add("3.1");
            aboveVersions.add("2.1");
            aboveVersions.add("2.0");
            // Upgrades from these versions get their setting migrated in
            // JokeApplication.upgradeToManualEnable, so only other installs see the prompt. This
            // list must match the one there.
            if (!AppConfig.getInstance().isUpgradedFrom(aboveVersions)) {
                Intent intent = new Intent(MainActivity.this, DailyRiddleEnableActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden with INVISIBLE, so the banner keeps its space. Nothing here makes it visible
        // again.
        if (CommonUtils.isPurchased()) {
            adView.setVisibility(View.INVISIBLE);
        }
    }
}
