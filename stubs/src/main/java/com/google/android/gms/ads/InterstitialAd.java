/*
 * Stand-in for the ad service's full-screen ad (ads are not rebuilt here). There is no ad
 * network, so no ad ever loads: isLoaded() is false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		// Always false here. The real one becomes true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
