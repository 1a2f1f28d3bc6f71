/*
 * Runs a one-card tarot draw screen. A tap on the first flying card deals 22 cards into their
 * slots one after another. A tap on any dealt slot slides it to a target spot, flips it to a
 * randomly chosen face from the cards array resource, and then offers a button that opens the
 * reading screen with that card's title and image key. The flip step stores the title and key in
 * two fields, and the button reads them later. Delays come from java.util.Timer tasks that post
 * their view changes back with runOnUiThread. Unity and Facebook banner and interstitial ads are
 * set up during creation, shown after the reveal or on the way out, and released in onDestroy.
 */
package com.evvalin.studio.gypsytarot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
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
 * Keeps every view and ad object as a field so that the anonymous listeners and timer tasks
 * created in setupCardListeners and moveCardsToTarget can still reach them after onCreate returns.
 * All views must be bound before setupCardListeners runs, because it attaches listeners to these
 * fields.
 */
public class Draw1cardActivity extends AppCompatActivity {

    /**
     * unityBannerLayout is bound in initUnityAds, not in onCreate. After a reveal, cardsLayout is
     * hidden and footAdLayout is shown.
     */
    RelativeLayout unityBannerLayout, cardsLayout, footAdLayout;
    /**
     * Container made visible at the same moment the Facebook banner is loaded after the reveal.
     */
    LinearLayout adLayout;
    /**
     * cardSlot01 to cardSlot22 are the dealt positions the user picks from. flyCard01 to flyCard22
     * are the images that travel to those slots during the deal, and only flyCard01 gets a click
     * listener, so it is the deal trigger. selectedCard shows the randomly chosen face, and
     * targetSlot only supplies the x and y that a picked slot slides to.
     */
    ImageView howToIcon,infoImage, okButton, preyImage, selectedCard, drawButton,
            cardSlot01, cardSlot02, cardSlot03, cardSlot04, cardSlot05, cardSlot06, cardSlot07,
            cardSlot08, cardSlot09, cardSlot10, cardSlot11, cardSlot12, cardSlot13, cardSlot14,
            cardSlot15, cardSlot16, cardSlot17, cardSlot18, cardSlot19, cardSlot20, cardSlot21,
            cardSlot22, pressHint, targetSlot, showReadingButton,
            flyCard01, flyCard02, flyCard03, flyCard04, flyCard05,
            flyCard06, flyCard07, flyCard08, flyCard09, flyCard10, flyCard11,
            flyCard12, flyCard13, flyCard14, flyCard15, flyCard16, flyCard17,
            flyCard18, flyCard19, flyCard20, flyCard21, flyCard22;
    /**
     * Replaced by a new Handler each time the how-to dialog uses it. It is created on the UI
     * thread there, so the runnables it posts touch views on that thread.
     */
    Handler handler;
    TextView yesButton, noButton, cardNameText;
    /**
     * Filled by revealRandomCard and read by the show-reading button. Both stay null until a flip
     * has matched one of the known file names.
     */
    String readingImageKey = null, readingTitle = null;
    /**
     * Set to true as soon as dealing starts and never reset in this class, so from then on Back
     * asks for confirmation instead of leaving.
     */
    Boolean cardPicked = false;
    /**
     * Each dialog is created once in onCreate. Its content view is set again every time it is
     * shown, which also rebinds its button listeners.
     */
    Dialog exitDialog, howToDialog;
    /**
     * Shared by the show-reading button and zoomInCard, and each of them loads a fresh animation
     * into it before starting it.
     */
    Animation fadeAnimation;
    /**
     * Preferences file opened in onCreate; the editor is kept only for the single write made
     * there.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String infoImageName = "info_ct.png";
    /**
     * Starts at 0 in every new instance and is incremented once in onCreate, so the value this
     * screen stores under CLK is 1 each time it is created.
     */
    int clickCount = 0;

    // UNITY ADS CONFIG
    BannerView unityBanner;
    /**
     * unityAdReady becomes true in the listener's ready callback and is what showUnityAd checks.
     * testMode is filled from a string resource in initUnityAds just before initialization.
     * perPlacementLoad is passed straight to UnityAds.initialize.
     */
    Boolean unityAdReady = false, perPlacementLoad = true, testMode;
    /**
     * Placement names handed to the Unity SDK, one for the exit interstitial and one for the
     * bottom banner.
     */
    String unityInterstitialPlacement = "Interstitial_Android",
            unityBannerPlacement = "Banner_Android";
    /**
     * Both listener objects are created with the activity, so the same UnityAdsListener instance
     * that initUnityAds adds can be removed again in onDestroy.
     */
    BannerListener bannerListener = new BannerListener();
    UnityAdsListener unityAdsListener = new UnityAdsListener();

    // FACEBOOK ADS SDK CONFIG
    private com.facebook.ads.AdView fbBannerAd;
    /**
     * Created and loaded in setupCardListeners, which runs during onCreate, so it is already
     * non-null by the time Back can be pressed.
     */
    private InterstitialAd fbInterstitialAd;


    /**
     * Once dealing has started, Back only opens the confirmation dialog and never calls super, so
     * the activity stays open. Before that, a loaded Facebook interstitial is shown and
     * super.onBackPressed then leaves the screen as usual.
     */
    @Override
    public void onBackPressed() {
        if(cardPicked) {
            showExitDialog();
        } else {

            // isAdLoaded guards the show call, so if the interstitial failed or is still loading,
            // the user leaves without an ad.
            if (fbInterstitialAd.isAdLoaded()) {
                fbInterstitialAd.show();
            }

            super.onBackPressed();
        }
    }

    /**
     * Inflates the confirmation layout into the shared dialog on every call and wires its two text
     * buttons. Yes requests the Unity interstitial and closes the screen; no only closes the
     * dialog.
     */
    public void showExitDialog(){

        exitDialog.setContentView(R.layout.alert_dialog);

        // The lookups search the dialog's own content, so they must come after setContentView on
        // the line above.
        yesButton = exitDialog.findViewById(R.id.tv_yesBox);
        noButton  = exitDialog.findViewById(R.id.tv_noBox);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested before finish, while the activity is still running and can
                // host the Unity show call.
                showUnityAd();
                finish();
                exitDialog.dismiss();
            }
        });
        // No leaves cardPicked and the screen untouched, so the next Back press opens this dialog
        // again.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // Replaces the default dialog background with a transparent one, so only what the inflated
        // layout draws is visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
    }

    /**
     * Shows the instructions only when NetworkUtils reports a connection; otherwise a tap on the
     * how-to icon does nothing. The info image appears 1000 ms after the dialog opens. Pressing OK
     * hides it at once and dismisses the dialog 700 ms later, so the image disappears before the
     * dialog does.
     */
    public void showHowToDialog(){
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                howToDialog.setContentView(R.layout.how_do_1card);

                // Looked up inside the dialog, so the layout must already be set for this to find
                // the image.
                infoImage = howToDialog.findViewById(R.id.iv_c1info);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoImage.setVisibility(View.VISIBLE);

                    }
                }, 1000);
                // The OK button is rebound on every call, because setContentView replaces the
                // previous layout and its views.
                okButton = howToDialog.findViewById(R.id.iv_c1_OK);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the image first and delaying the dismiss by 700 ms gives the
                        // image time to vanish on screen while the dialog is still up.
                        infoImage.setVisibility(View.GONE);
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

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Binds every view before setupCardListeners is called, because that method attaches listeners
     * and ad views to these fields and would fail on null references if run earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draw1card);

        // Opens the login preferences file and writes the CLK counter with apply, which saves in
        // the background without blocking onCreate.
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putInt("CLK",++clickCount).apply();

        // Both dialogs are built once here; showExitDialog and showHowToDialog supply their
        // layouts later.
        exitDialog = new Dialog(this);
        howToDialog = new Dialog(this);

        // The draw button starts in whatever state the layout gives it; moveCardsToTarget shows it
        // at the end of a deal, and a pick hides it again.
        drawButton      = findViewById(R.id.iv_c1_draw_asulike);
        pressHint       = findViewById(R.id.iv_c1_press);
        preyImage       = findViewById(R.id.iv_prey);
        showReadingButton   = findViewById(R.id.iv_c1_show_reading);
        cardNameText        = findViewById(R.id.tv_c1_card_name);
        cardsLayout         = findViewById(R.id.rl_C1CardsGp);
        footAdLayout        = findViewById(R.id.rl_foot_ad);
        adLayout            = findViewById(R.id.ll_c1_gAD);

        howToIcon           = findViewById(R.id.iv_c1_howicon);
        // selectedCard is the view whose image revealRandomCard replaces; targetSlot is only read
        // for its position.
        selectedCard        = findViewById(R.id.c1Card1);
        targetSlot          = findViewById(R.id.c1Target);
        cardSlot01          = findViewById(R.id.img01);
        cardSlot02          = findViewById(R.id.img02);
        cardSlot03          = findViewById(R.id.img03);
        cardSlot04          = findViewById(R.id.img04);
        cardSlot05          = findViewById(R.id.img05);
        cardSlot06          = findViewById(R.id.img06);
        cardSlot07          = findViewById(R.id.img07);
        cardSlot08          = findViewById(R.id.img08);
        cardSlot09          = findViewById(R.id.img09);
        cardSlot10          = findViewById(R.id.img10);
        cardSlot11          = findViewById(R.id.img11);
        cardSlot12          = findViewById(R.id.img12);
        cardSlot13          = findViewById(R.id.img13);
        cardSlot14          = findViewById(R.id.img14);
        cardSlot15          = findViewById(R.id.img15);
        cardSlot16          = findViewById(R.id.img16);
        cardSlot17          = findViewById(R.id.img17);
        cardSlot18          = findViewById(R.id.img18);
        cardSlot19          = findViewById(R.id.img19);
        cardSlot20          = findViewById(R.id.img20);
        cardSlot21          = findViewById(R.id.img21);
        cardSlot22          = findViewById(R.id.img22);

        // The flying cards are bound from 22 down to 01; the order does not matter, since each
        // lookup is independent.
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

        // Must stay last in onCreate: it starts the ad SDKs and attaches every click listener to
        // the views bound above.
        setupCardListeners();
    }

    /**
     * Makes all 22 slots non-clickable, so the first pick wins. Every slot listener calls this
     * before anything else, which stops a second tap from starting another slide and reveal. Only
     * the final step of moveCardsToTarget turns slot clicks back on.
     */
    private void disableCardClicks() {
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
     * Starts both ad SDKs, then wires four kinds of tap: the how-to icon, the 22 dealt slots, the
     * deal trigger on flyCard01 and the show-reading button. Listeners are only attached here;
     * whether a slot responds at a given moment depends on the clickable flags that
     * moveCardsToTarget and disableCardClicks set.
     */
    private void setupCardListeners() {

        // Unity is initialized and the Facebook interstitial starts loading here, so an ad may be
        // ready by the time Back or the exit dialog asks for one.
        initUnityAds();
        loadFbInterstitial();

        howToIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { showHowToDialog(); }
        });


        // Every slot listener follows the same steps. It locks all slots and slides this slot to
        // targetSlot's position over 300 ms. Then, 400 ms after the tap and on the UI thread, it
        // hides the slot, shows selectedCard, hides the draw button and the prey image, and starts
        // the reveal. The extra 100 ms lets the 300 ms slide finish before the slot disappears.
        cardSlot01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Called first, so a quick second tap on another slot cannot start a competing
                // slide.
                disableCardClicks();

                // View x and y are positions within the view's parent, so this lines the slot up
                // with targetSlot only when both share the same parent layout.
                cardSlot01.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                // Timer(false) starts a non-daemon timer thread for this single task. The task
                // body runs on that thread, which is why the view changes are posted with
                // runOnUiThread.
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Views may only be changed on the UI thread, so the timer callback hands
                        // its work over here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot01.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                // Called after selectedCard has been made visible, because the
                                // reveal flips selectedCard and replaces its image.
                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        // Same pick sequence as slot 01, applied to slot 02. The 22 listeners differ only in which
        // slot is slid and then hidden.
        cardSlot02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot02.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot02.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        // After a deal, slot clicks are switched on only by the last step of moveCardsToTarget at
        // 2180 ms, and each earlier landing step keeps this slot's clicks off.
        cardSlot03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot03.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot03.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot04.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot04.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot05.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot05.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        // The slide reads targetSlot's x and y at tap time, so each slot covers a different
        // distance in the same 300 ms.
        cardSlot06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot06.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot06.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot07.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot07.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot08.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot08.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot09.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot09.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot10.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                cardSlot10.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                // startReadingReveal is reached about 400 ms after the tap, when
                                // the slid slot has already been hidden.
                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot11.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot11.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot12.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                cardSlot12.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot13.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot13.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot14.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot14.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot15.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot15.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot16.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot16.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        // Hiding preyImage here undoes the step in moveCardsToTarget that showed it when slot 17
        // landed.
        cardSlot17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot17.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot17.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot18.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot18.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot19.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot19.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot20.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot20.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        cardSlot21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot21.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                cardSlot21.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });
        // Slot 22 is the last card dealt and lands at 2180 ms; its pick handler is otherwise the
        // same as the others.
        cardSlot22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                disableCardClicks();

                cardSlot22.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();

                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                cardSlot22.setVisibility(View.GONE);
                                selectedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);

                                startReadingReveal();
                            }
                        });
                    }

                }, 400);
            }
        });

        // Only the first flying card starts the deal. With a connection, it starts all 22 card
        // flights and hides the press hint. Without one, it shows a short centered toast and
        // leaves the deck untouched, so the user can tap again.
        flyCard01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    moveCardsToTarget();
                    pressHint.setVisibility(View.GONE);
                } else {
                    Toast toastNoNetwork = Toast.makeText(getApplicationContext(),"No internet connection!",Toast.LENGTH_SHORT);
                    // The two gravity flags are combined with a bitwise or, and the zero offsets
                    // keep the toast in the middle of the screen.
                    toastNoNetwork.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toastNoNetwork.show();
                }

            }
        });

        // Plays the alpha animation as tap feedback. With a connection, it then opens the reading
        // screen with the title and image key saved by revealRandomCard and finishes this
        // activity, so Back from the reading does not return here. Without a connection, only a
        // toast is shown.
        showReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                showReadingButton.startAnimation(fadeAnimation);

                if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    // If no known card name was matched, both values are null and are passed on as
                    // null extras.
                    openReadingScreen(readingTitle, readingImageKey);
                    finish();
                } else {
                    Toast toastNoNetwork = Toast.makeText(getApplicationContext(),"No internet connection!",Toast.LENGTH_SHORT);
                    toastNoNetwork.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toastNoNetwork.show();
                }

            }
        });
    }

    /**
     * Plays the zoom_in view animation on selectedCard. It is called 800 ms into the reveal, after
     * both halves of the flip, about 600 ms in total, have had time to run.
     */
    private void zoomInCard(){

        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        selectedCard.startAnimation(fadeAnimation);
    }

    /**
     * Deals the 22 flying cards into their slots. Card i animates to slot i's x and y over i×100
     * ms, and a timer at i×100−20 ms swaps the flying image for the slot image. For example, card
     * 5 flies for 500 ms and is swapped at 480 ms, and card 22 flies for 2200 ms and is swapped at
     * 2180 ms. All flights start together, so the longer durations make the cards arrive about 100
     * ms apart.
     */
    private void moveCardsToTarget(){
        // Set before any animation starts, so a Back press during the deal already goes to the
        // confirmation dialog.
        cardPicked = true;

        // The swap comes 20 ms before the flight ends, so the slot image appears just before the
        // flying image would stop.
        flyCard01.animate().x(cardSlot01.getX()).y(cardSlot01.getY()).setDuration(100).start();
        Timer timer1 = new Timer(false);
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard01.setVisibility(View.GONE);
                        cardSlot01.setVisibility(View.VISIBLE);
                        // The slot stays non-clickable when it lands; clicks for all slots are
                        // turned on together only in the final step.
                        cardSlot01.setClickable(false);
                    }
                });
            }

        }, 80);

        flyCard02.animate().x(cardSlot02.getX()).y(cardSlot02.getY()).setDuration(200).start();
        Timer timer2 = new Timer(false);
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard02.setVisibility(View.GONE);
                        cardSlot02.setVisibility(View.VISIBLE);
                        cardSlot02.setClickable(false);
                    }
                });
            }

        }, 180);

        // Card 3 follows the same pattern: a 300 ms flight and a swap at 280 ms.
        flyCard03.animate().x(cardSlot03.getX()).y(cardSlot03.getY()).setDuration(300).start();
        Timer timer3 = new Timer(false);
        timer3.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard03.setVisibility(View.GONE);
                        cardSlot03.setVisibility(View.VISIBLE);
                        cardSlot03.setClickable(false);
                    }
                });
            }

        }, 280);

        flyCard04.animate().x(cardSlot04.getX()).y(cardSlot04.getY()).setDuration(400).start();
        Timer timer4 = new Timer(false);
        timer4.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard04.setVisibility(View.GONE);
                        cardSlot04.setVisibility(View.VISIBLE);
                        cardSlot04.setClickable(false);
                    }
                });
            }

        }, 380);

        flyCard05.animate().x(cardSlot05.getX()).y(cardSlot05.getY()).setDuration(500).start();
        Timer timer5 = new Timer(false);
        timer5.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard05.setVisibility(View.GONE);
                        cardSlot05.setVisibility(View.VISIBLE);
                        cardSlot05.setClickable(false);
                    }
                });
            }

        }, 480);

        flyCard06.animate().x(cardSlot06.getX()).y(cardSlot06.getY()).setDuration(600).start();
        Timer timer6 = new Timer(false);
        timer6.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard06.setVisibility(View.GONE);
                        cardSlot06.setVisibility(View.VISIBLE);
                        cardSlot06.setClickable(false);
                    }
                });
            }

        }, 580);

        flyCard07.animate().x(cardSlot07.getX()).y(cardSlot07.getY()).setDuration(700).start();
        Timer timer7 = new Timer(false);
        timer7.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard07.setVisibility(View.GONE);
                        cardSlot07.setVisibility(View.VISIBLE);
                        cardSlot07.setClickable(false);
                    }
                });
            }

        }, 680);

        flyCard08.animate().x(cardSlot08.getX()).y(cardSlot08.getY()).setDuration(800).start();
        Timer timer8 = new Timer(false);
        timer8.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard08.setVisibility(View.GONE);
                        cardSlot08.setVisibility(View.VISIBLE);
                        cardSlot08.setClickable(false);
                    }
                });
            }

        }, 780);

        flyCard09.animate().x(cardSlot09.getX()).y(cardSlot09.getY()).setDuration(900).start();
        Timer timer9 = new Timer(false);
        timer9.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard09.setVisibility(View.GONE);
                        cardSlot09.setVisibility(View.VISIBLE);
                        cardSlot09.setClickable(false);
                    }
                });
            }

        }, 880);

        // Card 10 flies for 1000 ms and is swapped at 980 ms, roughly halfway through the deal.
        flyCard10.animate().x(cardSlot10.getX()).y(cardSlot10.getY()).setDuration(1000).start();
        Timer timer10 = new Timer(false);
        timer10.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard10.setVisibility(View.GONE);
                        cardSlot10.setVisibility(View.VISIBLE);
                        cardSlot10.setClickable(false);
                    }
                });
            }

        }, 980);

        flyCard11.animate().x(cardSlot11.getX()).y(cardSlot11.getY()).setDuration(1100).start();
        Timer timer11 = new Timer(false);
        timer11.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard11.setVisibility(View.GONE);
                        cardSlot11.setVisibility(View.VISIBLE);
                        cardSlot11.setClickable(false);
                    }
                });
            }

        }, 1080);

        flyCard12.animate().x(cardSlot12.getX()).y(cardSlot12.getY()).setDuration(1200).start();
        Timer timer12 = new Timer(false);
        timer12.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard12.setVisibility(View.GONE);
                        cardSlot12.setVisibility(View.VISIBLE);
                        cardSlot12.setClickable(false);
                    }
                });
            }

        }, 1180);

        flyCard13.animate().x(cardSlot13.getX()).y(cardSlot13.getY()).setDuration(1300).start();
        Timer timer13 = new Timer(false);
        timer13.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard13.setVisibility(View.GONE);
                        cardSlot13.setVisibility(View.VISIBLE);
                        cardSlot13.setClickable(false);
                    }
                });
            }

        }, 1280);

        flyCard14.animate().x(cardSlot14.getX()).y(cardSlot14.getY()).setDuration(1400).start();
        Timer timer14 = new Timer(false);
        timer14.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard14.setVisibility(View.GONE);
                        cardSlot14.setVisibility(View.VISIBLE);
                        cardSlot14.setClickable(false);
                    }
                });
            }

        }, 1380);

        flyCard15.animate().x(cardSlot15.getX()).y(cardSlot15.getY()).setDuration(1500).start();
        Timer timer15 = new Timer(false);
        timer15.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard15.setVisibility(View.GONE);
                        cardSlot15.setVisibility(View.VISIBLE);
                        cardSlot15.setClickable(false);
                    }
                });
            }

        }, 1480);

        flyCard16.animate().x(cardSlot16.getX()).y(cardSlot16.getY()).setDuration(1600).start();
        Timer timer16 = new Timer(false);
        timer16.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard16.setVisibility(View.GONE);
                        cardSlot16.setVisibility(View.VISIBLE);
                        cardSlot16.setClickable(false);
                    }
                });
            }

        }, 1580);

        flyCard17.animate().x(cardSlot17.getX()).y(cardSlot17.getY()).setDuration(1700).start();
        Timer timer17 = new Timer(false);
        timer17.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard17.setVisibility(View.GONE);
                        cardSlot17.setVisibility(View.VISIBLE);
                        // The prey image is shown when slot 17 lands at 1680 ms, part way through
                        // the deal, and picking a slot hides it again.
                        preyImage.setVisibility(View.VISIBLE);
                        cardSlot17.setClickable(false);
                    }
                });
            }

        }, 1680);

        flyCard18.animate().x(cardSlot18.getX()).y(cardSlot18.getY()).setDuration(1800).start();
        Timer timer18 = new Timer(false);
        timer18.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard18.setVisibility(View.GONE);
                        cardSlot18.setVisibility(View.VISIBLE);
                        cardSlot18.setClickable(false);
                    }
                });
            }

        }, 1780);

        flyCard19.animate().x(cardSlot19.getX()).y(cardSlot19.getY()).setDuration(1900).start();
        Timer timer19 = new Timer(false);
        timer19.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard19.setVisibility(View.GONE);
                        cardSlot19.setVisibility(View.VISIBLE);
                        cardSlot19.setClickable(false);
                    }
                });
            }

        }, 1880);

        flyCard20.animate().x(cardSlot20.getX()).y(cardSlot20.getY()).setDuration(2000).start();
        Timer timer20 = new Timer(false);
        timer20.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard20.setVisibility(View.GONE);
                        cardSlot20.setVisibility(View.VISIBLE);
                        cardSlot20.setClickable(false);
                    }
                });
            }

        }, 1980);

        flyCard21.animate().x(cardSlot21.getX()).y(cardSlot21.getY()).setDuration(2100).start();
        Timer timer21 = new Timer(false);
        timer21.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard21.setVisibility(View.GONE);
                        cardSlot21.setVisibility(View.VISIBLE);
                        cardSlot21.setClickable(false);
                    }
                });
            }

        }, 2080);

        // The slowest flight, at 2200 ms, whose landing step also ends the deal.
        flyCard22.animate().x(cardSlot22.getX()).y(cardSlot22.getY()).setDuration(2200).start();
        Timer timer22 = new Timer(false);
        timer22.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flyCard22.setVisibility(View.GONE);
                        cardSlot22.setVisibility(View.VISIBLE);
                        // The draw button appears, and all 22 slots become clickable, only here at
                        // 2180 ms after the last card has landed. This is the step that lets the
                        // pick handlers fire.
                        drawButton.setVisibility(View.VISIBLE);

                        cardSlot01.setClickable(true);
                        cardSlot02.setClickable(true);
                        cardSlot03.setClickable(true);
                        cardSlot04.setClickable(true);
                        cardSlot05.setClickable(true);
                        cardSlot06.setClickable(true);
                        cardSlot07.setClickable(true);
                        cardSlot08.setClickable(true);
                        cardSlot09.setClickable(true);
                        cardSlot10.setClickable(true);
                        cardSlot11.setClickable(true);
                        cardSlot12.setClickable(true);
                        cardSlot13.setClickable(true);
                        cardSlot14.setClickable(true);
                        cardSlot15.setClickable(true);
                        cardSlot16.setClickable(true);
                        cardSlot17.setClickable(true);
                        cardSlot18.setClickable(true);
                        cardSlot19.setClickable(true);
                        cardSlot20.setClickable(true);
                        cardSlot21.setClickable(true);
                        cardSlot22.setClickable(true);
                    }
                });
            }

        }, 2180);
    }

    /**
     * Takes the title as the first argument and the image key as the second and sends them as the
     * TITLE_KEY and IMG_KEY extras. It needs at least two arguments, or params[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private void openReadingScreen(String... params){
        Intent openReadingActivity = new Intent(Draw1cardActivity.this,tarot_ReadingActivity.class);
        openReadingActivity.putExtra("TITLE_KEY", params[0]);
        openReadingActivity.putExtra("IMG_KEY", params[1]);

        startActivity(openReadingActivity);
    }

    /**
     * Picks one entry of the cards array resource at random, flips selectedCard to that drawable,
     * and maps the entry's file name to a display title and an image key for the reading screen.
     * The flip uses two ObjectAnimators on scaleX: the first squeezes the card from 1 to 0, and
     * when it ends the image is replaced and the second expands it from 0 to 1. That way the face
     * changes while the card is edge-on.
     */
    private void revealRandomCard() {
        TypedArray cardsArray = getResources().obtainTypedArray(R.array.cards);
        Random random = new Random();
        // nextInt(length) returns a value from 0 to length−1, so every entry can be drawn. An
        // empty array makes nextInt throw here, outside the try block.
        int index = random.nextInt(cardsArray.length());
        try {
            // The resource id is read before recycle is called further down; after recycle, the
            // TypedArray must not be used again.
            final int resId = cardsArray.getResourceId(index, 0);

            // Neither animator sets a duration, so each uses ObjectAnimator's default of 300 ms,
            // about 600 ms for the whole flip.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(selectedCard, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(selectedCard, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            // Starting the second animator from onAnimationEnd keeps the collapse and the expand
            // in order instead of running them at the same time.
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    selectedCard.setImageResource(resId);
                    oa2.start();
                }
            });
            // The flip runs asynchronously, so the name lookup below continues at once while the
            // card is still turning.
            oa1.start();

            // Only the text after the last slash is compared below. For a value with no slash,
            // lastIndexOf returns −1, and adding 1 gives 0, so the whole string is used.
            String fullPath = cardsArray.getString(index);
            // Recycled only after both getResourceId and getString have read the chosen entry.
            cardsArray.recycle();
            // For example, a value ending in /gc3_flip.png yields gc3_flip.png, which the chain
            // maps to THE EMPRESS FLIP and nc3_f.png.
            String imgResourceName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
            String packageName = getApplicationContext().getPackageName();

            String title = null;
            String imageKey = null;

            // The chain covers 44 names: gc0 to gc21, each in a plain and a _flip form. Plain
            // names map to ncN.png, and flip names map to ncN_f.png with FLIP appended to the
            // title. A name outside this set leaves title and imageKey null.
            if (imgResourceName.equals("gc0.png")) {
                title = "THE FOOL";
                imageKey = "nc0.png";
            } else if (imgResourceName.equals("gc0_flip.png")) {
                title = "THE FOOL FLIP";
                imageKey = "nc0_f.png";
            } else if (imgResourceName.equals("gc1.png")) {
                title = "THE MAGICIAN";
                imageKey = "nc1.png";
            } else if (imgResourceName.equals("gc1_flip.png")) {
                title = "THE MAGICIAN FLIP";
                imageKey = "nc1_f.png";
            } else if (imgResourceName.equals("gc2.png")) {
                title = "THE HIGH PRIESTESS";
                imageKey = "nc2.png";
            } else if (imgResourceName.equals("gc2_flip.png")) {
                title = "THE HIGH PRIESTESS FLIP";
                imageKey = "nc2_f.png";
            } else if (imgResourceName.equals("gc3.png")) {
                title = "THE EMPRESS";
                imageKey = "nc3.png";
            } else if (imgResourceName.equals("gc3_flip.png")) {
                title = "THE EMPRESS FLIP";
                imageKey = "nc3_f.png";
            } else if (imgResourceName.equals("gc4.png")) {
                title = "THE EMPEROR";
                imageKey = "nc4.png";
            } else if (imgResourceName.equals("gc4_flip.png")) {
                title = "THE EMPEROR FLIP";
                imageKey = "nc4_f.png";
            } else if (imgResourceName.equals("gc5.png")) {
                title = "THE HIEROPHANT";
                imageKey = "nc5.png";
            } else if (imgResourceName.equals("gc5_flip.png")) {
                title = "THE HIEROPHANT FLIP";
                imageKey = "nc5_f.png";
            } else if (imgResourceName.equals("gc6.png")) {
                title = "THE LOVERS";
                imageKey = "nc6.png";
            } else if (imgResourceName.equals("gc6_flip.png")) {
                title = "THE LOVERS FLIP";
                imageKey = "nc6_f.png";
            } else if (imgResourceName.equals("gc7.png")) {
                title = "THE CHARIOT";
                imageKey = "nc7.png";
            } else if (imgResourceName.equals("gc7_flip.png")) {
                title = "THE CHARIOT FLIP";
                imageKey = "nc7_f.png";
            } else if (imgResourceName.equals("gc8.png")) {
                title = "THE STRENGTH";
                imageKey = "nc8.png";
            } else if (imgResourceName.equals("gc8_flip.png")) {
                title = "THE STRENGTH FLIP";
                imageKey = "nc8_f.png";
            } else if (imgResourceName.equals("gc9.png")) {
                title = "THE HERMIT";
                imageKey = "nc9.png";
            } else if (imgResourceName.equals("gc9_flip.png")) {
                title = "THE HERMIT FLIP";
                imageKey = "nc9_f.png";
            } else if (imgResourceName.equals("gc10.png")) {
                title = "WHEEL OF FORTUNE";
                imageKey ="nc10.png";
            } else if (imgResourceName.equals("gc10_flip.png")) {
                title = "WHEEL OF FORTUNE FLIP";
                imageKey = "nc10_f.png";
            } else if (imgResourceName.equals("gc11.png")) {
                title = "JUSTICE";
                imageKey = "nc11.png";
            } else if (imgResourceName.equals("gc11_flip.png")) {
                title = "JUSTICE FLIP";
                imageKey = "nc11_f.png";
            } else if (imgResourceName.equals("gc12.png")) {
                title = "THE HANGED MAN";
                imageKey = "nc12.png";
            } else if (imgResourceName.equals("gc12_flip.png")) {
                title = "THE HANGED MAN FLIP";
                imageKey = "nc12_f.png";
            } else if (imgResourceName.equals("gc13.png")) {
                title = "DEATH";
                imageKey ="nc13.png";
            } else if (imgResourceName.equals("gc13_flip.png")) {
                title = "DEATH FLIP";
                imageKey = "nc13_f.png";
            } else if (imgResourceName.equals("gc14.png")) {
                title = "TEMPERANCE";
                imageKey = "nc14.png";
            } else if (imgResourceName.equals("gc14_flip.png")) {
                title = "TEMPERANCE FLIP";
                imageKey = "nc14_f.png";
            } else if (imgResourceName.equals("gc15.png")) {
                title = "THE DEVIL";
                imageKey = "nc15.png";
            } else if (imgResourceName.equals("gc15_flip.png")) {
                title = "THE DEVIL FLIP";
                imageKey = "nc15_f.png";
            } else if (imgResourceName.equals("gc16.png")) {
                title = "THE TOWER";
                imageKey = "nc16.png";
            } else if (imgResourceName.equals("gc16_flip.png")) {
                title = "THE TOWER FLIP";
                imageKey = "nc16_f.png";
            } else if (imgResourceName.equals("gc17.png")) {
                title = "THE STAR";
                imageKey = "nc17.png";
            } else if (imgResourceName.equals("gc17_flip.png")) {
                title = "THE STAR FLIP";
                imageKey = "nc17_f.png";
            } else if (imgResourceName.equals("gc18.png")) {
                title = "THE MOON";
                imageKey = "nc18.png";
            } else if (imgResourceName.equals("gc18_flip.png")) {
                title = "THE MOON FLIP";
                imageKey = "nc18_f.png";
            } else if (imgResourceName.equals("gc19.png")) {
                title = "THE SUN";
                imageKey = "nc19.png";
            } else if (imgResourceName.equals("gc19_flip.png")) {
                title = "THE SUN FLIP";
                imageKey = "nc19_f.png";
            } else if (imgResourceName.equals("gc20.png")) {
                title = "JUDGEMENT";
                imageKey = "nc20.png";
            } else if (imgResourceName.equals("gc20_flip.png")) {
                title = "JUDGEMENT FLIP";
                imageKey = "nc20_f.png";
            } else if (imgResourceName.equals("gc21.png")) {
                title = "THE WORLD";
                imageKey = "nc21.png";
            } else if (imgResourceName.equals("gc21_flip.png")) {
                title = "THE WORLD FLIP";
                imageKey = "nc21_f.png";
            }
            // For an unmatched name this sets null text. The name view itself stays hidden until
            // startReadingReveal shows it at 1800 ms.
            cardNameText.setText(title);

            // These two fields are the only link to the show-reading button, which reads them when
            // tapped.
            readingTitle = title;
            readingImageKey = imageKey;

        } catch (Exception iEx) {
            iEx.printStackTrace();
        }
    }

    /**
     * Starts the flip at once, then uses one timer with three tasks to stage the rest. At 800 ms
     * it zooms the card, swaps the deck layout for the ad layout and loads the Facebook banner. At
     * 1800 ms it shows the card name, and at 2200 ms the button that opens the reading. Each task
     * posts its work to the UI thread.
     */
    private void startReadingReveal(){
        revealRandomCard();

        // A single non-daemon Timer thread runs all three tasks in order of their delays.
        Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Draw1cardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zoomInCard();
                        adLayout.setVisibility(View.VISIBLE);
                        cardsLayout.setVisibility(View.GONE);
                        // The banner is loaded while its containers are being made visible, so it
                        // has a place on screen once the ad arrives.
                        loadFbBanner();
                        footAdLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 800);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Draw1cardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown one second after the layout swap, by which time revealRandomCard
                        // has already set the text.
                        cardNameText.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 1800);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Draw1cardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button comes last, so the reading cannot be opened before the card
                        // name has been shown.
                        showReadingButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2200);
    }

    /**
     * Builds a new 50-dp-high Facebook banner for the placement id from resources, adds it to the
     * ll_adBannerC1 container and requests an ad. The field keeps the newest view so onDestroy can
     * destroy it. It runs once per reveal, from startReadingReveal.
     */
    private void loadFbBanner() {
        fbBannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);

        // The container lives in the activity layout, which is why the view is attached here
        // rather than in onCreate.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_adBannerC1);

        // Add the ad view to your activity layout
        adContainer.addView(fbBannerAd);

        // Request an ad
        fbBannerAd.loadAd();
    }

    /**
     * Creates the Facebook interstitial for the placement id from resources and starts loading it.
     * The listener's callbacks are all empty, so readiness is only checked through isAdLoaded in
     * onBackPressed.
     */
    private void loadFbInterstitial(){
        // Instantiate an InterstitialAd object.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        // Create listeners for the Interstitial Ad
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

        // Loading is asynchronous. If Back is pressed before the ad has arrived, isAdLoaded is
        // false and no ad is shown.
        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Releases the ad objects that exist. Each is guarded by a null check, since the Facebook
     * banner is only created after a reveal. It also removes the Unity listener added in
     * initUnityAds so the SDK stops calling into this activity, and then hands over to super.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
        }
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    /**
     * Initializes the Unity SDK with the app id from resources, places a 320 by 50 banner in the
     * uBanner layout and loads it, then registers the listener that marks an ad as ready.
     */
    private void initUnityAds(){
        // testMode is true only when the testing string resource is exactly the text true; any
        // other value, including a different case, gives false.
        if (getResources().getString(R.string.testing).equals("true")){
            testMode = true;
        } else {
            testMode = false;
        }

        // Initialization runs asynchronously; the ready callback, not this call, is what sets
        // unityAdReady.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);

        unityBanner = new BannerView(this, unityBannerPlacement, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        unityBannerLayout = findViewById(R.id.uBanner);
        // The banner view is added to its layout before load is called, so the ad draws in place
        // once it arrives.
        unityBannerLayout.addView(unityBanner);
        unityBanner.load();

        // Registered after initialization; removeListener in onDestroy undoes this.
        UnityAds.addListener(unityAdsListener);
    }

    /**
     * Shows the Unity interstitial only after a ready callback has fired; otherwise nothing
     * happens. The null show listener means the outcome of the show is not reported back here.
     */
    public void showUnityAd(){
        if (unityAdReady){
            UnityAds.show(this,unityInterstitialPlacement,(IUnityAdsShowListener) null);
        }
    }

    /**
     * All four banner callbacks are empty, so banner load results change no state in this
     * activity.
     */
    private class BannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    /**
     * Only the ready callback has an effect: it sets unityAdReady whatever placement id s carries,
     * and no callback here sets the flag back to false.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsReady(String s) {
            unityAdReady = true;
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

}
