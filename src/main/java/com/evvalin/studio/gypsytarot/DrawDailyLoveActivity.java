/*
 * Runs a single-card draw screen: a stacked deck of 22 views is spread out on tap, the user taps
 * one spread card, and a card face picked at random from the cards_noflip array is flipped in,
 * named and offered as a reading in tarot_ReadingActivity. The tapped card only starts the reveal;
 * the face shown does not depend on which card was tapped. Every visual step is sequenced by
 * java.util.Timer tasks that post back through runOnUiThread, so fixed delays (80–2180 ms spread,
 * 400 ms draw, 800/1800/2200 ms reveal) set the order instead of animation callbacks.
 * pickRandomCard hands the drawn card's name and reading image to the reading button through the
 * cardName and readingImage fields. Facebook Audience Network and Unity Ads banners and
 * interstitials are created in onCreate or after a draw and released in onDestroy. isRevealed
 * switches the back button from leaving at once to asking through a confirmation dialog.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.k;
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

public class DrawDailyLoveActivity extends AppCompatActivity {

    Boolean isRevealed=false;          // set once the deck has been spread out

    /**
     * Twenty-two face-down views that start stacked as the deck; revealDeck slides each deckCardNN
     * onto the spreadCardNN with the same number and then hides it, so the two sets must be laid
     * out as matching pairs.
     */
    ImageView deckCard01,deckCard02,deckCard03,deckCard04,deckCard05,deckCard06,deckCard07,deckCard08,deckCard09,deckCard10,deckCard11,
            deckCard12,deckCard13,deckCard14,deckCard15,deckCard16,deckCard17,deckCard18,deckCard19,deckCard20,deckCard21,deckCard22;
    /**
     * Destination the tapped spread card slides to; only its x and y are read, and only at tap
     * time, so its layout position decides where the drawn card lands and where revealedCard
     * should sit.
     */
    ImageView targetSlot;
    /**
     * Card backs in their spread positions; their x and y are the targets of the deck animation in
     * revealDeck, and each one has its own click listener in onCreate that starts the draw.
     */
    ImageView spreadCard01,spreadCard02,spreadCard03,spreadCard04,spreadCard05,spreadCard06,spreadCard07,spreadCard08,spreadCard09,spreadCard10,spreadCard11,
            spreadCard12,spreadCard13,spreadCard14,spreadCard15,spreadCard16,spreadCard17,spreadCard18,spreadCard19,spreadCard20,spreadCard21,spreadCard22;
    /**
     * Face view shown in place of the drawn spread card; pickRandomCard flips it by scaling X down
     * and up and swaps its image in between, and playZoomInAnimation zooms it 800 ms into the
     * reveal.
     */
    ImageView revealedCard;
    /**
     * drawButton and infoButton are shown during the spread stage and hidden on a draw,
     * pressButton is hidden once the deck is tapped, readingButton appears 2200 ms into the
     * reveal, and howButton opens the how-to dialog.
     */
    ImageView howButton,drawButton,pressButton,infoButton,readingButton;
    /**
     * Receives the drawn card's name in pickRandomCard as soon as the flip starts, but is only
     * made visible by the 1800 ms reveal task.
     */
    TextView cardNameText;

    /**
     * cardsLayout holds the deck and the spread and is hidden by the 800 ms reveal task, at the
     * same moment footAdLayout is shown.
     */
    RelativeLayout cardsLayout,footAdLayout;
    /**
     * Shown together with footAdLayout once the drawn card is revealed.
     */
    LinearLayout googleAdLayout;
    /**
     * Reused both for the zoom on revealedCard and for the alpha pulse on readingButton; each load
     * replaces the previous object.
     */
    Animation cardAnimation;

    /**
     * Reading image file name set by pickRandomCard and sent as IMG_KEY; null before any draw, and
     * null after a draw whose file name matched none of the 22 branches.
     */
    String readingImage=null;
    /**
     * Card title set by pickRandomCard and sent as TITLE_KEY; it follows the same null rules as
     * readingImage.
     */
    String cardName=null;

    String infoImageName="info_dl.png";

    int selectedIndex=0;

    /**
     * Preference file opened in onCreate under the name login in private mode, with its editor
     * created alongside.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    //UNITY ADS-----------------------------------------------------
    Boolean isColonyActive=false,isUnityAdReady=false;
    /**
     * Unity banner created in initUnityAds and attached to bannerContainer; onDestroy destroys it.
     */
    BannerView bannerView;
    RelativeLayout bannerContainer;
    /**
     * Both flags go straight into UnityAds.initialize; isTesting is derived from the testing
     * string resource, and perPlacementLoad stays true.
     */
    Boolean isTesting,perPlacementLoad=true;
    /**
     * Placement id used by both interstitial show calls, in onPause and in showUnityInterstitial.
     */
    String interstitialPlacement ="Interstitial_Android";
    /**
     * Placement id for the BannerView built in initUnityAds.
     */
    String bannerPlacement ="Banner_Android";
    /**
     * Built once with the activity by the field initialiser; its callbacks are all empty.
     */
    BannerAdListener bannerListener = new BannerAdListener();
    /**
     * Created once per activity, so the object registered in initUnityAds is the same one
     * onDestroy removes from the static UnityAds API.
     */
    UnityAdsCallback unityListener = new UnityAdsCallback();

    //END UNITY ADS--------------------------------------//

    //ADD COLONY VARIABLE--
    k colonyController;
    /**
     * Facebook banner created by loadBannerAd after a card is drawn; it is null before that, which
     * is why onDestroy checks it.
     */
    private AdView fbBannerView;
    /**
     * Assigned only when loadWebPage finds the device online; otherwise it stays null and
     * onDestroy skips it.
     */
    private WebView webView;
    /**
     * Facebook interstitial built and loaded in onCreate and destroyed in onDestroy.
     */
    private InterstitialAd fbInterstitial;

    //for quitting the app
    Dialog exitDialog, infoDialog;
    /**
     * Looked up again on every showExitDialog call because that call sets the dialog's content
     * view anew.
     */
    TextView yesText,noText;
    /**
     * Views of the how-to dialog, looked up again each time showHowToDialog runs.
     */
    ImageView dialogInfoImage,okButton;
    /**
     * Replaced each time a delay is posted; dropping the old Handler does not cancel runnables it
     * already queued, they still run on the main looper.
     */
    Handler handler;

    /**
     * Zooms the face view using the zoom_in anim resource; called from the 800 ms reveal task,
     * after the flip (two ObjectAnimators at the default 300 ms each, about 600 ms in all) has
     * finished.
     */
    private void playZoomInAnimation() {
        // Loading the resource on each call yields a fresh Animation object; the field keeps only
        // the latest.
        cardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        revealedCard.startAnimation(cardAnimation);
    }

    /**
     * Before the deck is spread, back leaves at once; afterwards it only opens the confirmation
     * dialog, and nothing in this class sets isRevealed back to false.
     */
    @Override
    public void onBackPressed() {
        // In the not-revealed branch the interstitial is requested before super.onBackPressed
        // finishes the activity; that finish makes isFinishing true, so onPause does not try to
        // show a second interstitial.
        if(isRevealed){
            showExitDialog();
        }else{
            //show play unity ad here-----****---------------
            showUnityInterstitial();
            //-------------------------------------**-----
            super.onBackPressed();
        }
    }

    /**
     * Shows the exit confirmation on the Dialog built in onCreate; setting the content view on
     * every call means the yes and no listeners are attached to freshly inflated views each time.
     */
    public void showExitDialog(){
        exitDialog.setContentView(R.layout.alert_dialog);

        yesText = exitDialog.findViewById(R.id.tv_yesBox);
        noText = exitDialog.findViewById(R.id.tv_noBox);

        // Yes closes the colony ad if it is active, finishes the activity and then dismisses the
        // dialog; dismissing after finish still works because finish only requests teardown, so
        // the dialog is gone before the window is destroyed.
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeColonyAd();
                finish();
                exitDialog.dismiss();
            }
        });

        // No only closes the dialog; isRevealed stays true, so the next back press shows the
        // dialog again.
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // A transparent background removes the default dialog frame, so only the layout's own
        // background shows.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();

    }

    /**
     * Shows the how-to dialog only while online; offline, the tap does nothing and shows no
     * message. The info image is made visible 1000 ms after the dialog opens, and the OK button
     * hides it and closes the dialog 700 ms later.
     */
    public void showHowToDialog(){
        if(NetworkUtils.isOnline(getApplicationContext())){

            // Any exception while inflating, looking up views or showing the dialog is printed and
            // the dialog is not shown.
            try {
                infoDialog.setContentView(R.layout.how_do_dlove);

                dialogInfoImage = infoDialog.findViewById(R.id.iv_dloveinfo);

                // new Handler() created on the UI thread binds to the main looper, so the delayed
                // runnable runs on the UI thread and may touch views.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogInfoImage.setVisibility(View.VISIBLE);
                    }
                },1000);

                // OK is looked up on the same reused dialog, so each call binds its listener to
                // the newly inflated button.
                okButton = infoDialog.findViewById(R.id.iv_hdlove_OK);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image disappears at once while the dialog itself stays 700 ms longer
                        // before dismiss.
                        dialogInfoImage.setVisibility(View.GONE);
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                infoDialog.dismiss();
                            }
                        },700);
                    }
                });

                // Transparent window background, as in showExitDialog, so only the layout's own
                // background shows.
                infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                infoDialog.show();

            }catch (Exception e){
                // The exception is only printed; the activity carries on without the dialog.
                e.printStackTrace();
            }

        }
    }

    /**
     * Order matters: setContentView must precede every findViewById, including the one inside
     * initUnityAds that attaches the Unity banner, and AudienceNetworkAds.initialize runs before
     * the Facebook interstitial is built and loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_daily_love);

        // Initialises the Facebook SDK with this activity before loadInterstitialAd uses it.
        AudienceNetworkAds.initialize(this);

        // Opens the preference file named login in private mode; the editor is taken right away.
        prefs = getSharedPreferences("login",MODE_PRIVATE);
        prefsEditor = prefs.edit();

        //---for exit dialog
        exitDialog=new Dialog(this);
        // Both dialogs are created with the activity as context, since a Dialog needs a window
        // token from an activity.
        infoDialog=new Dialog(this);

        //***************************************************************************************************************************
        //ADD UNITY ADS INITIALIZATION


        initUnityAds();


        //**********************************************************************************************************************************

        //---FB ADS----------------------------------------
        loadInterstitialAd();

        // Loads the web page only if the device is online at creation time; a later reconnect does
        // not load it.
        loadWebPage();


        //____________-----------------------------------------------------------------------------------------------------------

        //set all input control ids
        drawButton = findViewById(R.id.iv_dl_draw_asulike);
        // None of these lookups are null-checked, so the layout must contain every listed id or
        // the first use throws.
        pressButton = findViewById(R.id.iv_dl_press);
        infoButton = findViewById(R.id.iv_dl_info);
        readingButton = findViewById(R.id.iv_dl_show_reading);
        cardNameText = findViewById(R.id.tv_dl_card_name);
        cardsLayout = findViewById(R.id.rl_LoveCardsGp);
        footAdLayout = findViewById(R.id.rl_foot_ad);
        googleAdLayout = findViewById(R.id.ll_dl_gAD);
        // The how icon is wired before the cards, but the order of these setups does not affect
        // behaviour since nothing runs until the user taps.
        howButton = findViewById(R.id.iv_dl_howicon);

        //--------------

        howButton.setOnClickListener(new View.OnClickListener() {
            // Delegates to showHowToDialog, which itself checks the connection.
            @Override
            public void onClick(View v) {
                showHowToDialog();
            }
        });

        //set all card with indexes

        revealedCard = findViewById(R.id.dloveCard1);
        // revealedCard starts as whatever the layout sets; each draw handler makes it visible
        // after its 400 ms task.
        targetSlot = findViewById(R.id.dlovetarget);
        // Spread views, read later as animation targets for the deck and as draw buttons.
        spreadCard01 = findViewById(R.id.dlove_img01);
        spreadCard02 = findViewById(R.id.dlove_img02);
        spreadCard03 = findViewById(R.id.dlove_img03);
        spreadCard04 = findViewById(R.id.dlove_img04);
        spreadCard05 = findViewById(R.id.dlove_img05);
        spreadCard06 = findViewById(R.id.dlove_img06);
        spreadCard07 = findViewById(R.id.dlove_img07);
        spreadCard08 = findViewById(R.id.dlove_img08);
        spreadCard09 = findViewById(R.id.dlove_img09);
        spreadCard10 = findViewById(R.id.dlove_img10);
        spreadCard11 = findViewById(R.id.dlove_img11);
        spreadCard12 = findViewById(R.id.dlove_img12);
        spreadCard13 = findViewById(R.id.dlove_img13);
        spreadCard14 = findViewById(R.id.dlove_img14);
        spreadCard15 = findViewById(R.id.dlove_img15);
        spreadCard16 = findViewById(R.id.dlove_img16);
        spreadCard17 = findViewById(R.id.dlove_img17);
        spreadCard18 = findViewById(R.id.dlove_img18);
        spreadCard19 = findViewById(R.id.dlove_img19);
        spreadCard20 = findViewById(R.id.dlove_img20);
        spreadCard21 = findViewById(R.id.dlove_img21);
        spreadCard22 = findViewById(R.id.dlove_img22);

        // Deck views looked up from 22 down to 01; the order of lookups is irrelevant, only the
        // id-to-field pairing matters.
        deckCard22 = findViewById(R.id.todlove_img22);
        deckCard21 = findViewById(R.id.todlove_img21);
        deckCard20 = findViewById(R.id.todlove_img20);
        deckCard19 = findViewById(R.id.todlove_img19);
        deckCard18 = findViewById(R.id.todlove_img18);
        deckCard17 = findViewById(R.id.todlove_img17);
        deckCard16 = findViewById(R.id.todlove_img16);
        deckCard15 = findViewById(R.id.todlove_img15);
        deckCard14 = findViewById(R.id.todlove_img14);
        deckCard13 = findViewById(R.id.todlove_img13);
        deckCard12 = findViewById(R.id.todlove_img12);
        deckCard11 = findViewById(R.id.todlove_img11);
        deckCard10 = findViewById(R.id.todlove_img10);
        deckCard09 = findViewById(R.id.todlove_img09);
        deckCard08 = findViewById(R.id.todlove_img08);
        deckCard07 = findViewById(R.id.todlove_img07);
        deckCard06 = findViewById(R.id.todlove_img06);
        deckCard05 = findViewById(R.id.todlove_img05);
        deckCard04 = findViewById(R.id.todlove_img04);
        deckCard03 = findViewById(R.id.todlove_img03);
        deckCard02 = findViewById(R.id.todlove_img02);
        deckCard01 = findViewById(R.id.todlove_img01);

        //___________________________________________________________________________________________________________________


        spreadCard01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping spreadCard01 first locks the other 21 spread cards, so no second draw
                // can start from them during the 400 ms move; only revealDeck's last task sets
                // them clickable, so they stay locked after this draw.
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                // The target x and y are read at tap time; the 300 ms slide ends 100 ms before the
                // 400 ms task swaps the views.
                spreadCard01.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                // Timer(false) runs the task on a new non-daemon background thread, and views may
                // only be changed on the UI thread, hence the runOnUiThread below.
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The moved card back is hidden and revealedCard is shown at the
                                // target slot; drawButton and infoButton belong to the spread
                                // stage, so they go away before the reveal starts.
                                spreadCard01.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Same draw sequence for the second spread card, which revealDeck placed with its 180 ms
        // task; here spreadCard01 and 03 to 22 are locked.
        spreadCard02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spreadCard01.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard02.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Inside the UI runnable the order is hide, show face, hide
                                // buttons, then startReadingReveal, which runs pickRandomCard
                                // synchronously before scheduling its three timed steps.
                                spreadCard02.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the third spread card, placed by revealDeck at 280 ms; it locks 01, 02
        // and 04 to 22 before moving.
        spreadCard03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                // The slide target is the same targetSlot for every card, so whichever card is
                // tapped ends up in the same place before the swap.
                spreadCard03.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard03.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the fourth spread card, placed at 380 ms; locks 01 to 03 and 05 to 22.
        spreadCard04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard04.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After this the spread card is gone, and the face view alone
                                // occupies the target slot until cardsLayout is hidden at 800 ms
                                // into the reveal.
                                spreadCard04.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the fifth spread card, placed by revealDeck's 480 ms task; locks 01 to
        // 04 and 06 to 22.
        spreadCard05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard05.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                // Each tap creates its own Timer thread for this single 400 ms task.
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard05.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the sixth spread card, placed at 580 ms; locks 01 to 05 and 07 to 22.
        spreadCard06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard06.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard06.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the seventh spread card, placed at 680 ms; locks 01 to 06 and 08 to 22.
        // The face revealed is still picked at random, not derived from the number seven.
        spreadCard07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard07.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard07.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the eighth spread card, placed at 780 ms; locks 01 to 07 and 09 to 22.
        spreadCard08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard08.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard08.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the ninth spread card, placed at 880 ms; locks 01 to 08 and 10 to 22.
        spreadCard09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard09.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard09.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });
        // Draw handler for the tenth spread card, placed at 980 ms; locks 01 to 09 and 11 to 22.
        spreadCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard10.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hiding uses GONE, so the spread card no longer takes part in
                                // layout or touch handling.
                                spreadCard10.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });
        // Draw handler for the eleventh spread card, placed at 1080 ms by the same task that first
        // shows infoButton; locks 01 to 10 and 12 to 22.
        spreadCard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard11.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard11.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                // infoButton is hidden here even though revealDeck showed it
                                // twice, at 1080 and 1680 ms; by draw time those tasks have
                                // already run.
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });
        // Draw handler for the twelfth spread card, placed at 1180 ms; locks 01 to 11 and 13 to
        // 22.
        spreadCard12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard12.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard12.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });
        // Draw handler for the thirteenth spread card, placed at 1280 ms; locks 01 to 12 and 14 to
        // 22.
        spreadCard13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard13.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard13.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });
        // Draw handler for the fourteenth spread card, placed at 1380 ms; locks 01 to 13 and 15 to
        // 22.
        spreadCard14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard14.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard14.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);

            }
        });

        // Draw handler for the fifteenth spread card, placed at 1480 ms; locks 01 to 14 and 16 to
        // 22.
        spreadCard15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard15.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard15.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);

            }
        });

        // Draw handler for the sixteenth spread card, placed at 1580 ms; locks 01 to 15 and 17 to
        // 22.
        spreadCard16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard16.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard16.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the seventeenth spread card, placed at 1680 ms by the task that shows
        // infoButton again; locks 01 to 16 and 18 to 22.
        spreadCard17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard17.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard17.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the eighteenth spread card, placed at 1780 ms; locks 01 to 17 and 19 to
        // 22.
        spreadCard18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard18.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard18.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the nineteenth spread card, placed at 1880 ms; locks 01 to 18 and 20 to
        // 22.
        spreadCard19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard19.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard19.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the twentieth spread card, placed at 1980 ms; locks 01 to 19, 21 and
        // 22.
        spreadCard20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard20.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard20.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the twenty-first spread card, placed at 2080 ms; locks 01 to 20 and 22.
        spreadCard21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard22.setClickable(false);
                spreadCard21.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard21.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Draw handler for the last spread card, whose own 2180 ms task in revealDeck is the one
        // that unlocked all 22; here 01 to 21 are locked.
        spreadCard22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spreadCard01.setClickable(false);
                spreadCard02.setClickable(false);
                spreadCard03.setClickable(false);
                spreadCard04.setClickable(false);
                spreadCard05.setClickable(false);
                spreadCard06.setClickable(false);
                spreadCard07.setClickable(false);
                spreadCard08.setClickable(false);
                spreadCard09.setClickable(false);
                spreadCard10.setClickable(false);
                spreadCard11.setClickable(false);
                spreadCard12.setClickable(false);
                spreadCard13.setClickable(false);
                spreadCard14.setClickable(false);
                spreadCard15.setClickable(false);
                spreadCard16.setClickable(false);
                spreadCard17.setClickable(false);
                spreadCard18.setClickable(false);
                spreadCard19.setClickable(false);
                spreadCard20.setClickable(false);
                spreadCard21.setClickable(false);
                spreadCard22.animate().x(targetSlot.getX()).y(targetSlot.getY()).setDuration(300).start();
                new Timer(false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                spreadCard22.setVisibility(View.GONE);
                                revealedCard.setVisibility(View.VISIBLE);
                                drawButton.setVisibility(View.GONE);
                                infoButton.setVisibility(View.GONE);
                                //start Animation here---************------------------------------------
                                startReadingReveal();
                            }
                        });
                    }
                },400);
            }
        });

        // Only deckCard01 carries a listener, so the deck is spread by tapping that view; when
        // online it spreads the deck and hides the press hint, otherwise it shows a centred toast.
        deckCard01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //spread the deck out
                    if (NetworkUtils.isOnline(getApplicationContext())) {

                        // Sets isRevealed and schedules the 22 staggered moves; the spread cards
                        // become tappable only 2180 ms later.
                        revealDeck();

                        //change states---
                        pressButton.setVisibility(View.GONE);

                    } else {
                        // Offline, the deck stays stacked and isRevealed stays false, so back
                        // still leaves without the dialog.
                        Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
            }
        });

        // Pulses the button, then, if online, opens the reading screen with the stored title and
        // image and finishes this activity so back from the reading does not return here.
        readingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alpha animation starts right before finish, so it runs only while the
                // activity is still on screen.
                cardAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                readingButton.startAnimation(cardAnimation);
                // Offline, the activity stays and the button can be tapped again once the
                // connection returns.
                if(NetworkUtils.isOnline(getApplicationContext())){
                    // cardName and readingImage were set by pickRandomCard before this button
                    // became visible at 2200 ms into the reveal.
                    openReadingActivity(cardName,readingImage);
                    // finish comes after startActivity; by the time onPause runs isFinishing is
                    // true, so onPause does not show the Unity interstitial.
                    finish();
                }else{
                    Toast toast = Toast.makeText(getApplicationContext(), "No internet connection!",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });

    }

    //methods

    //revealCards
    private void revealDeck() {
        // Card n slides for n×100 ms and its swap task fires at n×100−20 ms: card 5 moves for 500
        // ms and is swapped at 480 ms, and card 22 moves for 2200 ms and is swapped at 2180 ms,
        // the only task that unlocks the spread.
        isRevealed=true;                      //from now on back press asks before leaving

        //card01,spreadcard01
        deckCard01.animate().x(spreadCard01.getX()).y(spreadCard01.getY()).setDuration(100).start();
        // Each card gets its own Timer and so its own background thread; the tasks do not depend
        // on each other, so their order comes from the delays alone.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The moving deck view is replaced by the static spread view 20 ms before
                        // the slide ends, so the visible card never jumps back.
                        deckCard01.setVisibility(View.GONE);
                        spreadCard01.setVisibility(View.VISIBLE);
                        // Every spread card is locked as it appears, so no draw can start while
                        // later deck cards are still moving.
                        spreadCard01.setClickable(false);
                    }
                });
            }
        },80);

        //card02
        deckCard02.animate().x(spreadCard02.getX()).y(spreadCard02.getY()).setDuration(200).start();
        // Card 2: 200 ms slide, swapped at 180 ms.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard02.setVisibility(View.GONE);
                        spreadCard02.setVisibility(View.VISIBLE);
                        spreadCard02.setClickable(false);
                    }
                });
            }
        },180);

        //card03
        deckCard03.animate().x(spreadCard03.getX()).y(spreadCard03.getY()).setDuration(300).start();
        // Card 3: 300 ms slide, swapped at 280 ms.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard03.setVisibility(View.GONE);
                        spreadCard03.setVisibility(View.VISIBLE);
                        spreadCard03.setClickable(false);
                    }
                });
            }
        },280);

        //card04
        deckCard04.animate().x(spreadCard04.getX()).y(spreadCard04.getY()).setDuration(400).start();
        // Card 4: 400 ms slide, swapped at 380 ms.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard04.setVisibility(View.GONE);
                        spreadCard04.setVisibility(View.VISIBLE);
                        spreadCard04.setClickable(false);
                    }
                });
            }
        },380);

        //card05
        deckCard05.animate().x(spreadCard05.getX()).y(spreadCard05.getY()).setDuration(500).start();
        // Card 5: 500 ms slide, swapped at 480 ms.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard05.setVisibility(View.GONE);
                        spreadCard05.setVisibility(View.VISIBLE);
                        spreadCard05.setClickable(false);
                    }
                });
            }
        },480);

        //card06
        deckCard06.animate().x(spreadCard06.getX()).y(spreadCard06.getY()).setDuration(600).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard06.setVisibility(View.GONE);
                        spreadCard06.setVisibility(View.VISIBLE);
                        spreadCard06.setClickable(false);
                    }
                });
            }
        },580);

        //card07
        deckCard07.animate().x(spreadCard07.getX()).y(spreadCard07.getY()).setDuration(700).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard07.setVisibility(View.GONE);
                        spreadCard07.setVisibility(View.VISIBLE);
                        spreadCard07.setClickable(false);
                    }
                });
            }
        },680);

        //card08
        deckCard08.animate().x(spreadCard08.getX()).y(spreadCard08.getY()).setDuration(800).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard08.setVisibility(View.GONE);
                        spreadCard08.setVisibility(View.VISIBLE);
                        spreadCard08.setClickable(false);
                    }
                });
            }
        },780);

        //card09
        deckCard09.animate().x(spreadCard09.getX()).y(spreadCard09.getY()).setDuration(900).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard09.setVisibility(View.GONE);
                        spreadCard09.setVisibility(View.VISIBLE);
                        spreadCard09.setClickable(false);
                    }
                });
            }
        },880);

        //card10
        deckCard10.animate().x(spreadCard10.getX()).y(spreadCard10.getY()).setDuration(1000).start();
        // Card 10: 1000 ms slide, swapped at 980 ms, halfway through the sequence.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard10.setVisibility(View.GONE);
                        spreadCard10.setVisibility(View.VISIBLE);
                        spreadCard10.setClickable(false);
                    }
                });
            }
        },980);

        //card11
        deckCard11.animate().x(spreadCard11.getX()).y(spreadCard11.getY()).setDuration(1100).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard11.setVisibility(View.GONE);
                        spreadCard11.setVisibility(View.VISIBLE);
                        // The info button first appears with the eleventh card, at 1080 ms.
                        infoButton.setVisibility(View.VISIBLE);
                        spreadCard11.setClickable(false);
                    }
                });
            }
        },1080);

        //card12
        deckCard12.animate().x(spreadCard12.getX()).y(spreadCard12.getY()).setDuration(1200).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard12.setVisibility(View.GONE);
                        spreadCard12.setVisibility(View.VISIBLE);
                        spreadCard12.setClickable(false);
                    }
                });
            }
        },1180);

        //card13
        deckCard13.animate().x(spreadCard13.getX()).y(spreadCard13.getY()).setDuration(1300).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard13.setVisibility(View.GONE);
                        spreadCard13.setVisibility(View.VISIBLE);
                        spreadCard13.setClickable(false);
                    }
                });
            }
        },1280);

        //card14
        deckCard14.animate().x(spreadCard14.getX()).y(spreadCard14.getY()).setDuration(1400).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard14.setVisibility(View.GONE);
                        spreadCard14.setVisibility(View.VISIBLE);
                        spreadCard14.setClickable(false);
                    }
                });
            }
        },1380);

        //card15
        deckCard15.animate().x(spreadCard15.getX()).y(spreadCard15.getY()).setDuration(1500).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard15.setVisibility(View.GONE);
                        spreadCard15.setVisibility(View.VISIBLE);
                        spreadCard15.setClickable(false);
                    }
                });
            }
        },1480);

        //card16
        deckCard16.animate().x(spreadCard16.getX()).y(spreadCard16.getY()).setDuration(1600).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard16.setVisibility(View.GONE);
                        spreadCard16.setVisibility(View.VISIBLE);
                        spreadCard16.setClickable(false);
                    }
                });
            }
        },1580);

        //card17
        deckCard17.animate().x(spreadCard17.getX()).y(spreadCard17.getY()).setDuration(1700).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard17.setVisibility(View.GONE);
                        spreadCard17.setVisibility(View.VISIBLE);
                        // Shown again with the seventeenth card at 1680 ms; if it is already
                        // visible this call changes nothing.
                        infoButton.setVisibility(View.VISIBLE);
                        spreadCard17.setClickable(false);
                    }
                });
            }
        },1680);

        //card18
        deckCard18.animate().x(spreadCard18.getX()).y(spreadCard18.getY()).setDuration(1800).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard18.setVisibility(View.GONE);
                        spreadCard18.setVisibility(View.VISIBLE);
                        spreadCard18.setClickable(false);
                    }
                });
            }
        },1780);

        //card19
        deckCard19.animate().x(spreadCard19.getX()).y(spreadCard19.getY()).setDuration(1900).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard19.setVisibility(View.GONE);
                        spreadCard19.setVisibility(View.VISIBLE);
                        spreadCard19.setClickable(false);
                    }
                });
            }
        },1880);

        //card 20
        deckCard20.animate().x(spreadCard20.getX()).y(spreadCard20.getY()).setDuration(2000).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard20.setVisibility(View.GONE);
                        spreadCard20.setVisibility(View.VISIBLE);
                        spreadCard20.setClickable(false);
                    }
                });
            }
        },1980);


        //card21
        deckCard21.animate().x(spreadCard21.getX()).y(spreadCard21.getY()).setDuration(2100).start();
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deckCard21.setVisibility(View.GONE);
                        spreadCard21.setVisibility(View.VISIBLE);
                        spreadCard21.setClickable(false);
                    }
                });
            }
        },2080);

        //card22
        deckCard22.animate().x(spreadCard22.getX()).y(spreadCard22.getY()).setDuration(2200).start();
        // Last card: 2200 ms slide, swapped at 2180 ms; everything that ends the spread stage
        // happens in this task.
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After this swap no deck view is visible any more and all 22 spread views
                        // are shown.
                        deckCard22.setVisibility(View.GONE);
                        spreadCard22.setVisibility(View.VISIBLE);
                        //ACTIVATE DRAW BUTTONS ONLY FOR REVEAL MODE------************
                        drawButton.setVisibility(View.VISIBLE);

                        //you can now draw any card one at a time---set clicks
                        //set click for each card
                        spreadCard01.setClickable(true);  //01...22
                        // This task is the only place that makes spread cards clickable, so taps
                        // only start a draw once the whole spread has landed.
                        spreadCard02.setClickable(true);
                        spreadCard03.setClickable(true);
                        spreadCard04.setClickable(true);
                        spreadCard05.setClickable(true);
                        spreadCard06.setClickable(true);
                        spreadCard07.setClickable(true);
                        spreadCard08.setClickable(true);
                        spreadCard09.setClickable(true);
                        spreadCard10.setClickable(true);
                        spreadCard11.setClickable(true);
                        spreadCard12.setClickable(true);
                        spreadCard13.setClickable(true);
                        spreadCard14.setClickable(true);
                        spreadCard15.setClickable(true);
                        spreadCard16.setClickable(true);
                        spreadCard17.setClickable(true);
                        spreadCard18.setClickable(true);
                        spreadCard19.setClickable(true);
                        spreadCard20.setClickable(true);
                        spreadCard21.setClickable(true);
                        spreadCard22.setClickable(true);

                    }
                });
            }
        },2180);
    }

    /**
     * Expects at least two arguments, args[0] as the title and args[1] as the image name; fewer
     * would throw ArrayIndexOutOfBoundsException. The extras use the keys TITLE_KEY and IMG_KEY,
     * so the receiving screen has to read these same names.
     */
    private void openReadingActivity(String...args) {
        Intent intent = new Intent(this, tarot_ReadingActivity.class);
        intent.putExtra("TITLE_KEY", args[0]);
        intent.putExtra("IMG_KEY", args[1]);
        startActivity(intent);
    }

    /**
     * Picks a random face from the cards_noflip array, starts the flip of revealedCard to that
     * image, and maps the image's file name to a card title and a reading image. Results go to
     * cardNameText and the cardName and readingImage fields.
     */
    private void pickRandomCard() {

        //get one card on it
        TypedArray randomCards = getResources().obtainTypedArray(R.array.cards_noflip);
        // A new Random per call, seeded by the default constructor, so draws do not repeat in a
        // fixed order.
        final Random random = new Random();

        // nextInt(n) returns 0 to n−1, so 22 entries give 0 to 21; an empty array would make
        // nextInt throw IllegalArgumentException, and this call sits before the try. This local
        // shadows the selectedIndex field, which is left unchanged.
        int selectedIndex = random.nextInt(randomCards.length());
        int resourceId = 0;
        try {
            // getResourceId returns the default 0 when the entry is not a resource reference.
            resourceId = randomCards.getResourceId(selectedIndex, 0);
            // The anonymous listener below needs a final copy of the id.
            final int finalResourceId = resourceId;

            //flip card image on setImageResource
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(revealedCard, "scaleX", 1f, 0f);
            // Declared final so oa1's end listener can start it; the two halves then run back to
            // back, 1→0 then 0→1 in X scale.
            final ObjectAnimator oa2 = ObjectAnimator.ofFloat(revealedCard, "scaleX", 0f, 1f);
            // The shrink decelerates into the zero-width point, and the grow accelerates and then
            // decelerates out of it.
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The image is swapped while scaleX is 0, so the change cannot be seen halfway
                    // through a card.
                    revealedCard.setImageResource(finalResourceId);
                    oa2.start();
                }
            });
            // Starting the animation does not block; the rest of the method runs at once, so the
            // title and fields are set before the flip has visibly finished.
            oa1.start();

            //resource path of the chosen card, reduced to its file name
             String imageName = randomCards.getString(selectedIndex);
            // The TypedArray must not be read after recycle, which is why getString runs just
            // before it.
            randomCards.recycle();

            String s=imageName;

            // Keeps only the text after the last slash, so a value ending in /gc7.png becomes
            // gc7.png; with no slash, lastIndexOf gives −1, +1 makes 0, and the whole string is
            // kept.
            s=s.substring(s.lastIndexOf("/")+1);

            getApplicationContext().getPackageName();

            //-----GO AND DETERMINE THE NAME OF THE CARD TO BE CHOSEN-----------------------
            String cardname = null;
            String reading=null;
            // Exact, case-sensitive matches; each gcN.png from 0 to 21 maps to one title and to
            // dlrN.png. For gc7.png the result is THE CHARIOT and dlr7.png, and a name outside
            // these 22 leaves both values null.
            if(s.equals("gc0.png")){
                cardname="THE FOOL";
                reading="dlr0.png";
            }else if(s.equals("gc1.png")){
                cardname="THE MAGICIAN";
                reading="dlr1.png";
            }else if(s.equals("gc2.png")){
                cardname="THE HIGH PRIESTESS";
                reading="dlr2.png";
            }else if(s.equals("gc3.png")){
                cardname="THE EMPRESS";
                reading="dlr3.png";
            }else if(s.equals("gc4.png")){
                cardname="THE EMPEROR";
                reading="dlr4.png";
            }else if(s.equals("gc5.png")){
                cardname="THE HIEROPHANT";
                reading="dlr5.png";
            }else if(s.equals("gc6.png")){
                cardname="THE LOVERS";
                reading="dlr6.png";
            }else if(s.equals("gc7.png")){
                cardname="THE CHARIOT";
                reading="dlr7.png";
            }else if(s.equals("gc8.png")){
                cardname="THE STRENGTH";
                reading="dlr8.png";
            }else if(s.equals("gc9.png")){
                cardname="THE HERMIT";
                reading="dlr9.png";
            }else if(s.equals("gc10.png")){
                cardname="WHEEL OF FORTUNE";
                reading="dlr10.png";
            }else if(s.equals("gc11.png")){
                cardname="JUSTICE";
                reading="dlr11.png";
            }else if(s.equals("gc12.png")){
                cardname="THE HANGED MAN";
                reading="dlr12.png";
            }else if(s.equals("gc13.png")){
                cardname="DEATH";
                reading="dlr13.png";
            }else if(s.equals("gc14.png")){
                cardname="TEMPERANCE";
                reading="dlr14.png";
            }else if(s.equals("gc15.png")){
                cardname="THE DEVIL";
                reading="dlr15.png";
            }else if(s.equals("gc16.png")){
                cardname="THE TOWER";
                reading="dlr16.png";
            }else if(s.equals("gc17.png")){
                cardname="THE STAR";
                reading="dlr17.png";
            }else if(s.equals("gc18.png")){
                cardname="THE MOON";
                reading="dlr18.png";
            }else if(s.equals("gc19.png")){
                cardname="THE SUN";
                reading="dlr19.png";
            }else if(s.equals("gc20.png")){
                cardname="JUDGEMENT";
                reading="dlr20.png";
            }else if(s.equals("gc21.png")){
                cardname="THE WORLD";
                reading="dlr21.png";
            }

            // The text is set now but stays hidden until the 1800 ms reveal task shows the
            // TextView.
            cardNameText.setText(cardname);
            // Overwritten on every successful pass; these are the values the reading button later
            // sends on.
            cardName=cardname;
            readingImage=reading;


        } catch (Exception e) {
            // When anything in the try throws, the exception is printed and the text view and both
            // fields keep their earlier values, which are null before the first draw.
            e.printStackTrace();
        }


    }
    /**
     * Runs the reveal: picks and flips the card at once, then at 800 ms zooms it, swaps the card
     * area for the ad areas and loads the Facebook banner, at 1800 ms shows the card name, and at
     * 2200 ms shows the reading button.
     */
    private void startReadingReveal() {
        // Synchronous; by the time any timed step runs, the face image and the card fields are
        // already set.
        pickRandomCard();

        // A single Timer runs all three tasks on one background thread, in order of their delays.
        Timer readingTimer = new Timer(false);
        readingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At 800 ms the roughly 600 ms flip has ended, so the zoom starts on the
                        // finished face.
                        playZoomInAnimation();
                        //show ad------------------
                        googleAdLayout.setVisibility(View.VISIBLE);
                        // The foot ad area appears together with the Google ad layout while the
                        // spread area goes away.
                        footAdLayout.setVisibility(View.VISIBLE);
                        // Hiding cardsLayout removes the deck and the spread; the face view stays
                        // visible here, which means it sits outside this layout.
                        cardsLayout.setVisibility(View.GONE);


                        //load ads-------------------------
                        loadBannerAd();
                    }
                });
            }
        },800);

        readingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The name appears a second after the zoom starts.
                        cardNameText.setVisibility(View.VISIBLE);
                    }
                });
            }
        },1800);

        readingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reading button appears last, at 2200 ms, after cardName and
                        // readingImage are set.
                        readingButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        },2200);
    }

    //---------initiate  ads Banner
    private void loadBannerAd() {

        // Builds a 50 dp-high Facebook banner using the placement id from the fbBannerAd_placeID
        // string resource.
        fbBannerView = new AdView(this, getResources().getString(R.string.fbBannerAd_placeID), AdSize.BANNER_HEIGHT_50);

        // The container must be a LinearLayout in the layout, or the cast throws
        // ClassCastException.
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.ll_adBannerDL);
        // Each call adds a new banner to the container and replaces the field, so onDestroy only
        // destroys the latest one.
        adContainer.addView(fbBannerView);
        // Loading is asynchronous, and no listener is set, so a failed load leaves an empty banner
        // slot.
        fbBannerView.loadAd();



    }

    private void loadWebPage(){
        // Offline at creation, the web view keeps the visibility set in the layout and the field
        // stays null.
        if(NetworkUtils.isOnline(getApplicationContext())){
            webView= (WebView)findViewById(R.id.wv_tdrawlovec);
            // Made visible only once the device is known to be online.
            webView.setVisibility(View.VISIBLE);

            WebSettings webSettings=webView.getSettings();

            // JavaScript and DOM storage are both enabled for the page that is loaded.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to another app.
            webView.setWebViewClient(new WebViewClient());
            // A WebChromeClient lets the page use JavaScript dialogs and report its progress.
            webView.setWebChromeClient(new WebChromeClient());
            // Loads a fixed page address in the web view shown above the cards.
            webView.loadUrl("https://cards-page.example/");
        }
    }

    //FB ADS - INTERSTITIAL AD-------------------------------------------------
    private void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        this.fbInterstitial = new InterstitialAd(this, getResources().getString(R.string.fbInterstialAd_placeID));

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // All six callbacks are empty, so display, dismissal, load success and errors change
            // no state here.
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

        // Loads asynchronously with the listener attached through the load config built by the
        // SDK.
        this.fbInterstitial.loadAd(
                this.fbInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    //------------------------------------------------------------------------------

    //FB ADS-------------------region---------------------

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial built in onCreate.
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
        }
        // Null check needed: the Facebook banner exists only if a card was drawn.
        if (fbBannerView != null) {
            fbBannerView.destroy();
        }
        // The Unity banner is always created in initUnityAds, but the check keeps this safe if
        // that call threw before assigning it.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The web view exists only if the device was online in onCreate.
        if (webView != null) {
            webView.destroy();
        }
        // Unregisters the callback object added in initUnityAds from the static UnityAds API, so a
        // later ready event no longer reaches this finished activity.
        UnityAds.removeListener(unityListener);
        // super.onDestroy runs last, after every view and ad has been released.
        super.onDestroy();
    }
    //-----------------------------------------------------

    @Override
    protected void onPause() {

        // isFinishing is true after finish() or super.onBackPressed, so closing the activity skips
        // this; pausing for any other reason, such as leaving the app, shows the interstitial once
        // the flag is set.
        if (!isFinishing()) {
            if (isUnityAdReady) {
                // The show call passes a null listener, so the outcome of the ad is not reported
                // back.
                UnityAds.show(DrawDailyLoveActivity.this, interstitialPlacement, (IUnityAdsShowListener) null);
            }
        }

        // super.onPause runs after the show call.
        super.onPause();
    }

    /**
     * Acts only while isColonyActive is true and then clears the flag; any exception is reported
     * as a short toast and leaves the flag as it was.
     */
    private void closeColonyAd(){
        try{
            if(isColonyActive){
                colonyController.a();
                isColonyActive=false;
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), "Error in Colony",Toast.LENGTH_SHORT).show();
        }

    }

    //---UNITY ADS METHODS- START----------vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv

    private class BannerAdListener implements BannerView.IListener {
        /**
         * All four banner callbacks are empty; a failed banner load leaves the container as it is.
         */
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
     * Only the ready callback has a body; start, finish and error events do nothing here.
     */
    private class UnityAdsCallback implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {
            // Set for whichever placement reports ready, and nothing in this class sets it back to
            // false.
            isUnityAdReady=true;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }
    }

    /**
     * Test mode is on only when R.string.testing is exactly "true", and any other value means live
     * ads. perPlacementLoad is always passed as true.
     */
    private void initUnityAds(){
        //UNITY ADS INITIALIZATION*************************************************************************************************************************
        //check for testing
        if(getResources().getString(R.string.testing).equals("true")){
            // Only the exact string "true" turns test mode on.
            isTesting =true;
        }else{
            isTesting=false;
        }

        // Uses the application context and the app id from the uAppID string resource.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.uAppID), isTesting,perPlacementLoad);
        //initializing listeners
        bannerView = new BannerView(this, bannerPlacement, new UnityBannerSize(320, 50));
        // The banner's listener is the field instance, whose callbacks do nothing.
        bannerView.setListener(bannerListener);

        // Needs setContentView first, which is why onCreate calls this after it; a missing uBanner
        // view would make the next line throw.
        bannerContainer = findViewById(R.id.uBanner);

        // The 320 by 50 banner is added to the layout before loading, so it shows as soon as the
        // load completes.
        bannerContainer.addView(bannerView);

        // Loads asynchronously; results go to the empty BannerAdListener.
        bannerView.load();

        //register the Unity Ads listener
        UnityAds.addListener(unityListener);
    }

    /**
     * Shows the Unity interstitial only once onUnityAdsReady has set the flag; otherwise it does
     * nothing, with no queueing or retry.
     */
    public void showUnityInterstitial(){
        // The flag is not cleared after a show, so later calls keep attempting to show as well.
        if (isUnityAdReady) {
            UnityAds.show(DrawDailyLoveActivity.this, interstitialPlacement, (IUnityAdsShowListener) null);
        }
    }

    //--UNITY ADS METHODS- END-----------------------

}
