/*
 * Asks whether to leave the app: Yes only finishes this screen, while No starts the home screen
 * again and then finishes, so the exit screen leaves the back stack either way.
 */
package com.seldabex.video.projector.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldabex.video.projector.HomeActivity;
import com.seldabex.video.projector.R;

/**
 * Exit screen, opened after the home screen finished itself: Yes closes the app, No brings the
 * home screen back.
 */
public class ExitListActivity extends Activity {
	Button btn_exit_yes, btn_exit_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);
		btn_exit_yes = (Button) findViewById(R.id.exit_btn_yes);
		btn_exit_no = (Button) findViewById(R.id.exit_btn_no);
		btn_exit_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_exit_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home is started before finish because the home screen finished itself on the way
				// here, and nothing else brings it back.
				startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
				finish();
			}
		});
	}
}
