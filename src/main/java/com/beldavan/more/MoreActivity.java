/*
 * Shows a full-screen WebView with JavaScript enabled that loads a fixed remote page, and reports
 * a "More" page view through an Analytics wrapper. The tracker is created in onCreate and reused
 * in onResume, so onCreate must run first; because onResume follows onCreate on a fresh start, the
 * first opening records two views.
 */
package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.beldavan.speed.Analytics;
import com.beldavan.speed.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Activity クラス
 * 
 */
public class MoreActivity extends Activity {
	
	 Analytics tracker;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

	        // 表示レイアウトのセット
	        setContentView(R.layout.more);

	        // レイアウトの部品を取得してwebview変数にセット
	        final WebView webView = (WebView) this.findViewById(R.id.webView_more);

	        // JavaScriptを許可
	        webView.getSettings().setJavaScriptEnabled(true);

	        // 読み込むURLを指定
	        webView.loadUrl("https://more-apps.example/index3.php");

	        // トラッキングのセット
	        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
	        tracker.trackPageView("More");
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Counts a view on every return to this screen, such as coming back from another app.
	        tracker.trackPageView("More");
	    }

}
