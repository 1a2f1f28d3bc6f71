/*
 * Runs the app's home screen. It reads remote-set promotion, event, language and update settings
 * from the "login" shared preferences, loads two web views, builds a list of extra items from
 * stored JSON, and wires menu taps to other activities. onCreate fixes the order: the ad SDKs and
 * the first web view start before preferences are read, while the second web view and every setup
 * method run after, because they depend on the preference fields. Two interstitial sources share
 * the screen: countAndShowAd cycles a counter across menu taps, and the event box hands a title
 * and URL through pendingTitle and pendingUrl to the interstitial's dismiss callback. A rating
 * prompt depends on a day count kept in preferences across launches, and when offline the screen
 * swaps to an offline layout whose tap recreates the activity.
 */
package com.evvalin.studio.gypsytarot;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvalin.studio.gypsytarot.adapter.CardAdapter;
import com.evvalin.studio.gypsytarot.model.TarotCard;
import com.evvalin.studio.gypsytarot.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fields below are shared between onCreate, the setup methods and the listeners they create; most
 * are filled from preferences in onCreate before any listener can run.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Audience Network interstitial shared by countAndShowAd and the event box; it is loaded once
     * in setupInterstitialAd and loaded again after every dismissal, and callers check isAdLoaded
     * before calling show().
     */
    private InterstitialAd interstitialAd;
    private AdView fbBannerAd;

    /**
     * Created once in onCreate and reused; each show method sets the content view again, replacing
     * the views and listeners from any earlier showing.
     */
    Dialog ratingDialog;
    Dialog introDialog;

    private ImageView introOkImage;
    private ImageView menu1Image;
    private ImageView menu2Image;
    private ImageView menu3Image;
    private ImageView menu4Image;
    private ImageView menu5Image;
    private ImageView menu6Image;
    private ImageView menu7Image;
    ImageView menu8Image;
    private ImageView ruleImage;
    ImageView rateNeverButton, rateLaterButton, rateNowButton;

    private WebView mainWebView;
    private WebView mainWebView2;

    LinearLayout gameListBox;
    ImageView menuTab1Image, menuTab2Image, gameBoxButton;
    ListView gameListView;
    private CardAdapter gameListAdapter;
    private ArrayList<TarotCard> gameItems;
    /**
     * pendingTitle and pendingUrl are filled only by the event box when it shows the interstitial;
     * onInterstitialDismissed reads them, and a non-null pendingTitle is what decides whether a
     * reading opens.
     */
    String pendingUrl, pendingTitle, upmsgImage = "upmsg.png";

    /**
     * Image URL, package name and fallback URL for an ad box, read from the IMG, PAK and URL keys;
     * an empty image keeps the layout drawable, and an empty URL sends a missing app to its store
     * listing.
     */
    String adBox1Image, adBox1Url, adBox1Package;
    private ImageView adBox1View;
    private ImageView adBox2View;
    private ImageView adBox3View;

    String adBox2Image, adBox2Url, adBox2Package;
    String adBox3Image, adBox3Url, adBox3Package;
    String blog2Url, updateImageUrl;
    /**
     * Event image, reading URL and title from EIMG, EURL and ETIT; the URL is later passed to the
     * reading activity as its IMG_KEY extra.
     */
    String eventImage, eventUrl, eventTitle;
    String langImage, langUrl, langPackage;
    private ImageView eventBoxImage;
    private ImageView langMenuImage;

    /**
     * The preference file named "login" supplies every remote setting read in onCreate and also
     * stores the rating state (rateOn, rCheck, isDate, get_date), the MainFirst flag and the game
     * list JSON.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    TextView noDataText;
    String gameListJson;
    /**
     * isTesting is assigned in setupUnityAds from the testing string resource and passed to
     * UnityAds.initialize.
     */
    Boolean isWebDataLoaded = false, flagOn = true, flagOff = false, isTesting;

    /**
     * Kept as fields so that the same listener object given to UnityAds.addListener can be removed
     * in onDestroy.
     */
    UnityAdsEventListener unityAdsListener = new UnityAdsEventListener();
    BannerEventListener bannerListener = new BannerEventListener();

    LinearLayout onlineLayout, offlineLayout;

    //Dialog instance
    Dialog updateDialog;
    Button updateButton;
    ImageView updateImage;
    TextView cancelText;

    /**
     * currentVersion is this install's versionCode; remoteVersion is VER1 parsed in
     * checkForUpdate.
     */
    int currentVersion, remoteVersion, minVersion = 2;
    String packageName = null, versionString = null;

    /**
     * Dates are stored as yyyyMMdd numbers, so plain numeric comparison follows calendar order:
     * year, month and day run from the most to the least significant digits.
     */
    long currentDate, savedDate;
    /**
     * adCounter counts menu taps within one activity instance and is not persisted; rateCount
     * mirrors the rCheck preference as read at launch.
     */
    int adCounter = 0, rateCount = 0;
    Boolean isDateSaved = false, rateOn = true;
    /**
     * Preference key holding the JSON array that setupGameList parses into the game list.
     */
    String gameListPrefKey = "P_KEY1";

    BannerView unityBannerView;
    RelativeLayout unityBannerLayout;

    /**
     * unityAdReady gates showUnityAd; perPlacementLoad is passed to UnityAds.initialize.
     */
    Boolean unityAdReady = false, perPlacementLoad = true;
    String unityInterstitialId = "Interstitial_Android";
    String unityBannerId = "Banner_Android";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The Audience Network SDK is initialized before the interstitial and banner are created
        // below.
        AudienceNetworkAds.initialize(this);

        // Load main site
        loadMainWebView();
        setupInterstitialAd();
        setupFacebookBanner();

        setupUnityAds();

        ratingDialog = new Dialog(this);
        introDialog = new Dialog(this);
        updateDialog = new Dialog(this);

        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adBox1Image = prefs.getString("IMG1","");
        adBox1Url = prefs.getString("URL1","");
        adBox1Package = prefs.getString("PAK1","");

        adBox2Image = prefs.getString("IMG2","");
        adBox2Url = prefs.getString("URL2","");
        adBox2Package = prefs.getString("PAK2","");

        adBox3Image = prefs.getString("IMG3","");
        adBox3Url = prefs.getString("URL3","");
        adBox3Package = prefs.getString("PAK3","");

        eventImage = prefs.getString("EIMG","");
        eventUrl = prefs.getString("EURL","");
        eventTitle = prefs.getString("ETIT","");

        langImage = prefs.getString("LIMG","");
        langUrl = prefs.getString("LURL","");
        langPackage = prefs.getString("LPAK","");

        // checkForUpdate passes VER1 to Integer.parseInt; a value that is not a decimal version
        // code, "" included, skips the update check.
        versionString = prefs.getString("VER1","");
        updateImageUrl = prefs.getString("UMG1","");
        blog2Url = prefs.getString("WEB1","");
        // The second web view loads WEB1, so it starts once that value is read.
        loadMainWebView2();

        offlineLayout = (LinearLayout) findViewById(R.id.ll_MainOffline);
        onlineLayout = (LinearLayout) findViewById(R.id.ll_Main_Layout);

        // When offline at launch, only the offline layout is visible and the version check is
        // skipped; the setup calls below still run in both cases, and loadGameItems shows its own
        // offline toast.
        if(!NetworkUtils.isOnline(getApplicationContext())){
            // No Internet
            offlineLayout.setVisibility(LinearLayout.VISIBLE);
            onlineLayout.setVisibility(LinearLayout.GONE);

        } else {
            // Internet OK
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
                // versionCode is the integer that checkForUpdate compares against VER1.
                currentVersion = pInfo.versionCode;
                packageName = pInfo.packageName;
                checkForUpdate();

            } catch (PackageManager.NameNotFoundException | NumberFormatException e) {

                e.printStackTrace();
            }
        }

        // Tapping the offline layout retries: once the network is back, recreate() rebuilds the
        // activity, so onCreate runs again, takes the online branch and loads the web views.
        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetworkUtils.isOnline(getApplicationContext())){
                    recreate();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // These setup methods read the fields filled from preferences above, so they must run
        // after those reads.
        setupAdBox1();
        setupAdBox2();
        setupAdBox3();
        setupEventBox();
        setupLangMenu();
        checkRatingState();
        setupGameList();
        // ---- Intro Button on Title
        ruleImage =  (ImageView) findViewById(R.id.iv_MainMenu_rule);
        ruleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline this tap only shows a toast, because showIntroDialog does its own
                // network check and shows nothing without a connection.
                if(!NetworkUtils.isOnline(getApplicationContext())){
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                showIntroDialog();
            }
        });
        // ---- Menu 1
        menu1Image = (ImageView) findViewById(R.id.iv_MainMenu1);
        menu1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the seven menu entries calls countAndShowAd before starting its
                // activity, so the ad cadence counts taps across all of them together, not per
                // menu.
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu1Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, Draw1cardActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 2
        menu2Image = (ImageView) findViewById(R.id.iv_MainMenu2);
        menu2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu2Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, Draw3cardsActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 3
        menu3Image = (ImageView) findViewById(R.id.iv_MainMenu3);
        menu3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu3Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, DrawDailyLoveActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 4
        menu4Image = (ImageView) findViewById(R.id.iv_MainMenu4);
        menu4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu4Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, CareerActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 5
        menu5Image = (ImageView) findViewById(R.id.iv_MainMenu5);
        menu5Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu5Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, StudyActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 6
        menu6Image = (ImageView) findViewById(R.id.iv_MainMenu6);
        menu6Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu6Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, tarot_drawActivity.class);
                startActivity(intentObj);
            }
        });
        // ---- Menu 7
        menu7Image = (ImageView) findViewById(R.id.iv_MainMenu7);
        menu7Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu7Image.startAnimation(animationAlpha);
                countAndShowAd();
                Intent intentObj = new Intent(MainActivity.this, numerologyActivity.class);
                startActivity(intentObj);
            }
        });

        // ---- Promotion 1
        menu8Image = (ImageView) findViewById(R.id.iv_MainMenu8);
        // This promotion tap opens a fixed package or a fixed page through launchOrOpenApp and
        // does not count toward the ad cadence; any exception, such as no activity being able to
        // show the page, is swallowed.
        menu8Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                menu8Image.startAnimation(animationAlpha);
                try{

                    launchOrOpenApp(MainActivity.this, "com.example.apps.godeye",
                            "https://promo.example/p/eyeofgod.html");

                } catch (Exception e){ }
            }
        });
    }

    /**
     * The three ad boxes and the language menu share this pattern: image URL, package and fallback
     * URL come from preferences, an empty image keeps the drawable set in the layout, and a tap
     * goes through launchOrOpenApp.
     */
    private void setupAdBox1() {
        // Set ad box 1
        adBox1View =  (ImageView) findViewById(R.id.iv_adBox1);
        // Only a non-empty URL replaces the layout image. The bundled adbox1 drawable is passed to
        // both placeholder() and error().
        if(!adBox1Image.equalsIgnoreCase("")) {
            Picasso.get().load(adBox1Image).placeholder(R.drawable.adbox1).error(R.drawable.adbox1).fit().into(adBox1View);
        }
        adBox1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                adBox1View.startAnimation(animationAlpha);
                try{

                    launchOrOpenApp(MainActivity.this, adBox1Package,
                            adBox1Url);

                } catch (Exception e){ }
            }
        });
    }
    private void setupAdBox2() {
        // Set ad box 2
        adBox2View =  (ImageView) findViewById(R.id.iv_adBox2);
        if(!adBox2Image.equalsIgnoreCase("")) {
            Picasso.get().load(adBox2Image).placeholder(R.drawable.adbox2).error(R.drawable.adbox2).fit().into(adBox2View);
        }
        adBox2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                adBox2View.startAnimation(animationAlpha);
                try{

                    launchOrOpenApp(MainActivity.this, adBox2Package,
                            adBox2Url);

                } catch (Exception e){ }
            }
        });
    }
    private void setupAdBox3() {
        // Set ad box 3
        adBox3View =  (ImageView) findViewById(R.id.iv_adBox3);
        if(!adBox3Image.equalsIgnoreCase("")) {
            Picasso.get().load(adBox3Image).placeholder(R.drawable.adbox3).error(R.drawable.adbox3).fit().into(adBox3View);
        }
        adBox3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                adBox3View.startAnimation(animationAlpha);
                try{

                    launchOrOpenApp(MainActivity.this, adBox3Package,
                            adBox3Url);

                } catch (Exception e){ }
            }
        });
    }
    // ---- Lang menu
    private void setupLangMenu() {
        langMenuImage =  (ImageView) findViewById(R.id.iv_LangMenu);
        if(!langImage.equalsIgnoreCase("")) {
            Picasso.get().load(langImage).placeholder(R.drawable.lang_menu).error(R.drawable.lang_menu).fit().into(langMenuImage);
        }
        langMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                langMenuImage.startAnimation(animationAlpha);
                try{

                    launchOrOpenApp(MainActivity.this, langPackage,
                            langUrl);

                } catch (Exception e){ }
            }
        });
    }

    /**
     * Opens the package's launcher activity when the package is installed, and otherwise falls
     * back to a link. Example: if installed, it is launched; if not installed and extURL is "",
     * the store listing for packageName opens through openMarketForPackage; if not installed and
     * extURL is set, ACTION_VIEW opens that URL. Failures such as ActivityNotFoundException
     * propagate to the callers, whose click handlers catch and drop them.
     */
    public void launchOrOpenApp(Context context, String packageName, String extURL)
    {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            // NEW_TASK together with MULTIPLE_TASK starts the target in its own task, and
            // NO_HISTORY keeps the started activity off the back stack once the user leaves it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(i);
        } else {

            // App not installed
            // extURL must be non-null; the preference defaults supply "". An empty URL means "send
            // the user to the store listing".
            if(extURL.equals(""))
            {
                // open external's market app page
                openMarketForPackage(packageName);
            } else {
                // open external's web page
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(extURL));
                context.startActivity(viewIntent);
            }
        }
    }

    // ---- Event Box
    private void setupEventBox() {
        // Set Evenet box if showing
        eventBoxImage =  (ImageView) findViewById(R.id.iv_evBox);
        // Unlike the ad boxes, the event box is shown only when EIMG is non-empty; INVISIBLE keeps
        // its space in the layout, unlike GONE.
        if(!eventImage.equalsIgnoreCase("")) {
            eventBoxImage.setVisibility(View.VISIBLE);
            Picasso.get().load(eventImage).placeholder(R.drawable.adbox2).error(R.drawable.adbox2).fit().into(eventBoxImage);
        } else {
            eventBoxImage.setVisibility(View.INVISIBLE);
        }
        eventBoxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                eventBoxImage.startAnimation(animationAlpha);
                try{

                    // Open event
                    // Open interstitial ad --
                    if(interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        pendingTitle = eventTitle;
                        pendingUrl = eventUrl;
                    } else {

                        // here #1 open event reading
                        openTarotReading(eventTitle, eventUrl);
                    }

                } catch (Exception e){ }
            }
        });
    }

    /**
     * Expects at least two arguments: index 0 becomes the TITLE_KEY extra and index 1 the IMG_KEY
     * extra, and fewer arguments throw ArrayIndexOutOfBoundsException. Both callers pass the title
     * first, then the URL.
     */
    private void openTarotReading(String... titleAndUrl) {
        // Open reading

        Intent intent = new Intent(MainActivity.this, tarot_ReadingActivity.class);
        intent.putExtra("TITLE_KEY", titleAndUrl[0]);
        intent.putExtra("IMG_KEY", titleAndUrl[1]);
        startActivity(intent);
    }

    // ---- Intro Dialog
    public void showIntroDialog()
    {
        if(!NetworkUtils.isOnline(getApplicationContext())){
            // nothing shown while offline
        } else {

            try {
                // Setting the content view on each call inflates the layout again, so the OK
                // listener is bound to fresh views every time.
                introDialog.setContentView(R.layout.intro);

                introOkImage = (ImageView) introDialog.findViewById(R.id.iv_intro_OK);
                introOkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping OK records MainFirst as false with apply(), which writes in the
                        // background, and then closes the dialog.
                        prefsEditor.putBoolean("MainFirst", false);
                        prefsEditor.apply();

                        introDialog.dismiss();
                    }
                });
                introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                introDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ---- Rating Dialog
    public void showRatingDialog()
    {
        // The layout is inflated again on every call; checkRatingState calls this during onCreate
        // once the count threshold is met.
        ratingDialog.setContentView(R.layout.rating_box_mm);
        rateNeverButton = ratingDialog.findViewById(R.id.iv_ratebox_never);
        rateLaterButton = ratingDialog.findViewById(R.id.iv_ratebox_later);
        rateNowButton = ratingDialog.findViewById(R.id.iv_ratebox_now);

        // never rate again
        rateNeverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unity ads
                try{
                    if (UnityAds.isReady(unityInterstitialId))
                        UnityAds.show(MainActivity.this, unityInterstitialId);

                } catch (Exception e){e.printStackTrace();}

                // With rateOn false, checkRatingState never shows the dialog again; commit()
                // writes synchronously.
                prefsEditor.putBoolean("rateOn",false).commit();
                ratingDialog.dismiss();
            }
        });
        // rate now
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rating now also turns the prompt off permanently.
                openOwnMarketPage();

                prefsEditor.putBoolean("rateOn",false).commit();
                ratingDialog.dismiss();
            }
        });
        // rate later
        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unity ads
                try{

                    if (UnityAds.isReady(unityInterstitialId))
                        UnityAds.show(MainActivity.this, unityInterstitialId);

                } catch (Exception e){e.printStackTrace();}

                // Later resets rCheck to 0, so the count of later-day launches must pass 2 again
                // before the next prompt; rateOn stays true.
                prefsEditor.putInt("rCheck",0).commit();
                ratingDialog.dismiss();
            }
        });

        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingDialog.show();
    }
    /**
     * Tries the market: scheme first; when no activity handles it, ActivityNotFoundException
     * switches to the web listing for this app's own package name.
     */
    private void openOwnMarketPage()
    {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent intentObj = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY, NEW_DOCUMENT and MULTIPLE_TASK open the store in a separate document task
        // that is not kept once the user leaves it.
        intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intentObj);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }
    /**
     * Uses the same fallback as openOwnMarketPage, but for the package passed in; launchOrOpenApp
     * calls it when a promoted app is missing and has no URL.
     */
    private void openMarketForPackage(String thisPackage)
    {
        Uri uri = Uri.parse("market://details?id=" + thisPackage);
        Intent intentObj = new Intent(Intent.ACTION_VIEW, uri);
        intentObj.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intentObj);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + thisPackage)));
        }
    }

    /**
     * Decides at launch whether to prompt for a rating, using four preferences. The first launch
     * only saves today. On later launches where today is after the saved day, rCheck + 1 is
     * written; because the saved day is written only once, every launch on any later day
     * increments the count, including several launches on one day. Example: with rCheck 2 and
     * rateOn true, this launch writes 3 but tests the old rateCount of 2, so no dialog appears;
     * the next launch reads 3 and shows it.
     */
    private void checkRatingState() {

        rateOn = prefs.getBoolean("rateOn", true);
        rateCount = prefs.getInt("rCheck", 0);
        isDateSaved = prefs.getBoolean("isDate",false);
        savedDate = prefs.getLong("get_date", 0);
        Calendar calendar = Calendar.getInstance();
        // Formats the current date as yyyyMMdd digits and parses them, giving an eight-digit
        // number comparable with get_date.
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));

        // save today date in the first place
        if(!isDateSaved){
            saveCurrentDate();
        } else {

            // A savedDate of 0 is the preference default, so this extra check keeps a missing
            // get_date from counting.
            if(savedDate!=0 && (today > savedDate)){
                prefsEditor.putInt("rCheck", rateCount + 1).commit();
            }
        }

        // Shows the dialog once rateCount is 3 or more and the user has not chosen never or now.
        if(rateOn && rateCount>2) {
            // -- here show dialog
            showRatingDialog();
        }
    }
    /**
     * Records today as the reference day and sets isDate so that later launches compare against
     * it; the fields are updated too, so this launch agrees with the stored values.
     */
    private void saveCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        currentDate = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        prefsEditor.putLong("get_date", currentDate).commit();
        prefsEditor.putBoolean("isDate", true).commit();
        savedDate = currentDate;
        isDateSaved = true;
    }

    /**
     * Cycles through four taps: taps 1 and 3 show nothing, tap 2 shows a Unity interstitial if one
     * reported ready, and tap 4 shows the Audience Network interstitial if it is loaded. The
     * counter resets at 4 whether or not that ad showed, so tap 5 starts again at 1.
     */
    private void countAndShowAd() {

        adCounter++;
        if(adCounter==2){

            showUnityAd();

        } else if(adCounter==4) {

            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            adCounter = 0;
        }
    }

    /**
     * Builds the collapsible game list. The toggle button's tag records its state: "on" means the
     * box is closed and the next tap opens it, and "off" means the reverse. The button blinks
     * until its first tap clears the animation.
     */
    private void setupGameList() {
        // Game List
        gameListBox = (LinearLayout) findViewById(R.id.ll_gamelistbox);
        menuTab1Image = (ImageView) findViewById(R.id.iv_menutab1);
        menuTab2Image = (ImageView) findViewById(R.id.iv_menutab2);
        gameBoxButton = (ImageView) findViewById(R.id.iv_gameboxbtn);
        noDataText = (TextView) findViewById(R.id.no_data1);
        gameListView = (ListView) findViewById(R.id.lv_List1);
        gameItems = new ArrayList<TarotCard>();
        //-- set game data
        gameBoxButton.setTag("on");
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        gameBoxButton.startAnimation(anim);
        // With no stored value, "[]" parses to an empty list, which shows the no-data text.
        gameListJson = prefs.getString(gameListPrefKey,"[]");

        // load card data
        loadGameItems();

        // Game box button
        gameBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear animation
                gameBoxButton.clearAnimation();
                Animation animationAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                gameBoxButton.startAnimation(animationAlpha);
                // Open/Close Game List Box
                if(gameBoxButton.getTag().toString().equalsIgnoreCase("on")){
                    gameListBox.setVisibility(View.VISIBLE);
                    gameBoxButton.setImageResource(R.drawable.gamebox_btn0);
                    gameBoxButton.setTag("off");
                } else {
                    gameListBox.setVisibility(View.GONE);
                    gameBoxButton.setImageResource(R.drawable.gamebox_btn1);
                    gameBoxButton.setTag("on");
                }
            }
        });
    }

    /**
     * The position from the list view indexes gameItems directly, since the adapter is built over
     * that same list.
     */
    public TarotCard getGameItem(int position) {
        return gameItems.get(position);
    }
    private void loadGameItems() {

        // When offline, the stored JSON is not parsed at all, so the list stays empty and the
        // no-data text appears even if items were saved.
        if(NetworkUtils.isOnline(getApplicationContext())){
            // Have internet connection - Parse Json String & Load data to Adapter
            Gson gson = new Gson();
            // This type is needed for deserializing the list
            Type type = new TypeToken<ArrayList<TarotCard>>(){}.getType();
            // The anonymous TypeToken subclass keeps the ArrayList<TarotCard> element type, which
            // Gson needs in order to build TarotCard objects rather than generic maps.
            ArrayList<TarotCard> cardObjs = gson.fromJson(gameListJson, type);
            for(TarotCard obj : cardObjs) {
                gameItems.add(obj);
            }
        } else {
            // No Internet
            Toast toast = Toast.makeText(getApplicationContext(), "You are in Offline Mode ...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // ---- Set adapter
        gameListAdapter = new CardAdapter(getApplicationContext(), 0, gameItems);
        // The item click listener is attached only when there is something to click.
        if(gameItems.size()>0)
        {
            gameListAdapter.notifyDataSetChanged();
            noDataText.setVisibility(View.INVISIBLE);
            // ---- Open item on list click
            gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Each item's category value is used as the link the viewer loads.
                    TarotCard gameItem = getGameItem(position);
                    String gameItemTitle = gameItem.getName();
                    String gameItemLink = gameItem.getCategory();

                    // open ViewerActivity here
                    openViewerActivity(gameItemLink);
                }
            });
        }
        else {
            noDataText.setVisibility(View.VISIBLE);
        }

        // The adapter is attached in both branches, so an empty list still has one.
        gameListView.setAdapter(gameListAdapter);
    }

    /**
     * When online, this shows a Unity interstitial if one is ready and, in the same step, starts
     * the viewer with the link as LINK_KEY; when offline, it shows only a toast.
     */
    private void openViewerActivity(String gameItemLink) {

        if(NetworkUtils.isOnline(this)) {

            showUnityAd();
            //  load page to viewer
            Intent intent = new Intent(this, ViewerActivity.class);
            intent.putExtra("LINK_KEY", gameItemLink);
            startActivity(intent);

        } else {
            // No internet connection - keep waiting
            Toast toast = Toast.makeText(this, "No Internet Connection. Please connect and try again.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Adds an Audience Network banner, 50dp high and using the placement id from resources, to its
     * layout container before loading it.
     */
    private void setupFacebookBanner() {
        // Instantiate an BannerView object
        fbBannerAd = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_main_fbadbanner1);
        // Add the ad view to your activity layout
        adContainer.addView(fbBannerAd);
        // Request an ad
        fbBannerAd.loadAd();
    }

    /**
     * The view is found, shown and loaded only when online; when offline, mainWebView stays null,
     * which onDestroy checks for. JavaScript and DOM storage are enabled for the page, and a plain
     * WebViewClient keeps navigation inside the view.
     */
    private void loadMainWebView(){

        // ---- Load Main Web Data from website
        if(NetworkUtils.isOnline(getApplicationContext()))
        {
            // Main web view
            mainWebView = (WebView) findViewById(R.id.wv_Main);
            mainWebView.setVisibility(View.VISIBLE);

            // Enable Javascript
            WebSettings webSetts = mainWebView.getSettings();
            webSetts.setJavaScriptEnabled(true);
            webSetts.setDomStorageEnabled(true);

            // Force links and redirects to open in the WebView instead of in a browser
            mainWebView.setWebViewClient(new WebViewClient());
            mainWebView.setWebChromeClient(new WebChromeClient());

            // Load URL
            String customURL = "https://readings.example/";
            mainWebView.loadUrl(customURL);
        }
    }
    /**
     * Uses the same setup as loadMainWebView, but the URL is blog2Url from the WEB1 preference, so
     * onCreate calls this only after that field is read.
     */
    private void loadMainWebView2(){

        // ---- Load Main Web Data from website
        if(NetworkUtils.isOnline(getApplicationContext()))
        {
            // Main web view
            mainWebView2 = (WebView) findViewById(R.id.wv_Main2);
            mainWebView2.setVisibility(View.VISIBLE);

            // Enable Javascript
            WebSettings webSetts = mainWebView2.getSettings();
            webSetts.setJavaScriptEnabled(true);
            webSetts.setDomStorageEnabled(true);

            // Force links and redirects to open in the WebView instead of in a browser
            mainWebView2.setWebViewClient(new WebViewClient());
            mainWebView2.setWebChromeClient(new WebChromeClient());

            // Load URL
            mainWebView2.loadUrl(blog2Url);
        }
    }

    /**
     * Creates the Audience Network interstitial from the placement id in resources and starts its
     * first load. The listener acts only on dismissal, where it opens any pending event reading
     * and loads the next ad.
     */
    private void setupInterstitialAd() {

        // Instantiate the interstitial ad and load the ad.
        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fbInterstialAd_placeID));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback >>> After ad finish
                // Only the event box sets pendingTitle; a menu tap's ad opens no reading.
                runOnUiThreadShowReading(pendingTitle != null, pendingTitle,pendingUrl);
                // Resetting after use keeps a later menu-tap ad from reopening the same event; the
                // reload that follows passes this, which inside the anonymous class is this same
                // listener.
                pendingTitle = null;
                // A shown interstitial is spent, so the next one is loaded now.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The first load starts here during onCreate.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Posts to the UI thread and, when openReading is true, forwards the title and URL array
     * unchanged to openTarotReading.
     */
    public void runOnUiThreadShowReading(final boolean openReading, final String... titleAndUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // False when the dismissed ad came from a menu tap.
                if(openReading){
                    // 1) open simple reading
                    openTarotReading(titleAndUrl);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Each resource is null-checked because the web views are assigned only when the device
        // was online in onCreate; the Unity listener removed below is the same instance registered
        // in setupUnityAds.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (unityBannerView != null) {
            unityBannerView.destroy();
        }
        if (mainWebView != null) {
            mainWebView.destroy();
        }
        if (mainWebView2 != null) {
            mainWebView2.destroy();
        }
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Test mode follows the testing string resource and is on only for the exact text "true". The
     * SDK is initialized before the 320 by 50 banner is created, added to its layout and loaded,
     * and the ads listener is registered last.
     */
    private void setupUnityAds()
    {
        String testString = getResources().getString(R.string.testing);
        if(testString.equals("true"))
        {
            // Testing
            isTesting = true;

        } else {
            // Real world
            isTesting = false;
        }

        // Initialize the SDK:
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), isTesting, perPlacementLoad);

        // Create instance of Unity BannerView:
        unityBannerView = new BannerView(this, unityBannerId, new UnityBannerSize(320, 50));

        // Set banner listener:
        unityBannerView.setListener(bannerListener);

        // Add banner to your layout:
        unityBannerLayout = (RelativeLayout) findViewById(R.id.uBanner);
        unityBannerLayout.addView(unityBannerView);

        // Load the ad:
        unityBannerView.load();

        UnityAds.addListener(unityAdsListener);
    }

    public void showUnityAd()
    {
        // unityAdReady becomes true on the first onUnityAdsReady callback, and nothing in this
        // class sets it back to false.
        if (unityAdReady) {
            // Casting null to IUnityAdsShowListener selects the show overload that takes a show
            // listener, so the call is unambiguous; no show callbacks are received.
            UnityAds.show(this, unityInterstitialId, (IUnityAdsShowListener) null);
        }
    }

    /**
     * Every banner callback is empty, so loads, clicks and failures are not acted on.
     */
    private class BannerEventListener implements BannerView.IListener {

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

    /**
     * Only readiness is tracked; start, finish and error events are ignored.
     */
    private class UnityAdsEventListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            // The placement id in s is not checked, so readiness of any placement sets the flag.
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

    /**
     * Parses VER1 as the latest version code. Example: VER1 "12" with versionCode 10 shows the
     * update dialog, while "10" or "9" shows nothing. A non-numeric VER1 throws
     * NumberFormatException, which onCreate's catch handles.
     */
    private void checkForUpdate() {

        remoteVersion = Integer.parseInt(versionString);
        if (remoteVersion <= currentVersion) {

            // Already up to date

        } else {

            // show update dialog
            showUpdateDialog();

        }
    }

    /**
     * Shown only when online. An empty UMG1 leaves the layout's image; otherwise upimg_base serves
     * as both placeholder and error image.
     */
    public void showUpdateDialog()
    {
        if(!NetworkUtils.isOnline(getApplicationContext())){
            // not show up
        } else {

            try {
                updateDialog.setContentView(R.layout.update);
                updateImage = (ImageView) updateDialog.findViewById(R.id.iv_updateImg);
                cancelText = (TextView) updateDialog.findViewById(R.id.tv_cancel);

                if(!updateImageUrl.equalsIgnoreCase("")) {
                    Picasso.get()
                            .load(updateImageUrl)
                            .placeholder(R.drawable.upimg_base)
                            .error(R.drawable.upimg_base)
                            .fit()
                            .into(updateImage);
                }
                updateButton = (Button) updateDialog.findViewById(R.id.btn_update);
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.gypsytarot"));
                            // Restricting the intent to the Play Store app means a device without
                            // it throws ActivityNotFoundException, and the catch opens a web page
                            // instead; the dialog closes either way.
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                        } catch (Exception e) {
                            // Problem? then open from blog
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://promo.example/p/gypsytarot.html"));
                            startActivity(intent);
                        }
                        updateDialog.dismiss();
                    }
                });
                // Cancel only closes the dialog, so the check repeats on every online launch while
                // VER1 stays newer than the installed version.
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                updateDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
