/*
 * Tests the projector flow under Robolectric with the network off. The home Start button opens an
 * eight-cell grid. A tap stores the chosen position in AppHelper.selected_projector_position and
 * opens the video screen with the matching background, where a picked video plays across pause and
 * resume.
 */
package com.seldabex.video.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldabex.video.projector.exit.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The projector grid, the choice of one and the video played over it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectorTest {
	/** Offline, so the home screen fetches no promoted apps from the real server. */
	@Before
	public void setUp() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@After
	public void tearDown() {
		// Destroys the shared image loader only when something in this test initialised it.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/**
	 * Gives the resource id the drawable was inflated from, as recorded by Robolectric's shadow.
	 */
	private static int resourceOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Reaches the grid through the home Start button and the intent it records, not by building
	 * the grid directly.
	 */
	private ProjectorListActivity openGrid() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_start_btn).performClick();
		Intent grid = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ProjectorListActivity.class, grid).setup().get();
	}

	@Test
	public void startOpensGridOfEightProjectors() {
		ProjectorListActivity list = openGrid();
		GridView grid = list.findViewById(R.id.projector_list_gridview);
		int[] projectors = { R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4,
				R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8 };
		assertEquals(8, grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			// Each cell is built with no recycled view, and cell i must show drawable n(i+1), in
			// order.
			ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
			assertEquals(projectors[i], resourceOf(cell.getDrawable()));
		}
	}

	@Test
	public void tappedProjectorBecomesVideoBackground() {
		ProjectorListActivity list = openGrid();
		GridView grid = list.findViewById(R.id.projector_list_gridview);
		// Tapping position 5 stores 5, and the video screen then shows f6, the position counted
		// from one.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		assertEquals(5, AppHelper.selected_projector_position);
		Intent video = shadowOf(list).getNextStartedActivity();
		assertEquals(ProjectorVideoShowActivity.class.getName(), video.getComponent().getClassName());
		ProjectorVideoShowActivity show = Robolectric.buildActivity(ProjectorVideoShowActivity.class, video)
				.setup().get();
		assertEquals(R.drawable.f6, resourceOf(show.findViewById(R.id.show_video_main_layouts).getBackground()));
	}

	@Test
	public void pickedVideoPlaysOverProjector() {
		// The shared position is set by hand, so this test skips the grid.
		AppHelper.selected_projector_position = 0;
		ActivityController<ProjectorVideoShowActivity> controller = Robolectric
				.buildActivity(ProjectorVideoShowActivity.class).setup();
		ProjectorVideoShowActivity show = controller.get();
		View prompt = show.findViewById(R.id.shows_videos_txt_select);
		VideoView video = show.findViewById(R.id.show_video_views);

		prompt.performClick();
		IntentForResult pick = shadowOf(show).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("video/*", pick.intent.getType());
		// Request code 1 ties the picker's result back to this screen's handler.
		assertEquals(1, pick.requestCode);
		// A cancelled pick leaves the prompt visible and plays nothing.
		shadowOf(show).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.VISIBLE, prompt.getVisibility());

		prompt.performClick();
		pick = shadowOf(show).getNextStartedActivityForResult();
		Uri picked = Uri.parse("content://media/external/video/media/7");
		// The data uri of an OK result becomes the video path; playback and the animation start,
		// and the prompt goes.
		shadowOf(show).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked.toString(), shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
		assertTrue(show.anim_phones.isRunning());
		assertEquals(View.GONE, prompt.getVisibility());

		video.seekTo(4000);
		controller.pause();
		// Seeking to 0 while paused is undone on resume, which returns to 4000 ms and plays again,
		// so the position is held across a pause.
		video.seekTo(0);
		controller.resume();
		assertEquals(4000, video.getCurrentPosition());
		assertTrue(video.isPlaying());

		show.onBackPressed();
		assertTrue(show.isFinishing());
	}
}
