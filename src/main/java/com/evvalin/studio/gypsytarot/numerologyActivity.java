/*
 * Computes three numerology readings from a birth day and month the user picks and from today's
 * date, then shows a matching image for each, loaded from Firebase Storage through Glide. onCreate
 * checks connectivity once: offline it shows a retry panel, online it loads Facebook Audience
 * Network ads and starts Unity Ads, and in both cases it wires the back arrow, help icon and date
 * views. The picker's OK button stores the choice and sets the show button's tag to "on"; the show
 * button then chains reduceToDigit through year, month and day numbers, setReadingImageNames turns
 * them into file names, and those names become storage paths. Three tabs switch which box and
 * reading is visible using "on"/"off" view tags. Leaving through the back arrow or the exit dialog
 * may first show an interstitial when the stored click count is above 2, trying Facebook before
 * Unity.
 */
package com.evvalin.studio.gypsytarot;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentFrameLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.evvalin.studio.gypsytarot.utils.NetworkUtils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Calendar;

public class numerologyActivity extends AppCompatActivity {

    /**
     * Box and reading views come from the activity layout in initNumerologyViews; howInfoImage and
     * HOWokButton come from the help dialog's layout each time it is shown.
     */
    ImageView backImage, yearBox, monthBox, dayBox, dayReading, monthReading, yearReading, showButton, howIcon, HOWokButton, howInfoImage;
    TextView yesBox, noBox, dateText;
    Dialog exitDialog, howDialog;
    LinearLayout offlineLayout, onlineLayout;

    ImageView yearTab, monthTab, dayTab, pickerOkButton, pickerCancelButton;
    PercentFrameLayout pickerFrame;
    TextView bdayText, bmonthText, byearText;
    NumberPicker dayPicker, monthPicker, yearPicker;
    String placeholder = null;
    /**
     * A single snapshot taken when the activity instance is created; every "today" value (date
     * label, preset month, year range, reading sums) comes from it, so it does not move forward
     * while the screen stays open.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Set only by the picker's OK button; they stay 0 until then, and the show button does nothing
     * before OK because its tag is still "off".
     */
    int selDay = 0;
    int selMonth = 0;
    int selYear = 0;

    /**
     * Single-digit results from reduceToDigit, written by the show button before
     * setReadingImageNames reads them; 0 until the first calculation.
     */
    int dayNumber = 0;
    int monthNumber = 0;
    int yearNumber = 0;

    /**
     * File names chosen by setReadingImageNames, or null when the matching number is outside 1–9.
     */
    String dayImageName = null;
    String monthImageName = null;
    String yearImageName = null;

    private StorageReference dayRef;
    private StorageReference monthRef;
    private StorageReference yearRef;

    /**
     * The "login" preferences file holds the click counter under key "CLK"; on this screen it is
     * only read and reset, not incremented.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    int clickCount = 0;

    // Init.  Variables for unity banner
    Boolean perPlacementLoad = true;
    /**
     * Unity placement ids: the interstitial id is passed to UnityAds.show, and the banner id is
     * passed to the BannerView.
     */
    String unityInterstitialPlacement = "Interstitial_Android";
    String unityBannerPlacement = "Banner_Android";

    /**
     * Created in initUnityAds, which runs only when the device is online at creation; otherwise it
     * stays null, which is why onDestroy checks it.
     */
    BannerView bannerView;
    BannerListener bannerListener = new BannerListener();
    RelativeLayout bannerLayout;
    /**
     * Boxed flag set in initUnityAds from a string resource and passed to UnityAds.initialize.
     */
    Boolean testMode;

    /**
     * Reassigned each time a delayed action is posted; it only schedules work on the main thread.
     */
    Handler handler;
    /**
     * Created only on the online path of onCreate, so all three stay null offline; each show and
     * destroy call checks for null first.
     */
    private AdView fbBannerAdView;
    private AdView fbMediumAdView;
    private InterstitialAd interstitialAd;
    UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * Set to true by UnityAdsListener when any placement reports ready. Interstitial code checks
     * it only after the Facebook ad is found not loaded.
     */
    Boolean unityAdsReady = false;

    /**
     * Shows the help dialog only when online; offline taps do nothing. The layout is set again on
     * every call, so the views and listeners are rebuilt from scratch each time.
     */
    public void showHowToDialog() {

        if (NetworkUtils.isOnline(getApplicationContext())) {
            try {
                howDialog.setContentView(R.layout.how_do_num);
                howInfoImage = (ImageView) howDialog.findViewById(R.id.iv_NUinfo);

                // The info image is made visible one second after the dialog opens, not at once.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        howInfoImage.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                HOWokButton = (ImageView) howDialog.findViewById(R.id.iv_nu_OK);
                HOWokButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image is hidden at once, and the dialog is closed 700 ms later
                        // through a new delayed post.
                        howInfoImage.setVisibility(View.GONE);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                howDialog.dismiss();
                            }
                        }, 700);

                    }
                });
                // The transparent window background means only the dialog layout's own graphics
                // are drawn.
                howDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                howDialog.show();

            } catch (Exception e) {
                // Any failure while building or showing the dialog is printed and ignored, so the
                // screen keeps running without the dialog.
                e.printStackTrace();
            }

        }
    }

    // Method calling for setting tabs and date that happend at present
    private void initNumerologyViews() {

        // Day, month and year data button focusing
        yearTab = (ImageView) findViewById(R.id.iv_ytab);
        // Tabs choose which of the three box/reading pairs is visible.
        monthTab = (ImageView) findViewById(R.id.iv_mtab);
        dayTab = (ImageView) findViewById(R.id.iv_dtab);

        // Day, month and year data boxes with its tags
        dayBox = (ImageView) findViewById(R.id.iv_dbox);
        monthBox = (ImageView) findViewById(R.id.iv_mbox);
        yearBox = (ImageView) findViewById(R.id.iv_ybox);
        // Exactly one box starts tagged "on" (day). The tab listeners rely on these tags instead
        // of checking visibility, so the tags must match what is shown.
        dayBox.setTag("on");
        monthBox.setTag("off");
        yearBox.setTag("off");

        // Different image views for days, month and year numerologies
        dayReading = (ImageView) findViewById(R.id.iv_nuDayReading);
        monthReading = (ImageView) findViewById(R.id.iv_nuMonthReading);
        yearReading = (ImageView) findViewById(R.id.iv_nuYearReading);

        // Get day, date, month and year values
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1–12 month: a value of 2
        // becomes 3.
        int month = calendar.get(Calendar.MONTH);
        month = month + 1;
        int year = calendar.get(Calendar.YEAR);

        // Set the date info
        dateText = (TextView) findViewById(R.id.tv_curDate);

        // Set date with appropriate format
        dateText.setText("Date(d/m/y): " + day + "/" + month + "/" + year);


        // Inits Picker Frame
        pickerFrame = (PercentFrameLayout) findViewById(R.id.frame_PK);
        // Tapping any of these three texts opens the shared picker frame. The texts also show the
        // chosen values after OK.
        bdayText = (TextView) findViewById(R.id.bday);
        bmonthText = (TextView) findViewById(R.id.bmonth);
        byearText = (TextView) findViewById(R.id.byear);
        showButton = (ImageView) findViewById(R.id.bbtn_show);
        // Stays "off" until the first OK, so the show button cannot calculate before a birth day
        // and month exist.
        showButton.setTag("off");


        // Listeners for seting back day, date of birth
        bdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown guards against a second open while the frame is already visible; the
                // three listeners are identical.
                if (!pickerFrame.isShown())
                    pickerFrame.setVisibility(View.VISIBLE);
            }
        });

        bmonthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pickerFrame.isShown())
                    pickerFrame.setVisibility(View.VISIBLE);
            }
        });

        byearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pickerFrame.isShown())
                    pickerFrame.setVisibility(View.VISIBLE);
            }
        });

        // Init.  Different pickers for day, date of birth
        dayPicker = (NumberPicker) findViewById(R.id.pk_day);
        monthPicker = (NumberPicker) findViewById(R.id.pk_month);
        yearPicker = (NumberPicker) findViewById(R.id.pk_year);
        pickerOkButton = (ImageView) findViewById(R.id.pk_okbtn);
        pickerCancelButton = (ImageView) findViewById(R.id.pk_canbtn);

        // The day range is a fixed 1–31 whatever month is chosen. The value is only added into a
        // sum, never checked as a real calendar date.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The month picker starts at the current month, the day picker at its minimum of 1, and
        // the year picker at 1980, within 1930 to the current year.
        monthPicker.setValue(calendar.get(Calendar.MONTH)+1);

        int currentYear = calendar.get(Calendar.YEAR);
        yearPicker.setMinValue(1930);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(1980);

        // Set the ok button click listener
        pickerOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alpha animation is only visual feedback; the state changes below happen at
                // once.
                Animation okbtnAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                pickerOkButton.startAnimation(okbtnAnimation);

                // Copies the three picker values, echoes them into the texts, hides the frame and
                // arms the show button. Pressing OK again just overwrites them.
                selDay = dayPicker.getValue();
                selMonth = monthPicker.getValue();
                selYear = yearPicker.getValue();

                bdayText.setText(String.valueOf(selDay));
                bmonthText.setText(String.valueOf(selMonth));
                byearText.setText(String.valueOf(selYear));
                pickerFrame.setVisibility(View.GONE);
                showButton.setTag("on");
            }
        });

        // Cancel button
        pickerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation cancelbtnAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                pickerCancelButton.startAnimation(cancelbtnAnimation);
                // Cancel only hides the frame; earlier selections and the show button's tag are
                // kept.
                pickerFrame.setVisibility(View.GONE);
            }
        });

        // Show button
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation showbtnAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                showButton.startAnimation(showbtnAnimation);

                // Tag "on" means OK has been pressed at least once; otherwise the tap only plays
                // the animation.
                if(showButton.getTag().toString().equalsIgnoreCase("on")) {

                    // The year reading adds the chosen day and month to the current year from the
                    // snapshot, not to the picked year. With day 7, month 4 and a year value of
                    // 2001, the sum is 2012, which reduces to 5.
                    int year = calendar.get(Calendar.YEAR);
                    int sum = selDay+ selMonth+ year;

                    yearNumber = reduceToDigit(sum);

                    // The month number builds on the year number: with a current month of 10, 5 +
                    // 10 = 15 reduces to 6.
                    int month = calendar.get(Calendar.MONTH)+1;
                    sum = yearNumber+month;

                    monthNumber = reduceToDigit(sum);

                    // The day number builds on the month number: with a current day of 28, 6 + 28
                    // = 34 reduces to 7. The three numbers must be computed in this order.
                    int day = calendar.get(Calendar.DATE);
                    sum = monthNumber+day;

                    dayNumber = reduceToDigit(sum);

                    // Every sum here is positive, and reduceToDigit turns any positive value into
                    // 1–9, so all three names are set on this path.
                    setReadingImageNames();

                    // The day load uses the activity with Glide, so it is tied to the activity's
                    // lifecycle; the month and year loads use the application context, so they are
                    // not.
                    dayRef = FirebaseStorage.getInstance().getReference().child(dayImageName);
                    Glide.with(numerologyActivity.this)
                            .using(new FirebaseImageLoader())
                            .load(dayRef)
                            .into(dayReading);

                    monthRef = FirebaseStorage.getInstance().getReference().child(monthImageName);
                    Glide.with(getApplicationContext())
                            .using(new FirebaseImageLoader())
                            .load(monthRef)
                            .into(monthReading);

                    yearRef = FirebaseStorage.getInstance().getReference().child(yearImageName);
                    Glide.with(getApplicationContext())
                            .using(new FirebaseImageLoader())
                            .load(yearRef)
                            .into(yearReading);

                }

            }
        });

        // Listeners for tabs
        // Listener for day button
        dayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tags are read before any change. The other two boxes are hidden if "on", and the
                // day box is shown if "off"; tapping the tab that is already active changes
                // nothing.
                String dbtag = dayBox.getTag().toString();
                String mbtag = monthBox.getTag().toString();
                String ybtag = yearBox.getTag().toString();

                if (ybtag.equalsIgnoreCase("on")) {
                    yearBox.setTag("off");
                    yearBox.setVisibility(View.GONE);
                    yearReading.setVisibility(View.GONE);
                }
                if (mbtag.equalsIgnoreCase("on")) {
                    monthBox.setTag("off");
                    monthBox.setVisibility(View.GONE);
                    monthReading.setVisibility(View.GONE);
                }
                if (dbtag.equalsIgnoreCase("off")) {
                    dayBox.setTag("on");
                    dayBox.setVisibility(View.VISIBLE);
                    dayReading.setVisibility(View.VISIBLE);
                }
            }
        });

        // Listener for month button
        monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggling as the day tab, with the month box and reading as the target.
                String dbtag = dayBox.getTag().toString();
                String mbtag = monthBox.getTag().toString();
                String ybtag = yearBox.getTag().toString();

                if (ybtag.equalsIgnoreCase("on")) {
                    yearBox.setTag("off");
                    yearBox.setVisibility(View.GONE);
                    yearReading.setVisibility(View.GONE);
                }
                if (dbtag.equalsIgnoreCase("on")) {
                    dayBox.setTag("off");
                    dayBox.setVisibility(View.GONE);
                    dayReading.setVisibility(View.GONE);
                }
                if (mbtag.equalsIgnoreCase("off")) {
                    monthBox.setTag("on");
                    monthBox.setVisibility(View.VISIBLE);
                    monthReading.setVisibility(View.VISIBLE);
                }
            }
        });

        // Listener for year button
        yearTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggling as the day tab, with the year box and reading as the target.
                String dbtag = dayBox.getTag().toString();
                String mbtag = monthBox.getTag().toString();
                String ybtag = yearBox.getTag().toString();

                if (mbtag.equalsIgnoreCase("on")) {
                    monthBox.setTag("off");
                    monthBox.setVisibility(View.GONE);
                    monthReading.setVisibility(View.GONE);
                }
                if (dbtag.equalsIgnoreCase("on")) {
                    dayBox.setTag("off");
                    dayBox.setVisibility(View.GONE);
                    dayReading.setVisibility(View.GONE);
                }
                if (ybtag.equalsIgnoreCase("off")) {
                    yearBox.setTag("on");
                    yearBox.setVisibility(View.VISIBLE);
                    yearReading.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Method calling for showing day, month and year numerologies
    private void setReadingImageNames() {

        // a method that occupies image path for user's needs
        if(dayNumber == 1)
            dayImageName = "pd1.png";
        else if (dayNumber == 2)
            dayImageName = "pd2.png";
        else if (dayNumber == 3)
            dayImageName = "pd3.png";
        else if (dayNumber == 4)
            dayImageName = "pd4.png";
        else if (dayNumber == 5)
            dayImageName = "pd5.png";
        else if (dayNumber == 6)
            dayImageName = "pd6.png";
        else if (dayNumber == 7)
            dayImageName = "pd7.png";
        else if (dayNumber == 8)
            dayImageName = "pd8.png";
        else if (dayNumber == 9)
            dayImageName = "pd9.png";
        else
            dayImageName = null;

        // Same mapping with the "pm" prefix: a monthNumber of 6 gives pm6.png. Any value outside
        // 1–9, including the starting 0, gives null.
        if(monthNumber == 1)
            monthImageName = "pm1.png";
        else if (monthNumber == 2)
            monthImageName = "pm2.png";
        else if (monthNumber == 3)
            monthImageName = "pm3.png";
        else if (monthNumber == 4)
            monthImageName = "pm4.png";
        else if (monthNumber == 5)
            monthImageName = "pm5.png";
        else if (monthNumber == 6)
            monthImageName = "pm6.png";
        else if (monthNumber == 7)
            monthImageName = "pm7.png";
        else if (monthNumber == 8)
            monthImageName = "pm8.png";
        else if (monthNumber == 9)
            monthImageName = "pm9.png";
        else
            monthImageName = null;

        // Same mapping with the "py" prefix for the year reading, for example 5 gives py5.png.
        if(yearNumber == 1)
            yearImageName = "py1.png";
        else if (yearNumber == 2)
            yearImageName = "py2.png";
        else if (yearNumber == 3)
            yearImageName = "py3.png";
        else if (yearNumber == 4)
            yearImageName = "py4.png";
        else if (yearNumber == 5)
            yearImageName = "py5.png";
        else if (yearNumber == 6)
            yearImageName = "py6.png";
        else if (yearNumber == 7)
            yearImageName = "py7.png";
        else if (yearNumber == 8)
            yearImageName = "py8.png";
        else if (yearNumber == 9)
            yearImageName = "py9.png";
        else
            yearImageName = null;

    }

    // Reduces a number to a single digit by repeatedly summing its digits
    private int reduceToDigit(int number) {
        // Peels off the last digit into total until number reaches 0, then repeats on total while
        // it is still above 9. For 1999: 1+9+9+9 = 28, then 2+8 = 10, then 1+0 = 1. Zero or
        // negative input skips the loop body and returns 0.
        int total = 0;
        while (true) {
            if (number > 0) {
                total += number % 10;
                number /= 10;
            } else {
                // A digit sum of two or more digits becomes the new input, and the count starts
                // again from zero.
                if (total > 9) {
                    number = total;
                    total = 0;
                } else {
                    return total;
                }
            }
        }
    }

    /**
     * Sets up dialogs, ads (only when online), the retry panel, the stored click count, the back
     * and help listeners, and then the numerology views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerology);

        // Exit dialog
        exitDialog = new Dialog(this);
        // Both dialogs are created once here; their content is set each time they are shown.
        howDialog = new Dialog(this);

        // The Audience Network SDK is started before any of the Facebook ad loads below.
        AudienceNetworkAds.initialize(this);
        offlineLayout = (LinearLayout) findViewById(R.id.ll_Offline);
        onlineLayout = (LinearLayout) findViewById(R.id.ll_nuLayout);

        // Connectivity is checked only at creation. Offline, no ad objects are created and the
        // content layout is hidden behind the retry panel.
        if(!NetworkUtils.isOnline(getApplicationContext())) {
            offlineLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.GONE);
        } else {
            loadFbInterstitial();
            loadFbBanner();
            loadFbMediumBanner();
            initUnityAds();
        }

        // When back online, recreate() runs onCreate again, which takes the online path and loads
        // the ads.
        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtils.isOnline(getApplicationContext()))
                    recreate();
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to 0 when the key has never been written.
        clickCount = prefs.getInt("CLK", 0);

        // Back arrow with its click listener
        backImage = (ImageView) findViewById(R.id.iv_backImgNU);
        // Shows an interstitial only when clickCount is above 2, Facebook if loaded and Unity
        // otherwise, then finishes whether or not an ad was shown. Unlike the exit dialog, this
        // path does not reset the stored count.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCount > 2) {
                    if ( interstitialAd != null && interstitialAd.isAdLoaded() ) {
                        interstitialAd.show();
                    } else if ( unityAdsReady ) {
                        UnityAds.show(numerologyActivity.this, unityInterstitialPlacement, (IUnityAdsShowListener) null);
                    }
                }
                finish();
            }
        });

        // Instructional image for numerology doing
        howIcon = (ImageView) findViewById(R.id.iv_nu_howicon);
        howIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHowToDialog();
            }
        });

        // Runs offline too; the views stay hidden inside the content layout until a recreate while
        // online.
        initNumerologyViews();
    }

    // A dialog for exiting the activity
    public void showExitDialog() {
        // The layout and listeners are set again on every call on the single dialog created in
        // onCreate.
        exitDialog.setContentView(R.layout.alert_dialog);
        yesBox = (TextView) exitDialog.findViewById(R.id.tv_yesBox);
        noBox = (TextView) exitDialog.findViewById(R.id.tv_noBox);

        yesBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickCount > 2) {
                    if ( interstitialAd != null && interstitialAd.isAdLoaded() ) {
                        interstitialAd.show();
                    } else if ( unityAdsReady ) {
                        UnityAds.show(numerologyActivity.this, unityInterstitialPlacement, (IUnityAdsShowListener) null);
                    }
                    // Resets the counter only when an ad was due, and writes it at once with
                    // commit.
                    clickCount = 0;
                    prefsEditor.putInt("CLK", clickCount).commit();
                }
                // Finishing here means the onPause that follows sees isFinishing() as true, so it
                // does not try to show another ad.
                finish();
                exitDialog.dismiss();
            }
        });

        noBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The system back key never closes the screen directly; only "yes" in the dialog does.
        showExitDialog();
    }

    private void loadFbBanner() {

        // The placement id comes from a string resource, and the 50-high banner is added to its
        // layout container before the load is requested.
        fbBannerAdView = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adfbContainerNU = (LinearLayout) findViewById(R.id.ll_adfbBannerNU);

        // Add the ad view to your activity layout
        adfbContainerNU.addView(fbBannerAdView);

        // Request an ad
        fbBannerAdView.loadAd();
    }

    private void loadFbMediumBanner() {

        // Same flow as the small banner, using a 250-high rectangle and its own placement id and
        // container.
        fbMediumAdView = new AdView(this, getResources().getString(R.string.fbMBannerAd_placeID), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adfbMContainerNU = (LinearLayout) findViewById(R.id.ll_adfbMBannerNU);
        adfbMContainerNU.addView(fbMediumAdView);
        fbMediumAdView.loadAd();

    }

    private void loadFbInterstitial() {

        // Every listener callback is empty; readiness is checked later with isAdLoaded when the ad
        // is about to be shown.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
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

        // The listener is attached through the load config that is built for this request.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the offline path, where none of the ad objects were created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (fbBannerAdView != null) {
            fbBannerAdView.destroy();
        }
        if (fbMediumAdView != null) {
            fbMediumAdView.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Matches the addListener in initUnityAds. On the offline path the listener was never
        // added and is removed anyway.
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // When the activity is paused without finishing, for example when another app comes to the
        // front, it shows an interstitial if one is ready. Pauses caused by finish() skip this
        // step.
        if (!this.isFinishing()) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) // Check for fb interstitial ad
                interstitialAd.show();
            else if(unityAdsReady) // Check for unity interstitial ad
                UnityAds.show(this, unityInterstitialPlacement, (IUnityAdsShowListener) null);
        }
        super.onPause();
    }

    // Methods calling for initializing the UnityAds SDK, setting up the BannerView object and loading banner ads.
    private void initUnityAds() {

        // Checks test mode
        if(getResources().getString(R.string.testing).equals("true")) {
            // Test mode is on only when the resource is exactly "true"; any other text turns it
            // off.
            testMode = true;
        } else
            testMode = false;

        // perPlacementLoad is passed with the app id from resources, and the Unity listener is
        // registered after the banner starts loading.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);
        // A fixed 320x50 banner for the banner placement, placed into its own layout container.
        bannerView = new BannerView(this, unityBannerPlacement, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);

        bannerLayout = (RelativeLayout) findViewById(R.id.uBanner);
        bannerLayout.addView(bannerView);
        bannerView.load();
        UnityAds.addListener(unityAdsListener);

    }

    /**
     * All four banner callbacks are empty, so loading, clicks and failures do not change any
     * screen state.
     */
    private class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            // Do nothing
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            // Do nothing
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo bannerErrorInfo) {
            // Do nothing
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            // Do nothing
        }
    }

    // Adding a new listener that listens to UnityAds ad loading events
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsStart(String placementId) {
            // Called when video starts to start playing
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Called when ad play has been completed
        }

        /**
         * Errors are ignored, so unityAdsReady stays as it was.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {    }

        /**
         * The only callback with an effect: any ready placement sets the flag that the back arrow,
         * the exit dialog and onPause check.
         */
        @Override
        public void onUnityAdsReady(String placementId) {
            unityAdsReady = true;
        }
    }
}
