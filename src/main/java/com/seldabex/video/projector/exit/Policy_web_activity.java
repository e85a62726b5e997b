/*
 * Shows a privacy policy page from the app's assets in a WebView that is built in code and set as
 * the whole content view.
 */
package com.seldabex.video.projector.exit;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the app's privacy policy page, shipped in assets.
 */
public class Policy_web_activity extends Activity {
	WebView policy_web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		policy_web_view = new WebView(this);
		setContentView(policy_web_view);
		policy_web_view.loadUrl("file:///android_asset/privacy_policy.html");
	}
}
