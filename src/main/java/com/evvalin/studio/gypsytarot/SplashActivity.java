/*
 * Startup screen that, when a network is present, shows the app version and fetches a remote
 * config feed in the background. It copies that feed's fields into the "login" SharedPreferences,
 * then fetches a second feed whose URL came from the first. Each entry of the second feed is
 * stored as a Gson-serialized TarotCard list under P_KEY1, and MainActivity opens two seconds
 * later. Control runs ImageConfigTask, then saveConfig on the main thread, then FeedLoadTask. The
 * static feedUrl links the steps and is read by FeedFetcher. With no network at start nothing is
 * scheduled and the splash stays on screen.
 */
package com.evvalin.studio.gypsytarot;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalin.studio.gypsytarot.model.TarotCard;
import com.evvalin.studio.gypsytarot.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    Handler handler;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView versionView;
    /**
     * Set from the PAR1 part by ImageConfigTask and checked by saveConfig before FeedLoadTask
     * starts. FeedFetcher.endpoint copies it once, when FeedFetcher is first used, so it must be
     * set before that point and later changes are not seen.
     */
    static String feedUrl;

    /**
     * Preference key under which FeedLoadTask stores the serialized TarotCard list.
     */
    String prefKey = "P_KEY1";
    String serializedFeed;
    /**
     * Filled on the background thread by ImageConfigTask or FeedLoadTask and read on the main
     * thread after doInBackground returns, which AsyncTask orders before onPostExecute.
     */
    String introImageUrl, introLinkUrl, img1, url1, pak1, img2, url2, pak2, img3, url3, pak3, eventImg, eventUrl, eventTitle, listImg, listUrl, listPak, ver1, umg1, web1;

    int versionCode;
    String versionName;

    /**
     * Created empty in onCreate, appended to only by FeedLoadTask.doInBackground and serialized in
     * its onPostExecute; if the feed is not fetched it stays empty.
     */
    private ArrayList<TarotCard> feedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        feedItems = new ArrayList<>();
        prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        serializedFeed = prefs.getString(prefKey, "");
        versionView = findViewById(R.id.tv_ver);

        // Without a network at this point no task starts, and the version text is not set.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            try {
                // If the package lookup throws, the catch below also skips starting
                // ImageConfigTask.
                PackageInfo pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                versionCode = pi.versionCode;
                versionName = pi.versionName;
                // For versionName "1.2" and versionCode 5 this shows "Version: 1.2(5)".
                versionView.setText("Version: " + versionName + "(" + versionCode + ")");

                new ImageConfigTask().execute();

            } catch (Exception e ) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Parses the remote config feed; each entry of feed.entry has its content split into 19 marked
     * values, which are copied into the activity's fields.
     */
    class ImageConfigTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {

            // A null result is treated as no config; the fields stay null and saveConfig still
            // runs.
            JSONObject jsonObject = com.evvalin.studio.gypsytarot.network.ConfigFetcher.fetchTarotFeed();

            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        JSONObject feedObj = jsonObject.getJSONObject("feed");
                        JSONArray entryArray = feedObj.getJSONArray("entry");

                        if (entryArray.length() > 0) {
                            // Every entry writes to the same fields, so the last entry that parses
                            // fully wins.
                            for (int i = 0; i < entryArray.length(); i++) {
                                JSONObject entry = entryArray.getJSONObject(i);
                                JSONObject title = entry.getJSONObject("title");

                                String titleText = title.getString("$t");

                                JSONObject content = entry.getJSONObject("content");

                                String contentText = content.getString("$t");

                                // Content holds ";-->"-separated parts, each value following a 9-character "<!--XXXX:" marker
                                try {
                                    // For content "<!--IMG1:a.png;--><!--URL1:b" the split gives
                                    // "<!--IMG1:a.png" and "<!--URL1:b". Fewer than 19 parts
                                    // throws ArrayIndexOutOfBoundsException, and the inner catch
                                    // skips that entry.
                                    String[] parts = contentText.split(";-->");
                                    String img1Url = parts[0];
                                    String url1Url = parts[1];
                                    String pak1Url = parts[2];
                                    String img2Url = parts[3];
                                    String url2Url = parts[4];
                                    String pak2Url = parts[5];
                                    String img3Url = parts[6];
                                    String url3Url = parts[7];
                                    String pak3Url = parts[8];
                                    String eImgUrl = parts[9];
                                    String eUrlUrl = parts[10];
                                    String eTitUrl = parts[11];
                                    String listImgUrl = parts[12];
                                    String listUrlUrl = parts[13];
                                    String listPakUrl = parts[14];
                                    String verUrl = parts[15];
                                    String umgUrl = parts[16];
                                    String distUrl = parts[17];
                                    String webUrl = parts[18];

                                    int numPos1;
                                    int numPos2;
                                    int numPos3;
                                    int numPos4;
                                    int numPos5;
                                    int numPos6;
                                    int numPos7;
                                    int numPos8;
                                    int numPos9;
                                    int numPos10;
                                    int numPos11;
                                    int numPos12;
                                    int numPos13;
                                    int numPos14;
                                    int numPos15;
                                    int numPos16;
                                    int numPos17;
                                    int numPos18;
                                    int numPos19;

                                    // indexOf returns where the marker starts; adding its 9
                                    // characters gives where the value starts. In "<!--IMG1:a.png"
                                    // that is 0 + 9 = 9. A missing marker gives -1 + 9 = 8, so the
                                    // value would start at index 8.
                                    numPos1 = img1Url.indexOf("<!--IMG1:") + 9;
                                    numPos2 = url1Url.indexOf("<!--URL1:") + 9;
                                    numPos3 = pak1Url.indexOf("<!--PAK1:") + 9;

                                    numPos4 = img2Url.indexOf("<!--IMG2:") + 9;
                                    numPos5 = url2Url.indexOf("<!--URL2:") + 9;
                                    numPos6 = pak2Url.indexOf("<!--PAK2:") + 9;

                                    numPos7 = img3Url.indexOf("<!--IMG3:") + 9;
                                    numPos8 = url3Url.indexOf("<!--URL3:") + 9;
                                    numPos9 = pak3Url.indexOf("<!--PAK3:") + 9;

                                    numPos10 = eImgUrl.indexOf("<!--EIMG:") + 9;
                                    numPos11 = eUrlUrl.indexOf("<!--EURL:") + 9;
                                    numPos12 = eTitUrl.indexOf("<!--ETIT:") + 9;

                                    numPos13 = listImgUrl.indexOf("<!--LIMG:") + 9;
                                    numPos14 = listUrlUrl.indexOf("<!--LURL:") + 9;
                                    numPos15 = listPakUrl.indexOf("<!--LPAK:") + 9;
                                    numPos16 = verUrl.indexOf("<!--VER1:") + 9;
                                    numPos17 = umgUrl.indexOf("<!--UMG1:") + 9;
                                    numPos18 = distUrl.indexOf("<!--PAR1:") + 9;
                                    numPos19 = webUrl.indexOf("<!--WEB1:") + 9;

                                    // Each value runs from just after its marker to the end of its
                                    // part.
                                    String endUrl1 = img1Url.substring(numPos1, img1Url.length());
                                    String endUrl2 = url1Url.substring(numPos2, url1Url.length());
                                    String endUrl3 = pak1Url.substring(numPos3, pak1Url.length());

                                    String endUrl4 = img2Url.substring(numPos4, img2Url.length());
                                    String endUrl5 = url2Url.substring(numPos5, url2Url.length());
                                    String endUrl6 = pak2Url.substring(numPos6, pak2Url.length());

                                    String endUrl7 = img3Url.substring(numPos7, img3Url.length());
                                    String endUrl8 = url3Url.substring(numPos8, url3Url.length());
                                    String endUrl9 = pak3Url.substring(numPos9, pak3Url.length());

                                    String endUrl10 = eImgUrl.substring(numPos10, eImgUrl.length());
                                    String endUrl11 = eUrlUrl.substring(numPos11, eUrlUrl.length());
                                    String endUrl12 = eTitUrl.substring(numPos12, eTitUrl.length());

                                    String endUrl13 = listImgUrl.substring(numPos13, listImgUrl.length());
                                    String endUrl14 = listUrlUrl.substring(numPos14, listUrlUrl.length());
                                    String endUrl15 = listPakUrl.substring(numPos15, listPakUrl.length());
                                    String endUrl16 = verUrl.substring(numPos16, verUrl.length());
                                    String endUrl17 = umgUrl.substring(numPos17, umgUrl.length());
                                    String endUrl18 = distUrl.substring(numPos18, distUrl.length());
                                    String endUrl19 = webUrl.substring(numPos19, webUrl.length());


                                    // The fields are assigned only after every substring has
                                    // succeeded, so a failing entry changes none of them.
                                    img1 = endUrl1;
                                    url1 = endUrl2;
                                    pak1 = endUrl3;

                                    img2 = endUrl4;
                                    url2 = endUrl5;
                                    pak2 = endUrl6;

                                    img3 = endUrl7;
                                    url3 = endUrl8;
                                    pak3 = endUrl9;

                                    eventImg = endUrl10;
                                    eventUrl = endUrl11;
                                    eventTitle = endUrl12;

                                    listImg = endUrl13;
                                    listUrl = endUrl14;
                                    listPak = endUrl15;

                                    ver1 = endUrl16;
                                    umg1 = endUrl17;

                                    // The PAR1 value goes only into the static feedUrl; saveConfig
                                    // does not write it to preferences.
                                    feedUrl = endUrl18;
                                    web1 = endUrl19;


                                } catch (Exception e) { e.printStackTrace(); }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing "feed" or "entry" key ends the whole loop here and leaves the
                    // fields as they were.
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground, so every parsed field is set by now.
            saveConfig();
        }

        /**
         * Writes the 18 config values to preferences, then starts the card feed or goes straight
         * to the hand-off to MainActivity.
         */
        void saveConfig() {
            // Each commit() writes synchronously on the main thread, and all calls use the same
            // editor from onCreate.
            prefsEditor.putString("IMG1", img1).commit();
            prefsEditor.putString("URL1", url1).commit();
            prefsEditor.putString("PAK1", pak1).commit();
            prefsEditor.putString("IMG2", img2).commit();
            prefsEditor.putString("URL2", url2).commit();
            prefsEditor.putString("PAK2", pak2).commit();
            prefsEditor.putString("IMG3", img3).commit();
            prefsEditor.putString("URL3", url3).commit();
            prefsEditor.putString("PAK3", pak3).commit();
            prefsEditor.putString("EIMG", eventImg).commit();
            prefsEditor.putString("EURL", eventUrl).commit();
            prefsEditor.putString("ETIT", eventTitle).commit();
            prefsEditor.putString("LIMG", listImg).commit();
            prefsEditor.putString("LURL", listUrl).commit();
            prefsEditor.putString("LPAK", listPak).commit();
            prefsEditor.putString("VER1", ver1).commit();
            prefsEditor.putString("UMG1", umg1).commit();
            prefsEditor.putString("WEB1", web1).commit();

            // Feed loading needs both a network and a non-empty feedUrl. Without a feedUrl, the
            // empty card list is stored and MainActivity opens as after a failed feed fetch.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                if (feedUrl != null && !feedUrl.equals("")) {
                    new FeedLoadTask().execute();
                } else {
                    new FeedLoadTask().onPostExecute(null);
                }
            }else {

                // The network dropped after ImageConfigTask started; there is one retry after 1000
                // ms.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was made on the main thread, so its Runnable already runs
                        // there, and runOnUiThread runs the body at once.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                    if (feedUrl != null && !feedUrl.equals("")) {
                                        new FeedLoadTask().execute();
                                    } else {
                                        new FeedLoadTask().onPostExecute(null);
                                    }
                                } else {
                                    // After this toast nothing else is scheduled, and the splash
                                    // stays until the user leaves.
                                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        });
                    }
                }, 1000);

            }

        }

    }

    /**
     * Fetches the card feed from feedUrl and turns each entry into a TarotCard with the title as
     * name, the IMG1 value as image URL and the URL1 value as category.
     */
    class FeedLoadTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {

            // This is a blocking network call, so it is made only here, inside doInBackground.
            JSONObject jsonObject = FeedFetcher.fetchFeedJson();

            if (jsonObject != null) {
                try {
                    if (jsonObject.length() > 0) {
                        JSONObject feedObj = jsonObject.getJSONObject("feed");
                        JSONArray entryArray = feedObj.getJSONArray("entry");

                        if (entryArray.length() > 0) {
                            for (int i = 0; i < entryArray.length(); i++) {
                                // A new card is made for each entry, so each list item is a
                                // separate object.
                                TarotCard tarotCard = new TarotCard();
                                JSONObject entry = entryArray.getJSONObject(i);
                                JSONObject title = entry.getJSONObject("title");

                                String titleText = title.getString("$t");

                                JSONObject content = entry.getJSONObject("content");
                                String contentText = content.getString("$t");

                                try {
                                    String[] parts = contentText.split(";-->");
                                    // Only the first two parts are read; any further parts are
                                    // ignored.
                                    String introImgUrl = parts[0];
                                    String introLnkUrl = parts[1];

                                    int numPos1;
                                    int numPos2;

                                    // Same marker rule as the config feed: "<!--IMG1:c.jpg" gives
                                    // 0 + 9 = 9, so the value is "c.jpg".
                                    numPos1 = introImgUrl.indexOf("<!--IMG1:") + 9;
                                    numPos2 = introLnkUrl.indexOf("<!--URL1:") + 9;

                                    String endUrl1 = introImgUrl.substring(numPos1, introImgUrl.length());
                                    String endUrl2 = introLnkUrl.substring(numPos2, introLnkUrl.length());

                                    introImageUrl = endUrl1;
                                    introLinkUrl = endUrl2;

                                } catch (Exception e) {
                                    // On failure introImageUrl and introLinkUrl keep the values of
                                    // the previous entry, or stay null for the first entry.
                                    e.printStackTrace();
                                }

                                tarotCard.setName(titleText);
                                tarotCard.setImageUrl(introImageUrl);
                                tarotCard.setCategory(introLinkUrl);

                                // The card is added even when its content did not parse, using
                                // whatever the two fields hold.
                                feedItems.add(tarotCard);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);

            Gson gson = new Gson();
            // The list is serialized even when empty, so P_KEY1 is always overwritten on this
            // path.
            serializedFeed = gson.toJson(feedItems);
            prefsEditor.putString(prefKey, serializedFeed).commit();

            handler = new Handler();
            // Leaves the splash visible for 2000 ms before MainActivity starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainAct = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainAct);
                    // finish() takes the splash off the back stack, so back from MainActivity does
                    // not return here.
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Fetches the card feed from a URL copied from feedUrl when this class is first used.
     */
    public static class FeedFetcher {
        /**
         * Holds the last response; it is shared by all calls because it is static.
         */
        private static Response response;
        /**
         * A static final copy made when the class initializes, so later writes to feedUrl do not
         * change it.
         */
        private static final String endpoint = feedUrl;

        public static JSONObject fetchFeedJson() {
            try {
                // A new OkHttpClient is built on each call.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(endpoint).build();
                // execute() blocks until the response arrives, so callers must be off the main
                // thread; a body that is not a JSON object ends in the JSONException catch.
                response = client.newCall(request).execute();
                return new JSONObject(response.body().string());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns null after either caught failure; FeedLoadTask then adds no cards.
            return null;
        }

    }



}
