package com.evvalin.studio.gypsytarot.network;

import com.squareup.a.s;
import com.squareup.a.u;
import com.squareup.a.w;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedFetcher {

    private static w httpClient;

    /**
     * Returns null when the request or the JSON parse throws; errors are only printed. The query
     * asks for entries from index 1, at most 500. httpClient is replaced on every call.
     */
    public static JSONObject fetchTarotFeed(){
        try {
            httpClient = new s()
                    .a(new u.a_2()
                            .a("https://tarot-feed.example/feeds/posts/default/-/mr_tarot?alt=json&start-index=1&max-results=500")
                            .a()).a();
            return new JSONObject(httpClient.f().e());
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
