/*
 * Builds the home screen: a banner ad, start and rate buttons, and a bottom strip with two
 * promoted apps fetched from a server. If the device is online at creation, GetHomeStaticLeftTask
 * downloads a JSON list on a background thread and posts message 0 to data_handler. The handler
 * fills the left slot with a random entry and then, if still online, starts
 * GetHomeStaticRightTask, whose message 1 fills the right slot. The tasks and the handler share
 * the two array lists and app_pakage_name, and the chaining means the right fetch never overlaps
 * the left one. Tapping a slot opens a confirmation dialog that leads to Play Store, and back
 * press opens the exit list.
 */
package com.seldabex.video.projector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seldabex.video.projector.exit.AppClass;
import com.seldabex.video.projector.exit.AppHelper;
import com.seldabex.video.projector.exit.ExitListActivity;
import com.seldabex.video.projector.exit.HomeStaticLeftClass;
import com.seldabex.video.projector.exit.HomeStaticRightClass;
import com.seldabex.video.projector.exit.Policy_web_activity;
import com.seldabex.video.projector.exit.RestClient;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity {
	Button btn_ad_no, btn_ad_yes;
	ImageView btn_start, btn_rate;
	public static Activity home_activity;
	public static Typeface font_type;
	/**
	 * The static_left_* and static_right_* strings hold the entry data_handler picked for each
	 * slot; the slot click listeners read the name and package from them.
	 */
	String app_pakage_name, static_left_app_name, static_left_app_pakage,
			static_left_app_icon_url, static_right_app_name,
			static_right_app_pakage, static_right_app_icon_url, ad_header,
			ad_message, TAG = "HomeActivity ::";
	Dialog ad_conform_dialog;
	TextView lbl_all_channels, lbl_my_favourites, lbl_rate_app, lbl_more_apps,
			txt_ad_header, txt_ad_message, txt_header, txt_home_static_left,
			txt_home_static_right;
	RelativeLayout rel_all_channels, rel_my_favourites, rel_rate_app,
			rel_more_apps, rel_home_static_left, rel_home_static_right,
			rel_home_static_main;
	TextView txt_ads_header, txt_ads_footer;
	ImageView img_home_static_left, img_home_static_right;
	GetHomeStaticLeftTask get_home_static_left_task;
	GetHomeStaticRightTask get_home_static_right_task;
	/**
	 * Written by the background tasks and read by data_handler on the main thread; each task
	 * clears its list before refilling it.
	 */
	ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
	ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
	HomeStaticLeftClass home_static_left_data;
	HomeStaticRightClass home_static_right_data;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	DisplayImageOptions image_loader_options;
	/**
	 * The ImageLoader singleton must be initialised in setview before data_handler calls
	 * displayImage on it.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_home);
		admob_banner_view = (AdView) findViewById(R.id.main_adView);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
		home_activity = new HomeActivity();
		// Must be set before setupBottomView, which applies font_type to the strip's four text
		// views.
		font_type = Typeface.createFromAsset(getAssets(),
				AppHelper.app_font_path);
		image_loader.init(ImageLoaderConfiguration.createDefault(this));
		// The loading drawable is shown while loading, for an empty URI and on failure; icons are
		// cached in memory and on disk and decoded as RGB_565.
		image_loader_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Runs before the fetch starts, so the strip views are bound and hidden before any handler
		// message can arrive.
		setupBottomView();
		// When offline, neither task runs, because the right fetch is only started from message 0,
		// so the strip stays hidden.
		if (AppClass.isOnline(HomeActivity.this)) {
			get_home_static_left_task = new GetHomeStaticLeftTask();
			get_home_static_left_task.execute();
		}
		btn_start = (ImageView) findViewById(R.id.home_start_btn);
		btn_rate = (ImageView) findViewById(R.id.home_rate_btn);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation push = AnimationUtils.loadAnimation(HomeActivity.this,
						R.anim.push);
				v.startAnimation(push);
				ProjectorListScreen();
			}
		});
		btn_rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation push = AnimationUtils.loadAnimation(HomeActivity.this,
						R.anim.push);
				v.startAnimation(push);
				RatingClass.RateApp(HomeActivity.this);
			}
		});
	}

	protected void ProjectorListScreen() {
		Intent i = new Intent(this, ProjectorListActivity.class);
		startActivity(i);
	}

	public class GetHomeStaticRightTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground, so app_pakage_name is
			// set before the package comparison in the loop.
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@SuppressWarnings("unused")
		@Override
		public String doInBackground(String... args) {
			// Expects a JSON object whose "data" array holds objects with app_name, package_name
			// and app_icon.
			try {
				// clears the previously stored data
				// it again gets latest advertised apps from server
				array_home_static_right.clear();
				RestClient client;
				client = new RestClient(AppHelper.home_static_right_url);
				client.execute(0);
				String response = client.getResponse();
				Log.e(TAG, response);
				JSONObject result = null;
				try {
					result = new JSONObject(response);
				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}
				// An unparseable response or a missing "data" array posts 99, which data_handler's
				// default branch ignores, so the right slot keeps the GONE state from
				// setupBottomView.
				if (result == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					return null;
				}
				JSONArray array = result.optJSONArray("data");
				if (array == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					return null;
				}
				for (int i = 0; i < array.length(); i++) {
					// A non-object element leaves obj null; the exception from optString then
					// reaches the outer catch, which posts no message.
					JSONObject obj = array.optJSONObject(i);
					home_static_right_data = new HomeStaticRightClass();
					String app_name = obj.optString("app_name");
					String pakage_name = obj.optString("package_name");
					String icon_url = obj.optString("app_icon");

					// Drops the entry advertising this app; optString returns "" for a missing
					// key, so such entries are kept with empty fields.
					if (!app_pakage_name.equals(pakage_name)) {
						home_static_right_data.app_name = app_name;
						home_static_right_data.app_pakage_name = pakage_name;
						home_static_right_data.app_icon_url = icon_url;
						array_home_static_right.add(home_static_right_data);
					}
				}

				// Posted even if every entry was filtered out; the handler then sees an empty list
				// and hides the right slot.
				data_handler.sendMessage(data_handler.obtainMessage(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
		}
	}

	public class GetHomeStaticLeftTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Same role as in the right task: fixes the package name to filter against before the
			// background work starts.
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@SuppressWarnings("unused")
		@Override
		public String doInBackground(String... args) {
			try {
				// clears the previously stored data
				// it again gets latest advertised apps from server
				array_home_static_left.clear();
				RestClient client;
				client = new RestClient(AppHelper.home_static_left_url);
				client.execute(0);
				String response = client.getResponse();
				Log.e(TAG, response);
				JSONObject result = null;
				try {
					result = new JSONObject(response);
				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}
				if (result == null) {
					// Message 0 with the list still empty hides the left slot and starts the right fetch.
					data_handler.sendMessage(data_handler.obtainMessage(0));
					return null;
				}
				JSONArray array = result.optJSONArray("data");
				if (array == null) {
					// Same as the null-result case: an empty left list still lets the handler
					// chain the right fetch.
					data_handler.sendMessage(data_handler.obtainMessage(0));
					return null;
				}

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.optJSONObject(i);

					// A new object per element, because the list stores references and reusing one
					// object would make every entry the last one read.
					home_static_left_data = new HomeStaticLeftClass();

					String app_name = obj.optString("app_name");
					String pakage_name = obj.optString("package_name");
					String icon_url = obj.optString("app_icon");

					// skips the entry for this app itself
					if (!app_pakage_name.equals(pakage_name)) {
						home_static_left_data.app_name = app_name;
						home_static_left_data.app_pakage_name = pakage_name;
						home_static_left_data.app_icon_url = icon_url;
						array_home_static_left.add(home_static_left_data);
					}
				}
				// Besides filling the left slot, message 0 starts GetHomeStaticRightTask.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				// A failed fetch posts message 0 too, so the right slot is still fetched.
				e.printStackTrace();
				data_handler.sendMessage(data_handler.obtainMessage(0));
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
		}
	}

	private void setupBottomView() {
		rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
		rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
		img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
		txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);
		rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
		img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
		txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);
		txt_ads_header = (TextView) findViewById(R.id.homestatic_lbl_header);
		txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);
		txt_ads_header.setTypeface(font_type);
		txt_ads_footer.setTypeface(font_type);
		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);
		// initially the main, left and right ad views are gone, they become
		// visible once data arrives
		rel_home_static_main.setVisibility(View.GONE);
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);
		// imageview bounce animation
		Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Pulses the icon between 100% and 90% size around its centre, 600 ms each way, reversing
		// endlessly.
		img_home_static_left.startAnimation(anim_image_left);
		anim_image_left.setDuration(600);
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(Animation.INFINITE);
		anim_image_left.setRepeatMode(Animation.REVERSE);
		Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		img_home_static_right.startAnimation(anim_image_right);
		anim_image_right.setDuration(600);
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(Animation.INFINITE);
		anim_image_right.setRepeatMode(Animation.REVERSE);
		// The left slot becomes visible only after data_handler has set static_left_app_name and
		// static_left_app_pakage, so a tap always has values to read.
		rel_home_static_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String app_name = static_left_app_name.trim();
				String app_pakage = static_left_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
		rel_home_static_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String app_name = static_right_app_name.trim();
				String app_pakage = static_right_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
		// The footer opens the policy screen with a slide-in-from-right transition.
		txt_ads_footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent browserIntent = new Intent(HomeActivity.this,
						Policy_web_activity.class);

				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
	}

	public void GotoAppStoreDialog(String app_name, final String package_name) {
		ad_conform_dialog = new Dialog(HomeActivity.this,
				R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		btn_ad_yes = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_message);

		// This local font_type shadows the static field, so the dialog uses the roboto font while
		// the static field keeps the app font.
		Typeface font_type = Typeface.createFromAsset(getAssets(),
				AppHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);

		ad_header = app_name;
		ad_message = "Are you sure you want to open " + app_name
				+ " in Play Store?";
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);

		btn_ad_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + package_name)));
					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ package_name)));
					ad_conform_dialog.dismiss();
				}
			}

		});

		btn_ad_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad_conform_dialog.dismiss();
			}
		});
		ad_conform_dialog.show();
	}

	/**
	 * Created on the main thread, so handleMessage runs there. This is why the background tasks
	 * post here instead of touching views. msg.what 0 means left list ready, 1 means right list
	 * ready; other values are ignored.
	 */
	private Handler data_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty list skips straight to hiding the left slot, but the right fetch below
				// still runs.
				if (array_home_static_left.size() > 0) {
					// bottom main layout gone will be visible if any available
					// advertised app
					rel_home_static_main.setVisibility(View.VISIBLE);
					// min_cnt is 0, so the index is nextInt(size); for example, three entries give
					// max_cnt 2 and nextInt(3), which yields 0, 1 or 2.
					int min_cnt = 0;
					int max_cnt = array_home_static_left.size() - 1;
					Random rand = new Random();
					int random_no = rand.nextInt((max_cnt - min_cnt) + 1)
							+ min_cnt;
					Log.e("Left Random No ::", String.valueOf(random_no));
					static_left_app_name = array_home_static_left
							.get(random_no).app_name.trim();
					static_left_app_pakage = array_home_static_left
							.get(random_no).app_pakage_name.trim();
					static_left_app_icon_url = array_home_static_left
							.get(random_no).app_icon_url.trim();
					txt_home_static_left.setText(static_left_app_name);
					// An empty icon URL hides the left slot even though its name was set, while
					// the main strip stays visible.
					if (static_left_app_icon_url.length() > 0) {
						rel_home_static_left.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_left_app_icon_url,
								img_home_static_left, image_loader_options);
					} else {
						rel_home_static_left.setVisibility(View.GONE);
					}
				} else {
					// if no advertised apps available hides corresponding view
					rel_home_static_left.setVisibility(View.GONE);
				}
				// Chaining the right fetch here makes it start only after the left result has been
				// applied, and only if still online at that moment.
				if (AppClass.isOnline(HomeActivity.this)) {
					get_home_static_right_task = new GetHomeStaticRightTask();
					get_home_static_right_task.execute();
				}
				break;
			case 1:
				// Mirrors case 0 for the right slot but starts nothing afterwards, which ends the
				// fetch chain.
				if (array_home_static_right.size() > 0) {
					rel_home_static_main.setVisibility(View.VISIBLE);
					int min_cnt = 0;
					int max_cnt = array_home_static_right.size() - 1;
					Random rand = new Random();
					int random_no = rand.nextInt((max_cnt - min_cnt) + 1)
							+ min_cnt;
					Log.e("Right Random No ::", String.valueOf(random_no));
					static_right_app_name = array_home_static_right
							.get(random_no).app_name.trim();
					static_right_app_pakage = array_home_static_right
							.get(random_no).app_pakage_name.trim();
					static_right_app_icon_url = array_home_static_right
							.get(random_no).app_icon_url.trim();
					txt_home_static_right.setText(static_right_app_name);
					if (static_right_app_icon_url.length() > 0) {
						rel_home_static_right.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_right_app_icon_url,
								img_home_static_right, image_loader_options);
					} else {
						rel_home_static_right.setVisibility(View.GONE);
					}
				} else {
					rel_home_static_right.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The default onBackPressed finishes this activity; ExitScreen then opens the exit list
		// and calls finish as well.
		super.onBackPressed();
		ExitScreen();
	}

	private void ExitScreen() {
		Intent i = new Intent(this, ExitListActivity.class);
		startActivity(i);
		finish();
	}
}
