/*
 * Reports whether the device has a connected active network.
 */
package com.seldabex.video.projector.exit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check shared by the screens.
 */
public class AppClass {
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivity_manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network_info = connectivity_manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and that counts as
		// offline here.
		return network_info != null && network_info.isConnected();
	}
}
