/*
 * Tests the title screen: the start-up name, the buttons that open each screen, exiting on Back,
 * and the More page. The public helpers click, back and backCancelThenOk are also used by the
 * other test classes. Each helper ends by idling the main looper, so starts and finishes the app
 * posted have run before the caller asks Hub what comes next.
 */
package com.beldavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.beldavan.game.GameActivity;
import com.beldavan.more.MoreActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;
import com.beldavan.title.TitleActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	/** Clicks the button that shows the word, as a finger does. */
	public static void click(Activity screen, String word) {
		// findViewsWithText matches views whose text contains the word, ignoring case. Requiring
		// exactly one match makes an ambiguous word fail, with the word as the message.
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(word, 1, found.size());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back pressed and let go. */
	public static void back(Activity screen) {
		// Both halves are sent: the app's own code reacts to key down, while the framework's Back
		// handling acts on key up.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(String title, int button) {
		// This takes the most recently shown dialog, so it must be called right after the Back
		// that opened it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back asks with the dialog of that title: Cancel keeps the screen, then OK is chosen. */
	public static void backCancelThenOk(Activity screen, String title) {
		// Cancel must leave the screen running, and a second Back must open the dialog again
		// before OK is pressed.
		back(screen);
		answer(title, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		back(screen);
		answer(title, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void startOpensTitleWithStoredName() {
		// With nothing stored yet, start-up gives the default name "Player".
		Hub hub = new Hub();
		assertTrue(hub.screen() instanceof TitleActivity);
		assertEquals("Player", Global.name);

		Global.dbAdapter.Userupdate("Alice");
		// A new Hub acts as a new launch, so the name must come back from the database.
		assertTrue(new Hub().screen() instanceof TitleActivity);
		assertEquals("Alice", Global.name);
	}

	@Test
	public void titleButtonsOpenTheirScreens() {
		Hub hub = new Hub();
		// The words and screen classes are matched by index. Each screen's Title button must lead
		// back to the title before the next word is tried.
		String[] words = {"Record", "Ranking", "Setting"};
		Class<?>[] screens = {RecordActivity.class, RankActivity.class, SettingsActivity.class};
		for (int i = 0; i < words.length; i++) {
			click(hub.screen(), words[i]);
			assertEquals(screens[i], hub.leave().getClass());
			click(hub.screen(), "Title");
			assertTrue(hub.leave() instanceof TitleActivity);
		}
		// Start sets scene GAME before the title finishes, so the hub opens the game.
		click(hub.screen(), "Start");
		assertEquals(Global.GAME, Global.scene);
		assertTrue(hub.leave() instanceof GameActivity);
	}

	@Test
	public void backOnTitleAsksThenExits() {
		Hub hub = new Hub();
		// OK sets END. The hub has nothing to open, so leave returns null, and the main activity
		// finishes as well.
		backCancelThenOk(hub.screen(), "Exit the app ?");
		assertEquals(Global.END, Global.scene);
		assertNull(hub.leave());
		assertTrue(hub.main.get().isFinishing());
	}

	@Test
	public void moreLoadsTheMoreAppsPage() {
		Hub hub = new Hub();
		click(hub.screen(), "More");
		// follow is used instead of leave because the title does not finish when More opens.
		Activity more = hub.follow();
		assertTrue(more instanceof MoreActivity);
		WebView page = (WebView) more.findViewById(R.id.webView_more);
		// The page must be the fixed more-apps address.
		assertEquals("https://more-apps.example/index3.php", shadowOf(page).getLastLoadedUrl());
		back(more);
		// Back finishes the More screen itself. The test stops there, since the title below it
		// never finished.
		assertTrue(more.isFinishing());
	}
}
