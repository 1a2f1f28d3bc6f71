/*
 * Runs a one-card study draw. A tap on the top card of the pile checks for a network connection,
 * then revealDeck flies the 22 pile images onto their table slots one after another and only then
 * lets the slots be tapped. Tapping a slot flies it to the target spot, and pickRandomCard flips
 * cardFace to a random image from a resource array and records a display name and detail-image
 * file name. showResultDelayed then reveals the result area, the ad areas, the name text and a
 * button that hands that name and image name to tarot_ReadingActivity. cardPicked, set when the
 * deck is revealed, makes the back key ask for confirmation instead of leaving.
 */
package com.evvalin.studio.gypsytarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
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
 * Holds every view of the study screen as a field, because the many anonymous listeners and timer
 * tasks below reach them after onCreate has returned; all fields are bound in onCreate before
 * setupListeners runs.
 */
public class StudyActivity extends AppCompatActivity {

    ImageView drawButton, pressHint, preyIcon, showReadingButton, okButton, howIcon ;
    /**
     * cardSlot01 to cardSlot22 are the table positions a card can be picked from; target is the
     * view whose x and y a picked slot is animated to, and cardFace is the face-up card that
     * pickRandomCard flips.
     */
    ImageView cardFace, target, cardSlot01, cardSlot02, cardSlot03, cardSlot04, cardSlot05, cardSlot06, cardSlot14, infoImage;
    ImageView cardSlot07, cardSlot08, cardSlot09, cardSlot10, cardSlot11, cardSlot12, cardSlot13;
    ImageView cardSlot15, cardSlot16, cardSlot17, cardSlot18, cardSlot19, cardSlot20, cardSlot21, cardSlot22;
    /**
     * Each flyCardNN starts in the pile and in revealDeck is animated onto the x and y of the slot
     * with the same number, then hidden once that slot is shown.
     */
    ImageView flyCard01, flyCard02, flyCard03, flyCard04, flyCard05, flyCard06, flyCard07, flyCard08, flyCard09, flyCard10, flyCard11;
    ImageView flyCard12, flyCard13, flyCard14, flyCard15, flyCard16, flyCard17, flyCard18, flyCard19, flyCard20, flyCard21, flyCard22;
    TextView cardNameText;
    /**
     * Shared by startZoomIn and the show-reading button; each use loads a fresh Animation into it,
     * so it only ever holds the most recent one.
     */
    Animation fadeAnim;
    Handler handler;
    /**
     * Both dialogs are created once in onCreate and reused; their content view is set again every
     * time they are shown.
     */
    Dialog exitDialog, howToDialog;
    TextView yesText, noText;
    RelativeLayout cardsGroup, footAdLayout;
    LinearLayout adLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Filled by pickRandomCard and read by the show-reading button; they stay null until a card
     * has been picked, and also if the picked image matches none of the known file names.
     */
    String cardImage = null;
    String cardName = null;
    /**
     * Set to true at the very start of revealDeck and never set back here, so once the deck has
     * been revealed the back key always goes through showExitDialog.
     */
    Boolean cardPicked = false;
    String infoImageFile = "info_ct.png";

//SETUP BOOLEAN
    Boolean testMode;

//SETUP FB BANNER-INTERSTITIAL ADS
    private AdView fbBannerView;
    /**
     * Created by loadInterstitial during setupListeners; onBackPressed calls isAdLoaded on it
     * directly, so it must not be read before onCreate has run setupListeners.
     */
    private InterstitialAd interstitialAd;

//SETUP UNITY-ADS
    int pendingCount = 0;
    /**
     * Becomes true when UnityAdsListener.onUnityAdsReady fires and is never cleared in this class;
     * showUnityAd shows nothing while it is false.
     */
    Boolean adReady = false;
    BannerView bannerView;
    RelativeLayout bannerContainer;
    /**
     * Passed as the last argument of UnityAds.initialize, choosing load-per-placement mode.
     */
    Boolean perPlacementLoad = true;

    /**
     * Placement names used by the ad SDK: the interstitial one by showUnityAd, the banner one by
     * the BannerView built in initUnityAds.
     */
    String interstitialPlacementId = "Interstitial_Android";
    String bannerPlacementId = "Banner_Android";

    /**
     * Made once per activity instance so the very same unityListener object that initUnityAds adds
     * can be removed again in onDestroy.
     */
    BannerListener bannerListener = new BannerListener();
    UnityAdsListener unityListener = new UnityAdsListener();

    /**
     * Two paths: after a reveal (cardPicked true) the exit dialog opens and the activity stays;
     * before any reveal the Audience Network interstitial is shown if it has finished loading, and
     * the default back handling then runs in either case.
     */
    @Override
    public void onBackPressed() {
        if (cardPicked){ showExitDialog(); }
        else {
            // isAdLoaded guards show, so a failed or still-pending load just skips the ad and back
            // proceeds normally.
            if (interstitialAd.isAdLoaded()) { interstitialAd.show(); }
            super.onBackPressed();
        }
    }//onBackPressed

    /**
     * Builds and shows the leave-confirmation dialog. Yes shows a Unity interstitial when one is
     * ready, finishes the activity and closes the dialog; No only closes the dialog, leaving the
     * activity and its state as they were.
     */
    public void showExitDialog(){
        // Re-inflating the layout on every call creates new yes and no views, which is why they
        // are looked up and given listeners again each time below.
        exitDialog.setContentView(R.layout.alert_dialog);

//setup views
        yesText = exitDialog.findViewById(R.id.tv_yesBox);
        // These lookups must come after setContentView, since the views only exist in the dialog
        // once its layout has been inflated.
        noText = exitDialog.findViewById(R.id.tv_noBox);

//setup on-click listener
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showUnityAd(); finish(); exitDialog.dismiss(); }
        });
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { exitDialog.dismiss(); }
        });

        // A transparent window background lets only the drawing of the alert_dialog layout show,
        // without the default dialog frame behind it.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }//exitDialog

    /**
     * Shows the how-to dialog only when NetworkUtils reports a connection; otherwise the tap on
     * the help icon has no visible effect. Any exception while building or showing the dialog is
     * printed and the dialog is not shown.
     */
    public void showHowToDialog(){
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())==true) {
            try {
                howToDialog.setContentView(R.layout.how_do_study);

                infoImage = howToDialog.findViewById(R.id.iv_STinfo);
                // A new Handler made on the main thread posts to the main looper, so the delayed
                // visibility change runs on the UI thread; replacing the field does not cancel
                // runnables already posted by an earlier Handler.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() { infoImage.setVisibility(View.VISIBLE); }
                }, 1000);

                okButton = howToDialog.findViewById(R.id.iv_st_OK);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Hiding the image first and closing the dialog 700 ms later mirrors the
                        // delayed appearance on opening.
                        infoImage.setVisibility(View.GONE);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override public void run() { howToDialog.dismiss();}
                        }, 700); } });

                // Same transparent window background as the exit dialog, so only the how_do_study
                // layout is visible.
                howToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                howToDialog.show();
            }catch (Exception e){ e.printStackTrace(); }
        }
    }//howToDialog

    /**
     * Binds all views and dialogs, then calls setupListeners last, because that method attaches
     * listeners to these views, creates the ad objects and looks up the Unity banner container.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);

        // Audience Network is initialized here, before setupListeners creates the interstitial and
        // before loadFbBanner creates a banner.
        AudienceNetworkAds.initialize(this);

        // Opened in private mode under the name login; the editor is obtained once and kept in a
        // field.
        prefs = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Both dialogs take the activity as context so they can be shown over it.
        exitDialog = new Dialog(this);
        howToDialog = new Dialog(this);

        // Controls of the draw screen: the draw button and prey icon are hidden once a card is
        // picked, the press hint is hidden once the deck is revealed.
        drawButton = findViewById(R.id.iv_st_draw_asulike);
        pressHint = findViewById(R.id.iv_st_press);
        preyIcon = findViewById(R.id.iv_prey);
        showReadingButton = findViewById(R.id.iv_st_show_reading);
        cardNameText = findViewById(R.id.tv_st_card_name);
        // cardsGroup holds the table of slots and is hidden when the result is shown; footAdLayout
        // and adLayout are the ad areas that become visible at the same moment.
        cardsGroup = findViewById(R.id.rl_StCardsGp);
        footAdLayout = findViewById(R.id.rl_foot_ad);
        adLayout = findViewById(R.id.ll_st_gAD);
        howIcon = findViewById(R.id.iv_st_howicon);

        cardFace = findViewById(R.id.stCard1);
        target = findViewById(R.id.stTarget);

        cardSlot01 = findViewById(R.id.img01);
        cardSlot02 = findViewById(R.id.img02);
        cardSlot03 = findViewById(R.id.img03);
        cardSlot04 = findViewById(R.id.img04);
        cardSlot05 = findViewById(R.id.img05);
        cardSlot06 = findViewById(R.id.img06);
        cardSlot07 = findViewById(R.id.img07);
        cardSlot08 = findViewById(R.id.img08);
        cardSlot09 = findViewById(R.id.img09);
        cardSlot10 = findViewById(R.id.img10);
        cardSlot11 = findViewById(R.id.img11);
        cardSlot12 = findViewById(R.id.img12);
        cardSlot13 = findViewById(R.id.img13);
        cardSlot14 = findViewById(R.id.img14);
        cardSlot15 = findViewById(R.id.img15);
        cardSlot16 = findViewById(R.id.img16);
        cardSlot17 = findViewById(R.id.img17);
        cardSlot18 = findViewById(R.id.img18);
        cardSlot19 = findViewById(R.id.img19);
        cardSlot20 = findViewById(R.id.img20);
        cardSlot21 = findViewById(R.id.img21);
        cardSlot22 = findViewById(R.id.img22);

        // The pile cards, bound in reverse order; only flyCard01 gets a click listener, and every
        // one is moved by revealDeck.
        flyCard22 = findViewById(R.id.to_img22);
        flyCard21 = findViewById(R.id.to_img21);
        flyCard20 = findViewById(R.id.to_img20);
        flyCard19 = findViewById(R.id.to_img19);
        flyCard18 = findViewById(R.id.to_img18);
        flyCard17 = findViewById(R.id.to_img17);
        flyCard16 = findViewById(R.id.to_img16);
        flyCard15 = findViewById(R.id.to_img15);
        flyCard14 = findViewById(R.id.to_img14);
        flyCard13 = findViewById(R.id.to_img13);
        flyCard12 = findViewById(R.id.to_img12);
        flyCard11 = findViewById(R.id.to_img11);
        flyCard10 = findViewById(R.id.to_img10);
        flyCard09 = findViewById(R.id.to_img09);
        flyCard08 = findViewById(R.id.to_img08);
        flyCard07 = findViewById(R.id.to_img07);
        flyCard06 = findViewById(R.id.to_img06);
        flyCard05 = findViewById(R.id.to_img05);
        flyCard04 = findViewById(R.id.to_img04);
        flyCard03 = findViewById(R.id.to_img03);
        flyCard02 = findViewById(R.id.to_img02);
        flyCard01 = findViewById(R.id.to_img01);

        setupListeners();
    }//onCreate

    /**
     * Called at the start of each slot's click so that further taps during the 400 ms flight
     * cannot start a second draw; nothing in this class makes the slots clickable again
     * afterwards, so only one card can be drawn per visit.
     */
    private void disableCards(){
        cardSlot01.setClickable(false);
        cardSlot02.setClickable(false);
        cardSlot03.setClickable(false);
        cardSlot04.setClickable(false);
        cardSlot05.setClickable(false);
        cardSlot06.setClickable(false);
        cardSlot07.setClickable(false);
        cardSlot08.setClickable(false);
        cardSlot09.setClickable(false);
        cardSlot10.setClickable(false);
        cardSlot11.setClickable(false);
        cardSlot12.setClickable(false);
        cardSlot13.setClickable(false);
        cardSlot14.setClickable(false);
        cardSlot15.setClickable(false);
        cardSlot16.setClickable(false);
        cardSlot17.setClickable(false);
        cardSlot18.setClickable(false);
        cardSlot19.setClickable(false);
        cardSlot20.setClickable(false);
        cardSlot21.setClickable(false);
        cardSlot22.setClickable(false);
    }

    /**
     * Starts both ad SDKs, then wires the help icon, the 22 slots, the pile card and the
     * show-reading button. It relies on onCreate having bound every view it touches.
     */
    private void setupListeners() {
        initUnityAds();
        // Loading the interstitial here makes interstitialAd non-null before the user can press
        // back.
        loadInterstitial();
//onclick listeners for individual cards
        howIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showHowToDialog(); }
        });

        // Every slot listener follows the same steps: lock all slots, move this slot to the
        // target's position over 300 ms, then after 400 ms swap it for the face-up card, hide the
        // draw controls and start the result sequence.
        cardSlot01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                // x and y are absolute positions inside the parent, so the slot lands exactly
                // where the target view sits, whatever slot it started from.
                cardSlot01.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                // A one-shot Timer on its own non-daemon thread; its 400 ms delay is longer than
                // the 300 ms flight, so the swap happens after the slot has landed.
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    // TimerTask runs on the Timer thread, and views may only be changed on the UI
                    // thread, hence runOnUiThread around every view change.
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot01.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            // pickRandomCard runs inside this call, so the card is chosen and the
                            // flip starts right as the face-up card appears.
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot01

        // Slots 02 to 22 repeat the cardSlot01 steps exactly with their own view; any change to
        // the pick flow must be copied into all 22 listeners to keep them alike.
        cardSlot02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot02.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot02.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot02

        cardSlot03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot03.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot03.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot03

        cardSlot04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot04.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot04.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot04

        cardSlot05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot05.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot05.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot05

        cardSlot06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot06.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot06.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot06

        cardSlot07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot07.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot07.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot07

        cardSlot08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot08.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot08.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot08

        cardSlot09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot09.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot09.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot09

        cardSlot10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot10.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot10.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot10

        cardSlot11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot11.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot11.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot11

        cardSlot12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot12.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot12.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot12

        cardSlot13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot13.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot13.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot13

        cardSlot14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot14.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot14.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot14

        cardSlot15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot15.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot15.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot15

        cardSlot16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot16.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot16.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot16

        cardSlot17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot17.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot17.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot17

        cardSlot18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot18.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot18.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot18

        cardSlot19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot19.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot19.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot19

        cardSlot20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot20.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot20.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot20

        cardSlot21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot21.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot21.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot21

        cardSlot22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCards();
                cardSlot22.animate().x(target.getX()).y(target.getY()).setDuration(300).start();
                final Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override public void run() { runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cardSlot22.setVisibility(View.GONE);
                            cardFace.setVisibility(View.VISIBLE);
                            drawButton.setVisibility(View.GONE);
                            preyIcon.setVisibility(View.GONE);
                            showResultDelayed();
                        }
                    });}},400);
            }//onClick
        });//cardSlot22

//Setup flyCard onClick listener
        flyCard01.setOnClickListener(new View.OnClickListener() {
            // Only the top pile card starts the reveal; revealDeck hides it after 80 ms, and a
            // GONE view receives no taps, so the reveal cannot be started twice from here.
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())==true) {
                    revealDeck();
                    pressHint.setVisibility(View.GONE);
                } else {
                    // With no connection the deck stays stacked and a short toast tells the user
                    // why.
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No internet connection!", Toast.LENGTH_SHORT);
                    // Gravity.CENTER with zero x and y offsets places the toast in the middle of
                    // the screen.
                    toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                }
            }
        });

//SetupShowReading onClick listener
        showReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade plays on every tap, with or without a connection.
                fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                showReadingButton.startAnimation(fadeAnim);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())==true) {
                    // The argument order matters: openReadingActivity sends the first value as
                    // TITLE_KEY and the second as IMG_KEY. finish afterwards means back from the
                    // reading screen does not return to this draw.
                    openReadingActivity(cardName, cardImage);
                    finish();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "No internet connection!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
                }

            }
        });

    }//setupListeners
//BEGIN STARTING ANIMATION
    private void startZoomIn() {
        fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        cardFace.startAnimation(fadeAnim);
    }

    /**
     * Staggers the pile onto the table. Card k flies for k times 100 ms and its timer fires 20 ms
     * before that flight ends, at k times 100 minus 20 ms, hiding the pile card and showing slot
     * k. Example: card 5 flies 500 ms and is swapped at 480 ms; card 22 at 2180 ms. Each of the 22
     * steps uses its own Timer.
     */
    private void revealDeck() {
        // Set before any animation starts, so back already asks for confirmation while the cards
        // are still flying.
        cardPicked = true;
        flyCard01.animate().x(cardSlot01.getX()).y(cardSlot01.getY()).setDuration(100).start();
        final Timer timer1 = new Timer(false);
        timer1.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                // Each slot is shown locked; slots only become clickable in the last step, so no
                // card can be picked before all 22 are on the table.
                flyCard01.setVisibility(View.GONE); cardSlot01.setVisibility(View.VISIBLE); cardSlot01.setClickable(false);}});}},80);

        flyCard02.animate().x(cardSlot02.getX()).y(cardSlot02.getY()).setDuration(200).start();
        final Timer timer2 = new Timer(false);
        timer2.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard02.setVisibility(View.GONE); cardSlot02.setVisibility(View.VISIBLE); cardSlot02.setClickable(false);}});}},180);

        flyCard03.animate().x(cardSlot03.getX()).y(cardSlot03.getY()).setDuration(300).start();
        final Timer timer3 = new Timer(false);
        timer3.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard03.setVisibility(View.GONE); cardSlot03.setVisibility(View.VISIBLE); cardSlot03.setClickable(false);}});}},280);

        flyCard04.animate().x(cardSlot04.getX()).y(cardSlot04.getY()).setDuration(400).start();
        final Timer timer4 = new Timer(false);
        timer4.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard04.setVisibility(View.GONE); cardSlot04.setVisibility(View.VISIBLE); cardSlot04.setClickable(false); }});}},380);

        flyCard05.animate().x(cardSlot05.getX()).y(cardSlot05.getY()).setDuration(500).start();
        final Timer timer5 = new Timer(false);
        timer5.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard05.setVisibility(View.GONE); cardSlot05.setVisibility(View.VISIBLE); cardSlot05.setClickable(false);}});}},480);

        flyCard06.animate().x(cardSlot06.getX()).y(cardSlot06.getY()).setDuration(600).start();
        final Timer timer6 = new Timer(false);
        timer6.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard06.setVisibility(View.GONE); cardSlot06.setVisibility(View.VISIBLE); cardSlot06.setClickable(false);}});}},580);

        flyCard07.animate().x(cardSlot07.getX()).y(cardSlot07.getY()).setDuration(700).start();
        final Timer timer7 = new Timer(false);
        timer7.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard07.setVisibility(View.GONE); cardSlot07.setVisibility(View.VISIBLE); cardSlot07.setClickable(false);}});}},680);

        flyCard08.animate().x(cardSlot08.getX()).y(cardSlot08.getY()).setDuration(800).start();
        final Timer timer8 = new Timer(false);
        timer8.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard08.setVisibility(View.GONE); cardSlot08.setVisibility(View.VISIBLE); cardSlot08.setClickable(false);}});}},780);

        flyCard09.animate().x(cardSlot09.getX()).y(cardSlot09.getY()).setDuration(900).start();
        final Timer timer9 = new Timer(false);
        timer9.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard09.setVisibility(View.GONE); cardSlot09.setVisibility(View.VISIBLE); cardSlot09.setClickable(false);}});}},880);

        flyCard10.animate().x(cardSlot10.getX()).y(cardSlot10.getY()).setDuration(1000).start();
        final Timer timer10 = new Timer(false);
        timer10.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard10.setVisibility(View.GONE); cardSlot10.setVisibility(View.VISIBLE); cardSlot10.setClickable(false);}});}},980);

        flyCard11.animate().x(cardSlot11.getX()).y(cardSlot11.getY()).setDuration(1100).start();
        final Timer timer11 = new Timer(false);
        timer11.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard11.setVisibility(View.GONE); cardSlot11.setVisibility(View.VISIBLE); cardSlot11.setClickable(false);}});}},1080);

        flyCard12.animate().x(cardSlot12.getX()).y(cardSlot12.getY()).setDuration(1200).start();
        final Timer timer12 = new Timer(false);
        timer12.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard12.setVisibility(View.GONE); cardSlot12.setVisibility(View.VISIBLE); cardSlot12.setClickable(false);}});}},1180);

        flyCard13.animate().x(cardSlot13.getX()).y(cardSlot13.getY()).setDuration(1300).start();
        final Timer timer13 = new Timer(false);
        timer13.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard13.setVisibility(View.GONE); cardSlot13.setVisibility(View.VISIBLE); cardSlot13.setClickable(false);}});}},1280);

        flyCard14.animate().x(cardSlot14.getX()).y(cardSlot14.getY()).setDuration(1400).start();
        final Timer timer14 = new Timer(false);
        timer14.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard14.setVisibility(View.GONE); cardSlot14.setVisibility(View.VISIBLE); cardSlot14.setClickable(false);}});}},1380);

        flyCard15.animate().x(cardSlot15.getX()).y(cardSlot15.getY()).setDuration(1500).start();
        final Timer timer15 = new Timer(false);
        timer15.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard15.setVisibility(View.GONE); cardSlot15.setVisibility(View.VISIBLE); cardSlot15.setClickable(false);}});}},1480);

        flyCard16.animate().x(cardSlot16.getX()).y(cardSlot16.getY()).setDuration(1600).start();
        final Timer timer16 = new Timer(false);
        timer16.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard16.setVisibility(View.GONE); cardSlot16.setVisibility(View.VISIBLE); cardSlot16.setClickable(false);}});}},1580);

        flyCard17.animate().x(cardSlot17.getX()).y(cardSlot17.getY()).setDuration(1700).start();
        final Timer timer17 = new Timer(false);
        timer17.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                // The seventeenth step also brings back the prey icon, at 1680 ms.
                flyCard17.setVisibility(View.GONE); cardSlot17.setVisibility(View.VISIBLE); preyIcon.setVisibility(View.VISIBLE); cardSlot17.setClickable(false);}});}},1680);

        flyCard18.animate().x(cardSlot18.getX()).y(cardSlot18.getY()).setDuration(1800).start();
        final Timer timer18 = new Timer(false);
        timer18.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard18.setVisibility(View.GONE); cardSlot18.setVisibility(View.VISIBLE); cardSlot18.setClickable(false);}});}},1780);

        flyCard19.animate().x(cardSlot19.getX()).y(cardSlot19.getY()).setDuration(1900).start();
        final Timer timer19 = new Timer(false);
        timer19.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard19.setVisibility(View.GONE); cardSlot19.setVisibility(View.VISIBLE); cardSlot19.setClickable(false);}});}},1880);

        flyCard20.animate().x(cardSlot20.getX()).y(cardSlot20.getY()).setDuration(2000).start();
        final Timer timer20 = new Timer(false);
        timer20.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard20.setVisibility(View.GONE); cardSlot20.setVisibility(View.VISIBLE); cardSlot20.setClickable(false);}});}},1980);

        flyCard21.animate().x(cardSlot21.getX()).y(cardSlot21.getY()).setDuration(2100).start();
        final Timer timer21 = new Timer(false);
        timer21.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                flyCard21.setVisibility(View.GONE); cardSlot21.setVisibility(View.VISIBLE); cardSlot21.setClickable(false);}});}},2080);

        flyCard22.animate().x(cardSlot22.getX()).y(cardSlot22.getY()).setDuration(2200).start();
        final Timer timer22 = new Timer(false);
        timer22.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() { @Override public void run() {
                // The final step, at 2180 ms, shows the draw button and is the only place in this
                // class that makes all 22 slots clickable.
                flyCard22.setVisibility(View.GONE); cardSlot22.setVisibility(View.VISIBLE);
                drawButton.setVisibility(View.VISIBLE);
                cardSlot01.setClickable(true); cardSlot02.setClickable(true); cardSlot03.setClickable(true); cardSlot04.setClickable(true);
                cardSlot05.setClickable(true); cardSlot06.setClickable(true); cardSlot07.setClickable(true); cardSlot08.setClickable(true);
                cardSlot09.setClickable(true); cardSlot10.setClickable(true); cardSlot11.setClickable(true); cardSlot12.setClickable(true);
                cardSlot13.setClickable(true); cardSlot14.setClickable(true); cardSlot15.setClickable(true); cardSlot16.setClickable(true);
                cardSlot17.setClickable(true); cardSlot18.setClickable(true); cardSlot19.setClickable(true); cardSlot20.setClickable(true);
                cardSlot21.setClickable(true); cardSlot22.setClickable(true);
            }});}},2180);



    }

//OPEN READINGS ACTIVITY
    private void openReadingActivity(String ...strings) {
        // Takes at least two values: the first is sent as TITLE_KEY and the second as IMG_KEY,
        // passed as they are, including null; fewer than two values throws
        // ArrayIndexOutOfBoundsException before the intent is started.
        Intent intent = new Intent(this, tarot_ReadingActivity.class);
        intent.putExtra("TITLE_KEY", strings[0]);
        intent.putExtra("IMG_KEY", strings[1]);
        startActivity(intent);
    }

//PICK RANDOM CARD FROM DECK
    private void pickRandomCard() {
        // Picks a random entry of the cards_noflip_not21 array, flips cardFace to it, and derives
        // the display name and detail-image name from the entry's file name. An empty array makes
        // nextInt throw before the try block is reached; exceptions inside the try are only
        // printed.
        TypedArray imgs = getResources().obtainTypedArray(R.array.cards_noflip_not21);
        // nextInt(length) gives an index from 0 to length minus 1, so every entry is equally
        // likely; with 21 entries, n lies in 0..20.
        Random rand = new Random(); int n = rand.nextInt(imgs.length());
        try {
            // Read before recycle below and kept final so the animator listener can still use it
            // after the TypedArray is released; 0 is returned if the entry is not a resource.
            final int resId = imgs.getResourceId(n, 0);

            // A flip in two halves on scaleX: narrow from 1 to 0, then widen from 0 to 1, with the
            // image swapped at the edge-on moment in between.
            final ObjectAnimator scaleDown = ObjectAnimator.ofFloat(cardFace, "scaleX", 1f, 0f);
            final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(cardFace, "scaleX", 0f, 1f);

            scaleDown.setInterpolator(new DecelerateInterpolator());
            scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDown.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs on the UI thread when the first half ends, so the new face is set while
                    // the card has zero width and the change is not seen.
                    cardFace.setImageResource(resId);
                    scaleUp.start();
                }
            });
            // Only scaleDown is started here; scaleUp is started by the listener, which keeps the
            // two halves in sequence.
            scaleDown.start();

//GET IMAGE FILE AND SET CARD NAME
            String current = imgs.getString(n);
            // After recycle the TypedArray must not be used again; resId and current already hold
            // everything needed.
            imgs.recycle();
            // Keeps the text after the last slash, so a path ending in /gc7.png becomes gc7.png,
            // which maps below to THE CHARIOT and st7.png; with no slash lastIndexOf gives -1 and
            // the whole string is kept.
            String iconimage = current.substring(current.lastIndexOf("/")+1);
            String packName = this.getApplicationContext().getPackageName();
            String stImage = null;
            String stName = null;

            // Maps the file name to a display name and detail-image name; if no branch matches,
            // both stay null and the name text and the cardName and cardImage fields are set to
            // null.
            if(iconimage.equals("gc0.png")){ stName = "THE FOOL"; stImage = "st0.png"; }
            else if(iconimage.equals("gc1.png")){ stName = "THE MAGICIAN"; stImage = "st1.png"; }
            else if(iconimage.equals("gc2.png")){ stName = "THE HIGH PRIESTESS"; stImage = "st2.png"; }
            else if(iconimage.equals("gc3.png")){ stName = "THE EMPRESS"; stImage = "st3.png"; }
            else if(iconimage.equals("gc4.png")){ stName = "THE EMPEROR"; stImage = "st4.png"; }
            else if(iconimage.equals("gc5.png")){ stName = "THE HIEROPHANT"; stImage = "st5.png"; }
            else if(iconimage.equals("gc6.png")){ stName = "THE LOVERS"; stImage = "st6.png"; }
            else if(iconimage.equals("gc7.png")){ stName = "THE CHARIOT"; stImage = "st7.png"; }
            else if(iconimage.equals("gc8.png")){ stName = "THE STRENGTH"; stImage = "st8.png"; }
            else if(iconimage.equals("gc9.png")){ stName = "THE HERMIT"; stImage = "st9.png"; }
            else if(iconimage.equals("gc10.png")){ stName = "WHEEL OF FORTUNE"; stImage = "st10.png"; }
            else if(iconimage.equals("gc11.png")){ stName = "JUSTICE"; stImage = "st11.png"; }
            else if(iconimage.equals("gc12.png")){ stName = "THE HANGED MAN"; stImage = "st12.png"; }
            else if(iconimage.equals("gc13.png")){ stName = "DEATH"; stImage = "st13.png"; }
            else if(iconimage.equals("gc14.png")){ stName = "TEMPERANCE"; stImage = "st14.png"; }
            else if(iconimage.equals("gc15.png")){ stName = "THE DEVIL"; stImage = "st15.png"; }
            else if(iconimage.equals("gc16.png")){ stName = "THE TOWER"; stImage = "st16.png"; }
            else if(iconimage.equals("gc17.png")){ stName = "THE STAR"; stImage = "st17.png"; }
            else if(iconimage.equals("gc18.png")){ stName = "THE MOON"; stImage = "st18.png"; }
            else if(iconimage.equals("gc19.png")){ stName = "THE SUN"; stImage = "st19.png"; }
            else if(iconimage.equals("gc20.png")){ stName = "JUDGEMENT"; stImage = "st20.png"; }

            // The name is set now while the text view is still hidden; showResultDelayed makes it
            // visible later.
            cardNameText.setText(stName);
            cardName = stName;
            cardImage = stImage;

        }catch (Exception e){ e.printStackTrace(); }
    }//pickRandomCard

    /**
     * Starts the pick at once, then uses one Timer for three timed steps counted from this call,
     * which itself comes 400 ms after the slot tap: at 800 ms the result area and ads replace the
     * table, at 1800 ms the name appears, at 2200 ms the show-reading button appears.
     */
    private void showResultDelayed() {
        pickRandomCard();   //randomcard
        final Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() {
                // Hiding cardsGroup here removes the table of slots, and loadFbBanner adds a new
                // banner into the ad area just made visible.
                @Override public void run() { startZoomIn(); adLayout.setVisibility(View.VISIBLE); footAdLayout.setVisibility(View.VISIBLE);
                    cardsGroup.setVisibility(View.GONE); loadFbBanner(); } }); } }, 800);
        // A Timer runs its tasks one at a time on a single thread, so these steps run in order of
        // their delays.
        timer.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() {
                @Override public void run() {
                    cardNameText.setVisibility(View.VISIBLE); }});}},1800);
        timer.schedule(new TimerTask() {
            @Override public void run() { runOnUiThread(new Runnable() {
                @Override public void run() {
                    showReadingButton.setVisibility(View.VISIBLE); }});}},2200);
    }//showResultDelayed()

    /**
     * Creates a new Audience Network banner, adds it to the ll_adBannerST container and starts
     * loading it; the field is overwritten on each call, and onDestroy destroys only the banner it
     * holds.
     */
    private void loadFbBanner(){
        // The placement id comes from a string resource; the banner is 50 dp high.
        fbBannerView = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);

        // The cast matches the container's declared LinearLayout type; addView needs a view group
        // to hold the banner.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_adBannerST);
        adContainer.addView(fbBannerView);

        fbBannerView.loadAd();
    }//loadFbBanner

    /**
     * Creates the Audience Network interstitial and starts its single load. The listener's
     * callbacks do nothing, so loading state is only seen through isAdLoaded in onBackPressed, and
     * nothing here loads another ad after one is shown.
     */
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        // Create listeners for the Interstitial Ad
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

        // The listener has to be attached through the load config built here before loadAd is
        // called, since loadAd takes that config.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build();
        // Load a new interstitial ad
        interstitialAd.loadAd(loadAdConfig);
    }//loadInterstitial

    /**
     * Releases each ad object that was created and unregisters the Unity listener before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        // Destroy the interstitial ad to clean up
        if (interstitialAd != null) { interstitialAd.destroy(); }
        // The banner field is null when no card was picked, since loadFbBanner only runs during
        // showResultDelayed; the null checks cover that case.
        if (fbBannerView != null) { fbBannerView.destroy(); }
        if (bannerView != null) { bannerView.destroy(); }
        // Removes the same listener instance that initUnityAds added.
        UnityAds.removeListener(unityListener);
        super.onDestroy();
    }

//SETUP UNITY-ADS
    private class UnityAdsListener implements IUnityAdsListener {
        @Override public void onUnityAdsReady(String placementId) { adReady = true; }
        @Override public void onUnityAdsStart(String placementId) {}
        @Override public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {}
        @Override public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}
    }

    /**
     * Passed to the Unity banner in initUnityAds; all callbacks are empty, so load failures and
     * clicks have no effect here.
     */
    private class BannerListener implements BannerView.IListener {
        @Override public void onBannerLoaded(BannerView bannerAdView) { }
        @Override public void onBannerClick(BannerView bannerAdView) { }
        @Override public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }
        @Override public void onBannerLeftApplication(BannerView bannerView) { }
    }

    /**
     * Initializes Unity Ads, builds a 320 by 50 banner for the banner placement, adds it to the
     * uBanner container, starts its load, and registers the listener that sets adReady.
     */
    private void initUnityAds() {
        // Test mode is on only when the resource string equals "true" exactly; any other value,
        // including "True", turns it off.
        if(getResources().getString(R.string.testing).equals("true")){ testMode = true; }
        else { testMode = false; }
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID),
                testMode, perPlacementLoad);

        // new UnityBannerSize(320, 50) sets the requested banner width and height.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bannerContainer = findViewById(R.id.uBanner);
        // The banner is added to the layout before load is called, so it sits in the screen
        // hierarchy when its content arrives.
        bannerContainer.addView(bannerView);
        bannerView.load();

        UnityAds.addListener(unityListener);
    }

    /**
     * Shows the Unity interstitial only after a ready callback has set adReady; otherwise the call
     * does nothing, and showExitDialog still finishes the activity.
     */
    public void showUnityAd() {
        // Casting null to IUnityAdsShowListener selects the show overload that takes a show
        // listener, and passing null means no show callbacks are received.
        if (adReady) { UnityAds.show(this, interstitialPlacementId, (IUnityAdsShowListener) null); }
    }

}//StudyActivity
