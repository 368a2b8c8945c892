package com.beldavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beldavan.game.GameView;
import com.beldavan.speed.Global;
import com.beldavan.speed.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The device's part: starts MainActivity by its launcher intent, as a launcher does, opens each
 * screen that the app starts, and returns to the hub when a screen finishes.
 */
public class Hub {
	public final ActivityController<MainActivity> main;
	private ActivityController<? extends Activity> screen;

	public Hub() {
		// A new process starts with the classes' own values.
		Global.scene = Global.TITLE;
		Global.name = "";
		Global.score = 0;
		Global.clearTime = 0;
		Global.time = 0;
		Global.newRecord = Global.NORMAL_RECORD;
		Global.setting_Joker = 1;
		Global.setting_CPU = 1;
		Global.setting_Difficult = 1;
		Global.setting_Card = 1;
		GameView.scene = GameView.S_BET;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		main = Robolectric.buildActivity(MainActivity.class, launch).setup();
		follow();
	}

	/** The screen on top, or null when only the hub is left. */
	public Activity screen() {
		return screen == null ? null : screen.get();
	}

	/** Opens the activity that the app asked for last, if any, and returns it. */
	@SuppressWarnings("unchecked")
	public Activity follow() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			return screen();
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// The new screen covers the one on top: the hub, or the screen that started it.
			(screen == null ? main : screen).pause().stop();
			screen = Robolectric.buildActivity(type, next).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		return screen.get();
	}

	/** The screen on top has finished: the hub comes back, and opens what Global.scene names. */
	public Activity leave() {
		shadowOf(Looper.getMainLooper()).idle();
		if (!screen.get().isFinishing()) {
			throw new AssertionError(screen.get().getClass().getSimpleName() + " did not finish");
		}
		screen.pause();
		main.restart().start().resume();
		screen.stop().destroy();
		screen = null;
		return follow();
	}
}
