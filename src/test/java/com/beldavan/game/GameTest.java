/*
 * Plays the game screen under Robolectric. The Display shadow gives the view a surface and native
 * graphics draw into it, and the loop is driven by advancing the main looper in 10 ms steps while
 * waiting on conditions with a 60 s deadline. The tests cover a whole game against the CPU,
 * resigning, stored settings reaching the next game, and, on views with no surface, the rules of
 * movejudge, breakjudge, cpuMove, the deck and the card colour.
 */
package com.beldavan.game;

import static com.beldavan.TitleTest.back;
import static com.beldavan.TitleTest.backCancelThenOk;
import static com.beldavan.TitleTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.Spinner;

import com.beldavan.Display;
import com.beldavan.Hub;
import com.beldavan.result.ResultActivity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;
import com.beldavan.title.TitleActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * These three fields are set by startGame or openGame, and the helpers below read them.
	 */
	private Hub hub;
	private GameActivity game;
	private GameView view;

	/** Title's Start; the hub opens the game, and the device gives its view a surface. */
	private void startGame() {
		hub = new Hub();
		openGame();
	}

	private void openGame() {
		click(hub.screen(), "Start");
		game = (GameActivity) hub.leave();
		// The view is read from Global.gameView, which the game screen fills.
		view = Global.gameView;
		SurfaceHolder holder = view.getHolder();
		// No surface is created under Robolectric, so each registered callback is told by hand
		// that one exists.
		for (SurfaceHolder.Callback cb : display().getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		// Waiting until the betting scene and a counted game (record_game 1) shows the loop is
		// running. Then at least two more frames must pass, so one full frame starts after that
		// state was seen.
		await(() -> GameView.scene == GameView.S_BET && Global.record_game == 1);
		int frames = display().frames();
		await(() -> display().frames() > frames + 1);
	}

	private Display display() {
		// Shadow.extract returns the Display shadow because the class config installs it for
		// SurfaceView.
		return (Display) Shadow.extract(view);
	}

	/** The window goes away: the surface ends, and with it the loop. */
	private void endSurface() {
		for (SurfaceHolder.Callback cb : display().getFakeSurfaceHolder().getCallbacks()) {
			// The loop sets thredend when it exits, so the test waits on that flag.
			cb.surfaceDestroyed(view.getHolder());
		}
		await(() -> view.thredend);
	}

	private void await(BooleanSupplier condition) {
		// 60 s is the deadline, and a timeout names the current scene.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out in scene " + GameView.scene, System.currentTimeMillis() < end);
			step();
		}
	}

	/**
	 * 10 ms go by on the main thread, where GameView's clock ticks on its Handler. Taking the
	 * display's lock shows here all that the loop did before its last frame.
	 */
	private void step() {
		// Reading frames takes the holder's lock, so fields the loop wrote before its last
		// lockCanvas are visible to this thread.
		display().frames();
		// The looper clock moves 10 ms, running any Handler messages that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		try {
			// The 1 ms sleep gives the loop thread time to run between steps.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger at (x, y) of the game's 480x800 space, in the screen's pixels. */
	private void touch(int action, int x, int y) {
		DisplayMetrics dm = view.getDisplayMetrics();
		// Coordinates scale from the 480x800 space to real pixels. On a 960x1600 display, (240,
		// 400) becomes (480, 800).
		MotionEvent e = MotionEvent.obtain(0, 0, action, x * dm.widthPixels / 480f, y * dm.heightPixels / 800f, 0);
		game.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_UP, 240, 400);
	}

	/**
	 * Any of these end scenes means the deal is over.
	 */
	private static boolean over() {
		return GameView.scene == GameView.S_CLEARMOVEWIN || GameView.scene == GameView.S_CLEARMOVELOSE
				|| GameView.scene == GameView.S_CLEARMOVEDRAW || GameView.scene == GameView.S_TOUCHWAIT;
	}

	private static boolean emptyHanded(int a, int b, int c, int d, Card stack) {
		// A side is empty-handed when all four slots are 0 and its stack count is zero.
		return a == 0 && b == 0 && c == 0 && d == 0 && stack.card_kazu == 0;
	}

	@Test
	public void wholeGame() {
		startGame();
		tap();
		// These are the x centres of the four hand slots, all touched at y 620.
		int[] slots = {78, 193, 308, 418};
		int played = 0;
		long end = System.currentTimeMillis() + 60000;
		while (!over()) {
			assertTrue("timed out in scene " + GameView.scene, System.currentTimeMillis() < end);
			// The field is read again on each pass because the loop keeps changing it.
			Field f = view.field;
			int[] hand = {f.mPlayer1Field1, f.mPlayer1Field2, f.mPlayer1Field3, f.mPlayer1Field4};
			// Slots are tried left to right only during the player's turn. The break makes at most
			// one drag per pass.
			for (int i = 0; i < 4 && GameView.scene == GameView.S_PLAYERPLAY; i++) {
				if (hand[i] > 0 && (view.movejudge(hand[i], f.fieldLeft) || view.movejudge(hand[i], f.fieldRight))) {
					touch(MotionEvent.ACTION_DOWN, slots[i], 620);
					// The card is dropped on the left pile (x 155) when it fits there, otherwise
					// on the right pile (x 300), at y 350.
					touch(MotionEvent.ACTION_UP, view.movejudge(hand[i], f.fieldLeft) ? 155 : 300, 350);
					// A drag counts only when the pile now shows the card, so a refused drop adds
					// nothing.
					if (f.fieldLeft == hand[i] || f.fieldRight == hand[i]) {
						played++;
					}
					break;
				}
			}
			step();
		}
		// The clear-move scenes lead on to TOUCHWAIT, where both sides are read.
		await(() -> GameView.scene == GameView.S_TOUCHWAIT);
		Field f = view.field;
		boolean won = emptyHanded(f.mPlayer1Field1, f.mPlayer1Field2, f.mPlayer1Field3, f.mPlayer1Field4, f.PlayerStack);
		boolean lost = emptyHanded(f.mPlayer2Field1, f.mPlayer2Field2, f.mPlayer2Field3, f.mPlayer2Field4, f.Player2Stack);
		// Both sides can be empty at once, which is then recorded as a draw below.
		assertTrue(won || lost);
		assertTrue(played > 0);
		// The CPU's stack count is kept because it feeds the score.
		int left = f.Player2Stack.card_kazu;

		tap();
		await(game::isFinishing);
		assertEquals(Global.RESULT, Global.scene);
		// For example, 30 s and 5 cards left give −3000 + 5000 + 500 = 2500. With setting_CPU 1
		// that is multiplied by 1.1, giving 2750.
		int score = (int) (-100 * Global.clearTime) + 5000 + left * 100;
		assertEquals((int) (score * (1 + 0.1 * Global.setting_CPU)), Global.score);
		assertTrue(Global.clearTime > 0);

		// The surface must end before leave, so the loop stops before the result screen opens.
		endSurface();
		assertTrue(hub.leave() instanceof ResultActivity);
		// Level 1 is the default difficulty. Columns 1, 2 and 3 hold wins, games and draws: a win
		// needs only the player empty-handed, and a draw needs both.
		Cursor c = Global.dbAdapter.GetRecord(1);
		assertTrue(c.moveToFirst());
		assertEquals(won && !lost ? 1 : 0, c.getInt(1));
		assertEquals(1, c.getInt(2));
		assertEquals(won && lost ? 1 : 0, c.getInt(3));
		c.close();
		// Finishing a game must leave a play-time row.
		c = Global.dbAdapter.GetTime();
		assertTrue(c.moveToFirst());
		c.close();
	}

	@Test
	public void resignAsksThenReturnsToTitle() {
		startGame();
		// OK on the resign dialog sets TITLE.
		backCancelThenOk(game, "resign game ?");
		assertEquals(Global.TITLE, Global.scene);
		endSurface();
		assertTrue(hub.leave() instanceof TitleActivity);
		Cursor c = Global.dbAdapter.GetRecord(1);
		assertTrue(c.moveToFirst());
		// The game already counts as played, because record_game was raised when it began.
		assertEquals(1, c.getInt(2));
		c.close();
	}

	@Test
	public void settingsAreStoredAndTheNextGamePlaysByThem() {
		hub = new Hub();
		click(hub.screen(), "Setting");
		SettingsActivity settings = (SettingsActivity) hub.leave();
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(2);
		click(settings, "ON");
		click(settings, "RED");
		EditText name = (EditText) settings.findViewById(R.id.editText_edit);
		// A blank name is refused on Enter with a message dialog. Then neither Title nor Back lets
		// the screen finish.
		name.setText("  ");
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("Please put in your name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(settings, "Title");
		back(settings);
		assertFalse(settings.isFinishing());

		// With a real name, Title stores the settings and finishes.
		name.setText("Alice");
		click(settings, "Title");
		assertTrue(hub.leave() instanceof TitleActivity);
		Cursor c = Global.dbAdapter.GetSetting();
		assertTrue(c.moveToFirst());
		// The stored row must hold 3, 0 and 0 in columns 1 to 3.
		assertEquals(3, c.getInt(1));
		assertEquals(0, c.getInt(2));
		assertEquals(0, c.getInt(3));
		c.close();
		assertEquals("Alice", Global.dbAdapter.Textusername());

		// A new process: the game reads the stored settings, not what this one kept.
		hub = new Hub();
		openGame();
		assertEquals(3, Global.setting_Difficult);
		Field f = view.field;
		int[] hand = {f.mPlayer1Field1, f.mPlayer1Field2, f.mPlayer1Field3, f.mPlayer1Field4};
		// Every card in the player's hand is 2 or in the 300s or 400s, the values
		// cardColourShiftsOneSideOnly gives to the shifted side.
		for (int card : hand) {
			assertTrue(card == 2 || card / 100 == 3 || card / 100 == 4);
		}
		// Each side has 27 cards, 26 plus one joker: 4 in hand and 23 in the stack.
		assertEquals(27, f.PlayerStack.card_kazu + 4);
		assertEquals(27, f.Player2Stack.card_kazu + 4);
		endSurface();
	}

	private GameView newView() {
		// The view is built on the title activity with no surface, so no loop runs and only its
		// methods are tested.
		return new GameView(new Hub().screen());
	}

	@Test
	public void movejudgeTakesNeighboursJokersAndEmptyPiles() {
		GameView v = newView();
		// Hundreds give the suit and the last two digits give the rank. 5 fits on 4, and 13 and 1
		// fit on each other in both orders. Values below 100 are jokers, as the deck test counts
		// them, and go on or take any card. 5 on 7 fails.
		assertTrue(v.movejudge(305, 104));
		assertTrue(v.movejudge(113, 201));
		assertTrue(v.movejudge(101, 413));
		assertTrue(v.movejudge(1, 107));
		assertTrue(v.movejudge(305, 2));
		assertFalse(v.movejudge(305, 107));
	}

	@Test
	public void breakComesOnlyWhenNothingCanMove() {
		GameView v = newView();
		Field f = v.field;
		// The piles show 5 and 10, and both hands hold only 2, 3, 7 and 8, so no card borders
		// either pile. That is a break, and cpuMove must leave the CPU's slots as they are.
		f.fieldLeft = 105;
		f.fieldRight = 110;
		f.mPlayer1Field1 = 102;
		f.mPlayer1Field2 = 103;
		f.mPlayer1Field3 = 107;
		f.mPlayer1Field4 = 208;
		f.mPlayer2Field1 = 302;
		f.mPlayer2Field2 = 303;
		f.mPlayer2Field3 = 407;
		f.mPlayer2Field4 = 308;
		assertTrue(v.breakjudge());
		v.cpuMove();
		assertEquals(302, f.mPlayer2Field1);
		assertEquals(308, f.mPlayer2Field4);

		// A joker on a pile lets any card move, so there is no break.
		f.fieldLeft = 1;
		assertFalse(v.breakjudge());
		f.fieldLeft = 105;

		// 409 borders the 10 pile, so there is a move, and cpuMove plays it and empties that slot.
		// After that, breakjudge still finds a move.
		f.mPlayer2Field3 = 409;
		assertFalse(v.breakjudge());
		v.cpuMove();
		assertEquals(0, f.mPlayer2Field3);
		assertFalse(v.breakjudge());
	}

	@Test
	public void deckDealsEachCardOnce() {
		// With 0 or 1 joker the deck deals 26 or 27 distinct values and returns −1 once it is
		// empty.
		for (int joker = 0; joker <= 1; joker++) {
			Card deck = new Card(joker);
			HashSet<Integer> dealt = new HashSet<Integer>();
			int jokers = 0;
			for (int card = deck.get_card(); card != -1; card = deck.get_card()) {
				assertTrue(dealt.add(card));
				if (card < 100) {
					jokers++;
				}
			}
			assertEquals(26 + joker, dealt.size());
			assertEquals(joker, jokers);
			assertEquals(0, deck.card_kazu);
		}
		// Past 13 the count wraps as the columns do: 20 leaves 7 + 26 cards.
		Card deck = new Card(20);
		// 33 draws empty it, and after that only −1 comes back.
		for (int i = 0; i < 33; i++) {
			deck.get_card();
		}
		assertEquals(0, deck.card_kazu);
		assertEquals(-1, deck.get_card());

		// get_card(105) takes that one card, and asking for it again gives −1.
		deck = new Card(13);
		assertEquals(105, deck.get_card(105));
		assertEquals(-1, deck.get_card(105));
	}

	@Test
	public void cardColourShiftsOneSideOnly() {
		for (int colour = 0; colour <= 1; colour++) {
			// Global.setting_Card picks which side gets the shifted values. Each side's deck has
			// one joker.
			Global.setting_Card = colour;
			Field f = new Field(new Card(1), new Card(1));
			f.dealCard();
			HashSet<Integer> player = new HashSet<Integer>();
			HashSet<Integer> cpu = new HashSet<Integer>();
			int[] dealt = {f.mPlayer1Field1, f.mPlayer1Field2, f.mPlayer1Field3, f.mPlayer1Field4};
			for (int card : dealt) {
				player.add(card);
			}
			int[] dealt2 = {f.mPlayer2Field1, f.mPlayer2Field2, f.mPlayer2Field3, f.mPlayer2Field4};
			for (int card : dealt2) {
				cpu.add(card);
			}
			// Both stacks are the same size, so drawing one card from each empties them together.
			while (f.PlayerStack.card_kazu > 0) {
				player.add(f.pullCardPlayer());
				cpu.add(f.pullCardPlayer2());
			}
			// Each side sees 27 distinct cards, only the chosen side's are all 2 or in the 300s
			// and 400s, and no value is on both sides.
			assertEquals(27, player.size());
			assertEquals(27, cpu.size());
			HashSet<Integer> shifted = colour == 1 ? cpu : player;
			for (int card : shifted) {
				assertTrue(card == 2 || card / 100 == 3 || card / 100 == 4);
			}
			player.retainAll(cpu);
			assertTrue(player.isEmpty());
		}
	}
}
