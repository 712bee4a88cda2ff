/*
 * Shows a full-screen web ad in an immersive activity and closes it or opens links when the page
 * asks. onCreate inflates the layout, hides the action bar and shows the loading state. On its
 * first run, onResume enables JavaScript and DOM storage, exposes the activity to the page as
 * AdContainer and loads the default offer URL. When the page finishes, injected script wires
 * elements with the closeTrigger and openTrigger classes to closeAd and openUrl. Every exit path
 * shares the closeRequested flag, so only the first close, back press or open takes effect, and
 * onResume finishes the activity once the flag is set.
 */
package org.fentavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import org.fentavik.R;

public class SmartInterstitialActivity extends AppCompatActivity {
    ObservableWebView webView;
    AppCompatImageView closeButton;
    LottieAnimationView loadingAnimation;

    boolean jsLoaded = false;
    boolean closeRequested = false;

    Handler handler = new Handler();

    /**
     * While loading, the web view goes INVISIBLE rather than GONE, so it keeps its place and size
     * in the layout.
     */
    final void showLoading(boolean isLoading) {
        loadingAnimation.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        webView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        closeButton.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Page script calls this on a WebView background thread, so the UI work is posted with
     * runOnUiThread; the flag check turns repeated calls into no-ops.
     */
    @JavascriptInterface
    public void closeAd() {
        Log.d("SmartAdActivity", "Close handler called");
        if (closeRequested)
            return;
        closeRequested = true;
        runOnUiThread(new Runnable() {
            public final void run() {
                showLoading(true);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (closeRequested) {
            // Closing is already in progress; ignore repeated back presses
            return;
        }
        // Set before the default back handling, so a later back press or onResume does not act
        // again.
        closeRequested = true;
        showLoading(true);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_interstitial);
        webView = findViewById(R.id.fullscreen_content);
        closeButton = findViewById(R.id.button_close);
        loadingAnimation = findViewById(R.id.dots_animation);

        Log.d("SmartAdActivity", "Opened ad activity");

        // Starts in the loading state; onPageFinished switches it off after the script is
        // injected.
        showLoading(true);
        // The native close button goes through closeAd, so it shares the same single-close guard
        // as the page's close triggers.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeAd();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // without clearing the flags.
        webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closeRequested) {
            // The ad was already closed or opened - just finish
            Log.d("SmartAdActivity", "onResume after ad is triggered - finishing");
            showLoading(true);
            finish();
            return;
        }
        Log.d("SmartAdActivity", "onResume normal, js loaded " + jsLoaded);
        // jsLoaded is set only in onPageFinished, so resuming before the page has finished repeats
        // this setup and the loadUrl call; once the script is injected, later resumes skip it.
        if (!jsLoaded) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Exposes this activity's @JavascriptInterface methods, closeAd and openUrl, to page
            // script under the name AdContainer.
            webView.addJavascriptInterface(this, "AdContainer");

            webView.setWebChromeClient(new WebChromeClient() {
                public final void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false keeps every navigation inside this WebView instead of
                    // handing it to another app.
                    return false;
                }

                public final void onPageFinished(WebView view, String url) {
                    Log.d("SmartAdActivity", "Ad page loaded "+url);

                    // Injection happens once, even if several pages finish; a page loaded after
                    // that gets no click handlers.
                    if (!jsLoaded) {
                        Log.d("SmartAdActivity", "Injecting ad js");
                        jsLoaded = true;
                        // The listeners attach only to elements present at this moment, and
                        // openUrl receives the page's adUrl variable.
                        webView.loadUrl("javascript:(function(){" +
                                "function onCloseClick(){AdContainer.closeAd();} " +
                                "(function setCloseClicks(){var b = document.getElementsByClassName(\"closeTrigger\");" +
                                " for (var i = 0; i < b.length; i++) {" +
                                "b[i].addEventListener(\"click\", onCloseClick);" +
                                "}})(); " +

                                "function onOpenClick(){AdContainer.openUrl(adUrl);} " +
                                "(function setOpenClicks(){var b = document.getElementsByClassName(\"openTrigger\"); " +
                                "for (var i = 0; i < b.length; i++) {" +
                                "b[i].addEventListener(\"click\", onOpenClick);" +
                                "}})();" +
                                "})()");
                        showLoading(false);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!closeRequested && loadingAnimation.getVisibility() == View.VISIBLE) {
                                    closeButton.setVisibility(View.VISIBLE);
                                }

                            }
                        }, 5000);
                    }
                    super.onPageFinished(view, url);

                    // Before API 21, cookies stay in memory until CookieSyncManager syncs them, so
                    // each finished page triggers a sync.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.createInstance(SmartInterstitialActivity.this).sync();
                    }
                }

                public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                public final void onLoadResource(WebView view, String url) {

                }

            });

            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(SmartInterstitialActivity.this).sync();
            }
            cookieManager.setAcceptCookie(true);
            String url = getString(R.string.fentavik_default_interstitial_offer_url);
            webView.loadUrl(url);
        }
    }

    @JavascriptInterface
    public void openUrl(String url) {
        Log.d("SmartAdActivity", "Open URL handler called for " + url);
        // Like closeAd, this runs on a WebView background thread, and the flag check turns
        // repeated calls into no-ops.
        if (closeRequested)
            return;
        // Set before posting, so repeated clicks open one URL. The activity stays open, and
        // onResume finishes it when the user comes back; a URL that no app takes finishes it at
        // once.
        closeRequested = true;
        runOnUiThread(new Runnable() {
            public final void run() {
                showLoading(true);

                // The BROWSABLE category with a null component and selector lets the system pick
                // any activity that handles browsable VIEW intents for this URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    finish();
                }
            }
        });
    }
}
