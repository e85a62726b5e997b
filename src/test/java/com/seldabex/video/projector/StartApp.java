/*
 * Runs the real promoted-list fetches rather than a paused executor, so a polling loop keeps
 * idling the main looper until the right-list task has finished. The screen is then reported on
 * the console and rendered at a fixed size. The local server answers list requests from files and
 * icon requests with the launcher image.
 */
package com.seldabex.video.projector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldabex.video.projector.exit.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: opens the app in its host, Robolectric, as the launcher does, with the
 * promoted-apps lists of stubs/promoted-apps served on loopback in place of the developer's server,
 * prints what the home screen shows and draws it to target/screens/home.png.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MockWebServer server = new MockWebServer();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				try {
					// Every icon request gets the launcher PNG from the res folder, whatever name
					// it asks for.
					if (request.getPath().startsWith("/icons/")) {
						byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
						return new MockResponse().setBody(new Buffer().write(icon));
					}
					// Any other path names a file under stubs/promoted-apps; the stored host
					// prefix is swapped for this server's base url, so icon links come back here.
					String list = new String(Files.readAllBytes(Paths.get("stubs/promoted-apps" + request.getPath())),
							StandardCharsets.UTF_8);
					return new MockResponse().setBody(list.replace("http://apps.example/", server.url("/").toString()));
				} catch (Exception e) {
					// A missing file or a read failure answers 404.
					return new MockResponse().setResponseCode(404);
				}
			}
		});
		server.start();
		AppHelper.home_static_left_url = server.url("/home_static_left.json").toString();
		AppHelper.home_static_right_url = server.url("/home_static_right.json").toString();

		// The launch intent comes from the manifest, so the class built is the one the launcher
		// would open; asSubclass throws if it is not a HomeActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(HomeActivity.class), launch)
				.setup().get();
		// Runs up to 100 rounds of 50 ms, about 5 s in all; from round 41 on, about 2 s in, it
		// stops once the right-list task reports FINISHED.
		for (int wait = 0; wait < 100; wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			if (wait > 40 && home.get_home_static_right_task != null
					&& home.get_home_static_right_task.getStatus() == AsyncTask.Status.FINISHED) {
				break;
			}
		}
		// One last idle delivers any message posted after the loop's final check.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Home screen of " + launch.getComponent().getShortClassName()
				+ ": Start button " + shown(home, R.id.home_start_btn) + ", Rate button " + shown(home, R.id.home_rate_btn)
				+ ", promoted apps area " + shown(home, R.id.home_static_layout)
				+ "\n  left slot " + shown(home, R.id.homestatic_app_layout_1) + ": " + name(home, R.id.homestatic_txt_app_name_1)
				+ "\n  right slot " + shown(home, R.id.homestatic_app_layout_2) + ": " + name(home, R.id.homestatic_txt_app_name_2)
				+ "\n  requests served: " + server.getRequestCount());

		View screen = home.getWindow().getDecorView();
		// The view is measured and laid out at exactly 480 by 800, so the bitmap of the same size
		// takes the whole screen.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the home screen: target/screens/home.png");
		server.shutdown();
	}

	private static String shown(HomeActivity home, int id) {
		// INVISIBLE and GONE both print as hidden.
		return home.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}

	private static String name(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
