/*
 * Common base for the ad activities: onCreate stores the activity as both context and activity,
 * creates a main-looper handler and logs the page, and onDestroy drops every pending handler task
 * so delayed runnables posted by subclasses do not run after destruction.
 */
package cn.lanlelin.adunion.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lib.quick.core.util.common.Logger;

public abstract class AdBaseActivity extends AppCompatActivity implements View.OnClickListener {

	public Context context;
	public Activity activity;
	public String pageName;
	public Handler handler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		this.activity = this;
		// Subclasses post delayed work here, and it runs on the UI thread, so the posted code may
		// touch views.
		this.handler = new Handler(Looper.getMainLooper());

		pageName = this.toString();
		Logger.logPage(pageName);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes all callbacks and messages rather than one token, which covers
		// WelcomeAdActivity's timeout and its delayed finish.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
