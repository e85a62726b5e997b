/*
 * Opens the store page of the running app's own package, first through the market scheme and, when
 * no app handles that, through a web url built from AppHelper.rate_url.
 */
package com.seldabex.video.projector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.seldabex.video.projector.exit.AppHelper;

/**
 * Opens this app's own store page, for rating it.
 */
public class RatingClass {
	public static void RateApp(Activity activity) {
		String own_pakage_name = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + own_pakage_name)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppHelper.rate_url + own_pakage_name)));
		}
	}
}
