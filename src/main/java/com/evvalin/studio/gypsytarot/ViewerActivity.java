/*
 * Opens a full-screen web view on the link carried under LINK_KEY by the intent that started this
 * screen, with JavaScript on; the page loads once in onCreate, after the layout is set so the view
 * can be found.
 */
package com.evvalin.studio.gypsytarot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose link MainActivity passes as LINK_KEY in a web view.
 */
public class ViewerActivity extends AppCompatActivity {

    WebView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        pageView = findViewById(R.id.wv_viewer);
        // JavaScript is switched on before the first load, so it applies to that page.
        pageView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this web view instead of in a browser.
        pageView.setWebViewClient(new WebViewClient());
        pageView.loadUrl(getIntent().getStringExtra("LINK_KEY"));
    }
}
