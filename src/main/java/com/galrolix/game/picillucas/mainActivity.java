/*
 * Runs the game on the main thread. onCreate puts a GameSurface into gameView and starts Applet.
 * While the activity is resumed, the frame Runnable reposts itself every FRAME_MS, advances
 * Applet.Frame and invalidates the surface, whose onDraw scales Applet.frameBuffer into a
 * letterboxed rectangle. Touches and the back key reach Applet.InputEvent in logical coordinates.
 * Each lifecycle callback is passed on to Applet.netManager.adControl, and onPause also stops the
 * loop and saves prefs.
 */
package com.galrolix.game.picillucas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.stub.GameServices;

/**
 * The launcher activity: holds gameView (the game surface, with ad banners added on top), runs
 * the game loop on the main looper at 30 frames a second, maps touches to the logical 720 x 1280
 * screen, and forwards its lifecycle to the ad controller.
 */
public class mainActivity extends Activity {
	/**
	 * The gap between frame posts. The next post is queued before Applet.Frame runs, so the period
	 * counts from the start of each frame, not its end.
	 */
	public static final int FRAME_MS = 33;
	/**
	 * Static so code without the activity can reach it; each onCreate replaces it.
	 */
	public static FrameLayout gameView;
	public String verName = "";
	GameSurface surface;
	final Handler handler = new Handler(Looper.getMainLooper());
	final Runnable frame = new Runnable() {
		public void run() {
			handler.postDelayed(this, FRAME_MS);
			Applet.Frame();
			// This only schedules onDraw, which runs on this same thread after run returns.
			surface.invalidate();
		}
	};

	/** Draws Applet.frameBuffer fitted into the view and sends touches back in logical coordinates. */
	class GameSurface extends View {
		final Rect dst = new Rect();
		final Paint filter = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameSurface(Context c) {
			super(c);
		}

		@Override
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			// The largest uniform scale that fits, centred. For example, a 1080 x 2340 view gives
			// s = min(1.5, 1.83) = 1.5, a 1080 x 1920 image and dst = (0, 210, 1080, 2130).
			float s = Math.min(w / (float)Graph.lcd_w, h / (float)Graph.lcd_h);
			int dw = (int)(Graph.lcd_w * s), dh = (int)(Graph.lcd_h * s);
			dst.set((w - dw) / 2, (h - dh) / 2, (w - dw) / 2 + dw, (h - dh) / 2 + dh);
			// Logical pixels per view pixel, 1280 / 1920 = 0.667 in that example. Math.max keeps
			// the ratio finite while the view has zero height.
			Applet.screen_ratio_y = (float)Graph.lcd_h / Math.max(dh, 1);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Black fills the bars outside dst.
			canvas.drawColor(0xFF000000);
			if (Applet.frameBuffer != null) canvas.drawBitmap(Applet.frameBuffer, null, dst, filter);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int a = e.getActionMasked();
			// Down is 0, move is 1, and up or cancel is 2, so a gesture the system cancels still
			// ends. Any other action is -1 and is swallowed.
			int action = a == MotionEvent.ACTION_DOWN ? 0 : a == MotionEvent.ACTION_MOVE ? 1
					: a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL ? 2 : -1;
			// dst is empty until onSizeChanged has run, and dividing by its width would then fail.
			if (action < 0 || dst.width() == 0) return true;
			// Continuing the example, a touch at (540, 1170) maps to (360, 640). A touch in the
			// bars gives coordinates outside 0..720 or 0..1280.
			Applet.InputEvent(action, (int)((e.getX() - dst.left) * Graph.lcd_w / dst.width()), (int)((e.getY() - dst.top) * Graph.lcd_h / dst.height()));
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Only SendMail's subject uses this; it stays empty when the lookup fails.
			verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			verName = "";
		}
		gameView = new FrameLayout(this);
		surface = new GameSurface(this);
		gameView.addView(surface);
		setContentView(gameView);
		Applet.Start(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WakeLocker.acquire(this);
		// Removing the callback first keeps a repeated resume from starting a second loop and
		// doubling the frame rate.
		handler.removeCallbacks(frame);
		handler.post(frame);
		Applet.netManager.adControl.OnResume();
	}

	@Override
	protected void onPause() {
		// The handler outlives the activity, so no frame may be queued while paused.
		handler.removeCallbacks(frame);
		WakeLocker.release();
		Applet.netManager.adControl.OnPause();
		// a table left by closing the app resumes on the next start
		prefs.Save();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Applet.netManager.adControl.OnStart();
	}

	@Override
	protected void onStop() {
		Applet.netManager.adControl.OnStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A queued run would otherwise still reach the activity after it is destroyed.
		handler.removeCallbacks(frame);
		Applet.netManager.adControl.OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Applet.netManager.adControl.OnSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Applet.netManager.adControl.OnRestoreInstanceState(savedInstanceState);
	}

	/** Back is key 17, the close/back key of every screen. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true stops the system from finishing the activity; the game decides what
			// back does.
			Applet.InputEvent(3, 17, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void DrawToast(final String text) {
		// Posting to the UI thread lets callers on any thread show a toast.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void GoogleLogin() {
		GameServices.SignIn(this);
	}

	public void MoveAppstorePage(String packageName) {
		try {
			// The market scheme opens the store app; when nothing handles it, the store web page
			// opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			MoveUrlPage("https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	public void MoveUrlPage(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void SendMail() {
		// SENDTO with a bare mailto limits the choice to mail apps.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + verName);
		startActivity(i);
	}

	public String GetUniquePhoneId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public boolean IsPackageInstall(String packageName) {
		try {
			// A package that is not installed makes this throw, and the throw is read as false.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
