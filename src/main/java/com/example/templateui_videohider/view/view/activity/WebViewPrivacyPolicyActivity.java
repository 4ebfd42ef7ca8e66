/*
 * Shows the privacy policy page named by the link_privacy_policy string in a WebView with
 * JavaScript enabled.
 */
package com.example.templateui_videohider.view.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.photo.video.hider.photovideohider212.R;

public class WebViewPrivacyPolicyActivity extends AppCompatActivity {

    private WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_privacy_policy);
        webView = findViewById(R.id.webvieb_privacy_policy);

        String url = getResources().getString(R.string.link_privacy_policy);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
