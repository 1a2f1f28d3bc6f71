/*
 * Shows one tarot card, whose title and Firebase Storage path arrive as intent extras, and places
 * ads from several networks around it. onCreate starts Unity Ads, an Audience Network interstitial
 * and two banners, then advances a launch counter in shared preferences that decides which
 * full-screen ad showAd plays when the user leaves through the back icon or the exit dialog. The
 * renew icon recreates the activity, which runs onCreate and counts again. onPause shows an
 * AdColony ad whenever the activity pauses without finishing, and onDestroy releases the
 * interstitial, the Unity banner and the Unity listener.
 */
package com.evvalin.studio.gypsytarot;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.adcolony.sdk.g;
import com.adcolony.sdk.k;
import com.adcolony.sdk.l;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class tarot_ReadingActivity extends AppCompatActivity {

    ImageView cardImage, backButton, renewButton;
    TextView cardNameText;
    String unusedLabel = null;
    private StorageReference storageRef;
    private AdView rectangleBannerAd, footerBannerAd;
    Dialog exitDialog;
    TextView yesButton, noButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Launch counter, read from and written back to the preferences key "CLK".
     */
    int clickCount = 0;
    private InterstitialAd interstitialAd;
    String imageUrl = null;
    /**
     * The else-if chain in onCreate sets at most one of the three pending flags per launch.
     */
    Boolean adColonyPending = false, interstitialPending = false, adColonyResetPending = false, unityAdReady = false, testMode;
    Boolean perPlacementLoad = true;
    String interstitialPlacementId = "Interstitial_Android";
    String bannerPlacementId = "Banner_Android";
    BannerView bannerView;
    RelativeLayout bannerContainer;
    BannerListener bannerListener = new BannerListener();
    UnityAdsListener unityListener = new UnityAdsListener();

    /**
     * Plays at most one full-screen ad: AdColony on the second launch, the interstitial on the
     * fourth only if it has finished loading, AdColony again on the sixth, nothing on other
     * counts.
     */
    private void showAd() {
        if (adColonyPending) {
            showAdColony();
        } else if (interstitialPending) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } else if (adColonyResetPending) {
            showAdColony();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the ad loaders below, since each looks up its
        // container by id.
        setContentView(R.layout.layout_tarot_reading);
        exitDialog = new Dialog(this);

        AudienceNetworkAds.initialize(this);

        initUnityAds();
        loadInterstitial();
        loadFooterBanner();
        loadRectangleBanner();

        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        clickCount = prefs.getInt("CLK", 0); //used to display ads regularly
        clickCount = clickCount + 1;
        prefsEditor.putInt("CLK", clickCount).apply();
        // Example: stored 1 becomes 2 and queues AdColony; 3 becomes 4 and queues the
        // interstitial; 5 becomes 6, which is written back as 0 so the next launch reads 0 and
        // becomes 1, a cycle of six launches.
        if (clickCount == 2) {
            adColonyPending = true;
        } else if (clickCount == 4) {
            interstitialPending = true;
        } else if (clickCount == 6) {
            clickCount = 0;
            prefsEditor.putInt("CLK", clickCount).commit();
            adColonyResetPending = true;
        }

        cardImage = findViewById(R.id.iv_card_readingImage);
        cardNameText = findViewById(R.id.tv_getDataCardName);
        backButton = findViewById(R.id.iv_backImgOnLayoutTarotReading);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAd runs before finish, so a pending ad is requested while this activity is
                // still active.
                showAd();
                finish();
            }
        });
        Intent intent = getIntent();
        String cardTitle = intent.getStringExtra("TITLE_KEY");
        // The image extra is a path below the Firebase Storage root, not a web URL; Glide fetches
        // that reference through FirebaseImageLoader.
        imageUrl = intent.getStringExtra("IMG_KEY");
        cardNameText.setText(cardTitle);
        storageRef = FirebaseStorage.getInstance().getReference().child(imageUrl);
        Glide.with(this).using(new FirebaseImageLoader()).load(storageRef).into(cardImage);

        renewButton = findViewById(R.id.iv_renew);
        renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate runs onCreate again, so each renew also advances the launch counter and
                // reloads every ad.
                recreate();
            }
        });
    }

    /**
     * Sets the layout and rebinds both buttons on every call; the transparent window background
     * leaves only the layout's own drawing visible.
     */
    public void showExitDialog() {
        exitDialog.setContentView(R.layout.alert_dialog);

        yesButton = exitDialog.findViewById(R.id.tv_yesBox);
        noButton = exitDialog.findViewById(R.id.tv_noBox);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes mirrors the back icon: any pending ad first, then finish, then the dialog is
                // dismissed.
                showAd();
                finish();
                exitDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back press never leaves directly; leaving takes Yes in the dialog.
        showExitDialog();
    }

    private void loadFooterBanner() {
        // The placement id comes from string resources; the 50-high banner is added to the footer
        // container and then loaded.
        footerBannerAd = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.footBannerFBTarotRead);
        adContainer.addView(footerBannerAd);
        footerBannerAd.loadAd();
    }

    private void loadRectangleBanner() {
        // Same steps as the footer banner, with a 250-high rectangle in its own container.
        rectangleBannerAd = new AdView(this, getResources().getString(R.string.fbMBannerAd_placeID), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.BannerFbMTarotRead);
        adContainer.addView(rectangleBannerAd);
        rectangleBannerAd.loadAd();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        };
        // All listener callbacks are empty, so loading runs silently; showAd checks isAdLoaded
        // because the ad may not be ready when the user leaves.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The listener is an inner class holding this activity, so it is removed to stop the
        // UnityAds registry from keeping a destroyed activity.
        UnityAds.removeListener(unityListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only a pause without finishing, such as moving to the background, shows AdColony; exits
        // through finish skip it.
        if (this.isFinishing()) {
        } else {
            showAdColony();
        }
        super.onPause();
    }

    // requests and shows an AdColony interstitial when a network is available
    protected boolean showAdColony() {

        // With no active network nothing is requested and false is returned; true reports only
        // that a network was present, not that an ad appeared.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            com.adcolony.sdk.b_2.a(this, new g().b(true).a("1").a(true), getResources().getString(R.string.adColony_AppID), getResources().getString(R.string.adColony_ZoneID_1));
            l listener = new l() {
                @Override
                public void a(k ad) {
                    ad.a();
                }
            };
            com.adcolony.sdk.b_2.a(getResources().getString(R.string.adColony_ZoneID_1), listener);
            return true;
        } else {
            return false;
        }

    }

    // unity init
    private void initUnityAds() {

        // Test mode is on only when the "testing" string resource is exactly "true";
        // perPlacementLoad is always true here.
        if ((getResources().getString(R.string.testing)).equals("true")) {
            testMode = true;
        } else {
            testMode = false;
        }
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);

        // A 320 by 50 banner is placed in the uBanner container and loaded at once; setContentView
        // must already have run for the lookup to succeed.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bannerContainer = findViewById(R.id.uBanner);
        bannerContainer.addView(bannerView);
        bannerView.load();

        UnityAds.addListener(unityListener);
    }


    /**
     * Only readiness is recorded, in unityAdReady; the other callbacks do nothing.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            unityAdReady = true;
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Every callback is empty, so banner loads, clicks and failures pass without effect.
     */
    private class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }
}
