/*
 * Lets the user pick a video from the device and play it in a VideoView over a backdrop chosen by
 * AppHelper.selected_projector_position, with an animated phone image beside it. onCreate builds
 * the views once through setview, and the tap handler there calls GetVideoProcess to open the
 * picker. onActivityResult then attaches the MediaController and starts both playback and the
 * animation. onPause stores the playback position in StopPosition and onResume seeks back to it,
 * so those two callbacks share that field.
 */
package com.seldabex.video.projector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seldabex.video.projector.exit.AppHelper;

public class ProjectorVideoShowActivity extends Activity {
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 0;
    TextView txt_select_video;
    RelativeLayout rel_main_layouts, rel_video_show_layouts;
    int[] back_image;
    ImageView img_animation_phones;
    AnimationDrawable anim_phones;
    Typeface type_face;
    int StopPosition;
    VideoView show_video_view;
    private MediaController media_controllers;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest, banner_adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setview();
    }

    @SuppressLint("CutPasteId")
    private void setview() {
        // Must run before every findViewById below and before LoadAd, which looks up the banner
        // view; otherwise those lookups return null.
        setContentView(R.layout.activity_show_videos);
        type_face = Typeface.createFromAsset(getApplicationContext().getAssets(), AppHelper.app_font_path);

        // Eight backgrounds, so selected_projector_position must stay in 0..7 or the lookup
        // below throws.
        back_image = new int[]{R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
                R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8,};

        LoadAd();

        txt_select_video = findViewById(R.id.shows_videos_txt_select);
        txt_select_video.setTypeface(type_face);
        show_video_view = findViewById(R.id.show_video_views);
        rel_main_layouts = findViewById(R.id.show_video_main_layouts);
        rel_video_show_layouts = findViewById(R.id.show_video_showlayouts);
        // With position 0 the layout shows f1, and with 7 it shows f8.
        rel_main_layouts.setBackgroundResource(back_image[AppHelper.selected_projector_position]);

        // One controller is made here and reused; it is anchored to the video view only after a
        // video has been picked.
        media_controllers = new MediaController(ProjectorVideoShowActivity.this);
        img_animation_phones = findViewById(R.id.show_video_img_phones);
        img_animation_phones.setBackgroundResource(R.drawable.phone_animations);

        // The phone_animations drawable must be an animation list or this cast fails; the
        // animation starts only when playback begins.
        anim_phones = (AnimationDrawable) img_animation_phones.getBackground();

        txt_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetVideoProcess();
            }
        });
    }

    protected void GetVideoProcess() {
        // The view is shown before picking, so it stays visible even if the user cancels.
        show_video_view.setVisibility(View.VISIBLE);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        // Request code 1 is the value onActivityResult checks, so a cancelled pick or any other
        // code is ignored there.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // The picked content URI is passed as a string path. A null Intent or URI throws
                // here, and the catch below only logs it, which leaves the select text on screen.
                show_video_view.setVideoPath(data.getData().toString());
                show_video_view.requestFocus();
                media_controllers.setAnchorView(show_video_view);
                show_video_view.setMediaController(media_controllers);
                show_video_view.start();
                anim_phones.start();
                // Once the prompt is hidden, another video cannot be picked from this text.
                txt_select_video.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remember where playback stopped so it can resume from there
        StopPosition = show_video_view.getCurrentPosition();
        show_video_view.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StopPosition starts at 0, so the first resume seeks to the start; after a pause,
        // playback continues from the stored millisecond position.
        show_video_view.seekTo(StopPosition);
        show_video_view.start();
    }

    /**
     * Requests a banner for the banner_ad view and loads an interstitial using the unit id from
     * AppHelper. Any exception is caught and logged, so setup still finishes if ads fail.
     */
    private void LoadAd() {
        try {
            admob_banner_view = findViewById(R.id.banner_ad);
            banner_adRequest = new AdRequest.Builder().build();
            admob_banner_view.loadAd(banner_adRequest);

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);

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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }
}
