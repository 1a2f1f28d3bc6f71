/*
 * Fetches the remote tarot feed in one blocking HTTP GET and parses its body as a JSON object. The
 * address is the tarot.config.url system property when that is set, otherwise a built-in feed
 * address.
 */
package com.evvalin.studio.gypsytarot.network;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Holds the latest response and is shared by every caller of the static method.
     */
    private static Response response;

    /**
     * Returns null when the request or the JSON parse throws; errors are only printed. The query
     * asks for entries from index 1, at most 500. response is replaced on every call.
     */
    public static JSONObject fetchTarotFeed(){
        try {
            // execute() blocks the calling thread until the whole response arrives, so this method
            // is for use off the UI thread.
            response = new OkHttpClient()
                    .newCall(new Request.Builder()
                            .url(System.getProperty("tarot.config.url", "https://tarot-feed.example/feeds/posts/default/-/mr_tarot?alt=json&start-index=1&max-results=500"))
                            .build()).execute();
            // A non-2xx status does not throw here and its body is still parsed; a body that is
            // not a JSON object ends in the JSONException branch and gives null.
            return new JSONObject(response.body().string());
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }
}
