/*
 * Runs a one-card tarot draw. A tap on the top deck card deals 22 face-down cards into a spread,
 * and a tap on any of them slides it to a target spot. A face is then picked at random from a
 * resource array, flipped in, named, and paired with a yes/no image loaded from Firebase Storage.
 * Staged Timer tasks post each visual step back to the UI thread, and showRandomCard leaves
 * cardTitle and readingImage for the meaning button, which passes them to tarot_ReadingActivity.
 * deckShuffled decides whether Back asks for confirmation, and Audience Network, Unity and
 * AdColony ads are requested around these steps and when the screen is left.
 */
package com.evvalin.studio.gypsytarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.adcolony.sdk.b_2;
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
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class tarot_drawActivity extends AppCompatActivity{

    /**
     * Landing spot for a picked card. Each pick animates to this view's x and y, which are
     * relative to its parent, so the picked card lines up only when it shares that coordinate
     * space.
     */
    ImageView dcTarget;
    /**
     * Deck-side copies of the 22 cards. dealCards slides each toDcImgN onto the matching dcImgN
     * and then sets it GONE, so none of them is visible once the deal ends. Only toDcImg01 has a
     * click listener, and tapping it starts the deal.
     */
    ImageView toDcImg01, toDcImg02, toDcImg03, toDcImg04, toDcImg05, toDcImg06, toDcImg07, toDcImg08, toDcImg09, toDcImg10, toDcImg11,
            toDcImg12, toDcImg13, toDcImg14, toDcImg15, toDcImg16, toDcImg17, toDcImg18, toDcImg19, toDcImg20, toDcImg21, toDcImg22;
    /**
     * Spread slots the user picks from. dealCards makes each one visible and unclickable as it
     * lands, then enables all 22 at once in its last step, so picking cannot start mid-deal. Each
     * slot's listener disables the other 21, so no other slot can start a second draw.
     */
    ImageView dcImg01, dcImg02, dcImg03, dcImg04, dcImg05, dcImg06, dcImg07, dcImg08, dcImg09, dcImg10, dcImg11,
            dcImg12, dcImg13, dcImg14, dcImg15, dcImg16, dcImg17, dcImg18, dcImg19, dcImg20, dcImg21, dcImg22;
    ImageView cardImage, backImage, showReadingImage, hqButton, dcPressImage, howIcon;
    /**
     * Layouts shown or hidden in stages by dealCards and revealCard; adBannerLayout and
     * fbBannerLayout surround the banner ads made visible after a pick.
     */
    LinearLayout cardMeaningLayout, adBannerLayout, dInfoLayout, showBoxLayout, howQuestionLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * testMode is set from the testing string resource in loadUnityAds and passed to
     * UnityAds.initialize.
     */
    Boolean firstRun = true, testMode;
    /**
     * Reloaded from R.anim.zoom_in_up each time playZoomAnimation runs.
     */
    Animation zoomInAnimation;
    Dialog hqDialog, howDialog;
    TextView yesBox,  noBox;
    LinearLayout drawLayout, offlineLayout;
    LinearLayout cardAsULikeLayout;
    RelativeLayout cardsGroup;
    LinearLayout fbBannerLayout;
    TextView cardNameText;
    ImageView hqOkImage, ysOkImage, ysInfoImage;
    LinearLayout cardNameLayout;
    /**
     * Replaced with a new Handler for each delayed post in the how dialog; created on the UI
     * thread, so its runnables run there and may touch views.
     */
    Handler handler;
    int clickCount = 0;
    /**
     * Title of the latest drawn card; null until showRandomCard finds a match, and sent as
     * TITLE_KEY by the meaning button.
     */
    String cardTitle = null;
    /**
     * File name of the reading image for the latest draw (an rcN or rcN_f name), sent as IMG_KEY;
     * null before a draw.
     */
    String readingImage = null;
    /**
     * Set true when the deck is tapped while online; from then on Back opens the exit dialog
     * instead of leaving at once.
     */
    Boolean deckShuffled = false;
    Boolean unusedFlag = false;
    String infoImageName = "info_c1.png";

    // ** UNITY ADS VARIABLES ** //

    Boolean unityAdReady = false;
    /**
     * Passed as the last argument to UnityAds.initialize in loadUnityAds.
     */
    Boolean perPlacementLoad = true;

    String interstitialPlacementId = "Interstitial_Android";
    /**
     * Placement name given to the Unity BannerView created in loadUnityAds.
     */
    String bannerPlacementId = "Banner_Android";

    /**
     * Unity banner built in loadUnityAds and released in onDestroy, which null-checks it.
     */
    BannerView bannerView;
    BannerListener bannerListener = new BannerListener();
    /**
     * Both listeners are created with the activity, so they exist before loadUnityAds registers
     * them. As inner-class instances they hold a reference to this activity, which is why
     * onDestroy removes unityListener from UnityAds.
     */
    UnityAdsListener unityListener = new UnityAdsListener();
    /**
     * Container looked up in loadUnityAds that hosts bannerView.
     */
    RelativeLayout unityBannerLayout;

    // ------------------------------------------------------------------ //

    private AdView fbBannerAdView;
    /**
     * Created by loadFbInterstitial during onCreate, so onBackPressed and onPause can call
     * isAdLoaded on it without a null check; destroyed in onDestroy.
     */
    private InterstitialAd fbInterstitialAd;

    /**
     * Before a deal, Back leaves at once: it shows the Audience Network interstitial if one has
     * loaded, otherwise it asks AdColony, then finishes. Calling finish() before super makes
     * isFinishing() true by the time onPause runs, so onPause skips its own ad request. After a
     * deal, Back only opens the exit dialog and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (deckShuffled) {
            showExitDialog();
        } else {
            if(fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {
                showAdColony();
            }
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Built once in onCreate and refilled with its layout on every showExitDialog call.
     */
    Dialog exitDialog;

    /**
     * Reloads the dialog layout on each call and rebinds yesBox and noBox, so the listeners always
     * belong to the views now shown. It is reached from Back after a deal and from backImage.
     */
    public void showExitDialog() {
        exitDialog.setContentView(R.layout.alert_dialog);
        yesBox = (TextView)exitDialog.findViewById(R.id.tv_yesBox);
        noBox = (TextView)exitDialog.findViewById(R.id.tv_noBox);

        // No only closes the dialog; the activity and the drawn card stay as they are.
        noBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // Yes requests an AdColony ad and finishes. Because finish() comes first, onPause sees
        // isFinishing() true and does not request a second ad. dismiss still runs afterwards
        // because finish() only schedules the teardown.
        yesBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdColony();
                finish();
                exitDialog.dismiss();
            }
        });

        // Replaces the default dialog background with a transparent one so only the inflated
        // layout is drawn.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    /**
     * Acts only while a network is available; offline it does nothing, and the how icon shows its
     * own toast before calling. The info image appears 1000 ms after the dialog opens; OK hides it
     * at once and closes the dialog 700 ms later. Any exception during setup is printed, and
     * because show() is the last step the dialog is then not shown.
     */
    public void showHowDialog() {

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                howDialog.setContentView(R.layout.how_do_yesno);
                ysInfoImage = (ImageView) howDialog.findViewById(R.id.iv_ysinfo);

                // Delayed reveal of ysInfoImage. The runnable reads the field, which has just been
                // rebound to this dialog's view.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ysInfoImage.setVisibility(View.VISIBLE);
                    }
                }, 1000);

                ysOkImage = (ImageView) howDialog.findViewById(R.id.iv_ys_OK);
                ysOkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ysInfoImage.setVisibility(View.GONE);

                        // A fresh Handler on each tap; runnables already posted are not cancelled
                        // and still run on their own handlers.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                howDialog.dismiss();
                            }
                        }, 700);
                    }
                });
                // Same transparent window background as the other dialogs, so only the
                // how_do_yesno layout is visible.
                howDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                howDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Unlike showHowDialog, this reports the offline case with its own centered toast.
     */
    public void showHqDialog() {

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            // The layout is set on every call, so hqOkImage is looked up again and given a new
            // listener each time.
            hqDialog.setContentView(R.layout.how_question);

            hqOkImage = (ImageView) hqDialog.findViewById(R.id.iv_hq_OK);
            hqOkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hqDialog.dismiss();
                }
            });
            hqDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            hqDialog.show();
        } else {
                Toast noNetMsg = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                noNetMsg.setGravity(Gravity.CENTER, 0, 0);
                noNetMsg.show();
        }
    }

    /**
     * Setup order matters. setContentView comes first because loadUnityAds looks up R.id.uBanner,
     * and the Audience Network SDK is initialized before the interstitial is created. The three
     * dialogs are created before any listener that can show them is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tarot_draw);

        AudienceNetworkAds.initialize(this);
        loadFbInterstitial();
        loadUnityAds();

        exitDialog = new Dialog(this);
        hqDialog = new Dialog(this);
        howDialog = new Dialog(this);

        prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        drawLayout= (LinearLayout)findViewById(R.id.ll_tDraw_Layout);
        offlineLayout = (LinearLayout)findViewById(R.id.ll_tDraw1COffline);

        howIcon = (ImageView)findViewById(R.id.how1_icon);
        // Offline, the toast is shown and showHowDialog is still called, but it returns without
        // showing anything.
        howIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    Toast noNetMsg = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    noNetMsg.setGravity(Gravity.CENTER, 0, 0);
                    noNetMsg.show();
                }
                showHowDialog();
            }
        });

        // The network is checked once at creation. Online shows the draw area; offline shows the
        // offline panel and makes the draw area INVISIBLE, so it still holds its space in the
        // layout.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            drawLayout.setVisibility(View.VISIBLE);
        } else {
                offlineLayout.setVisibility(View.VISIBLE);
                drawLayout.setVisibility(View.INVISIBLE);
        }

        // Tapping the offline panel rebuilds the activity with recreate(), so onCreate runs the
        // network check again. If still offline, only a toast appears.
        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    recreate();
                } else {
                    Toast noNetMsg = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    noNetMsg.setGravity(Gravity.CENTER, 0, 0);
                    noNetMsg.show();
                }
            }
        });

        backImage = (ImageView)findViewById(R.id.iv_backImg);
        cardImage = (ImageView)findViewById(R.id.card_img);
        showReadingImage = (ImageView)findViewById(R.id.iv_show_reading);
        hqButton = (ImageView)findViewById(R.id.iv_hq);
        dcPressImage = (ImageView)findViewById(R.id.iv_dcpress);
        cardMeaningLayout = (LinearLayout)findViewById(R.id.ll_card_meaning);
        adBannerLayout = (LinearLayout)findViewById(R.id.ll_adBannerD1);
        dInfoLayout = (LinearLayout)findViewById(R.id.ll_Dinfo);
        showBoxLayout = (LinearLayout)findViewById(R.id.ll_showBox);
        howQuestionLayout = (LinearLayout)findViewById(R.id.ll_howQ);
        cardAsULikeLayout = (LinearLayout)findViewById(R.id.ll_card_as_u_like);
        fbBannerLayout = (LinearLayout)findViewById(R.id.ll_cardfbAdbanner);

        cardNameLayout = (LinearLayout)findViewById(R.id.ll_cardName);
        cardNameText = (TextView)findViewById(R.id.tv_cardName);
        cardsGroup = (RelativeLayout)findViewById(R.id.rl_CardsGp);

        // backImage becomes visible 2200 ms into revealCard and always goes through the
        // confirmation dialog, whatever deckShuffled holds.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Opens the reading for the last drawn card and finishes. Calling finish() right after
        // startActivity makes onPause see isFinishing() true, so no interstitial or AdColony
        // request is made on this exit. Offline, a non-cancelable alert appears and nothing is
        // opened.
        cardMeaningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    openReading(cardTitle, readingImage);
                    finish();
                } else {
                    showNoConnectionDialog();
                }
            }
        });

        // hqButton becomes visible when the 11th card lands during the deal.
        hqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHqDialog();
            }
        });

        // Its position is read at the moment of each pick, not cached here.
        dcTarget = (ImageView)findViewById(R.id.dctarget);

        toDcImg01 = (ImageView)findViewById(R.id.todc_img01);
        toDcImg02 = (ImageView)findViewById(R.id.todc_img02);
        toDcImg03 = (ImageView)findViewById(R.id.todc_img03);
        toDcImg04 = (ImageView)findViewById(R.id.todc_img04);
        toDcImg05 = (ImageView)findViewById(R.id.todc_img05);
        toDcImg06 = (ImageView)findViewById(R.id.todc_img06);
        toDcImg07 = (ImageView)findViewById(R.id.todc_img07);
        toDcImg08 = (ImageView)findViewById(R.id.todc_img08);
        toDcImg09 = (ImageView)findViewById(R.id.todc_img09);
        toDcImg10 = (ImageView)findViewById(R.id.todc_img10);
        toDcImg11 = (ImageView)findViewById(R.id.todc_img11);
        toDcImg12 = (ImageView)findViewById(R.id.todc_img12);
        toDcImg13 = (ImageView)findViewById(R.id.todc_img13);
        toDcImg14 = (ImageView)findViewById(R.id.todc_img14);
        toDcImg15 = (ImageView)findViewById(R.id.todc_img15);
        toDcImg16 = (ImageView)findViewById(R.id.todc_img16);
        toDcImg17 = (ImageView)findViewById(R.id.todc_img17);
        toDcImg18 = (ImageView)findViewById(R.id.todc_img18);
        toDcImg19 = (ImageView)findViewById(R.id.todc_img19);
        toDcImg20 = (ImageView)findViewById(R.id.todc_img20);
        toDcImg21 = (ImageView)findViewById(R.id.todc_img21);
        toDcImg22 = (ImageView)findViewById(R.id.todc_img22);

        dcImg01 = (ImageView)findViewById(R.id.dc_img01);
        dcImg02 = (ImageView)findViewById(R.id.dc_img02);
        dcImg03 = (ImageView)findViewById(R.id.dc_img03);
        dcImg04 = (ImageView)findViewById(R.id.dc_img04);
        dcImg05 = (ImageView)findViewById(R.id.dc_img05);
        dcImg06 = (ImageView)findViewById(R.id.dc_img06);
        dcImg07 = (ImageView)findViewById(R.id.dc_img07);
        dcImg08 = (ImageView)findViewById(R.id.dc_img08);
        dcImg09 = (ImageView)findViewById(R.id.dc_img09);
        dcImg10 = (ImageView)findViewById(R.id.dc_img10);
        dcImg11 = (ImageView)findViewById(R.id.dc_img11);
        dcImg12 = (ImageView)findViewById(R.id.dc_img12);
        dcImg13 = (ImageView)findViewById(R.id.dc_img13);
        dcImg14 = (ImageView)findViewById(R.id.dc_img14);
        dcImg15 = (ImageView)findViewById(R.id.dc_img15);
        dcImg16 = (ImageView)findViewById(R.id.dc_img16);
        dcImg17 = (ImageView)findViewById(R.id.dc_img17);
        dcImg18 = (ImageView)findViewById(R.id.dc_img18);
        dcImg19 = (ImageView)findViewById(R.id.dc_img19);
        dcImg20 = (ImageView)findViewById(R.id.dc_img20);
        dcImg21 = (ImageView)findViewById(R.id.dc_img21);
        dcImg22 = (ImageView)findViewById(R.id.dc_img22);

        // Pick handler for slot 1; the other 21 listeners repeat it for their own slot. It
        // disables every other slot, slides this card to dcTarget over 300 ms, and 400 ms after
        // the tap, once the slide has ended, hides the card, shows cardImage and starts
        // revealCard.
        dcImg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg01.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                // Timer runs its task on a background thread, so the view changes are posted back
                // with runOnUiThread; changing views directly from the timer thread can throw.
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The moved card is hidden before cardImage is shown, and
                                // revealCard then chooses the face and flips it in.
                                dcImg01.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 2: same steps as slot 1, with dcImg02 moving and being hidden; its disable list
        // leaves out dcImg02.
        dcImg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dcImg01.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg02.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                dcImg02.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 3: when editing, keep the three dcImg03 references consistent: the animate call,
        // the setVisibility call and its omission from the disable list.
        dcImg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg03.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg03.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 4 uses the same 300 ms slide and 400 ms swap. Keep the swap delay above the slide
        // duration so the card arrives before it disappears.
        dcImg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg04.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg04.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 5: revealCard draws a random face, so which slot is tapped does not affect the card
        // that appears.
        dcImg05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg05.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg05.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 6: disables slots 1 to 5 and 7 to 22, then follows the shared slide-and-reveal
        // sequence.
        dcImg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg06.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg06.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 7: dcTarget's x and y are read at tap time, so the slide goes to wherever the
        // target sits then.
        dcImg07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg07.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg07.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 8 pick; after the 400 ms swap, revealCard hides the prompt and info layouts
        // immediately.
        dcImg08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg08.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg08.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 9: Timer(false) creates a non-daemon thread, which by itself keeps running until
        // its task has run.
        dcImg09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg09.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg09.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 10 pick, with the same flow as slot 1 and only the index changed.
        dcImg10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg10.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg10.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 11: as in every pick, the other slots are disabled in the same click callback
        // before the animation starts, so no second tap can slip in between.
        dcImg11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg11.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg11.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 12: ViewPropertyAnimator x and y move the view to absolute positions within its
        // parent, not by offsets, so the starting spot does not matter.
        dcImg12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg12.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg12.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 13 pick, following the same disable, slide and reveal order.
        dcImg13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg13.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg13.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 14: revealCard is reached through runOnUiThread, which it needs because it changes
        // view visibility.
        dcImg14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg14.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg14.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 15 pick; the 100 ms gap between the end of the 300 ms slide and the 400 ms swap
        // leaves the card resting on the target briefly.
        dcImg15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg15.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg15.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 16 pick, identical apart from the index.
        dcImg16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg16.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg16.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 17: its listener was set in onCreate, and the slot is clickable only after
        // dealCards' final step enables it.
        dcImg17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg17.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg17.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 18 pick, same sequence; the disable list covers slots 1 to 17 and 19 to 22.
        dcImg18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg18.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg18.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 19 pick, same sequence as slot 1.
        dcImg19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg19.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg19.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 20: a pick starts a fresh Timer per tap, independent of the deal's timers, which
        // have all run by then.
        dcImg20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg21.setClickable(false);
                dcImg22.setClickable(false);

                dcImg20.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg20.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 21 pick, same sequence; only dcImg21 is left out of its disable list.
        dcImg21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg22.setClickable(false);

                dcImg21.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg21.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Slot 22, the last card dealt. Its listener has the same body as the others, though it is
        // the last slot to become visible.
        dcImg22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dcImg01.setClickable(false);
                dcImg02.setClickable(false);
                dcImg03.setClickable(false);
                dcImg04.setClickable(false);
                dcImg05.setClickable(false);
                dcImg06.setClickable(false);
                dcImg07.setClickable(false);
                dcImg08.setClickable(false);
                dcImg09.setClickable(false);
                dcImg10.setClickable(false);
                dcImg11.setClickable(false);
                dcImg12.setClickable(false);
                dcImg13.setClickable(false);
                dcImg14.setClickable(false);
                dcImg15.setClickable(false);
                dcImg16.setClickable(false);
                dcImg17.setClickable(false);
                dcImg18.setClickable(false);
                dcImg19.setClickable(false);
                dcImg20.setClickable(false);
                dcImg21.setClickable(false);

                dcImg22.animate().x(dcTarget.getX()).y(dcTarget.getY()).setDuration(300).start();

                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dcImg22.setVisibility(View.GONE);
                                cardImage.setVisibility(View.VISIBLE);
                                revealCard();
                            }
                        });
                    }
                }, 400);
            }
        });

        // Tapping the top deck card deals the spread, but only online; deckShuffled is set at the
        // same time, so Back now asks before leaving. toDcImg01 is hidden 80 ms into the deal,
        // which stops further taps on it.
        toDcImg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked on each tap, not only at creation.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    dealCards();
                    dcPressImage.setVisibility(View.GONE);
                    deckShuffled = true;
                } else {
                    Toast noNetMsg = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    noNetMsg.setGravity(Gravity.CENTER, 0, 0);
                    noNetMsg.show();
                }
            }
        });
    }

    /**
     * Deals the 22 cards as a staggered fan. Card N slides over N×100 ms, and its swap runs at
     * N×100−20 ms; for example, card 5 slides for 500 ms and is swapped at 480 ms, just before its
     * slide ends. Each swap hides the moving copy, shows the real slot and keeps it unclickable.
     * The last swap, at 2180 ms, enables every slot, so the spread can be picked only after the
     * whole deal.
     */
    private void dealCards (){
        // The target comes from dcImg01's current x and y, so the spread must already be laid out
        // when the deck is tapped.
        toDcImg01.animate().x(dcImg01.getX()).y(dcImg01.getY()).setDuration(100).start();

        // 80 ms is 20 ms short of the 100 ms slide, so the copy is swapped for the real slot just
        // before it stops moving.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg01.setVisibility(View.GONE);
                        dcImg01.setVisibility(View.VISIBLE);
                        dcImg01.setClickable(false);
                    }
                });
            }
        }, 80);

        // Second card: 200 ms slide, swap at 180 ms. The pattern continues in 100 ms steps.
        toDcImg02.animate().x(dcImg02.getX()).y(dcImg02.getY()).setDuration(200).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg02.setVisibility(View.GONE);
                        dcImg02.setVisibility(View.VISIBLE);
                        dcImg02.setClickable(false);
                    }
                });
            }
        }, 180);

        toDcImg03.animate().x(dcImg03.getX()).y(dcImg03.getY()).setDuration(300).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg03.setVisibility(View.GONE);
                        dcImg03.setVisibility(View.VISIBLE);
                        dcImg03.setClickable(false);
                    }
                });
            }
        }, 280);

        toDcImg04.animate().x(dcImg04.getX()).y(dcImg04.getY()).setDuration(400).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg04.setVisibility(View.GONE);
                        dcImg04.setVisibility(View.VISIBLE);
                        dcImg04.setClickable(false);
                    }
                });
            }
        }, 380);

        toDcImg05.animate().x(dcImg05.getX()).y(dcImg05.getY()).setDuration(500).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg05.setVisibility(View.GONE);
                        dcImg05.setVisibility(View.VISIBLE);
                        dcImg05.setClickable(false);
                    }
                });
            }
        }, 480);

        toDcImg06.animate().x(dcImg06.getX()).y(dcImg06.getY()).setDuration(600).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg06.setVisibility(View.GONE);
                        dcImg06.setVisibility(View.VISIBLE);
                        dcImg06.setClickable(false);
                    }
                });
            }
        }, 580);

        // Every card starts moving at the same moment and only the durations differ, so later
        // cards travel more slowly and arrive later; card 7 arrives at 700 ms.
        toDcImg07.animate().x(dcImg07.getX()).y(dcImg07.getY()).setDuration(700).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg07.setVisibility(View.GONE);
                        dcImg07.setVisibility(View.VISIBLE);
                        dcImg07.setClickable(false);
                    }
                });
            }
        }, 680);

        toDcImg08.animate().x(dcImg08.getX()).y(dcImg08.getY()).setDuration(800).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg08.setVisibility(View.GONE);
                        dcImg08.setVisibility(View.VISIBLE);
                        dcImg08.setClickable(false);
                    }
                });
            }
        }, 780);

        toDcImg09.animate().x(dcImg09.getX()).y(dcImg09.getY()).setDuration(900).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg09.setVisibility(View.GONE);
                        dcImg09.setVisibility(View.VISIBLE);
                        dcImg09.setClickable(false);
                    }
                });
            }
        }, 880);

        toDcImg10.animate().x(dcImg10.getX()).y(dcImg10.getY()).setDuration(1000).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg10.setVisibility(View.GONE);
                        dcImg10.setVisibility(View.VISIBLE);
                        dcImg10.setClickable(false);
                    }
                });
            }
        }, 980);

        toDcImg11.animate().x(dcImg11.getX()).y(dcImg11.getY()).setDuration(1100).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg11.setVisibility(View.GONE);
                        dcImg11.setVisibility(View.VISIBLE);
                        // The 11th arrival, at 1080 ms, also reveals the info layout and the
                        // question button about halfway through the deal.
                        dInfoLayout.setVisibility(View.VISIBLE);
                        hqButton.setVisibility(View.VISIBLE);
                        dcImg11.setClickable(false);
                    }
                });
            }
        }, 1080);

        toDcImg12.animate().x(dcImg12.getX()).y(dcImg12.getY()).setDuration(1200).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg12.setVisibility(View.GONE);
                        dcImg12.setVisibility(View.VISIBLE);
                        dcImg12.setClickable(false);
                    }
                });
            }
        }, 1180);

        toDcImg13.animate().x(dcImg13.getX()).y(dcImg13.getY()).setDuration(1300).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg13.setVisibility(View.GONE);
                        dcImg13.setVisibility(View.VISIBLE);
                        dcImg13.setClickable(false);
                    }
                });
            }
        }, 1280);

        toDcImg14.animate().x(dcImg14.getX()).y(dcImg14.getY()).setDuration(1400).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg14.setVisibility(View.GONE);
                        dcImg14.setVisibility(View.VISIBLE);
                        dcImg14.setClickable(false);
                    }
                });
            }
        }, 1380);

        toDcImg15.animate().x(dcImg15.getX()).y(dcImg15.getY()).setDuration(1500).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg15.setVisibility(View.GONE);
                        dcImg15.setVisibility(View.VISIBLE);
                        dcImg15.setClickable(false);
                    }
                });
            }
        }, 1480);

        toDcImg16.animate().x(dcImg16.getX()).y(dcImg16.getY()).setDuration(1600).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg16.setVisibility(View.GONE);
                        dcImg16.setVisibility(View.VISIBLE);
                        dcImg16.setClickable(false);
                    }
                });
            }
        }, 1580);

        toDcImg17.animate().x(dcImg17.getX()).y(dcImg17.getY()).setDuration(1700).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg17.setVisibility(View.GONE);
                        dcImg17.setVisibility(View.VISIBLE);
                        dcImg17.setClickable(false);
                    }
                });
            }
        }, 1680);

        toDcImg18.animate().x(dcImg18.getX()).y(dcImg18.getY()).setDuration(1800).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg18.setVisibility(View.GONE);
                        dcImg18.setVisibility(View.VISIBLE);
                        dcImg18.setClickable(false);
                    }
                });
            }
        }, 1780);

        toDcImg19.animate().x(dcImg19.getX()).y(dcImg19.getY()).setDuration(1900).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg19.setVisibility(View.GONE);
                        dcImg19.setVisibility(View.VISIBLE);
                        dcImg19.setClickable(false);
                    }
                });
            }
        }, 1880);

        toDcImg20.animate().x(dcImg20.getX()).y(dcImg20.getY()).setDuration(2000).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg20.setVisibility(View.GONE);
                        dcImg20.setVisibility(View.VISIBLE);
                        dcImg20.setClickable(false);
                    }
                });
            }
        }, 1980);

        toDcImg21.animate().x(dcImg21.getX()).y(dcImg21.getY()).setDuration(2100).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg21.setVisibility(View.GONE);
                        dcImg21.setVisibility(View.VISIBLE);
                        dcImg21.setClickable(false);
                    }
                });
            }
        }, 2080);

        // Last card: 2200 ms slide, swap at 2180 ms, the latest task in the deal.
        toDcImg22.animate().x(dcImg22.getX()).y(dcImg22.getY()).setDuration(2200).start();

        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toDcImg22.setVisibility(View.GONE);
                        dcImg22.setVisibility(View.VISIBLE);
                        // Only here are the slots made clickable, all 22 at once, together with
                        // the pick prompt. Moving this block to an earlier card would let a pick
                        // start while cards are still moving.
                        cardAsULikeLayout.setVisibility(View.VISIBLE);
                        dcImg01.setClickable(true);
                        dcImg02.setClickable(true);
                        dcImg03.setClickable(true);
                        dcImg04.setClickable(true);
                        dcImg05.setClickable(true);
                        dcImg06.setClickable(true);
                        dcImg07.setClickable(true);
                        dcImg08.setClickable(true);
                        dcImg09.setClickable(true);
                        dcImg10.setClickable(true);
                        dcImg11.setClickable(true);
                        dcImg12.setClickable(true);
                        dcImg13.setClickable(true);
                        dcImg14.setClickable(true);
                        dcImg15.setClickable(true);
                        dcImg16.setClickable(true);
                        dcImg17.setClickable(true);
                        dcImg18.setClickable(true);
                        dcImg19.setClickable(true);
                        dcImg20.setClickable(true);
                        dcImg21.setClickable(true);
                        dcImg22.setClickable(true);
                    }
                });
            }
        }, 2180);
    }

    /**
     * Expects at least two values: data[0] becomes TITLE_KEY and data[1] becomes IMG_KEY, and
     * fewer would throw ArrayIndexOutOfBoundsException. Either value may be null if no card has
     * been drawn.
     */
    private void openReading(String... data) {
        Intent intent = new Intent(this, tarot_ReadingActivity.class);
        intent.putExtra("TITLE_KEY",data[0]);
        intent.putExtra("IMG_KEY", data[1]);
        startActivity(intent);
    }

    /**
     * Firebase Storage reference to the drawn card's yes/no image; replaced on every draw.
     */
    private StorageReference imageRef;

    /**
     * Picks an entry from the R.array.cards typed array uniformly, which decides both the card and
     * whether its upright or _flip image is shown, and runs a flip: scaleX 1→0, image swap, scaleX
     * 0→1. It then derives the title and two remote file names from the chosen entry's file name,
     * stores the title and reading name for the meaning button, and loads the yes/no image.
     * Exceptions inside the try are printed.
     */
    private void showRandomCard() {
        TypedArray imgs = getResources().obtainTypedArray(R.array.cards);
        Random rand = new Random();
        // nextInt(n) returns 0..n−1, so with n entries each entry has a 1/n chance.
        int rndInt = rand.nextInt(imgs.length());
        try {
            // getResourceId returns the default 0 if the entry is not a resource reference.
            final int resID = imgs.getResourceId(rndInt, 0);

            // The two halves of the flip, each with the default 300 ms duration. The face changes
            // only in oa1's end callback, when the card is edge-on at scaleX 0, so the switch
            // itself is not visible.
            final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardImage, "scaleX", 1f, 0f);
            final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardImage, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardImage.setImageResource(resID);
                    // oa2 is started from the listener so the widening half follows the narrowing
                    // half instead of overlapping it.
                    oa2.start();
                }
            });
            oa1.start();

            // For a file resource, getString gives its path. The name after the last slash, such
            // as gc3_flip.png from a path ending /gc3_flip.png, drives the lookup below. With no
            // slash, lastIndexOf gives −1 and the whole string is kept.
            String fullPath = imgs.getString(rndInt);
            // Recycled only after both reads, getResourceId and getString, since a recycled
            // TypedArray cannot be read.
            imgs.recycle();
            String imgString = fullPath.substring(fullPath.lastIndexOf("/") + 1);
            getApplicationContext().getPackageName();

            String cardName = null;
            String ysString = null;
            String rString = null;

            // Each of the 22 cards has two names. gcN.png maps to yn_gcN.png and rcN.png;
            // gcN_flip.png maps to yn_gcN_f.png and rcN_f.png, with FLIP added to the title. For
            // example, gc3_flip.png gives THE EMPRESS FLIP, yn_gc3_f.png and rc3_f.png. A name
            // matching no branch leaves all three values null.
            if (imgString.equals("gc0.png")) {
                cardName = "THE FOOL";
                ysString = "yn_gc0.png";
                rString = "rc0.png";
            } else if (imgString.equals("gc0_flip.png")) {
                cardName = "THE FOOL FLIP";
                ysString = "yn_gc0_f.png";
                rString = "rc0_f.png";
            } else if (imgString.equals("gc1.png")) {
                cardName = "THE MAGICIAN";
                ysString = "yn_gc1.png";
                rString = "rc1.png";
            } else if (imgString.equals("gc1_flip.png")) {
                cardName = "THE MAGICIAN FLIP";
                ysString = "yn_gc1_f.png";
                rString = "rc1_f.png";
            } else if (imgString.equals("gc2.png")) {
                cardName = "THE HIGH PRIESTESS";
                ysString = "yn_gc2.png";
                rString = "rc2.png";
            } else if (imgString.equals("gc2_flip.png")) {
                cardName = "THE HIGH PRIESTESS FLIP";
                ysString = "yn_gc2_f.png";
                rString = "rc2_f.png";
            } else if (imgString.equals("gc3.png")) {
                cardName = "THE EMPRESS";
                ysString = "yn_gc3.png";
                rString = "rc3.png";
            } else if (imgString.equals("gc3_flip.png")) {
                cardName = "THE EMPRESS FLIP";
                ysString = "yn_gc3_f.png";
                rString = "rc3_f.png";
            } else if (imgString.equals("gc4.png")) {
                cardName = "THE EMPEROR";
                ysString = "yn_gc4.png";
                rString = "rc4.png";
            } else if (imgString.equals("gc4_flip.png")) {
                cardName = "THE EMPEROR FLIP";
                ysString = "yn_gc4_f.png";
                rString = "rc4_f.png";
            } else if (imgString.equals("gc5.png")) {
                cardName = "THE HIEROPHANT";
                ysString = "yn_gc5.png";
                rString = "rc5.png";
            } else if (imgString.equals("gc5_flip.png")) {
                cardName = "THE HIEROPHANT FLIP";
                ysString = "yn_gc5_f.png";
                rString = "rc5_f.png";
            } else if (imgString.equals("gc6.png")) {
                cardName = "THE LOVERS";
                ysString = "yn_gc6.png";
                rString = "rc6.png";
            } else if (imgString.equals("gc6_flip.png")) {
                cardName = "THE LOVERS FLIP";
                ysString = "yn_gc6_f.png";
                rString = "rc6_f.png";
            } else if (imgString.equals("gc7.png")) {
                cardName = "THE CHARIOT";
                ysString = "yn_gc7.png";
                rString = "rc7.png";
            } else if (imgString.equals("gc7_flip.png")) {
                cardName = "THE CHARIOT FLIP";
                ysString = "yn_gc7_f.png";
                rString = "rc7_f.png";
            } else if (imgString.equals("gc8.png")) {
                cardName = "THE STRENGTH";
                ysString = "yn_gc8.png";
                rString = "rc8.png";
            } else if (imgString.equals("gc8_flip.png")) {
                cardName = "THE STRENGTH FLIP";
                ysString = "yn_gc8_f.png";
                rString = "rc8_f.png";
            } else if (imgString.equals("gc9.png")) {
                cardName = "THE HERMIT";
                ysString = "yn_gc9.png";
                rString = "rc9.png";
            } else if (imgString.equals("gc9_flip.png")) {
                cardName = "THE HERMIT FLIP";
                ysString = "yn_gc9_f.png";
                rString = "rc9_f.png";
            } else if (imgString.equals("gc10.png")) {
                cardName = "WHEEL OF FORTUNE";
                ysString = "yn_gc10.png";
                rString = "rc10.png";
            } else if (imgString.equals("gc10_flip.png")) {
                cardName = "WHEEL OF FORTUNE FLIP";
                ysString = "yn_gc10_f.png";
                rString = "rc10_f.png";
            } else if (imgString.equals("gc11.png")) {
                cardName = "JUSTICE";
                ysString = "yn_gc11.png";
                rString = "rc11.png";
            } else if (imgString.equals("gc11_flip.png")) {
                cardName = "JUSTICE FLIP";
                ysString = "yn_gc11_f.png";
                rString = "rc11_f.png";
            } else if (imgString.equals("gc12.png")) {
                cardName = "THE HANGED MAN";
                ysString = "yn_gc12.png";
                rString = "rc12.png";
            } else if (imgString.equals("gc12_flip.png")) {
                cardName = "THE HANGED MAN FLIP";
                ysString = "yn_gc12_f.png";
                rString = "rc12_f.png";
            } else if (imgString.equals("gc13.png")) {
                cardName = "DEATH";
                ysString = "yn_gc13.png";
                rString = "rc13.png";
            } else if (imgString.equals("gc13_flip.png")) {
                cardName = "DEATH FLIP";
                ysString = "yn_gc13_f.png";
                rString = "rc13_f.png";
            } else if (imgString.equals("gc14.png")) {
                cardName = "TEMPERANCE";
                ysString = "yn_gc14.png";
                rString = "rc14.png";
            } else if (imgString.equals("gc14_flip.png")) {
                cardName = "TEMPERANCE FLIP";
                ysString = "yn_gc14_f.png";
                rString = "rc14_f.png";
            } else if (imgString.equals("gc15.png")) {
                cardName = "THE DEVIL";
                ysString = "yn_gc15.png";
                rString = "rc15.png";
            } else if (imgString.equals("gc15_flip.png")) {
                cardName = "THE DEVIL FLIP";
                ysString = "yn_gc15_f.png";
                rString = "rc15_f.png";
            } else if (imgString.equals("gc16.png")) {
                cardName = "THE TOWER";
                ysString = "yn_gc16.png";
                rString = "rc16.png";
            } else if (imgString.equals("gc16_flip.png")) {
                cardName = "THE TOWER FLIP";
                ysString = "yn_gc16_f.png";
                rString = "rc16_f.png";
            } else if (imgString.equals("gc17.png")) {
                cardName = "THE STAR";
                ysString = "yn_gc17.png";
                rString = "rc17.png";
            } else if (imgString.equals("gc17_flip.png")) {
                cardName = "THE STAR FLIP";
                ysString = "yn_gc17_f.png";
                rString = "rc17_f.png";
            } else if (imgString.equals("gc18.png")) {
                cardName = "THE MOON";
                ysString = "yn_gc18.png";
                rString = "rc18.png";
            } else if (imgString.equals("gc18_flip.png")) {
                cardName = "THE MOON FLIP";
                ysString = "yn_gc18_f.png";
                rString = "rc18_f.png";
            } else if (imgString.equals("gc19.png")) {
                cardName = "THE SUN";
                ysString = "yn_gc19.png";
                rString = "rc19.png";
            } else if (imgString.equals("gc19_flip.png")) {
                cardName = "THE SUN FLIP";
                ysString = "yn_gc19_f.png";
                rString = "rc19_f.png";
            } else if (imgString.equals("gc20.png")) {
                cardName = "JUDGEMENT";
                ysString = "yn_gc20.png";
                rString = "rc20.png";
            } else if (imgString.equals("gc20_flip.png")) {
                cardName = "JUDGEMENT FLIP";
                ysString = "yn_gc20_f.png";
                rString = "rc20_f.png";
            } else if (imgString.equals("gc21.png")) {
                cardName = "THE WORLD";
                ysString = "yn_gc21.png";
                rString = "rc21.png";
            } else if (imgString.equals("gc21_flip.png")) {
                cardName = "THE WORLD FLIP";
                ysString = "yn_gc21_f.png";
                rString = "rc21_f.png";
            }

            // The title is shown in the name layout and kept for the meaning button; rString is
            // only stored here and sent on as IMG_KEY.
            cardNameText.setText(cardName);
            cardTitle = cardName;
            readingImage = rString;

            // ysString is used as a child path under the root of the default storage bucket. Glide
            // loads it through FirebaseImageLoader asynchronously, so the image may arrive after
            // the reveal steps have run.
            imageRef = FirebaseStorage.getInstance().getReference().child(ysString);
            Glide.with(this).using(new FirebaseImageLoader()).load(imageRef).into(showReadingImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // No Network Connection Dialog box
    private void showNoConnectionDialog(){
        // setCancelable(false) means Back or a tap outside cannot close it; only OK does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("No Connection!");
        builder.setMessage("Please, Turn ON Internet.");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Loads R.anim.zoom_in_up on each call and runs it on cardImage; called 800 ms into
     * revealCard.
     */
    private void playZoomAnimation(){
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_up);
        cardImage.startAnimation(zoomInAnimation);
    }

    /**
     * Draws the face immediately, hides the surrounding layouts, then uses one Timer for three
     * staged steps at 800, 1800 and 2200 ms. Counting the 400 ms pick delay, the meaning button
     * appears 2600 ms after the user taps a card.
     */
    private void revealCard(){
        showRandomCard();
        // These hides take effect as soon as the picked card lands, before the face finishes
        // flipping in.
        dInfoLayout.setVisibility(View.GONE);
        adBannerLayout.setVisibility(View.INVISIBLE);
        cardNameLayout.setVisibility(View.INVISIBLE);
        howQuestionLayout.setVisibility(View.GONE);
        cardAsULikeLayout.setVisibility(View.GONE);
        showBoxLayout.setVisibility(View.INVISIBLE);

        // A single Timer runs its tasks on one thread in order of scheduled time, so the three
        // steps cannot overtake each other.
        Timer imageAnimationTimer = new Timer(false);

        imageAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The zoom, the banner layouts and the removal of the card spread happen
                        // together. Setting cardsGroup GONE removes its remaining children from
                        // view, and loadFbBanner adds a new banner view each time it runs.
                        playZoomAnimation();

                        adBannerLayout.setVisibility(View.VISIBLE);
                        fbBannerLayout.setVisibility(View.VISIBLE);
                        cardsGroup.setVisibility(View.GONE);
                        loadFbBanner();
                    }
                });
            }
        }, 800);

        imageAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown a second after the zoom starts, so the name and box appear once
                        // the card is in place.
                        cardNameLayout.setVisibility(View.VISIBLE);
                        showBoxLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 1800);

        imageAnimationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last step reveals the meaning button and backImage, whose taps open
                        // the reading or the exit dialog.
                        cardMeaningLayout.setVisibility(View.VISIBLE);
                        backImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2200);
    }

    /**
     * Creates a 50-dp-high banner for the placement ID in string resources and adds it to
     * ll_cardfbAdbanner, the same container held in fbBannerLayout. The field keeps the newest
     * view for onDestroy.
     */
    private void loadFbBanner() {
        fbBannerAdView = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.ll_cardfbAdbanner);
        adContainer.addView(fbBannerAdView);
        fbBannerAdView.loadAd();
    }

    /**
     * Creates the interstitial and starts loading it. Whether it is ready is checked later with
     * isAdLoaded in onBackPressed and onPause.
     */
    private void loadFbInterstitial() {
        this.fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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

        // The listener is attached through the load config built here, and loadAd starts the
        // request without blocking.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.fbInterstitialAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        fbInterstitialAd.loadAd(loadAdConfig);
    }

    /**
     * Releases both Audience Network ad objects and the Unity banner, null-checking each, and
     * unregisters unityListener. Because that inner-class listener refers to this activity,
     * leaving it registered would let the SDK keep a reference to the activity.
     */
    @Override
    protected void onDestroy() {
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
        }
        if (fbBannerAdView != null) {
            fbBannerAdView.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        UnityAds.removeListener(unityListener);
        super.onDestroy();
    }

    /**
     * Requests an ad whenever the screen is paused but not finishing, such as when the app is sent
     * to the background. Paths that leave through finish() first, namely Back before a deal, the
     * exit dialog's Yes and the meaning button, make isFinishing() true and skip this.
     */
    @Override
    protected void onPause() {
        if (!isFinishing()) {
            if(fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            } else {
                showAdColony();
            }
        }
        super.onPause();
    }

    /**
     * Returns true after making the AdColony calls when ConnectivityManager reports an active
     * network, and false otherwise; true does not mean an ad was shown. The callers here ignore
     * the return value.
     */
    protected boolean showAdColony() {

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and only that case skips
        // the request.
        if (networkInfo != null) {
            g adColonyAppOptions = new g().b(true).a("1").a(true);
            // The app ID and zone ID come from string resources; the same zone ID is passed again
            // in the request below.
            b_2.a(tarot_drawActivity.this, adColonyAppOptions, getResources().getString(R.string.adColony_AppID), getResources().getString(R.string.adColony_ZoneID_1));

            // Requests an interstitial for the zone and shows it once it is filled
            l listener = new l() {
                @Override
                public void a(k ad) {
                    ad.a();
                }
            };
            b_2.a(getResources().getString(R.string.adColony_ZoneID_1), listener);
            return true;

        }
        return false;
    }

    // ------------- Methods of UNITY ADs SDK ----------------------------------------------------//

    private void loadUnityAds() {

        // This is an exact, case-sensitive comparison, so only the string true turns on test mode;
        // TRUE or any other value turns it off.
        if(getResources().getString(R.string.testing).equals("true")) {
            testMode = true;
        } else {
            testMode = false;
        }

        // perPlacementLoad is always true when passed here.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);
        // A 320×50 banner for bannerPlacementId, added to the uBanner container before load() so
        // it has a place to appear once filled.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320,50));
        bannerView.setListener(bannerListener);
        unityBannerLayout = (RelativeLayout)findViewById(R.id.uBanner);
        unityBannerLayout.addView(bannerView);
        bannerView.load();

        // Registered after initialize and removed again in onDestroy.
        UnityAds.addListener(unityListener);

    }

    private class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {}

        @Override
        public void onBannerClick(BannerView bannerView) {}

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {}

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {}
    }

    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
            unityAdReady = true;
        }

        @Override
        public void onUnityAdsStart(String s) {}

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {}

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
    }
}
