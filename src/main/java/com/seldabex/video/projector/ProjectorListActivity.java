/*
 * Shows a grid of eight projector images under a banner ad. Tapping one stores its position in
 * AppHelper.selected_projector_position. If the interstitial has loaded, the tap shows it and the
 * video screen opens when the ad closes; otherwise the video screen opens at once. LoadAd runs
 * before the grid is built, so the interstitial request is already under way by the first tap.
 */
package com.seldabex.video.projector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seldabex.video.projector.exit.AppHelper;

public class ProjectorListActivity extends Activity {

	/**
	 * Drawable ids in grid order; a clicked position indexes this array.
	 */
	int[] Theater_List;
	GridViewAdapter mprojector_adapter;
	GridView projector_grid;
	Typeface type_face;
	TextView txt_header;
	AdView admob_banner_view;
	InterstitialAd admob_interstitial;
	AdRequest banner_adRequest, interstial_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_projector_list);
		type_face = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), AppHelper.app_font_path);
		LoadAd();
		prepareList();
		txt_header = (TextView) findViewById(R.id.project_list_txt_header);
		txt_header.setTypeface(type_face);
		mprojector_adapter = new GridViewAdapter(this, Theater_List);
		projector_grid = (GridView) findViewById(R.id.projector_list_gridview);
		projector_grid.setAdapter(mprojector_adapter);
		projector_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View v,
					final int position, long arg3) {

				// The position is passed to the video screen through AppHelper, since the Intent
				// in ShowVideoScreen carries no extras.
				AppHelper.selected_projector_position = position;

				LoadClickAd();
			}
		});
	}

	protected void ShowVideoScreen() {
		Intent i = new Intent(this, ProjectorVideoShowActivity.class);
		startActivity(i);
	}

	private void prepareList() {
		Theater_List = new int[] { R.drawable.n1, R.drawable.n2, R.drawable.n3,
				R.drawable.n4, R.drawable.n5, R.drawable.n6, R.drawable.n7,
				R.drawable.n8, };
	}

	private void LoadAd() {
		try {

			admob_banner_view = (AdView) findViewById(R.id.banner_ad);
			banner_adRequest = new AdRequest.Builder().build();
			admob_banner_view.loadAd(banner_adRequest);

			admob_interstitial = new InterstitialAd(this);
			admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
			interstial_adRequest = new AdRequest.Builder().build();
			admob_interstitial.loadAd(interstial_adRequest);

			// onAdClosed is the only path from a shown interstitial to the video screen; the load
			// callbacks do nothing.
			admob_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					ShowVideoScreen();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void LoadClickAd() {
		// If the interstitial is loaded, show it; otherwise open the video
		// screen directly.
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();

			} else {
				ShowVideoScreen();

			}
		} else {
			ShowVideoScreen();
		}
	}
}
