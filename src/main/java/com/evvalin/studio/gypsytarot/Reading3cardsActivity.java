/*
 * Shows a three-card reading: the past, present and future card images named by the launching
 * Intent are loaded from Firebase Storage through Glide, with Audience Network banners and a Unity
 * banner around them. If no network is reported at start, the reading layout is hidden and an
 * offline layout is shown; tapping it, or the renew icon, recreates the activity to try again. The
 * back icon tries an interstitial in the order Audience Network, then Unity, then the AdColony
 * path, and then finishes. The system back key opens a confirmation dialog instead. onDestroy
 * releases every ad object created in onCreate and unregisters the Unity listener.
 */
package com.evvalin.studio.gypsytarot;

import android.app.Dialog;
import android.content.Context;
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
import com.evvalin.studio.gypsytarot.utils.NetworkUtils;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Reading3cardsActivity extends AppCompatActivity {

    private AdView fbBannerView2;
    private AdView fbRectBannerView;
    /**
     * Created once in onCreate and reused; showExitDialog sets its content and button listeners
     * again each time it opens.
     */
    Dialog exitDialog;
    ImageView pastImage, presentImage, futureImage, backIcon, renewIcon;
    LinearLayout onlineLayout, offlineLayout;
    TextView yesButton, noButton;

    private StorageReference presentImageRef, pastImageRef, futureImageRef;
    private InterstitialAd interstitialAd;
    private AdView fbBannerView1;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    BannerView bannerView;
    RelativeLayout bannerContainer;
    /**
     * Set in initUnityAds from the text of R.string.testing and passed to UnityAds.initialize as
     * the test-mode argument.
     */
    Boolean unityTestFlag;
    int attempts = 0;

    /**
     * Boxed Boolean that starts as false, so reading it in the back-icon handler never unboxes
     * null; only UnityAdsListener sets it to true.
     */
    Boolean unityAdReady = false;
    /**
     * Passed unchanged as the last argument of UnityAds.initialize.
     */
    Boolean perPlacementLoad = true;
    String unityInterstitialId = "Interstitial_Android";
    String unityBannerId = "Banner_Android";

    /**
     * Both listeners are built once per activity, so the instance added in initUnityAds is the
     * same one that onDestroy removes.
     */
    BannerAdListener bannerListener = new BannerAdListener();
    UnityAdsListener adsListener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading3cards);

        exitDialog = new Dialog(this);

        // Audience Network is initialized before any AdView or InterstitialAd below is built.
        AudienceNetworkAds.initialize(this);
        initUnityAds();

        // Each loader, like initUnityAds above, looks up its container in the inflated layout, so
        // all of them must run after setContentView.
        loadFbBanner1();
        loadFbBanner2();
        loadFbRectBanner();
        loadInterstitial();

        prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        pastImage = this.findViewById(R.id.past);
        presentImage = this.findViewById(R.id.pre);
        futureImage = this.findViewById(R.id.fu);
        onlineLayout = this.findViewById(R.id.ll_tRead3C_Layout);
        offlineLayout = this.findViewById(R.id.ll_tRead3COffline);

        // The network is checked only here, once per creation; the online layout keeps its
        // layout-defined visibility otherwise, and the image loads below run either way.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            onlineLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }

        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate runs onCreate again, which repeats the network check, the ad loads and
                // the image loads.
                recreate();
            }
        });

        backIcon = this.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whichever branch runs, finish() follows at once, so the activity closes without
                // waiting for the ad to end.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else {
                    if(unityAdReady){
                        // Casting null to IUnityAdsShowListener selects the show overload that
                        // takes a listener, and no callbacks are received.
                        UnityAds.show(Reading3cardsActivity.this, unityInterstitialId, (IUnityAdsShowListener) null);
                    }else {
                        initAdColony();
                    }
                }

                finish();
            }
        });

        // Each extra is used below as a child path under the root of the default Firebase Storage
        // bucket.
        Intent intent = getIntent();
        String pastImageName = intent.getStringExtra("PAST_IMG");
        String presentImageName = intent.getStringExtra("PRESENT_IMG");
        String futureImageName = intent.getStringExtra("FUTURE_IMG");

        pastImageRef = FirebaseStorage.getInstance().getReference().child(pastImageName);
        // FirebaseImageLoader lets Glide load straight from a StorageReference, and with(this)
        // ties each request to this activity's lifecycle.
        Glide.with(this).using(new FirebaseImageLoader()).load(pastImageRef).into(pastImage);

        presentImageRef = FirebaseStorage.getInstance().getReference().child(presentImageName);
        Glide.with(this).using(new FirebaseImageLoader()).load(presentImageRef).into(presentImage);

        futureImageRef = FirebaseStorage.getInstance().getReference().child(futureImageName);
        Glide.with(this).using(new FirebaseImageLoader()).load(futureImageRef).into(futureImage);

        renewIcon = this.findViewById(R.id.iv_renew);
        renewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recreate();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back behavior is replaced, so the back key itself never closes the screen;
        // only the dialog's yes button does.
        showExitDialog();
    }

    private void loadFbBanner1() {
        // Banners 1 and 2 use the same placement ID string, but each has its own AdView in its own
        // container.
        fbBannerView1 = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adbannerContainer = findViewById(R.id.ll_adBannerR3C1);
        adbannerContainer.addView(fbBannerView1);
        fbBannerView1.loadAd();
    }

    private void loadFbBanner2() {
        fbBannerView2 = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adbannerContainer = findViewById(R.id.ll_adBannerR3C2);
        adbannerContainer.addView(fbBannerView2);
        fbBannerView2.loadAd();
    }

    private void loadFbRectBanner() {
        // The rectangle uses a separate placement ID and the 250-high rectangle size.
        fbRectBannerView = new AdView(this, getResources().getString(R.string.fbMBannerAd_placeID), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adbannerContainer = findViewById(R.id.BannerFbMTarotRead3);
        adbannerContainer.addView(fbRectBannerView);
        fbRectBannerView.loadAd();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        // Every callback is empty; readiness is checked later through isAdLoaded when the back
        // icon is tapped.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onDestroy() {
        // Each ad object is checked for null and destroyed, including the Unity banner view.
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        if (fbBannerView1 != null){
            fbBannerView1.destroy();
        }
        if (fbBannerView2 != null){
            fbBannerView2.destroy();
        }
        if (fbRectBannerView != null){
            fbRectBannerView.destroy();
        }
        if (bannerView != null){
            bannerView.destroy();
        }
        // Removing the listener stops later SDK callbacks from writing unityAdReady on a destroyed
        // activity.
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Returns true only when getActiveNetworkInfo is non-null, and only then calls the AdColony
     * library with the app ID and zone ID 1 and registers a callback for that zone, whose one
     * action is to call a on the object it receives. Neither caller uses the return value.
     */
    protected boolean initAdColony(){
        boolean netAvailable;

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null){
            netAvailable = true;
            com.adcolony.sdk.b_2.a(this, new g().b(true).a("1").a(true), getResources().getString(R.string.adColony_AppID), getResources().getString(R.string.adColony_ZoneID_1));
            l listener = new l() {
                @Override
                public void a(k ad) {
                    ad.a();
                }
            };
            com.adcolony.sdk.b_2.a(getResources().getString(R.string.adColony_ZoneID_1), listener);
        }else{
            netAvailable = false;
        }

        return netAvailable;
    }

    public void showExitDialog() {
        // The buttons are found through the dialog, not the activity, because they belong to the
        // dialog's content view.
        exitDialog.setContentView(R.layout.alert_dialog);
        yesButton = exitDialog.findViewById(R.id.tv_yesBox);
        noButton = exitDialog.findViewById(R.id.tv_noBox);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AdColony path is started before the activity finishes.
                initAdColony();
                finish();
                exitDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        // A transparent window background means only the alert_dialog layout's own drawing is
        // visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    private void initUnityAds() {
        // Only the exact text "true" enables test mode; any other value, including "True", gives
        // false.
        if(getResources().getString(R.string.testing).equals("true")){
            unityTestFlag = true;
        }else {
            unityTestFlag = false;
        }

        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), unityTestFlag, perPlacementLoad);
        // A 320x50 Unity banner; the listener is set before load() so load results reach
        // bannerListener.
        bannerView = new BannerView(this, unityBannerId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bannerContainer = this.findViewById(R.id.uBanner);
        bannerContainer.addView(bannerView);
        bannerView.load();

        // The listener is registered after initialize and stays registered until onDestroy.
        UnityAds.addListener(adsListener);
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            // The placement ID argument is ignored, so a ready report for any placement sets the
            // flag, and nothing in this class sets it back to false.
            unityAdReady = true;
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    private class BannerAdListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // called by bannerAdView.load();
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            // called by user clicking on the ad
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            // called when the Banner fails to load
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

}
