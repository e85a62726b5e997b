/*
 * Stand-in for the ad service's listener (ads are not rebuilt here). No ad network answers, so
 * nothing calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
