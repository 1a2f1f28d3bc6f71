/*
 * Runs a three-card tarot draw. A start tap deals twenty-two face-down card views into a fan, and
 * the user then taps three of them. Each tap slides that card to the past, present or future slot,
 * hides it, and shows a face view that flips to a randomly drawn image. The image's file name
 * selects a display name and a reading image name. Stage flags send each tap to the next slot, and
 * later draws skip earlier cards and their FLIP counterparts. After the third card, a button sends
 * the three reading image names to the reading screen.
 */
package com.evvalin.studio.gypsytarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evvalin.studio.gypsytarot.utils.NetworkUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that owns the views, timers and ad objects for the draw. The card flow needs onCreate
 * to bind every deck card, base slot and target slot before any tap arrives, because the listeners
 * and dealCards read those fields and their positions directly. Audience Network supplies a banner
 * and an interstitial; the interstitial is shown on back press before a game starts. Unity Ads
 * supplies a banner and an interstitial; that interstitial is shown when the user confirms leaving
 * a started game.
 */
public class Draw3cardsActivity extends AppCompatActivity {
    RelativeLayout cardsGroup;
    /**
     * Three-step state machine for card picks. All three flags are false until dealing finishes,
     * and then stageOne is set. Each deck-card tap tests the flags in order, clears the current
     * one and sets the next: stageOne leads to the past slot, stageTwo to the present slot and
     * stageThree to the future slot. At most one flag is true at a time. After the third pick all
     * three are false again, so later taps fall through every branch and do nothing.
     */
    Boolean stageOne = false,stageTwo = false, stageThree = false;
    /**
     * The twenty-two tappable face-down cards. dealCards moves card k onto baseSlot k. A tap moves
     * the card to one of the three target slots and then sets it to GONE, so a picked card cannot
     * be tapped again.
     */
    ImageView deckCard1, deckCard2, deckCard3,deckCard4,deckCard5,deckCard6,deckCard7,
            deckCard8, deckCard9, deckCard10,deckCard11,deckCard12,deckCard13,deckCard14,deckCard15,
            deckCard16,deckCard17,deckCard18,deckCard19,deckCard20,deckCard21,deckCard22;

    /**
     * Views used as position markers. dealCards reads each slot's x and y and animates the deck
     * card with the same number there. This class never changes how the slots look.
     */
    ImageView baseSlot1, baseSlot2, baseSlot3,baseSlot4,baseSlot5,baseSlot6,baseSlot7,baseSlot8,
            baseSlot9,baseSlot10,baseSlot11,baseSlot12,baseSlot13,baseSlot14,baseSlot15,baseSlot16,
            baseSlot17,baseSlot18,baseSlot19,baseSlot20,baseSlot21,baseSlot22;

    /**
     * Start control; it is hidden once a deal begins, so each activity instance deals only once.
     */
    ImageView startButton;
    private ImageView showReadingButton;
    ImageView howIcon;
    /**
     * Icons and face views for the three positions. Each face view is made visible when its card
     * lands and is then flipped by the matching choose method. Each icon appears 800 ms after that
     * reveal starts.
     */
    private ImageView pastIcon, presentIcon, futureIcon, pastCardFace, presentCardFace, futureCardFace;
    /**
     * The target slots give the coordinates that each picked card slides to, in pick order: past,
     * present, future. The three like icons form a chain of prompts. The first shows when dealing
     * ends. Each reveal hides its own icon and shows the next one 800 ms later. The future reveal
     * shows no further icon.
     */
    ImageView targetSlot1, targetSlot2, targetSlot3,firstLikeIcon,secondLikeIcon,thirdLikeIcon;
    /**
     * Card name texts, plus labels tv1 and tv2 that hold the opposite orientation's name for the
     * past and present cards. choosePresentCard and chooseFutureCard read those labels so that
     * they exclude both orientations of earlier draws.
     */
    TextView pastCardName, presentCardName, futureCardName, pastFlipLabel, presentFlipLabel;
    /**
     * Name pairs that are compared with the card name texts to fill the opposite labels. Each
     * value must match, character for character, the literal that the choose methods write into
     * the name text. If a literal there changes without the matching field, no branch matches and
     * the opposite label keeps its old text. Later draws would then exclude only one orientation
     * of that card.
     */
    String foolName = "THE FOOL", foolFlipName= "THE FOOL FLIP", magicianName = "THE MAGICIAN", magicianFlipName= "THE MAGICIAN FLIP",
           highPriestessName = "THE HIGH PRIESTESS", highPriestessFlipName= "THE HIGH PRIESTESS FLIP", empressName = "THE EMPRESS",
           empressFlipName= "THE EMPRESS FLIP", emperorName = "THE EMPEROR", emperorFlipName= "THE EMPEROR FLIP", hierophantName = "THE HIEROPHANT",
           hierophantFlipName= "THE HIEROPHANT FLIP", loversName = "THE LOVERS", loversFlipName= "THE LOVERS FLIP", chariotName = "THE CHARIOT",
           chariotFlipName= "THE CHARIOT FLIP", strengthName = "THE STRENGTH", strengthFlipName= "THE STRENGTH FLIP", hermitName = "THE HERMIT",
           hermitFlipName= "THE HERMIT FLIP", wheelOfFortuneName = "WHEEL OF FORTUNE", wheelOfFortuneFlipName= "WHEEL OF FORTUNE FLIP",justiceName = "JUSTICE",
           justiceFlipName= "JUSTICE FLIP", hangedManName = "THE HANGED MAN", hangedManFlipName= "THE HANGED MAN FLIP", deathName = "DEATH",
           deathFlipName= "DEATH FLIP", temperanceName = "TEMPERANCE", temperanceFlipName= "TEMPERANCE FLIP", devilName = "THE DEVIL",
           devilFlipName= "THE DEVIL FLIP", towerName = "THE TOWER", towerFlipName= "THE TOWER FLIP", starName = "THE STAR",
           starFlipName= "THE STAR FLIP", moonName = "THE MOON", moonFlipName= "THE MOON FLIP", sunName = "THE SUN", sunFlipName= "THE SUN FLIP",
           judgementName = "JUDGEMENT", judgementFlipName= "JUDGEMENT FLIP", worldName = "THE WORLD", worldFlipName= "THE WORLD FLIP";
    /**
     * Set when the start button deals the cards. From then on, onBackPressed asks for confirmation
     * instead of leaving at once.
     */
    boolean gameStarted = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Boolean readyFlag = true;
    /**
     * The info panel appears during dealing and is hidden after the third pick. The footer cover
     * is hidden together with the card group. The press layout is the start hint and is hidden
     * with the start button.
     */
    LinearLayout infoLayout, footerAdCover,offlineLayout,onlineLayout,pressLayout;
    /**
     * Reading image names for each position. Each stays null until its position is drawn, or when
     * the drawn file name has no mapping. startReading passes them on as extras. pastImage is set
     * directly in choosePastCard. The present and future values are written through this.field,
     * because those choose methods declare locals with the same names.
     */
    String pastImage = null, presentImage = null, futureImage = null, infoImageName = "info_c3.png";
    int selectionCount = 0;
    TextView yesText, noText;
    /**
     * Reassigned on each help-dialog open and each OK tap. Each new Handler is created on the UI
     * thread, so its delayed runnables run there.
     */
    Handler handler;
    private ImageView helpOkButton;
    ImageView howInfoImage;
    /**
     * Both dialogs are created once in onCreate and reused. Their content view is set again each
     * time they are shown.
     */
    Dialog exitDialog, howToDialog;
    /**
     * Audience Network ad objects. Both are created in onCreate and destroyed in onDestroy.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Stays null when the device is offline at creation, because setupWebView binds it only when
     * online.
     */
    private WebView webView;
    /**
     * Becomes true when the Unity Ads listener reports that any placement is ready, and is never
     * reset here. showUnityAd shows the interstitial placement only while it is true.
     */
    Boolean unityAdReady = false;
    /**
     * Set in setupUnityAds from the string resource named testing.
     */
    Boolean testMode;
    /**
     * Passed as the fourth argument to UnityAds.initialize.
     */
    Boolean perPlacementLoad = true;
    /**
     * Unity placement ids. The interstitial placement is shown on a confirmed exit; the banner
     * placement is loaded into the uBanner layout.
     */
    String interstitialPlacement = "Interstitial_Android";
    String bannerPlacement = "Banner_Android";
    BannerView unityBanner;
    /**
     * Both listener instances are created with the activity. setupUnityAds registers them, and
     * onDestroy removes the same ads listener object it added.
     */
    BannerListener bannerListener = new BannerListener();
    UnityAdsListener adsListener = new UnityAdsListener();
    RelativeLayout unityBannerLayout;

    /**
     * The order here matters. The offline view is settled first so the right layout shows.
     * Audience Network is initialized before its banner and interstitial are built. Views are
     * bound before the listeners that use them are attached. Each ad and web view setup touches
     * only its own container, so those setups can run before the other views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw3cards);
        // Must run before setupInterstitialAd and setupBannerAd create Audience Network objects.
        AudienceNetworkAds.initialize(this);

        // If the device is offline, this swaps in the offline layout. The ad and web view setups
        // below still run, but setupWebView loads nothing while offline.
        setupOfflineView();
        setupInterstitialAd();
        setupBannerAd();
        setupUnityAds();
        // Loads the web view only when online. Otherwise webView stays null, and onDestroy checks
        // for that before destroying it.
        setupWebView();

        // Setup the dialog boxes
        exitDialog = new Dialog(this);
        howToDialog = new Dialog(this);
        // tv1 and tv2 carry the opposite-orientation names for past and present. The choose
        // methods write them and later read them back as exclusion keys.
        pastFlipLabel = (TextView) findViewById(R.id.tv1);
        presentFlipLabel = (TextView) findViewById(R.id.tv2);

        // Setup SharedPreferences
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        howIcon = (ImageView) findViewById(R.id.how_icon);
        // Help icon. When offline, it shows a centred toast; showHowToDialog then repeats the
        // connectivity check and returns without opening, so an offline tap only produces the
        // toast.
        howIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isOnline(getApplicationContext()))
                {
                    Toast toastMessage = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                    toastMessage.setGravity(Gravity.CENTER, 0, 0);
                    toastMessage.show();
                }
                // Called whether or not the toast was shown; the online test inside decides
                // whether a dialog opens.
                showHowToDialog();
            }
        });

        futureIcon = (ImageView) findViewById(R.id.iv_future);
        pastIcon = (ImageView) findViewById(R.id.iv_past);
        presentIcon = (ImageView) findViewById(R.id.iv_present);

        pastCardFace = (ImageView) findViewById(R.id.iv_past_c1);
        presentCardFace = (ImageView) findViewById(R.id.iv_present_c1);
        futureCardFace = (ImageView) findViewById(R.id.iv_future_c1);

        infoLayout = (LinearLayout) findViewById(R.id.ll_D3Cinfo);
        footerAdCover = (LinearLayout) findViewById(R.id.ll_footAdBannerCover);

        pastCardName = (TextView) findViewById(R.id.tv_past_cname);
        presentCardName = (TextView) findViewById(R.id.tv_present_cname);
        futureCardName = (TextView) findViewById(R.id.tv_future_cname);

        pressLayout = (LinearLayout) findViewById(R.id.ll_3c_press);

        showReadingButton = (ImageView) findViewById(R.id.iv_show3C_reading);
        // Reading button, made visible by revealReadingButton after the third pick. It fades on
        // each tap. Only when online does it open the reading screen with the three image names
        // and then finish this activity, which takes the draw screen off the back stack. When
        // offline it shows a dialog that cannot be cancelled, and the user stays here to tap
        // again.
        showReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Load the animation like this
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                // The fade uses the R.anim.alpha resource and runs on every tap, online or not.
                showReadingButton.startAnimation(myFadeInAnimation); //Set animation to your ImageView

                if (NetworkUtils.isOnline(getApplicationContext()))
                {
                startReading(pastImage, presentImage, futureImage);
                // finish comes after startActivity, so the reading screen is already on its way
                // when this one closes.
                finish();
                } else
                {
                    showNoConnectionDialog();
                }
            }
        });
        // The target slots are read at tap time, after layout, so their getX and getY give final
        // positions.
        targetSlot1 = (ImageView) findViewById(R.id.d3ctarget1);
        targetSlot2 = (ImageView) findViewById(R.id.d3ctarget2);
        targetSlot3 = (ImageView) findViewById(R.id.d3ctarget3);

        startButton = (ImageView) findViewById(R.id.d3c_start);

        // All twenty-two deck cards must be bound here. dealCards, both click toggles and every
        // listener below read these fields.
        deckCard1 = (ImageView) findViewById(R.id.d3c_img01);
        deckCard2 = (ImageView) findViewById(R.id.d3c_img02);
        deckCard3 = (ImageView) findViewById(R.id.d3c_img03);
        deckCard4 = (ImageView) findViewById(R.id.d3c_img04);
        deckCard5 = (ImageView) findViewById(R.id.d3c_img05);
        deckCard6 = (ImageView) findViewById(R.id.d3c_img06);
        deckCard7 = (ImageView) findViewById(R.id.d3c_img07);
        deckCard8 = (ImageView) findViewById(R.id.d3c_img08);
        deckCard9 = (ImageView) findViewById(R.id.d3c_img09);
        deckCard10 = (ImageView) findViewById(R.id.d3c_img10);
        deckCard11 = (ImageView) findViewById(R.id.d3c_img11);
        deckCard12 = (ImageView) findViewById(R.id.d3c_img12);
        deckCard13 = (ImageView) findViewById(R.id.d3c_img13);
        deckCard14 = (ImageView) findViewById(R.id.d3c_img14);
        deckCard15 = (ImageView) findViewById(R.id.d3c_img15);
        deckCard16 = (ImageView) findViewById(R.id.d3c_img16);
        deckCard17 = (ImageView) findViewById(R.id.d3c_img17);
        deckCard18 = (ImageView) findViewById(R.id.d3c_img18);
        deckCard19 = (ImageView) findViewById(R.id.d3c_img19);
        deckCard20 = (ImageView) findViewById(R.id.d3c_img20);
        deckCard21 = (ImageView) findViewById(R.id.d3c_img21);
        deckCard22 = (ImageView) findViewById(R.id.d3c_img22);

        // The base slots must be bound before the start button is tapped, because dealCards reads
        // their positions then.
        baseSlot1 = (ImageView) findViewById(R.id.d3base_img01);
        baseSlot2 = (ImageView) findViewById(R.id.d3base_img02);
        baseSlot3 = (ImageView) findViewById(R.id.d3base_img03);
        baseSlot4 = (ImageView) findViewById(R.id.d3base_img04);
        baseSlot5 = (ImageView) findViewById(R.id.d3base_img05);
        baseSlot6 = (ImageView) findViewById(R.id.d3base_img06);
        baseSlot7 = (ImageView) findViewById(R.id.d3base_img07);
        baseSlot8 = (ImageView) findViewById(R.id.d3base_img08);
        baseSlot9 = (ImageView) findViewById(R.id.d3base_img09);
        baseSlot10 = (ImageView) findViewById(R.id.d3base_img10);
        baseSlot11 = (ImageView) findViewById(R.id.d3base_img11);
        baseSlot12 = (ImageView) findViewById(R.id.d3base_img12);
        baseSlot13 = (ImageView) findViewById(R.id.d3base_img13);
        baseSlot14 = (ImageView) findViewById(R.id.d3base_img14);
        baseSlot15 = (ImageView) findViewById(R.id.d3base_img15);
        baseSlot16 = (ImageView) findViewById(R.id.d3base_img16);
        baseSlot17 = (ImageView) findViewById(R.id.d3base_img17);
        baseSlot18 = (ImageView) findViewById(R.id.d3base_img18);
        baseSlot19 = (ImageView) findViewById(R.id.d3base_img19);
        baseSlot20 = (ImageView) findViewById(R.id.d3base_img20);
        baseSlot21 = (ImageView) findViewById(R.id.d3base_img21);
        baseSlot22 = (ImageView) findViewById(R.id.d3base_img22);

        // Prompt icons shown one at a time while picking; the reveal methods pass the prompt from
        // one to the next.
        firstLikeIcon = (ImageView) findViewById(R.id.iv_3c_first_asulike);
        secondLikeIcon = (ImageView) findViewById(R.id.iv_3c_second_asulike);
        thirdLikeIcon = (ImageView) findViewById(R.id.iv_3c_third_asulike);

        // Group holding the fanned cards. revealReadingButton hides it 800 ms after the third
        // pick.
        cardsGroup = (RelativeLayout) findViewById(R.id.rl_3CardsGp);

        // Tap handler for the first deck card; the twenty-one handlers below follow the same flow
        // with their own card. The stage flags decide which slot the card goes to. The flags are
        // switched before any animation starts, so a tap on another card during the 400 ms wait
        // already counts as the next stage. The card slides for 300 ms and the timer fires 100 ms
        // after that, so the card is hidden only once it sits on the slot, and the face view
        // appears in its place.
        deckCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // First pick: the card goes to the past slot and stage two opens.
                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard1.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    // Timer runs its task on its own background thread. View changes are therefore
                    // passed to the UI thread through runOnUiThread, because Android only lets the
                    // UI thread change views. A new non-daemon Timer is created for each tap.
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // GONE removes the moved deck card, so the face view is what
                                    // the user sees at the slot, and the card can no longer be
                                    // tapped.
                                    deckCard1.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    // Starts the random draw, the flip and the 800 ms delayed
                                    // label reveal for the past position.
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    // Second pick: the card goes to the present slot and stage three opens.
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard1.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard1.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    // Must follow the past reveal, because choosePresentCard reads
                                    // the past name and tv1 as exclusion keys.
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    // Third pick: all flags end false, so a later tap on any remaining card
                    // matches no branch.
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard1.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard1.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    // Runs in the same UI task right after the future reveal. It
                                    // hides the info panel now and schedules the group and button
                                    // changes.
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // Same three-stage handler as the first card, bound to deckCard2. Which card the user taps
        // decides only which view moves; the face shown comes from the random draw in the choose
        // methods.
        deckCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard2.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard2.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard2.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard2.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard2.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard2.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard3 handler with the same flow. Because every handler shares the stage flags, the
        // three picks can come from any cards, at any positions in the fan.
        deckCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard3.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard3.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard3.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard3.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard3.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard3.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard4 handler. Each branch reads the target slot's x and y at tap time, so if the
        // layout moves the slots, the cards follow the new positions.
        deckCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard4.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard4.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard4.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard4.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard4.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard4.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard5 handler. It uses the same 300 ms slide and 400 ms timer as every other card
        // handler; if one handler changed these without the others, that card's hand-off to the
        // face view would run on a different schedule.
        deckCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard5.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard5.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard5.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard5.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard5.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard5.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard6 handler. A tap before dealing ends does nothing, because clicks are disabled
        // and all stage flags are still false.
        deckCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard6.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard6.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard6.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard6.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard6.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard6.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard7 handler. The card's visibility is switched to GONE on the UI thread inside the
        // timer task, never from the Timer thread itself.
        deckCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard7.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard7.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard7.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard7.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard7.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard7.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard8 handler. After the third pick, revealFutureCard makes this card and every
        // other deck card non-clickable.
        deckCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard8.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard8.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard8.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard8.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard8.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard8.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard9 handler. The stage flags are Boolean objects that are unboxed in each test.
        // They start as false and are only ever assigned true or false, so the tests never meet
        // null.
        deckCard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard9.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard9.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard9.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard9.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard9.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard9.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard10 handler with the same flow. Stage one goes to the past slot, stage two to the
        // present slot, and stage three to the future slot, followed by the reading button
        // sequence.
        deckCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard10.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard10.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard10.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard10.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard10.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard10.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard11 handler. This card is still in flight when the info panel appears at 1080 ms
        // during dealing, and it lands at 1100 ms; picking opens only at 2180 ms.
        deckCard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard11.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard11.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard11.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard11.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard11.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard11.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard12 handler. Only the third-stage branch calls revealReadingButton, so the
        // reading button cannot appear before all three positions are drawn.
        deckCard12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard12.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard12.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard12.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard12.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard12.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard12.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard13 handler. The 400 ms timer is created per tap, so three picks start three
        // separate timers.
        deckCard13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard13.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard13.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard13.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard13.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard13.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard13.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard14 handler. Each position has a single face view, so the handler only makes it
        // visible; the image on it is set later, at the middle of the flip animation.
        deckCard14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard14.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard14.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard14.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard14.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard14.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard14.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard15 handler. The card slides from the base slot position where dealCards left it.
        deckCard15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard15.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard15.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard15.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard15.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard15.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard15.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard16 handler; it matches the others except for the view it moves and hides.
        deckCard16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard16.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard16.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard16.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard16.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard16.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard16.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard17 handler. The reveal methods are called only from these UI-thread tasks, so
        // they can build animators and change views without a further thread switch.
        deckCard17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard17.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard17.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard17.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard17.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard17.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard17.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard18 handler. The past branch is the only one that can run while firstLikeIcon is
        // showing, and revealPastCard hides that icon.
        deckCard18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard18.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard18.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard18.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard18.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard18.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard18.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard19 handler. A picked card is GONE, so it cannot be picked again for a later
        // position.
        deckCard19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard19.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard19.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard19.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard19.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard19.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard19.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard20 handler. Its dealing slide lasts 2000 ms and ends 180 ms before picking
        // opens.
        deckCard20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard20.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard20.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard20.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard20.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard20.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard20.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard21 handler. It is dealt over 2100 ms and lands 80 ms before picking opens.
        deckCard21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard21.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard21.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard21.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard21.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard21.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard21.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });
        // deckCard22 handler. This is the last card dealt: it lands at 2200 ms, 20 ms after
        // stageOne is set, so it may still be moving when the first pick becomes possible.
        deckCard22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stageOne)
                {
                    stageOne = false;
                    stageTwo = true;
                    stageThree = false;

                    // Animate card to target position
                    deckCard22.animate().x(targetSlot1.getX()).y(targetSlot1.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard22.setVisibility(View.GONE);
                                    pastCardFace.setVisibility(View.VISIBLE);
                                    revealPastCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageTwo)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = true;

                    // Animate card to target position
                    deckCard22.animate().x(targetSlot2.getX()).y(targetSlot2.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard22.setVisibility(View.GONE);
                                    presentCardFace.setVisibility(View.VISIBLE);
                                    revealPresentCard();
                                }
                            });
                        }
                    }, 400);

                } else if (stageThree)
                {
                    stageOne = false;
                    stageTwo = false;
                    stageThree = false;

                    // Animate card to target position
                    deckCard22.animate().x(targetSlot3.getX()).y(targetSlot3.getY()).setDuration(300).start();

                    //Flips to the card face
                    Timer simpleTimer = new Timer(false);
                    simpleTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deckCard22.setVisibility(View.GONE);
                                    futureCardFace.setVisibility(View.VISIBLE);
                                    revealFutureCard();
                                    revealReadingButton();
                                }
                            });
                        }
                    }, 400);
                }
            }
        });

        // Start button. When offline it only shows a toast. When online it deals the cards, marks
        // the game as started so that back asks for confirmation, hides the start controls, and
        // disables every card. disableCardClicks runs as soon as dealCards returns, while
        // enableCardClicks waits in dealCards' 2180 ms timer, so the cards stay untappable until
        // the deal completes.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isOnline(getApplicationContext()))
                    {
                        dealCards();
                        // From here on, onBackPressed shows the exit dialog instead of leaving.
                        gameStarted = true;
                        startButton.setVisibility(View.GONE);
                        pressLayout.setVisibility(View.GONE);
                        disableCardClicks();
                    } else
                             {
                             Toast toastMessage = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                             toastMessage.setGravity(Gravity.CENTER,0,0);
                             toastMessage.show();
                             }
            }
        });

    }

    /**
     * Chooses between the offline and online layouts once, when the activity is created. The
     * offline layout also works as a retry button. A tap while online restores the online layout
     * and recreates the activity, which runs onCreate again so the web view load gets another
     * chance. A tap while still offline shows a toast and changes nothing.
     */
    private void setupOfflineView()
    {
        offlineLayout = (LinearLayout) findViewById(R.id.ll_tDraw3COffline);
        onlineLayout = (LinearLayout) findViewById(R.id.ll_tDraw3C_Layout);

        if (!NetworkUtils.isOnline(getApplicationContext()))
        {
            offlineLayout.setVisibility(View.VISIBLE);
            onlineLayout.setVisibility(View.GONE);
        }

        offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isOnline(getApplicationContext()))
                {
                    offlineLayout.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.VISIBLE);
                    // recreate runs the whole creation path again, including the ad setups and
                    // setupWebView, which skipped loading while offline.
                    recreate();
                } else
                {
                    Toast toastMessage = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                    toastMessage.setGravity(Gravity.CENTER,0,0);
                    toastMessage.show();
                }
            }
        });
    }

    /**
     * Draws and flips the past card at once, hides the first prompt, and after 800 ms shows the
     * past icon, the name text and the second prompt. The two flip halves use the animator default
     * of 300 ms each, so the flip ends around 600 ms and the name appears after the new face has
     * fully turned. The card handlers call this from runOnUiThread, so it runs on the UI thread.
     */
    private void revealPastCard() {
        choosePastCard();
        firstLikeIcon.setVisibility(View.GONE);
        // The delayed step goes through a Timer, so its view changes are handed back to the UI
        // thread below.
        Timer simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pastIcon.setVisibility(View.VISIBLE);
                        pastCardName.setVisibility(View.VISIBLE);
                        secondLikeIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 800);
    }

    /**
     * Same pattern for the present slot: draw and flip now, hide the second prompt, then after 800
     * ms show the present icon, its name text and the third prompt. It must run after the past
     * draw, because choosePresentCard reads the past name and its opposite label to avoid repeats.
     */
    private void revealPresentCard() {
        choosePresentCard();
        secondLikeIcon.setVisibility(View.GONE);
        Timer simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presentIcon.setVisibility(View.VISIBLE);
                        presentCardName.setVisibility(View.VISIBLE);
                        thirdLikeIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 800);
    }

    /**
     * Closes picking before drawing. All deck cards become non-clickable, the future card is drawn
     * against both earlier cards, the third prompt is hidden, and the future icon and name appear
     * 800 ms later. No further prompt is shown after this step.
     */
    private void revealFutureCard() {
        disableCardClicks();
        chooseFutureCard();
        thirdLikeIcon.setVisibility(View.GONE);
        Timer simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        futureIcon.setVisibility(View.VISIBLE);
                        futureCardName.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 800);
    }

    /**
     * Draws any entry from the cards array with no exclusions, since it is the first draw. It
     * starts a two-part flip on the past face view and sets the name text and pastImage from the
     * entry's file name. It then fills tv1 with the opposite orientation's name, so the present
     * and future draws can skip both orientations. A new TypedArray is obtained on each call and
     * recycled here once its resource id and path are read. Any exception is caught and printed.
     */
    private void choosePastCard() {
        TypedArray typedArray = getResources().obtainTypedArray(R.array.cards);
        Random random = new Random();
        // Random index from 0 to length minus 1. For an array of 44 entries, nextInt(44) gives 0
        // to 43, each equally likely.
        int n = random.nextInt(typedArray.length());

        try {
            // The id is read into a final local before the recycle below, because the flip's end
            // callback runs later and uses only this captured value.
            final int resource = typedArray.getResourceId(n, 0);

            // Flip effect: squash scaleX from 1 to 0, swap the image while the view has no width,
            // then expand from 0 to 1. The new image therefore never shows at full width before
            // the turn. Both halves use the default duration.
            ObjectAnimator flip1 = ObjectAnimator.ofFloat(pastCardFace, "scaleX", 1f, 0f);
            final ObjectAnimator flip2 = ObjectAnimator.ofFloat(pastCardFace, "scaleX", 0f, 1f);
            // Deceleration eases the closing half into its zero-width point, and the second half
            // both accelerates and decelerates as it opens.
            flip1.setInterpolator(new DecelerateInterpolator());
            flip2.setInterpolator(new AccelerateDecelerateInterpolator());

            // The end of the first half is the only moment the image changes. flip2 is started
            // here, not together with flip1, so the two halves run one after the other.
            flip1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    pastCardFace.setImageResource(resource);
                    flip2.start();
                }
            });
            // Starts the closing half right away. The name mapping below finishes in the same
            // call, long before the image swaps.
            flip1.start();


            // Path of the drawn entry, read before recycle; its file name identifies which card
            // was drawn.
            String imagePath = typedArray.getString(n);
            // Recycled once both the id and the path have been read; the end callback relies only
            // on the captured id.
            typedArray.recycle();
            // Keeps the text after the last slash. For a path such as res/drawable/gc3_flip.png
            // this gives gc3_flip.png. With no slash, lastIndexOf returns -1 and the whole string
            // is kept.
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            getApplicationContext().getPackageName();


            // Map the drawn image to its card name and reading image
            if (imageName.equals("gc0.png")){
                // Each file name maps to one display name and one past reading image. Names ending
                // in _flip map to the FLIP name and to an image whose name ends in f; for example,
                // gc5_flip.png gives THE HIEROPHANT FLIP and pa5f.png.
                pastCardName.setText("THE FOOL");
                pastImage = "pa0.png";
            } else if (imageName.equals("gc0_flip.png")){
                pastCardName.setText("THE FOOL FLIP");
                pastImage = "pa0f.png";
            } else if (imageName.equals("gc1.png")){
                pastCardName.setText("THE MAGICIAN");
                pastImage = "pa1.png";
            } else if (imageName.equals("gc1_flip.png")){
                pastCardName.setText("THE MAGICIAN FLIP");
                pastImage = "pa1f.png";
            } else if (imageName.equals("gc2.png")){
                pastCardName.setText("THE HIGH PRIESTESS");
                pastImage = "pa2.png";
            } else if (imageName.equals("gc2_flip.png")){
                pastCardName.setText("THE HIGH PRIESTESS FLIP");
                pastImage = "pa2f.png";
            } else if (imageName.equals("gc3.png")){
                pastCardName.setText("THE EMPRESS");
                pastImage = "pa3.png";
            } else if (imageName.equals("gc3_flip.png")){
                pastCardName.setText("THE EMPRESS FLIP");
                pastImage = "pa3f.png";
            } else if (imageName.equals("gc4.png")){
                pastCardName.setText("THE EMPEROR");
                pastImage = "pa4.png";
            } else if (imageName.equals("gc4_flip.png")){
                pastCardName.setText("THE EMPEROR FLIP");
                pastImage = "pa4f.png";
            } else if (imageName.equals("gc5.png")){
                pastCardName.setText("THE HIEROPHANT");
                pastImage = "pa5.png";
            } else if (imageName.equals("gc5_flip.png")){
                pastCardName.setText("THE HIEROPHANT FLIP");
                pastImage = "pa5f.png";
            } else if (imageName.equals("gc6.png")){
                pastCardName.setText("THE LOVERS");
                pastImage = "pa6.png";
            } else if (imageName.equals("gc6_flip.png")){
                pastCardName.setText("THE LOVERS FLIP");
                pastImage = "pa6f.png";
            } else if (imageName.equals("gc7.png")){
                pastCardName.setText("THE CHARIOT");
                pastImage = "pa7.png";
            } else if (imageName.equals("gc7_flip.png")){
                pastCardName.setText("THE CHARIOT FLIP");
                pastImage = "pa7f.png";
            } else if (imageName.equals("gc8.png")){
                pastCardName.setText("THE STRENGTH");
                pastImage = "pa8.png";
            } else if (imageName.equals("gc8_flip.png")){
                pastCardName.setText("THE STRENGTH FLIP");
                pastImage = "pa8f.png";
            } else if (imageName.equals("gc9.png")){
                pastCardName.setText("THE HERMIT");
                pastImage = "pa9.png";
            } else if (imageName.equals("gc9_flip.png")){
                pastCardName.setText("THE HERMIT FLIP");
                pastImage = "pa9f.png";
            } else if (imageName.equals("gc10.png")){
                pastCardName.setText("WHEEL OF FORTUNE");
                pastImage = "pa10.png";
            } else if (imageName.equals("gc10_flip.png")){
                pastCardName.setText("WHEEL OF FORTUNE FLIP");
                pastImage = "pa10f.png";
            } else if (imageName.equals("gc11.png")){
                pastCardName.setText("JUSTICE");
                pastImage = "pa11.png";
            } else if (imageName.equals("gc11_flip.png")){
                pastCardName.setText("JUSTICE FLIP");
                pastImage = "pa11f.png";
            } else if (imageName.equals("gc12.png")){
                pastCardName.setText("THE HANGED MAN");
                pastImage = "pa12.png";
            } else if (imageName.equals("gc12_flip.png")){
                pastCardName.setText("THE HANGED MAN FLIP");
                pastImage = "pa12f.png";
            } else if (imageName.equals("gc13.png")){
                pastCardName.setText("DEATH");
                pastImage = "pa13.png";
            } else if (imageName.equals("gc13_flip.png")){
                pastCardName.setText("DEATH FLIP");
                pastImage = "pa13f.png";
            } else if (imageName.equals("gc14.png")){
                pastCardName.setText("TEMPERANCE");
                pastImage = "pa14.png";
            } else if (imageName.equals("gc14_flip.png")){
                pastCardName.setText("TEMPERANCE FLIP");
                pastImage = "pa14f.png";
            } else if (imageName.equals("gc15.png")){
                pastCardName.setText("THE DEVIL");
                pastImage = "pa15.png";
            } else if (imageName.equals("gc15_flip.png")){
                pastCardName.setText("THE DEVIL FLIP");
                pastImage = "pa15f.png";
            } else if (imageName.equals("gc16.png")){
                pastCardName.setText("THE TOWER");
                pastImage = "pa16.png";
            } else if (imageName.equals("gc16_flip.png")){
                pastCardName.setText("THE TOWER FLIP");
                pastImage = "pa16f.png";
            } else if (imageName.equals("gc17.png")){
                pastCardName.setText("THE STAR");
                pastImage = "pa17.png";
            } else if (imageName.equals("gc17_flip.png")){
                pastCardName.setText("THE STAR FLIP");
                pastImage = "pa17f.png";
            } else if (imageName.equals("gc18.png")){
                pastCardName.setText("THE MOON");
                pastImage = "pa18.png";
            } else if (imageName.equals("gc18_flip.png")){
                pastCardName.setText("THE MOON FLIP");
                pastImage = "pa18f.png";
            } else if (imageName.equals("gc19.png")){
                pastCardName.setText("THE SUN");
                pastImage = "pa19.png";
            } else if (imageName.equals("gc19_flip.png")){
                pastCardName.setText("THE SUN FLIP");
                pastImage = "pa19f.png";
            } else if (imageName.equals("gc20.png")){
                pastCardName.setText("JUDGEMENT");
                pastImage = "pa20.png";
            } else if (imageName.equals("gc20_flip.png")){
                pastCardName.setText("JUDGEMENT FLIP");
                pastImage = "pa20f.png";
            } else if (imageName.equals("gc21.png")){
                pastCardName.setText("THE WORLD");
                pastImage = "pa21.png";
            } else if (imageName.equals("gc21_flip.png")){
                pastCardName.setText("THE WORLD FLIP");
                pastImage = "pa21f.png";
            } else {
                // An unmapped file name clears the name text and pastImage. The label checks below
                // then match nothing, and tv1 keeps whatever text it had.
                pastCardName.setText(null);
                pastImage = null;
            }
            // Set the opposite label

            // Past card labels
            String pastCardText = String.valueOf(pastCardName.getText());
            // Opposite label. The name is checked against every pair in turn, and at most one test
            // matches, since all the strings differ. For THE TOWER the label becomes THE TOWER
            // FLIP, and for THE TOWER FLIP it becomes THE TOWER.
            if (pastCardText.equals(foolName))
            {
               pastFlipLabel.setText(foolFlipName);
            }

            if (pastCardText.equals(foolFlipName))
            {
                pastFlipLabel.setText(foolName);
            }
            if (pastCardText.equals(magicianName))
            {
                pastFlipLabel.setText(magicianFlipName);
            }

            if (pastCardText.equals(magicianFlipName))
            {
                pastFlipLabel.setText(magicianName);
            }
            if (pastCardText.equals(highPriestessName))
            {
                pastFlipLabel.setText(highPriestessFlipName);
            }

            if (pastCardText.equals(highPriestessFlipName))
            {
                pastFlipLabel.setText(highPriestessName);
            }
            if (pastCardText.equals(empressName))
            {
                pastFlipLabel.setText(empressFlipName);
            }

            if (pastCardText.equals(empressFlipName))
            {
                pastFlipLabel.setText(empressName);
            }
            if (pastCardText.equals(emperorName))
            {
                pastFlipLabel.setText(emperorFlipName);
            }

            if (pastCardText.equals(emperorFlipName))
            {
                pastFlipLabel.setText(emperorName);
            }
            if (pastCardText.equals(hierophantName))
            {
                pastFlipLabel.setText(hierophantFlipName);
            }

            if (pastCardText.equals(hierophantFlipName))
            {
                pastFlipLabel.setText(hierophantName);
            }
            if (pastCardText.equals(loversName))
            {
                pastFlipLabel.setText(loversFlipName);
            }

            if (pastCardText.equals(loversFlipName))
            {
                pastFlipLabel.setText(loversName);
            }
            if (pastCardText.equals(chariotName))
            {
                pastFlipLabel.setText(chariotFlipName);
            }

            if (pastCardText.equals(chariotFlipName))
            {
                pastFlipLabel.setText(chariotName);
            }
            if (pastCardText.equals(strengthName))
            {
                pastFlipLabel.setText(strengthFlipName);
            }

            if (pastCardText.equals(strengthFlipName))
            {
                pastFlipLabel.setText(strengthName);
            }
            if (pastCardText.equals(hermitName))
            {
                pastFlipLabel.setText(hermitFlipName);
            }

            if (pastCardText.equals(hermitFlipName))
            {
                pastFlipLabel.setText(hermitName);
            }
            if (pastCardText.equals(wheelOfFortuneName))
            {
                pastFlipLabel.setText(wheelOfFortuneFlipName);
            }

            if (pastCardText.equals(wheelOfFortuneFlipName))
            {
                pastFlipLabel.setText(wheelOfFortuneName);
            }
            if (pastCardText.equals(justiceName))
            {
                pastFlipLabel.setText(justiceFlipName);
            }

            if (pastCardText.equals(justiceFlipName))
            {
                pastFlipLabel.setText(justiceName);
            }
            if (pastCardText.equals(hangedManName))
            {
                pastFlipLabel.setText(hangedManFlipName);
            }

            if (pastCardText.equals(hangedManFlipName))
            {
                pastFlipLabel.setText(hangedManName);
            }
            if (pastCardText.equals(deathName))
            {
                pastFlipLabel.setText(deathFlipName);
            }

            if (pastCardText.equals(deathFlipName))
            {
                pastFlipLabel.setText(deathName);
            }
            if (pastCardText.equals(temperanceName))
            {
                pastFlipLabel.setText(temperanceFlipName);
            }

            if (pastCardText.equals(temperanceFlipName))
            {
                pastFlipLabel.setText(temperanceName);
            }
            if (pastCardText.equals(devilName))
            {
                pastFlipLabel.setText(devilFlipName);
            }

            if (pastCardText.equals(devilFlipName))
            {
                pastFlipLabel.setText(devilName);
            }
            if (pastCardText.equals(towerName))
            {
                pastFlipLabel.setText(towerFlipName);
            }

            if (pastCardText.equals(towerFlipName))
            {
                pastFlipLabel.setText(towerName);
            }
            if (pastCardText.equals(starName))
            {
                pastFlipLabel.setText(starFlipName);
            }

            if (pastCardText.equals(starFlipName))
            {
                pastFlipLabel.setText(starName);
            }
            if (pastCardText.equals(moonName))
            {
                pastFlipLabel.setText(moonFlipName);
            }

            if (pastCardText.equals(moonFlipName))
            {
                pastFlipLabel.setText(moonName);
            }
            if (pastCardText.equals(sunName))
            {
                pastFlipLabel.setText(sunFlipName);
            }

            if (pastCardText.equals(sunFlipName))
            {
                pastFlipLabel.setText(sunName);
            }
            if (pastCardText.equals(judgementName))
            {
                pastFlipLabel.setText(judgementFlipName);
            }

            if (pastCardText.equals(judgementFlipName))
            {
                pastFlipLabel.setText(judgementName);
            }
            if (pastCardText.equals(worldName))
            {
                pastFlipLabel.setText(worldFlipName);
            }

            if (pastCardText.equals(worldFlipName))
            {
                pastFlipLabel.setText(worldName);
            }


        }catch (Exception e){
            // A failure anywhere in the draw is printed and the method returns normally, so the
            // reveal sequence in revealPastCard still schedules its icons.
            e.printStackTrace();
        }
    }

    /**
     * Rejection sampling. It draws random entries until one's mapped name differs from the past
     * name and from tv1's opposite name, then flips the present face to it. It sets the name text
     * and the opposite label in tv2 and stores the image name. The TypedArray stays open across
     * the loop and is recycled only in the flip's end callback, after the resource id is read, so
     * nothing may recycle it earlier.
     */
    private void choosePresentCard() {

        // Final so that the end callback, which runs after this method returns, can still read it.
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.cards);
        Random random = new Random();
        // Exclusion keys: the past card's name and its opposite label. String.valueOf turns each
        // CharSequence into a String for equals.
        String pastCardText = String.valueOf(pastCardName.getText());
        String pastFlipText = String.valueOf(pastFlipLabel.getText());
        String presentCard = null;
        // Holds the candidate's image name on each pass; only the accepted candidate's value
        // reaches the field.
        String presentImage = null;

        String imageName = null;
        getApplicationContext().getPackageName();

        // Draw until the card differs from the past card and its opposite
        while (true) {
            // Final so the end callback can read the accepted index. With 44 entries and 2
            // excluded, each draw is accepted with probability 42 in 44, so the loop usually ends
            // on the first or second pass. It can end only if the array holds an entry outside the
            // excluded names.
            final int cardIndex = random.nextInt(typedArray.length());
            String imagePath = typedArray.getString(cardIndex);
            // Same file-name extraction as in choosePastCard.
            imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            // Map the drawn image to its card name and reading image
            if (imageName.equals("gc0.png")) {
                // This mapping mirrors the past one but uses pre image names; for example,
                // gc12.png gives THE HANGED MAN and pre12.png. An unmapped name leaves presentCard
                // and presentImage as they were before this pass.
                presentCard = "THE FOOL";
                presentImage = "pre0.png";
            } else if (imageName.equals("gc0_flip.png")) {
                presentCard = "THE FOOL FLIP";
                presentImage = "pre0f.png";
            } else if (imageName.equals("gc1.png")) {
                presentCard = "THE MAGICIAN";
                presentImage = "pre1.png";
            } else if (imageName.equals("gc1_flip.png")) {
                presentCard = "THE MAGICIAN FLIP";
                presentImage = "pre1f.png";
            } else if (imageName.equals("gc2.png")) {
                presentCard = "THE HIGH PRIESTESS";
                presentImage = "pre2.png";
            } else if (imageName.equals("gc2_flip.png")) {
                presentCard = "THE HIGH PRIESTESS FLIP";
                presentImage = "pre2f.png";
            } else if (imageName.equals("gc3.png")) {
                presentCard = "THE EMPRESS";
                presentImage = "pre3.png";
            } else if (imageName.equals("gc3_flip.png")) {
                presentCard = "THE EMPRESS FLIP";
                presentImage = "pre3f.png";
            } else if (imageName.equals("gc4.png")) {
                presentCard = "THE EMPEROR";
                presentImage = "pre4.png";
            } else if (imageName.equals("gc4_flip.png")) {
                presentCard = "THE EMPEROR FLIP";
                presentImage = "pre4f.png";
            } else if (imageName.equals("gc5.png")) {
                presentCard = "THE HIEROPHANT";
                presentImage = "pre5.png";
            } else if (imageName.equals("gc5_flip.png")) {
                presentCard = "THE HIEROPHANT FLIP";
                presentImage = "pre5f.png";
            } else if (imageName.equals("gc6.png")) {
                presentCard = "THE LOVERS";
                presentImage = "pre6.png";
            } else if (imageName.equals("gc6_flip.png")) {
                presentCard = "THE LOVERS FLIP";
                presentImage = "pre6f.png";
            } else if (imageName.equals("gc7.png")) {
                presentCard = "THE CHARIOT";
                presentImage = "pre7.png";
            } else if (imageName.equals("gc7_flip.png")) {
                presentCard = "THE CHARIOT FLIP";
                presentImage = "pre7f.png";
            } else if (imageName.equals("gc8.png")) {
                presentCard = "THE STRENGTH";
                presentImage = "pre8.png";
            } else if (imageName.equals("gc8_flip.png")) {
                presentCard = "THE STRENGTH FLIP";
                presentImage = "pre8f.png";
            } else if (imageName.equals("gc9.png")) {
                presentCard = "THE HERMIT";
                presentImage = "pre9.png";
            } else if (imageName.equals("gc9_flip.png")) {
                presentCard = "THE HERMIT FLIP";
                presentImage = "pre9f.png";
            } else if (imageName.equals("gc10.png")) {
                presentCard = "WHEEL OF FORTUNE";
                presentImage = "pre10.png";
            } else if (imageName.equals("gc10_flip.png")) {
                presentCard = "WHEEL OF FORTUNE FLIP";
                presentImage = "pre10f.png";
            } else if (imageName.equals("gc11.png")) {
                presentCard = "JUSTICE";
                presentImage = "pre11.png";
            } else if (imageName.equals("gc11_flip.png")) {
                presentCard = "JUSTICE FLIP";
                presentImage = "pre11f.png";
            } else if (imageName.equals("gc12.png")) {
                presentCard = "THE HANGED MAN";
                presentImage = "pre12.png";
            } else if (imageName.equals("gc12_flip.png")) {
                presentCard = "THE HANGED MAN FLIP";
                presentImage = "pre12f.png";
            } else if (imageName.equals("gc13.png")) {
                presentCard = "DEATH";
                presentImage = "pre13.png";
            } else if (imageName.equals("gc13_flip.png")) {
                presentCard = "DEATH FLIP";
                presentImage = "pre13f.png";
            } else if (imageName.equals("gc14.png")) {
                presentCard = "TEMPERANCE";
                presentImage = "pre14.png";
            } else if (imageName.equals("gc14_flip.png")) {
                presentCard = "TEMPERANCE FLIP";
                presentImage = "pre14f.png";
            } else if (imageName.equals("gc15.png")) {
                presentCard = "THE DEVIL";
                presentImage = "pre15.png";
            } else if (imageName.equals("gc15_flip.png")) {
                presentCard = "THE DEVIL FLIP";
                presentImage = "pre15f.png";
            } else if (imageName.equals("gc16.png")) {
                presentCard = "THE TOWER";
                presentImage = "pre16.png";
            } else if (imageName.equals("gc16_flip.png")) {
                presentCard = "THE TOWER FLIP";
                presentImage = "pre16f.png";
            } else if (imageName.equals("gc17.png")) {
                presentCard = "THE STAR";
                presentImage = "pre17.png";
            } else if (imageName.equals("gc17_flip.png")) {
                presentCard = "THE STAR FLIP";
                presentImage = "pre17f.png";
            } else if (imageName.equals("gc18.png")) {
                presentCard = "THE MOON";
                presentImage = "pre18.png";
            } else if (imageName.equals("gc18_flip.png")) {
                presentCard = "THE MOON FLIP";
                presentImage = "pre18f.png";
            } else if (imageName.equals("gc19.png")) {
                presentCard = "THE SUN";
                presentImage = "pre19.png";
            } else if (imageName.equals("gc19_flip.png")) {
                presentCard = "THE SUN FLIP";
                presentImage = "pre19f.png";
            } else if (imageName.equals("gc20.png")) {
                presentCard = "JUDGEMENT";
                presentImage = "pre20.png";
            } else if (imageName.equals("gc20_flip.png")) {
                presentCard = "JUDGEMENT FLIP";
                presentImage = "pre20f.png";
            } else if (imageName.equals("gc21.png")) {
                presentCard = "THE WORLD";
                presentImage = "pre21.png";
            } else if (imageName.equals("gc21_flip.png")) {
                presentCard = "THE WORLD FLIP";
                presentImage = "pre21f.png";
            }

            // Accepts the candidate only if it is neither the past card nor its opposite. If the
            // past card is THE MOON, tv1 holds THE MOON FLIP, so both gc18.png and gc18_flip.png
            // are drawn again.
            if (!pastCardText.equals(presentCard) && !pastFlipText.equals(presentCard))
                {

                try {
        //Scale down to 0 and replace with the next image
        ObjectAnimator objAnimator1 = ObjectAnimator.ofFloat(presentCardFace, "scaleX", 1f, 0f);
        // Same squash-and-expand flip as for the past card, on the present face view.
        final ObjectAnimator objAnimator2 = ObjectAnimator.ofFloat(presentCardFace, "scaleX", 0f, 1f);
        objAnimator1.setInterpolator(new DecelerateInterpolator());
        objAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        objAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reads the accepted index from the still-open array when the first half ends. The
                // recycle on the next line is the array's only recycle point in this method.
                int resource = typedArray.getResourceId(cardIndex, 0);
                typedArray.recycle();
                presentCardFace.setImageResource(resource);
                // The opening half starts only after the new image is set, so the face widens
                // already showing the new card.
                objAnimator2.start();
            }
        });
        // Starts the flip. The name text and labels below are set in the same call, before the
        // image swaps.
        objAnimator1.start();

                    // The name appears at once, while the image changes later, at the middle of
                    // the flip.
                    presentCardName.setText(presentCard);

                    // Set the opposite label

                    // Present card labels
                    String presentCardText = String.valueOf(presentCardName.getText());
                    // Fills tv2 with the opposite orientation; chooseFutureCard uses tv2 as an
                    // exclusion key.
                    if (presentCardText.equals(foolName))
                    {
                        presentFlipLabel.setText(foolFlipName);
                    }

                    if (presentCardText.equals(foolFlipName))
                    {
                        presentFlipLabel.setText(foolName);
                    }
                    if (presentCardText.equals(magicianName))
                    {
                        presentFlipLabel.setText(magicianFlipName);
                    }

                    if (presentCardText.equals(magicianFlipName))
                    {
                        presentFlipLabel.setText(magicianName);
                    }
                    if (presentCardText.equals(highPriestessName))
                    {
                        presentFlipLabel.setText(highPriestessFlipName);
                    }

                    if (presentCardText.equals(highPriestessFlipName))
                    {
                        presentFlipLabel.setText(highPriestessName);
                    }
                    if (presentCardText.equals(empressName))
                    {
                        presentFlipLabel.setText(empressFlipName);
                    }

                    if (presentCardText.equals(empressFlipName))
                    {
                        presentFlipLabel.setText(empressName);
                    }
                    if (presentCardText.equals(emperorName))
                    {
                        presentFlipLabel.setText(emperorFlipName);
                    }

                    if (presentCardText.equals(emperorFlipName))
                    {
                        presentFlipLabel.setText(emperorName);
                    }
                    if (presentCardText.equals(hierophantName))
                    {
                        presentFlipLabel.setText(hierophantFlipName);
                    }

                    if (presentCardText.equals(hierophantFlipName))
                    {
                        presentFlipLabel.setText(hierophantName);
                    }
                    if (presentCardText.equals(loversName))
                    {
                        presentFlipLabel.setText(loversFlipName);
                    }

                    if (presentCardText.equals(loversFlipName))
                    {
                        presentFlipLabel.setText(loversName);
                    }
                    if (presentCardText.equals(chariotName))
                    {
                        presentFlipLabel.setText(chariotFlipName);
                    }

                    if (presentCardText.equals(chariotFlipName))
                    {
                        presentFlipLabel.setText(chariotName);
                    }
                    if (presentCardText.equals(strengthName))
                    {
                        presentFlipLabel.setText(strengthFlipName);
                    }

                    if (presentCardText.equals(strengthFlipName))
                    {
                        presentFlipLabel.setText(strengthName);
                    }
                    if (presentCardText.equals(hermitName))
                    {
                        presentFlipLabel.setText(hermitFlipName);
                    }

                    if (presentCardText.equals(hermitFlipName))
                    {
                        presentFlipLabel.setText(hermitName);
                    }
                    if (presentCardText.equals(wheelOfFortuneName))
                    {
                        presentFlipLabel.setText(wheelOfFortuneFlipName);
                    }

                    if (presentCardText.equals(wheelOfFortuneFlipName))
                    {
                        presentFlipLabel.setText(wheelOfFortuneName);
                    }
                    if (presentCardText.equals(justiceName))
                    {
                        presentFlipLabel.setText(justiceFlipName);
                    }

                    if (presentCardText.equals(justiceFlipName))
                    {
                        presentFlipLabel.setText(justiceName);
                    }
                    if (presentCardText.equals(hangedManName))
                    {
                        presentFlipLabel.setText(hangedManFlipName);
                    }

                    if (presentCardText.equals(hangedManFlipName))
                    {
                        presentFlipLabel.setText(hangedManName);
                    }
                    if (presentCardText.equals(deathName))
                    {
                        presentFlipLabel.setText(deathFlipName);
                    }

                    if (presentCardText.equals(deathFlipName))
                    {
                        presentFlipLabel.setText(deathName);
                    }
                    if (presentCardText.equals(temperanceName))
                    {
                        presentFlipLabel.setText(temperanceFlipName);
                    }

                    if (presentCardText.equals(temperanceFlipName))
                    {
                        presentFlipLabel.setText(temperanceName);
                    }
                    if (presentCardText.equals(devilName))
                    {
                        presentFlipLabel.setText(devilFlipName);
                    }

                    if (presentCardText.equals(devilFlipName))
                    {
                        presentFlipLabel.setText(devilName);
                    }
                    if (presentCardText.equals(towerName))
                    {
                        presentFlipLabel.setText(towerFlipName);
                    }

                    if (presentCardText.equals(towerFlipName))
                    {
                        presentFlipLabel.setText(towerName);
                    }
                    if (presentCardText.equals(starName))
                    {
                        presentFlipLabel.setText(starFlipName);
                    }

                    if (presentCardText.equals(starFlipName))
                    {
                        presentFlipLabel.setText(starName);
                    }
                    if (presentCardText.equals(moonName))
                    {
                        presentFlipLabel.setText(moonFlipName);
                    }

                    if (presentCardText.equals(moonFlipName))
                    {
                        presentFlipLabel.setText(moonName);
                    }
                    if (presentCardText.equals(sunName))
                    {
                        presentFlipLabel.setText(sunFlipName);
                    }

                    if (presentCardText.equals(sunFlipName))
                    {
                        presentFlipLabel.setText(sunName);
                    }
                    if (presentCardText.equals(judgementName))
                    {
                        presentFlipLabel.setText(judgementFlipName);
                    }

                    if (presentCardText.equals(judgementFlipName))
                    {
                        presentFlipLabel.setText(judgementName);
                    }
                    if (presentCardText.equals(worldName))
                    {
                        presentFlipLabel.setText(worldFlipName);
                    }

                    if (presentCardText.equals(worldFlipName))
                    {
                        presentFlipLabel.setText(worldName);
                    }

                    // Writes the field, not the local with the same name; startReading passes this
                    // value as PRESENT_IMG.
                    this.presentImage = presentImage;

                } catch (Exception e) {
                    // An exception here is printed; the return below still ends the loop, so no
                    // second card is drawn.
                    e.printStackTrace();
                }

        // Leaves both the loop and the method once a card is accepted, even if the try block
        // threw.
        return;
            }

        }

    }

    /**
     * Same rejection loop as the present draw, but with four exclusion keys: the past and present
     * names and their opposite labels. The accepted card is flipped onto the future face view, its
     * name is shown and its image name is stored. No opposite label is written for the future
     * position.
     */
    private void chooseFutureCard() {

        // Final for the same reason as in the present draw: the flip's end callback reads and
        // recycles it later.
        final TypedArray typedArray = getResources().obtainTypedArray(R.array.cards);
        Random random = new Random();
        // The keys are read once, before the loop, so they hold the texts set by the two earlier
        // draws.
        String pastCardText = String.valueOf(pastCardName.getText());
        String pastFlipText = String.valueOf(pastFlipLabel.getText());
        String presentCardText = String.valueOf(presentCardName.getText());
        String presentFlipText = String.valueOf(presentFlipLabel.getText());
        String futureCard = null;
        String futureImage = null;
        String imageName = null;
        getApplicationContext().getPackageName();

        // Draw until the card differs from the past and present cards and their opposites
        while (true) {
            // With 44 entries and 4 excluded, a draw passes with probability 40 in 44.
            final int cardIndex = random.nextInt(typedArray.length());
            String imagePath = typedArray.getString(cardIndex);
            imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            // Map the drawn image to its card name and reading image
            if (imageName.equals("gc0.png")){
                // The future mapping uses fu image names; for example, gc20_flip.png gives
                // JUDGEMENT FLIP and fu20f.png.
                futureCard = "THE FOOL";
                futureImage = "fu0.png";
            } else if (imageName.equals("gc0_flip.png")){
                futureCard = "THE FOOL FLIP";
                futureImage = "fu0f.png";
            } else if (imageName.equals("gc1.png")){
                futureCard = "THE MAGICIAN";
                futureImage = "fu1.png";
            } else if (imageName.equals("gc1_flip.png")){
                futureCard = "THE MAGICIAN FLIP";
                futureImage = "fu1f.png";
            } else if (imageName.equals("gc2.png")){
                futureCard = "THE HIGH PRIESTESS";
                futureImage = "fu2.png";
            } else if (imageName.equals("gc2_flip.png")){
                futureCard = "THE HIGH PRIESTESS FLIP";
                futureImage = "fu2f.png";
            } else if (imageName.equals("gc3.png")){
                futureCard = "THE EMPRESS";
                futureImage = "fu3.png";
            } else if (imageName.equals("gc3_flip.png")){
                futureCard = "THE EMPRESS FLIP";
                futureImage = "fu3f.png";
            } else if (imageName.equals("gc4.png")){
                futureCard = "THE EMPEROR";
                futureImage = "fu4.png";
            } else if (imageName.equals("gc4_flip.png")){
                futureCard = "THE EMPEROR FLIP";
                futureImage = "fu4f.png";
            } else if (imageName.equals("gc5.png")){
                futureCard = "THE HIEROPHANT";
                futureImage = "fu5.png";
            } else if (imageName.equals("gc5_flip.png")){
                futureCard = "THE HIEROPHANT FLIP";
                futureImage = "fu5f.png";
            } else if (imageName.equals("gc6.png")){
                futureCard = "THE LOVERS";
                futureImage = "fu6.png";
            } else if (imageName.equals("gc6_flip.png")){
                futureCard = "THE LOVERS FLIP";
                futureImage = "fu6f.png";
            } else if (imageName.equals("gc7.png")){
                futureCard = "THE CHARIOT";
                futureImage = "fu7.png";
            } else if (imageName.equals("gc7_flip.png")){
                futureCard = "THE CHARIOT FLIP";
                futureImage = "fu7f.png";
            } else if (imageName.equals("gc8.png")){
                futureCard = "THE STRENGTH";
                futureImage = "fu8.png";
            } else if (imageName.equals("gc8_flip.png")){
                futureCard = "THE STRENGTH FLIP";
                futureImage = "fu8f.png";
            } else if (imageName.equals("gc9.png")){
                futureCard = "THE HERMIT";
                futureImage = "fu9.png";
            } else if (imageName.equals("gc9_flip.png")){
                futureCard = "THE HERMIT FLIP";
                futureImage = "fu9f.png";
            } else if (imageName.equals("gc10.png")){
                futureCard = "WHEEL OF FORTUNE";
                futureImage = "fu10.png";
            } else if (imageName.equals("gc10_flip.png")){
                futureCard = "WHEEL OF FORTUNE FLIP";
                futureImage = "fu10f.png";
            } else if (imageName.equals("gc11.png")){
                futureCard = "JUSTICE";
                futureImage = "fu11.png";
            } else if (imageName.equals("gc11_flip.png")){
                futureCard = "JUSTICE FLIP";
                futureImage = "fu11f.png";
            } else if (imageName.equals("gc12.png")){
                futureCard = "THE HANGED MAN";
                futureImage = "fu12.png";
            } else if (imageName.equals("gc12_flip.png")){
                futureCard = "THE HANGED MAN FLIP";
                futureImage = "fu12f.png";
            } else if (imageName.equals("gc13.png")){
                futureCard = "DEATH";
                futureImage = "fu13.png";
            } else if (imageName.equals("gc13_flip.png")){
                futureCard = "DEATH FLIP";
                futureImage = "fu13f.png";
            } else if (imageName.equals("gc14.png")){
                futureCard = "TEMPERANCE";
                futureImage = "fu14.png";
            } else if (imageName.equals("gc14_flip.png")){
                futureCard = "TEMPERANCE FLIP";
                futureImage = "fu14f.png";
            } else if (imageName.equals("gc15.png")){
                futureCard = "THE DEVIL";
                futureImage = "fu15.png";
            } else if (imageName.equals("gc15_flip.png")){
                futureCard = "THE DEVIL FLIP";
                futureImage = "fu15f.png";
            } else if (imageName.equals("gc16.png")){
                futureCard = "THE TOWER";
                futureImage = "fu16.png";
            } else if (imageName.equals("gc16_flip.png")){
                futureCard = "THE TOWER FLIP";
                futureImage = "fu16f.png";
            } else if (imageName.equals("gc17.png")){
                futureCard = "THE STAR";
                futureImage = "fu17.png";
            } else if (imageName.equals("gc17_flip.png")){
                futureCard = "THE STAR FLIP";
                futureImage = "fu17f.png";
            } else if (imageName.equals("gc18.png")){
                futureCard = "THE MOON";
                futureImage = "fu18.png";
            } else if (imageName.equals("gc18_flip.png")){
                futureCard = "THE MOON FLIP";
                futureImage = "fu18f.png";
            } else if (imageName.equals("gc19.png")){
                futureCard = "THE SUN";
                futureImage = "fu19.png";
            } else if (imageName.equals("gc19_flip.png")){
                futureCard = "THE SUN FLIP";
                futureImage = "fu19f.png";
            } else if (imageName.equals("gc20.png")){
                futureCard = "JUDGEMENT";
                futureImage = "fu20.png";
            } else if (imageName.equals("gc20_flip.png")){
                futureCard = "JUDGEMENT FLIP";
                futureImage = "fu20f.png";
            } else if (imageName.equals("gc21.png")){
                futureCard = "THE WORLD";
                futureImage = "fu21.png";
            } else if (imageName.equals("gc21_flip.png")){
                futureCard = "THE WORLD FLIP";
                futureImage = "fu21f.png";
            }

            // For a past card of THE SUN and a present card of DEATH FLIP, the keys are THE SUN,
            // THE SUN FLIP, DEATH FLIP and DEATH, so any entry naming either card in either
            // orientation is drawn again.
            if (!pastCardText.equals(futureCard) && !pastFlipText.equals(futureCard)
                    && !presentCardText.equals(futureCard) && !presentFlipText.equals(futureCard))
            {


                try {

                    // Same two-half flip, on the future face view.
                    ObjectAnimator flip1 = ObjectAnimator.ofFloat(futureCardFace, "scaleX", 1f, 0f);
                    final ObjectAnimator flip2 = ObjectAnimator.ofFloat(futureCardFace, "scaleX", 0f, 1f);
                    flip1.setInterpolator(new DecelerateInterpolator());
                    flip2.setInterpolator(new AccelerateDecelerateInterpolator());

                    flip1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The resource id is read and the array recycled at the middle of the
                            // flip, as in the present draw.
                            int resource = typedArray.getResourceId(cardIndex, 0);
                            typedArray.recycle();
                            futureCardFace.setImageResource(resource);
                            flip2.start();
                        }
                    });
                    flip1.start();

                    // The name is shown right away, but its text view only becomes visible 800 ms
                    // later, from revealFutureCard.
                    futureCardName.setText(futureCard);

                    // Field write through this, because a local with the same name holds the
                    // candidate; the value is passed as FUTURE_IMG.
                    this.futureImage = futureImage;
                }
                catch (Exception e) {

                    e.printStackTrace();
                }

                // Ends the method after the first accepted draw.
                return;
            }

        }
    }

    /**
     * Shown when the reading button is tapped offline. The dialog cannot be dismissed by back or
     * by a touch outside it, only by OK, which just closes it. The user stays on the finished draw
     * and can tap the reading button again.
     */
    private void showNoConnectionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("No Connection!");
        alertDialogBuilder.setMessage("Please, Turn ON Internet.");
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the Audience Network banner with the placement id from resources at the 50-high size,
     * adds it to its container, then loads it. It runs whether or not the device is online, and
     * onDestroy destroys it.
     */
    private void setupBannerAd() {
        bannerAd = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adBannerContainer = (LinearLayout) findViewById(R.id.ll_adBannerD3C1);
        adBannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Creates the Audience Network interstitial and starts loading it with a listener whose
     * callbacks are all empty, so load results are not acted on here. onBackPressed later checks
     * isAdLoaded before showing it.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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

        // The listener is attached through a load config built from the ad itself.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Releases each ad object and the web view if they exist, then removes the Unity ads listener
     * registered in setupUnityAds, before handing off to the superclass. The null check matters
     * most for webView, which stays null when the activity was created offline.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Removes the same listener instance that setupUnityAds added, so UnityAds no longer calls
        // into this activity after it is destroyed.
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    /**
     * Before dealing, back shows the interstitial if it has loaded and then leaves as usual. After
     * dealing, back only opens the exit dialog; the activity then closes only if the user picks
     * Yes, which finishes it.
     */
    @Override
    public void onBackPressed() {
        if (gameStarted)
        {
            showExitDialog();
        } else
        {
            // Shows the interstitial only if it finished loading. super.onBackPressed runs either
            // way, so the screen closes whether or not an ad appears.
            if (interstitialAd.isAdLoaded())
            {
                interstitialAd.show();
            }
            super.onBackPressed();
        }

    }

    /**
     * Rebuilds the exit dialog from the alert_dialog layout each time it is shown and binds Yes
     * and No again. No only dismisses the dialog. Yes shows the Unity interstitial if it is ready,
     * finishes the activity and dismisses the dialog. The transparent window background lets the
     * layout's own shape show.
     */
    public void showExitDialog() {
        exitDialog.setContentView(R.layout.alert_dialog);

        yesText=(TextView) exitDialog.findViewById(R.id.tv_yesBox);
        noText=(TextView) exitDialog.findViewById(R.id.tv_noBox);

        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is requested before finish, so it launches while this activity is
                // closing.
                showUnityAd();
                finish();
                exitDialog.dismiss();
            }
        });
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    /**
     * Opens the help dialog only when online; offline it does nothing. The info image appears 1000
     * ms after opening. The OK button hides it first and closes the dialog 700 ms later. Handler
     * is created on the UI thread, so its posted runnables run there without runOnUiThread. Any
     * exception while building the dialog is printed.
     */
    public void showHowToDialog() {
        if (NetworkUtils.isOnline(getApplicationContext()))
        {
            try
            {
                // The content view is set again on every open, so the views below are looked up
                // fresh each time.
                howToDialog.setContentView(R.layout.how_do_3cards);

                howInfoImage =  (ImageView) howToDialog.findViewById(R.id.iv_3cardsinfo);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        howInfoImage.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                helpOkButton = (ImageView) howToDialog.findViewById(R.id.iv_hd_OK);
                helpOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        howInfoImage.setVisibility(View.GONE);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                howToDialog.dismiss();
                            }
                        }, 700);
                    }
                });
                howToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                howToDialog.show();

            } catch (Exception error)
            {
                error.printStackTrace();
            }
        }

    }

    /**
     * Opens the reading screen with the first three arguments as the past, present and future
     * image names, under PAST_IMG, PRESENT_IMG and FUTURE_IMG. The caller must pass at least three
     * values, because indexes 0 to 2 are read directly. A null value is passed through as a null
     * extra.
     */
    private void startReading(String... cards) {
        Intent intent = new Intent(Draw3cardsActivity.this, Reading3cardsActivity.class);
        intent.putExtra("PAST_IMG",cards[0]);
        intent.putExtra("PRESENT_IMG",cards[1]);
        intent.putExtra("FUTURE_IMG",cards[2]);
        startActivity(intent);
    }

    /**
     * Shows and loads the web view only when online, with JavaScript and DOM storage turned on.
     * Offline, the view keeps its layout visibility and the webView field stays null.
     */
    private void setupWebView() {
        if (NetworkUtils.isOnline(getApplicationContext()))
        {
        webView = (WebView) findViewById(R.id.wv_tdraw3c);
        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // A plain WebViewClient keeps page navigation inside this view. The chrome client handles
        // browser-side events such as JavaScript dialogs and progress.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://tarot-readings.example/p/3cards.html");
        }
    }

    /**
     * Starts all twenty-two slides at once, with durations of 100 ms times the card number, so one
     * card lands every 100 ms: card 1 at 100 ms, card 11 at 1100 ms, card 22 at 2200 ms. Two
     * timers mark the deal. At 1080 ms the info panel appears. At 2180 ms the first prompt shows,
     * clicks are enabled and stageOne is set, which opens picking.
     */
    private void dealCards() {
        // Each animate call moves the card to its base slot's current x and y. The base slots must
        // already be laid out, which holds because this runs from a tap.
        deckCard1.animate().x(baseSlot1.getX()).y(baseSlot1.getY()).setDuration(100).start();
        deckCard2.animate().x(baseSlot2.getX()).y(baseSlot2.getY()).setDuration(200).start();
        deckCard3.animate().x(baseSlot3.getX()).y(baseSlot3.getY()).setDuration(300).start();
        deckCard4.animate().x(baseSlot4.getX()).y(baseSlot4.getY()).setDuration(400).start();
        deckCard5.animate().x(baseSlot5.getX()).y(baseSlot5.getY()).setDuration(500).start();
        deckCard6.animate().x(baseSlot6.getX()).y(baseSlot6.getY()).setDuration(600).start();
        deckCard7.animate().x(baseSlot7.getX()).y(baseSlot7.getY()).setDuration(700).start();
        deckCard8.animate().x(baseSlot8.getX()).y(baseSlot8.getY()).setDuration(800).start();
        deckCard9.animate().x(baseSlot9.getX()).y(baseSlot9.getY()).setDuration(900).start();
        deckCard10.animate().x(baseSlot10.getX()).y(baseSlot10.getY()).setDuration(1000).start();
        deckCard11.animate().x(baseSlot11.getX()).y(baseSlot11.getY()).setDuration(1100).start();

        // Non-daemon timer whose task switches to the UI thread to show the info panel at 1080 ms.
        Timer simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        infoLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 1080);

        deckCard12.animate().x(baseSlot12.getX()).y(baseSlot12.getY()).setDuration(1200).start();
        deckCard13.animate().x(baseSlot13.getX()).y(baseSlot13.getY()).setDuration(1300).start();
        deckCard14.animate().x(baseSlot14.getX()).y(baseSlot14.getY()).setDuration(1400).start();
        deckCard15.animate().x(baseSlot15.getX()).y(baseSlot15.getY()).setDuration(1500).start();
        deckCard16.animate().x(baseSlot16.getX()).y(baseSlot16.getY()).setDuration(1600).start();
        deckCard17.animate().x(baseSlot17.getX()).y(baseSlot17.getY()).setDuration(1700).start();
        deckCard18.animate().x(baseSlot18.getX()).y(baseSlot18.getY()).setDuration(1800).start();
        deckCard19.animate().x(baseSlot19.getX()).y(baseSlot19.getY()).setDuration(1900).start();
        deckCard20.animate().x(baseSlot20.getX()).y(baseSlot20.getY()).setDuration(2000).start();
        deckCard21.animate().x(baseSlot21.getX()).y(baseSlot21.getY()).setDuration(2100).start();
        deckCard22.animate().x(baseSlot22.getX()).y(baseSlot22.getY()).setDuration(2200).start();

        // The variable is reused for a second timer; the first Timer object still runs the task
        // already scheduled on it.
        simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // These three steps open picking together: show the first prompt, make the
                        // cards clickable and set stageOne. If stageOne were set without
                        // enableCardClicks, taps would still be blocked by the start button's
                        // disable call.
                        firstLikeIcon.setVisibility(View.VISIBLE);
                        enableCardClicks();
                        stageOne = true;
                    }
                });
            }
        }, 2180);
    }


    /**
     * Makes every deck card non-clickable, and a non-clickable view does not fire its click
     * listener on touch. It is called when dealing starts and again when the third card is drawn.
     */
    private void disableCardClicks() {
        // Disable clicks
        deckCard1.setClickable(false);
        deckCard2.setClickable(false);
        deckCard3.setClickable(false);
        deckCard4.setClickable(false);
        deckCard5.setClickable(false);
        deckCard6.setClickable(false);
        deckCard7.setClickable(false);
        deckCard8.setClickable(false);
        deckCard9.setClickable(false);
        deckCard10.setClickable(false);
        deckCard11.setClickable(false);
        deckCard12.setClickable(false);
        deckCard13.setClickable(false);
        deckCard14.setClickable(false);
        deckCard15.setClickable(false);
        deckCard16.setClickable(false);
        deckCard17.setClickable(false);
        deckCard18.setClickable(false);
        deckCard19.setClickable(false);
        deckCard20.setClickable(false);
        deckCard21.setClickable(false);
        deckCard22.setClickable(false);
    }
    /**
     * Makes all deck cards clickable again; only the 2180 ms dealing timer calls it.
     */
    private void enableCardClicks() {
        // Enable clicks
        deckCard1.setClickable(true);
        deckCard2.setClickable(true);
        deckCard3.setClickable(true);
        deckCard4.setClickable(true);
        deckCard5.setClickable(true);
        deckCard6.setClickable(true);
        deckCard7.setClickable(true);
        deckCard8.setClickable(true);
        deckCard9.setClickable(true);
        deckCard10.setClickable(true);
        deckCard11.setClickable(true);
        deckCard12.setClickable(true);
        deckCard13.setClickable(true);
        deckCard14.setClickable(true);
        deckCard15.setClickable(true);
        deckCard16.setClickable(true);
        deckCard17.setClickable(true);
        deckCard18.setClickable(true);
        deckCard19.setClickable(true);
        deckCard20.setClickable(true);
        deckCard21.setClickable(true);
        deckCard22.setClickable(true);
    }

    /**
     * Clears the board after the third pick. The info panel goes at once, the card group and the
     * footer ad cover go at 800 ms, and the reading button appears at 2200 ms. Both delayed tasks
     * run on one Timer, so they execute in time order on the same background thread, and each
     * hands its view work to the UI thread.
     */
    private void revealReadingButton() {
        infoLayout.setVisibility(View.GONE);
        Timer simpleTimer = new Timer(false);
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        footerAdCover.setVisibility(View.GONE);
                        cardsGroup.setVisibility(View.GONE);
                    }
                });
            }
        }, 800);
        // Second task on the same timer. Its 2200 ms delay counts from scheduling, not from the
        // 800 ms task, so the button appears 1400 ms after the group is hidden.
        simpleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReadingButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2200);
    }

    /**
     * Reads test mode from resources and initializes Unity Ads with the game id. It builds a 320
     * by 50 banner for the banner placement, attaches it to the uBanner layout, then loads it.
     * Finally it registers the ads listener that sets unityAdReady.
     */
    private void setupUnityAds() {

        // Only the exact string true turns test mode on; any other value, including True, leaves
        // it off.
        String testing = getResources().getString(R.string.testing);
        if (testing.equals("true"))
        {
            testMode = true;
        } else
            {
                testMode = false;
            }
        UnityAds.initialize(this.getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);
        unityBanner = new BannerView(this, bannerPlacement, new UnityBannerSize(320, 50));
        // Every callback on the banner listener is empty, so load results do not change this
        // screen.
        unityBanner.setListener(bannerListener);
        unityBannerLayout = (RelativeLayout) findViewById(R.id.uBanner);
        unityBannerLayout.addView(unityBanner);
        unityBanner.load();
        // Added after initialize. A ready report to this listener is what lets showUnityAd show
        // anything.
        UnityAds.addListener(adsListener);
    }

    /**
     * Shows the Unity interstitial placement only once a ready callback has arrived. Otherwise it
     * does nothing, and the exit goes ahead without an ad.
     */
    public void showUnityAd() {
        if (unityAdReady)
        {
            // Casting null tells the compiler which show overload to use while passing no show
            // listener.
            UnityAds.show(this, interstitialPlacement, (IUnityAdsShowListener)null);
        }
    }

    /**
     * Only the ready callback acts; the finish, start and error callbacks are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            // Sets the flag for any placement id, including the banner's, because the id is not
            // checked.
            unityAdReady = true;
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Listener that BannerView requires; every callback is empty.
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
