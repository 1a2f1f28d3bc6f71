/*
 * Runs a single-card draw screen: a tap on the first face-down card deals all twenty-two into
 * their slots one after another, the user then picks one, and a random card from a resource array
 * is flipped, named and offered for a full reading in another activity. Each step is sequenced
 * with java.util.Timer delays whose tasks hop back to the UI thread, and the visibility and
 * clickability of the card views are what keep the steps in order. Audience Network and Unity Ads
 * interstitials and banners are set up during creation, and an interstitial is offered when the
 * user leaves. A web view and an info dialog load only when NetworkUtils reports a connection, and
 * the flag set by the deal decides whether back asks for confirmation first.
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
 * Keeps every view, dialog and ad object in a field so the anonymous click listeners and timer
 * tasks built in setupCardClicks and revealAllCards can still reach them after onCreate has
 * returned.
 */
public class CareerActivity extends AppCompatActivity {

    /**
     * cardsGroup is hidden and footAdLayout shown by the first timer task of showResultAfterDelay,
     * 800 ms after a card is picked.
     */
    RelativeLayout cardsGroup, footAdLayout;
    /**
     * drawButton is hidden when a card is picked and shown again once the last card of the deal
     * lands; pressHint is hidden when the deal starts; preyImage is shown when the seventeenth
     * card lands and hidden at the pick; showReadingButton appears 2200 ms after the pick.
     */
    ImageView drawButton, pressHint, preyImage, showReadingButton;
    /**
     * Receives the drawn card's name inside pickRandomCard at once, but only becomes visible 1800
     * ms after the pick.
     */
    TextView cardNameText;
    /**
     * Made visible together with the card zoom-in, 800 ms after the pick.
     */
    LinearLayout adLayout;
    /**
     * The twenty-two slot views where dealt cards rest; each has its own listener that starts a
     * draw, and they are made clickable together only when the twenty-second card has landed.
     */
    ImageView cardSlot1, cardSlot2, cardSlot3, cardSlot4, cardSlot5, cardSlot6, cardSlot7, cardSlot8, cardSlot9, cardSlot10,
            cardSlot11, cardSlot12, cardSlot13,cardSlot14, cardSlot15, cardSlot16, cardSlot17, cardSlot18,cardSlot19, cardSlot20, cardSlot21, cardSlot22;
    /**
     * Starting positions for the deal; each one is animated onto the matching cardSlot and then
     * hidden. Only revealSlot1 has a click listener, so tapping it is the single way to start the
     * deal.
     */
    ImageView revealSlot1, revealSlot2, revealSlot3, revealSlot4,revealSlot5, revealSlot6, revealSlot7, revealSlot8,
            revealSlot9, revealSlot10, revealSlot11, revealSlot12, revealSlot13, revealSlot14, revealSlot15, revealSlot16,
    revealSlot17, revealSlot18, revealSlot19, revealSlot20, revealSlot21, revealSlot22;
    /**
     * flipCard is the view that shows and flips the drawn card, while targetSlot is only read for
     * its x and y as the destination of the picked card.
     */
    ImageView flipCard, targetSlot;
    /**
     * Both dialogs are created once in onCreate and get their layout set again every time they are
     * shown.
     */
    Dialog exitDialog, infoDialog;
    /**
     * Replaced by a new Handler on every delayed post in the info dialog; the earlier one is
     * dropped without removing its callbacks.
     */
    Handler handler;
    /**
     * Holds whichever view animation was started last: the press fade on the reading button or the
     * zoom-in on the drawn card.
     */
    Animation currentAnimation;
    ImageView howIcon, infoImage, infoOkButton;
    /**
     * Both stay null until pickRandomCard maps a drawn image, and they are the two values handed
     * to the reading activity.
     */
    String cardImage = null, cardName = null;
    /**
     * Set to true when the deal starts and not reset anywhere in this class, so from then on back
     * shows the exit dialog instead of leaving directly.
     */
    Boolean revealing = false;
    String infoImageFile = "info_ct.png";
    /**
     * Loaded from the preferences under "CLK" in onCreate, with 0 when the key is absent.
     */
    int clickCount = 0;
    /**
     * Stays null when there is no connection at creation time, which is why onDestroy checks it
     * before calling destroy.
     */
    private WebView webView;
    /**
     * Looked up again from the dialog's fresh layout on every showExitDialog call.
     */
    TextView  yesButton, noButton;
    // unity
    Boolean unityAdReady = false, perPlacementLoad = true, testMode;
    /**
     * Placement ids used for the Unity interstitial on exit and for the bottom banner.
     */
    String interstitialPlace = "Interstitial_Android", bannerPlace = "Banner_Android";
    /**
     * Created together with the activity, so it exists before initUnityAds attaches it to the
     * banner.
     */
    BannerListener bannerListener = new BannerListener();
    RelativeLayout bannerContainer;
    /**
     * The same instance is added in initUnityAds and removed in onDestroy; removal needs this
     * exact object, so it must not be replaced in between.
     */
    UnityAdsListener unityListener = new UnityAdsListener();
    /**
     * Created and loaded in initUnityAds and destroyed in onDestroy.
     */
    BannerView bottomBanner;
    // fb
    private InterstitialAd interstitialAd;
    /**
     * A new banner is built by each call to loadFbBanner; only the last one is kept here for
     * onDestroy.
     */
    private AdView fbBanner;

    /**
     * Opened from the private "login" preferences file in onCreate; prefsEdit is the editor taken
     * from it at the same time.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEdit;

    /**
     * Before the deal, back offers an interstitial and leaves; after the deal has started, it
     * opens the exit confirmation dialog and stays.
     */
    @Override
    public void onBackPressed() {
        if(revealing) {
            showExitDialog();
        }else{

            // Here the Unity interstitial is preferred and Audience Network is the fallback; the
            // exit dialog checks them the other way round. The cast picks the UnityAds.show
            // overload that takes a show listener, here with none.
            if (unityAdReady){
                UnityAds.show(this, interstitialPlace, (IUnityAdsShowListener) null);
            } else if (interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
            // The parent implementation finishes the activity, so any ad shown above appears as
            // this screen closes.
            super.onBackPressed();
        }
    }

    /**
     * Builds and shows the leave-or-stay dialog used once the deal has started; each call sets the
     * layout again, finds the two text buttons in it and attaches fresh listeners.
     */
    public void showExitDialog(){

        // Setting the content again replaces the previous views, so the lookups below return the
        // new ones rather than those from an earlier showing.
        exitDialog.setContentView(R.layout.alert_dialog);
        yesButton = exitDialog.findViewById(R.id.tv_yesBox);
        noButton = exitDialog.findViewById(R.id.tv_noBox);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Yes" tries the Audience Network interstitial first and Unity second, then
                // closes the activity whether or not an ad was shown.
                if (interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                } else  if (unityAdReady){
                    UnityAds.show(CareerActivity.this, interstitialPlace, (IUnityAdsShowListener) null);
                }
                // finish only schedules the activity to close, so the dismiss call that follows
                // still runs while the dialog is attached.
                finish();
                exitDialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "No" only closes the dialog; revealing stays true, so the next back press opens
                // the dialog again.
                exitDialog.dismiss();
            }
        });
        // A transparent window background removes the default dialog frame, leaving only what the
        // layout itself draws.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exitDialog.show();
    }
    /**
     * Shows the how-to dialog only when a connection is available; offline the tap does nothing
     * and gives no message.
     */
    public void showInfoDialog(){
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                // The layout is set on every call, so the image and OK button below come from a
                // fresh inflation each time.
                infoDialog.setContentView(R.layout.how_do_career);
                infoImage = infoDialog.findViewById(R.id.iv_CTinfo);
                // The info image is revealed one second after the dialog appears, so the dialog
                // opens first and the picture follows.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoImage.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                infoOkButton = infoDialog.findViewById(R.id.iv_ct_OK);
                // Tapping OK hides the image at once and closes the dialog 700 ms later, mirroring
                // the delayed reveal on opening.
                infoOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infoImage.setVisibility(View.GONE);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                infoDialog.dismiss();
                            }
                        }, 700);
                    }
                });
                infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                infoDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_career);
        // fb
        AudienceNetworkAds.initialize(this);
        // shared prefs
        prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        // The editor is taken once and kept in a field; this method itself writes nothing through
        // it.
        prefsEdit = prefs.edit();
        // Defaults to 0 when the "CLK" key has never been stored.
        clickCount = prefs.getInt("CLK", 0);

        // Both dialogs are bound to this activity as their context and reused for every later
        // showing.
        exitDialog = new Dialog(this);
        infoDialog = new Dialog(this);
        // All view lookups must follow setContentView; the card listeners attached later
        // dereference these fields directly.
        drawButton = findViewById(R.id.iv_ct_draw_asulike);
        pressHint = findViewById(R.id.iv_ct_press);
        preyImage = findViewById(R.id.iv_prey);
        showReadingButton = findViewById(R.id.iv_ct_show_reading);
        cardNameText = findViewById(R.id.tv_ct_card_name);
        cardsGroup = findViewById(R.id.rl_CtCardsGp);
        footAdLayout = findViewById(R.id.rl_foot_ad);
        adLayout = findViewById(R.id.ll_ct_gAD);
        howIcon = findViewById(R.id.iv_ct_howicon);
        flipCard = findViewById(R.id.ctCard1);
        targetSlot = findViewById(R.id.ctTarget);
        // Slot ids img01 to img22 are bound to cardSlot1 to cardSlot22 in the same order, which
        // revealAllCards relies on when it sends revealSlot N to cardSlot N.
        cardSlot1 = findViewById(R.id.img01);
        cardSlot2 = findViewById(R.id.img02);
        cardSlot3 = findViewById(R.id.img03);
        cardSlot4 = findViewById(R.id.img04);
        cardSlot5 = findViewById(R.id.img05);
        cardSlot6 = findViewById(R.id.img06);
        cardSlot7 = findViewById(R.id.img07);
        cardSlot8 = findViewById(R.id.img08);
        cardSlot9 = findViewById(R.id.img09);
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

        // The reveal slots are looked up in reverse order; the order has no effect because every
        // lookup finishes before any listener is attached.
        revealSlot22 = findViewById(R.id.to_img22);
        revealSlot21 = findViewById(R.id.to_img21);
        revealSlot20 = findViewById(R.id.to_img20);
        revealSlot19 = findViewById(R.id.to_img19);
        revealSlot18 = findViewById(R.id.to_img18);
        revealSlot17 = findViewById(R.id.to_img17);
        revealSlot16 = findViewById(R.id.to_img16);
        revealSlot15 = findViewById(R.id.to_img15);
        revealSlot14 = findViewById(R.id.to_img14);
        revealSlot13 = findViewById(R.id.to_img13);
        revealSlot12 = findViewById(R.id.to_img12);
        revealSlot11 = findViewById(R.id.to_img11);
        revealSlot10 = findViewById(R.id.to_img10);
        revealSlot9 = findViewById(R.id.to_img09);
        revealSlot8 = findViewById(R.id.to_img08);
        revealSlot7 = findViewById(R.id.to_img07);
        revealSlot6 = findViewById(R.id.to_img06);
        revealSlot5 = findViewById(R.id.to_img05);
        revealSlot4 = findViewById(R.id.to_img04);
        revealSlot3 = findViewById(R.id.to_img03);
        revealSlot2 = findViewById(R.id.to_img02);
        revealSlot1 = findViewById(R.id.to_img01);

        // Called last because every listener it installs reads the view fields assigned above.
        setupCardClicks();
    }

    /**
     * Makes all twenty-two slots non-clickable so only the first pick counts; they become
     * clickable again only at the end of revealAllCards.
     */
    private void disableCardClicks(){
        cardSlot1.setClickable(false);
        cardSlot2.setClickable(false);
        cardSlot3.setClickable(false);
        cardSlot4.setClickable(false);
        cardSlot5.setClickable(false);
        cardSlot6.setClickable(false);
        cardSlot7.setClickable(false);
        cardSlot8.setClickable(false);
        cardSlot9.setClickable(false);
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
     * Besides wiring every click handler, starts both ad networks and the web view; it is called
     * once, from onCreate, so these loads happen once per activity instance.
     */
    private void setupCardClicks() {
        // immediate ads
        initUnityAds();
        // Loading the interstitial here, long before exit, gives it time to be ready when
        // onBackPressed or the exit dialog checks isAdLoaded.
        loadInterstitial();

        // Loads the web view only when online; otherwise the webView field stays null.
        loadWebView();

        // The how-to icon opens the info dialog, which itself checks the connection.
        howIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfoDialog();
            }
        });

        // Picking a card moves it onto the target position, swaps it for flipCard and starts the
        // result sequence; the face shown is drawn at random in pickRandomCard, so the slot tapped
        // does not decide the card.
        cardSlot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are disabled before the animation starts so that a second tap during the
                // 400 ms wait cannot start a second draw.
                disableCardClicks();
                // The card glides to targetSlot's x and y over 300 ms; the destination is read at
                // tap time, after layout, so the values are real positions.
                cardSlot1.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                // A non-daemon Timer runs the task on its own background thread after 400 ms,
                // which is 100 ms after the 300 ms move has ended, so the swap happens once the
                // card has arrived.
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask code runs on the timer thread and views may only be changed on
                        // the UI thread, so the body is posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The moved slot is hidden and flipCard shown in its place, so the
                                // flip animates a separate view sitting on the target position.
                                cardSlot1.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                // Starts the flip at once and schedules the zoom-in, name and
                                // reading button at 800, 1800 and 2200 ms.
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 2 repeats the card 1 sequence with the same 300 ms move and 400 ms swap; only the
        // moved and hidden view differs.
        cardSlot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling all slots first means a later tap on any other card is ignored until
                // the deal re-enables them.
                disableCardClicks();
                cardSlot2.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot2.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 3 follows the same sequence; hiding drawButton and preyImage at the swap clears the
        // deal decorations before the result appears.
        cardSlot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot3.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot3.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 4: tap, disable all slots, 300 ms move to the target, swap to flipCard at 400 ms,
        // then the result timers.
        cardSlot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot4.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot4.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 5 uses the same timings; each tap creates its own Timer, whose only task runs once
        // after 400 ms.
        cardSlot5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot5.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot5.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 6 follows the card 1 pattern; the swap code runs on the UI thread through
        // runOnUiThread like every other timer task here.
        cardSlot6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot6.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot6.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 7 follows the same pick sequence; its final position before hiding is targetSlot's
        // x and y.
        cardSlot7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot7.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot7.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 8: identical handling, ending in showResultAfterDelay, which draws the card shown
        // on flipCard.
        cardSlot8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot8.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot8.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 9 follows the same sequence; because clicks are disabled in the first step, this
        // handler can run at most once per deal.
        cardSlot9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableCardClicks();
                cardSlot9.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                Timer timer = new Timer(false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cardSlot9.setVisibility(View.GONE);
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 10: same 300 ms move and 400 ms swap as every other slot.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 11 follows the same pattern; the slot stays GONE after the swap, and nothing in
        // this class makes it visible again except revealAllCards.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 12: identical pick handling with the same delays.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 13 follows the card 1 sequence; preyImage is hidden here even though it first
        // appeared when card 17 landed during the deal.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 14: same disable, move, swap and result sequence.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 15 follows the same pattern with the 100 ms margin between the end of the move and
        // the swap.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 16: identical handling; drawButton, shown when the deal finished, is hidden again
        // at the swap.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 17 uses the same pick sequence; this is the slot whose arrival during the deal also
        // reveals preyImage.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 18: same 300 ms move to the target and 400 ms swap.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 19 follows the card 1 sequence exactly.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 20: same handling, ending with the randomly drawn result.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 21 follows the same pattern; flipCard is shown in its place at the target position.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();
                            }
                        });
                    }
                }, 400);
            }
        });
        // Card 22 is the last slot listener; it is the same as the others even though its slot was
        // the last one filled during the deal.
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
                                flipCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                preyImage.setVisibility(View.GONE);
                                showResultAfterDelay();

                            }
                        });
                    }
                }, 400);
            }
        });


        // Only this reveal slot listens for taps; online, it starts the deal and hides the press
        // hint, offline it shows a centered short toast and leaves everything unchanged, so the
        // user can try again.
        revealSlot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    revealAllCards();
                    pressHint.setVisibility(View.GONE);
                } else  {
                    Toast myToast = Toast.makeText(getApplicationContext(), "No internet connection!",Toast.LENGTH_SHORT);
                    myToast.setGravity( Gravity.CENTER, 0, 0 );
                    myToast.show();
                }
            }
        });

        // The reading button is shown 2200 ms after a pick; it opens the reading activity for the
        // drawn card and closes this screen, or shows a centered toast when offline.
        showReadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade animation starts before the connection check, so it plays on both the
                // online and the offline path.
                currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                showReadingButton.startAnimation(currentAnimation);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    // cardName and cardImage come from the last pickRandomCard call; both are null
                    // when the drawn file name matched none of the cases there.
                    startReading(cardName, cardImage);
                    // Finishing here removes this screen from the back stack, so back from the
                    // reading does not return to the picked card.
                    finish();
                }else {
                    Toast myToast = Toast.makeText(getApplicationContext(), "No internet connection!",Toast.LENGTH_SHORT);
                    myToast.setGravity( Gravity.CENTER, 0, 0 );
                    myToast.show();
                }

            }
        });
    }

    /**
     * Plays the zoom-in view animation on flipCard; it is called from the 800 ms task in
     * showResultAfterDelay, after the flip has ended.
     */
    private void animateCardIn() {
        currentAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        flipCard.startAnimation(currentAnimation);
    }

    /**
     * Deals the cards one by one: revealSlot N moves onto cardSlot N over N times 100 ms, and a
     * timer at N times 100 minus 20 ms swaps them. For example, card 5 moves for 500 ms and swaps
     * at 480 ms, and the last card swaps at 2180 ms, which ends the deal.
     */
    private  void revealAllCards(){

        // Set before any animation starts, so a back press at any point during or after the deal
        // opens the exit dialog.
        revealing = true;

        // Card 1 moves for 100 ms and swaps at 80 ms, 20 ms before its move would end.
        revealSlot1.animate().x(cardSlot1.getX()).y(cardSlot1.getY()).setDuration(100).start();
        Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reveal view is hidden and the real slot shown in its place, but kept
                        // non-clickable so no card can be picked mid-deal.
                        revealSlot1.setVisibility(View.GONE);
                        cardSlot1.setVisibility(View.VISIBLE);
                        cardSlot1.setClickable(false);
                    }
                });
            }
        }, 80);
        // Card 2: 200 ms move, swap at 180 ms; all twenty-two moves start together, and the
        // growing durations make them arrive one after another.
        revealSlot2.animate().x(cardSlot2.getX()).y(cardSlot2.getY()).setDuration(200).start();
        Timer timer2 = new Timer(false);
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot2.setVisibility(View.GONE);
                        cardSlot2.setVisibility(View.VISIBLE);
                        cardSlot2.setClickable(false);
                    }
                });
            }
        }, 180);
        // Card 3: 300 ms move, swap at 280 ms.
        revealSlot3.animate().x(cardSlot3.getX()).y(cardSlot3.getY()).setDuration(300).start();
        Timer timer3 = new Timer(false);
        timer3.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot3.setVisibility(View.GONE);
                        cardSlot3.setVisibility(View.VISIBLE);
                        cardSlot3.setClickable(false);
                    }
                });
            }
        }, 280);
        // Card 4: 400 ms move, swap at 380 ms.
        revealSlot4.animate().x(cardSlot4.getX()).y(cardSlot4.getY()).setDuration(400).start();
        Timer timer4 = new Timer(false);
        timer4.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot4.setVisibility(View.GONE);
                        cardSlot4.setVisibility(View.VISIBLE);
                        cardSlot4.setClickable(false);
                    }
                });
            }
        }, 380);
        // Card 5: 500 ms move, swap at 480 ms.
        revealSlot5.animate().x(cardSlot5.getX()).y(cardSlot5.getY()).setDuration(500).start();
        Timer timer5 = new Timer(false);
        timer5.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot5.setVisibility(View.GONE);
                        cardSlot5.setVisibility(View.VISIBLE);
                        cardSlot5.setClickable(false);
                    }
                });
            }
        }, 480);
        // Card 6: 600 ms move, swap at 580 ms.
        revealSlot6.animate().x(cardSlot6.getX()).y(cardSlot6.getY()).setDuration(600).start();
        Timer timer6 = new Timer(false);
        timer6.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot6.setVisibility(View.GONE);
                        cardSlot6.setVisibility(View.VISIBLE);
                        cardSlot6.setClickable(false);
                    }
                });
            }
        }, 580);
        // Card 7: 700 ms move, swap at 680 ms.
        revealSlot7.animate().x(cardSlot7.getX()).y(cardSlot7.getY()).setDuration(700).start();
        Timer timer7 = new Timer(false);
        timer7.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot7.setVisibility(View.GONE);
                        cardSlot7.setVisibility(View.VISIBLE);
                        cardSlot7.setClickable(false);
                    }
                });
            }
        }, 680);
        // Card 8: 800 ms move, swap at 780 ms.
        revealSlot8.animate().x(cardSlot8.getX()).y(cardSlot8.getY()).setDuration(800).start();
        Timer timer8 = new Timer(false);
        timer8.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot8.setVisibility(View.GONE);
                        cardSlot8.setVisibility(View.VISIBLE);
                        cardSlot8.setClickable(false);
                    }
                });
            }
        }, 780);
        // Card 9: 900 ms move, swap at 880 ms.
        revealSlot9.animate().x(cardSlot9.getX()).y(cardSlot9.getY()).setDuration(900).start();
        Timer timer9 = new Timer(false);
        timer9.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot9.setVisibility(View.GONE);
                        cardSlot9.setVisibility(View.VISIBLE);
                        cardSlot9.setClickable(false);
                    }
                });
            }
        }, 880);
        // Card 10: 1000 ms move, swap at 980 ms.
        revealSlot10.animate().x(cardSlot10.getX()).y(cardSlot10.getY()).setDuration(1000).start();
        Timer timer10 = new Timer(false);
        timer10.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot10.setVisibility(View.GONE);
                        cardSlot10.setVisibility(View.VISIBLE);
                        cardSlot10.setClickable(false);
                    }
                });
            }
        }, 980);
        // Card 11: 1100 ms move, swap at 1080 ms.
        revealSlot11.animate().x(cardSlot11.getX()).y(cardSlot11.getY()).setDuration(1100).start();
        Timer timer11 = new Timer(false);
        timer11.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot11.setVisibility(View.GONE);
                        cardSlot11.setVisibility(View.VISIBLE);
                        cardSlot11.setClickable(false);
                    }
                });
            }
        }, 1080);
        // Card 12: 1200 ms move, swap at 1180 ms.
        revealSlot12.animate().x(cardSlot12.getX()).y(cardSlot12.getY()).setDuration(1200).start();
        Timer timer12 = new Timer(false);
        timer12.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot12.setVisibility(View.GONE);
                        cardSlot12.setVisibility(View.VISIBLE);
                        cardSlot12.setClickable(false);
                    }
                });
            }
        }, 1180);
        // Card 13: 1300 ms move, swap at 1280 ms.
        revealSlot13.animate().x(cardSlot13.getX()).y(cardSlot13.getY()).setDuration(1300).start();
        Timer timer13 = new Timer(false);
        timer13.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot13.setVisibility(View.GONE);
                        cardSlot13.setVisibility(View.VISIBLE);
                        cardSlot13.setClickable(false);
                    }
                });
            }
        }, 1280);
        // Card 14: 1400 ms move, swap at 1380 ms.
        revealSlot14.animate().x(cardSlot14.getX()).y(cardSlot14.getY()).setDuration(1400).start();
        Timer timer14 = new Timer(false);
        timer14.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot14.setVisibility(View.GONE);
                        cardSlot14.setVisibility(View.VISIBLE);
                        cardSlot14.setClickable(false);
                    }
                });
            }
        }, 1380);
        // Card 15: 1500 ms move, swap at 1480 ms.
        revealSlot15.animate().x(cardSlot15.getX()).y(cardSlot15.getY()).setDuration(1500).start();
        Timer timer15 = new Timer(false);
        timer15.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot15.setVisibility(View.GONE);
                        cardSlot15.setVisibility(View.VISIBLE);
                        cardSlot15.setClickable(false);
                    }
                });
            }
        }, 1480);
        // Card 16: 1600 ms move, swap at 1580 ms.
        revealSlot16.animate().x(cardSlot16.getX()).y(cardSlot16.getY()).setDuration(1600).start();
        Timer timer16 = new Timer(false);
        timer16.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot16.setVisibility(View.GONE);
                        cardSlot16.setVisibility(View.VISIBLE);
                        cardSlot16.setClickable(false);
                    }
                });
            }
        }, 1580);

        // Card 17: 1700 ms move, swap at 1680 ms.
        revealSlot17.animate().x(cardSlot17.getX()).y(cardSlot17.getY()).setDuration(1700).start();
        Timer timer17 = new Timer(false);
        timer17.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot17.setVisibility(View.GONE);
                        cardSlot17.setVisibility(View.VISIBLE);
                        // preyImage appears when card 17 lands, partway through the deal, and
                        // stays until a card is picked.
                        preyImage.setVisibility(View.VISIBLE);
                        cardSlot17.setClickable(false);
                    }
                });
            }
        }, 1680);
        // Card 18: 1800 ms move, swap at 1780 ms.
        revealSlot18.animate().x(cardSlot18.getX()).y(cardSlot18.getY()).setDuration(1800).start();
        Timer timer18 = new Timer(false);
        timer18.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot18.setVisibility(View.GONE);
                        cardSlot18.setVisibility(View.VISIBLE);
                        cardSlot18.setClickable(false);
                    }
                });
            }
        }, 1780);
        // Card 19: 1900 ms move, swap at 1880 ms.
        revealSlot19.animate().x(cardSlot19.getX()).y(cardSlot19.getY()).setDuration(1900).start();
        Timer timer19 = new Timer(false);
        timer19.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot19.setVisibility(View.GONE);
                        cardSlot19.setVisibility(View.VISIBLE);
                        cardSlot19.setClickable(false);
                    }
                });
            }
        }, 1880);
        // Card 20: 2000 ms move, swap at 1980 ms.
        revealSlot20.animate().x(cardSlot20.getX()).y(cardSlot20.getY()).setDuration(2000).start();
        Timer timer20 = new Timer(false);
        timer20.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot20.setVisibility(View.GONE);
                        cardSlot20.setVisibility(View.VISIBLE);
                        cardSlot20.setClickable(false);
                    }
                });
            }
        }, 1980);
        // Card 21: 2100 ms move, swap at 2080 ms.
        revealSlot21.animate().x(cardSlot21.getX()).y(cardSlot21.getY()).setDuration(2100).start();
        Timer timer21 = new Timer(false);
        timer21.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot21.setVisibility(View.GONE);
                        cardSlot21.setVisibility(View.VISIBLE);
                        cardSlot21.setClickable(false);
                    }
                });
            }
        }, 2080);
        // Card 22 has the longest move, 2200 ms, and its 2180 ms task is the last in the deal, so
        // it also ends the deal.
        revealSlot22.animate().x(cardSlot22.getX()).y(cardSlot22.getY()).setDuration(2200).start();
        Timer timer22 = new Timer(false);
        timer22.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        revealSlot22.setVisibility(View.GONE);
                        cardSlot22.setVisibility(View.VISIBLE);
                        // The draw button returns and, below, every slot becomes clickable,
                        // because this task runs after all earlier swap tasks, each of which set
                        // its slot non-clickable.
                        drawButton.setVisibility(View.VISIBLE);
                        // all cards are laid out, let the user pick one
                        cardSlot1.setClickable(true);
                        cardSlot2.setClickable(true);
                        cardSlot3.setClickable(true);
                        cardSlot4.setClickable(true);
                        cardSlot5.setClickable(true);
                        cardSlot6.setClickable(true);
                        cardSlot7.setClickable(true);
                        cardSlot8.setClickable(true);
                        cardSlot9.setClickable(true);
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
     * Packs the first argument as "TITLE_KEY" and the second as "IMG_KEY" and starts the reading
     * activity; at least two arguments are required, or indexing values[1] throws.
     */
    private void startReading(String... values) {
        Intent intent = new Intent(CareerActivity.this, tarot_ReadingActivity.class);
        intent.putExtra("TITLE_KEY", values[0]);
        intent.putExtra("IMG_KEY", values[1]);
        startActivity(intent);
    }
    /**
     * Draws a random entry from the cards_noflip array, flips flipCard to show it, and turns the
     * entry's file name into the card name and reading image kept in cardName and cardImage.
     */
    private void pickRandomCard(){
        TypedArray images = getResources().obtainTypedArray(R.array.cards_noflip);
        Random random = new Random();
        // nextInt returns 0 to length minus 1, so every entry is equally likely; the array must be
        // non-empty, since nextInt(0) throws and this call sits before the try block.
        final int index = random.nextInt(images.length());
        try {
            // The entry's drawable id is read now, with 0 as default, because the array is
            // recycled before the flip listener runs.
            final int resId = images.getResourceId(index, 0);
            // The flip is two scaleX animations: the first shrinks the card to zero width and the
            // second grows it back; neither sets a duration, so both use the animator default.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(flipCard, "scaleX", 1f, 0f);
            final ObjectAnimator oa2 = ObjectAnimator.ofFloat(flipCard, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The face is swapped while the card has zero width, so the change is hidden,
                    // then the second half of the flip starts.
                    flipCard.setImageResource(resId);
                    oa2.start();
                }
            });
            oa1.start();
            // getString returns the resource's file path, for example "res/drawable/gc5.png",
            // which is what the matching below works on.
            String chosenImage =  images.getString(index);
            // Recycling must come after both getResourceId and getString, since a recycled
            // TypedArray cannot be read again.
            images.recycle();
            // Keeps the text after the last slash: "res/drawable/gc5.png" gives "gc5.png"; with no
            // slash, lastIndexOf returns -1 and the whole string is kept.
            String cardImage_ID = chosenImage.substring(chosenImage.lastIndexOf("/") + 1);
            String pkgName = getApplicationContext().getPackageName();
            String theCardImage = null, theCardName = null;

            // map the drawn card image to its name and reading image
            if(cardImage_ID.equals("gc0.png")){
                // Each gcN.png entry maps to a fixed name and the ctN.png reading image with the
                // same N; for example "gc5.png" gives "THE HIEROPHANT" and "ct5.png".
                theCardName = "THE FOOL";
                theCardImage = "ct0.png";
            }else
            if(cardImage_ID.equals("gc1.png")){
                theCardName = "THE MAGICIAN";
                theCardImage = "ct1.png";
            }else
            if(cardImage_ID.equals("gc2.png")){
                theCardName = "THE HIGH PRIESTESS";
                theCardImage = "ct2.png";
            }else
            if(cardImage_ID.equals("gc3.png")){
                theCardName = "THE EMPRESS";
                theCardImage = "ct3.png";
            }else
            if(cardImage_ID.equals("gc4.png")){
                theCardName = "THE EMPEROR";
                theCardImage = "ct4.png";
            }else
            if(cardImage_ID.equals("gc5.png")){
                theCardName = "THE HIEROPHANT";
                theCardImage = "ct5.png";
            }else
            if(cardImage_ID.equals("gc6.png")){
                theCardName = "THE LOVERS";
                theCardImage = "ct6.png";
            }else
            if(cardImage_ID.equals("gc7.png")){
                theCardName = "THE CHARIOT";
                theCardImage = "ct7.png";
            }else
            if(cardImage_ID.equals("gc8.png")){
                theCardName = "THE STRENGTH";
                theCardImage = "ct8.png";
            }else
            if(cardImage_ID.equals("gc9.png")){
                theCardName = "THE HERMIT";
                theCardImage = "ct9.png";
            }else
            if(cardImage_ID.equals("gc10.png")){
                theCardName = "WHEEL OF FORTUNE";
                theCardImage = "ct10.png";
            }else
            if(cardImage_ID.equals("gc11.png")){
                theCardName = "JUSTICE";
                theCardImage = "ct11.png";
            }else
            if(cardImage_ID.equals("gc12.png")){
                theCardName = "THE HANGED MAN";
                theCardImage = "ct12.png";
            }else
            if(cardImage_ID.equals("gc13.png")){
                theCardName = "DEATH";
                theCardImage = "ct13.png";
            }else
            if(cardImage_ID.equals("gc14.png")){
                theCardName = "TEMPERANCE";
                theCardImage = "ct14.png";
            }else
            if(cardImage_ID.equals("gc15.png")){
                theCardName = "THE DEVIL";
                theCardImage = "ct15.png";
            }else
            if(cardImage_ID.equals("gc16.png")){
                theCardName = "THE TOWER";
                theCardImage = "ct16.png";
            }else
            if(cardImage_ID.equals("gc17.png")){
                theCardName = "THE STAR";
                theCardImage = "ct17.png";
            }else
            if(cardImage_ID.equals("gc18.png")){
                theCardName = "THE MOON";
                theCardImage = "ct18.png";
            }else
            if(cardImage_ID.equals("gc19.png")){
                theCardName = "THE SUN";
                theCardImage = "ct19.png";
            }else
            if(cardImage_ID.equals("gc20.png")){
                theCardName = "JUDGEMENT";
                theCardImage = "ct20.png";
            }else
            if(cardImage_ID.equals("gc21.png")){
                theCardName = "THE WORLD";
                theCardImage = "ct21.png";
            }
            // When no case matched, both values are null; the text view then shows no text and the
            // reading gets null extras.
            cardNameText.setText(theCardName);
            cardName = theCardName;
            cardImage = theCardImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the flip immediately, then reveals the result in three stages: zoom-in and ads at 800
     * ms, card name at 1800 ms, reading button at 2200 ms.
     */
    private void showResultAfterDelay(){
        pickRandomCard();

        // One Timer carries all three tasks; its single thread runs them one after another in
        // order of their delays.
        Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // By 800 ms the flip has finished, so the zoom-in plays on the new face
                        // while the card grid is hidden and the ad areas appear.
                        animateCardIn();
                        adLayout.setVisibility(View.VISIBLE);
                        cardsGroup.setVisibility(View.GONE);
                        // The banner is built only now, when its container becomes visible, once
                        // per draw.
                        loadFbBanner();
                        footAdLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 800);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The name appears a second after the zoom-in, giving the animation time
                        // to play.
                        cardNameText.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 1800);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reading button is the last element to appear, 400 ms after the name.
                        showReadingButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 2200);

    }
    /**
     * Builds an Audience Network banner 50 dp high for the placement id in resources, adds it to
     * the result screen's container and starts loading; each call adds another banner view.
     */
    private void loadFbBanner(){
        fbBanner = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer =  findViewById(R.id.ll_adBannerCT);
        adContainer.addView(fbBanner);
        fbBanner.loadAd();
    }
    /**
     * Creates the Audience Network interstitial and starts loading it; every listener callback is
     * empty, so readiness is checked later through isAdLoaded rather than tracked here.
     */
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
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
        };
        // The listener is attached through the load configuration, which is how this library
        // receives load callbacks.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    /**
     * Releases both banners, the interstitial and the web view when they were created, and
     * unregisters the Unity listener before the parent teardown.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        if (bottomBanner != null) {
            bottomBanner.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        // Removing the listener stops Unity callbacks from reaching this destroyed activity
        // through unityListener.
        UnityAds.removeListener(unityListener);
        super.onDestroy();
    }
    /**
     * Shows and loads the web view only when online; offline it keeps its layout visibility and
     * webView stays null.
     */
    private void loadWebView(){
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            webView = findViewById(R.id.wv_ctWeb);
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are turned on so pages that use scripts and local storage
            // can render.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to another app, and the WebChromeClient gives pages browser UI support such as
            // script dialogs and progress.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("https://tarot-blog.example/");
        }
    }
    /**
     * testMode is true only when the string resource is exactly "true", compared case-sensitively.
     * perPlacementLoad is always true.
     */
    private void initUnityAds(){
        if(getResources().getString(R.string.testing).equals("true")){
            testMode = true;
        } else  testMode = false;

        // Initializes the Unity SDK with the game id from resources, using testMode and
        // perPlacementLoad as computed above.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), testMode, perPlacementLoad);

        // A 320 by 50 banner for the bottom placement is added to the uBanner container and loaded
        // right away; its listener ignores every outcome.
        bottomBanner = new BannerView(this, bannerPlace, new UnityBannerSize(320, 50));
        bottomBanner.setListener(bannerListener);
        bannerContainer = findViewById(R.id.uBanner);
        bannerContainer.addView(bottomBanner);
        bottomBanner.load();
        // The listener is registered after initialization; from then on its ready callback can set
        // unityAdReady.
        UnityAds.addListener(unityListener);
    }

    /**
     * Satisfies the banner listener interface; each callback is empty, so load failures and clicks
     * have no effect on this screen.
     */
    private class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {}

        @Override
        public void onBannerClick(BannerView bannerView) {}

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {}

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Turns the SDK's ready callback into the unityAdReady flag that the exit paths check before
     * showing the Unity interstitial.
     */
    private  class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            // Set for whatever placement id s is reported, since s is not compared, and not set
            // back to false anywhere in this class.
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

}
