/*
 * Drives the score screens through Hub. A game's end is faked by setting Global.score and scene
 * RESULT and finishing the screen on top, so the hub opens the result. The tests check the result
 * texts, the saved top score, the record label against stored scores, the ranking's order and line
 * format, and the per-level records with the play time.
 */
package com.beldavan;

import static com.beldavan.TitleTest.back;
import static com.beldavan.TitleTest.click;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.database.DatabaseConstants;
import com.beldavan.database.DatabaseOpenHelper;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;
import com.beldavan.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	/**
	 * This throws if the id is not a TextView on that screen.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A game ends with this score: its screen finishes with scene RESULT, and the hub opens the result. */
	private static Activity result(Hub hub, int score) {
		// Score and scene must be set before finishing, because leave opens what Global.scene
		// names and ResultActivity saves Global.score in its onCreate.
		Global.score = score;
		Global.scene = Global.RESULT;
		hub.screen().finish();
		Activity result = hub.leave();
		assertTrue(result instanceof ResultActivity);
		return result;
	}

	@Test
	public void resultShowsAndSavesTheScore() {
		Hub hub = new Hub();
		// The format "0.00" turns 12.5 into "12.50".
		Global.clearTime = 12.5f;
		Activity result = result(hub, 4200);
		assertEquals("score : 4200", text(result, R.id.text_score));
		assertEquals("time : 12.50", text(result, R.id.text_time));
		// The database starts empty here, so any score is a new record.
		assertEquals("NEW RECORD !", text(result, R.id.text_record));
		// The score was saved while the result screen was being created, with no other step.
		assertEquals(4200, Global.dbAdapter.GetTopScore());

		// Back sets TITLE, so once the result finishes the hub opens the title.
		back(result);
		assertEquals(Global.TITLE, Global.scene);
		assertTrue(hub.leave() instanceof TitleActivity);
	}

	@Test
	public void recordStateComparesWithTheBestScores() {
		Hub hub = new Hub();
		// This writes an older row straight through the helper, with a past date, so 5000 is the
		// best score overall but not today's.
		ContentValues old = new ContentValues();
		old.put(DatabaseConstants.COL_NAME, "Old");
		old.put(DatabaseConstants.COL_SCORE, 5000);
		old.put(DatabaseConstants.COL_LEVEL, 1);
		old.put(DatabaseConstants.COL_DATE, "2000-01-01 00:00:00");
		old.put(DatabaseConstants.COL_COUNTRY, "US");
		new DatabaseOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.insert(DatabaseConstants.TBL_SCORE, null, old);

		// 3000 is below 5000 but is today's first score, so it is today's best. The second 3000
		// only equals it, so the label keeps its empty text.
		assertEquals("TODAY'S BEST !", text(result(hub, 3000), R.id.text_record));
		assertEquals("", text(result(hub, 3000), R.id.text_record));
	}

	@Test
	public void rankingListsScoresBestFirst() {
		Hub hub = new Hub();
		click(hub.screen(), "Ranking");
		Activity rank = hub.leave();
		assertTrue(rank instanceof RankActivity);
		// The list is checked empty before any score exists.
		assertEquals(0, ((ListView) rank.findViewById(R.id.list_rank)).getAdapter().getCount());
		click(rank, "Title");
		hub.leave();

		String[] names = {"Ann", "Bob", "Cid"};
		int[] scores = {3000, 4500, 1200};
		// Upscore stores Global.name, Global.score and the level from setting_Difficult. The
		// scores go in out of order, so the ranking has to sort them.
		for (int i = 0; i < 3; i++) {
			Global.name = names[i];
			Global.score = scores[i];
			Global.setting_Difficult = i + 1;
			Global.dbAdapter.Upscore();
		}
		click(hub.screen(), "Ranking");
		ListAdapter list = ((ListView) hub.leave().findViewById(R.id.list_rank)).getAdapter();
		assertEquals(3, list.getCount());
		// The second entry (4500, inserted with setting_Difficult 2) comes first, followed by a
		// date-time and Global.country.
		assertTrue(list.getItem(0).toString().matches("1\\. Bob  4500  Lv2  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d  " + Global.country));
		assertTrue(list.getItem(1).toString().startsWith("2. Ann  3000  Lv1  "));
		assertTrue(list.getItem(2).toString().startsWith("3. Cid  1200  Lv3  "));
	}

	@Test
	public void recordsShowEachLevelAndThePlayTime() {
		Hub hub = new Hub();
		// Each row is level, wins, games, draws. Level 2 shows 4 wins, 10 − 4 − 1 = 5 losses and 1
		// draw, and 4/10 gives 40%. Level 3 gives 1/1/1 and 1/3, shown as 33%.
		int[][] rows = {{2, 4, 10, 1}, {3, 1, 3, 1}};
		for (int[] row : rows) {
			Global.setting_Difficult = row[0];
			Global.record_win = row[1];
			Global.record_game = row[2];
			Global.record_draw = row[3];
			Global.dbAdapter.RecordUpdate(row[0]);
		}
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s, hence "01:02:05".
		Global.time = 3725000;
		Global.dbAdapter.TimeUpdate();
		Global.time = 0;

		click(hub.screen(), "Record");
		Activity records = hub.leave();
		assertTrue(records instanceof RecordActivity);
		// Level 1 was never written, so it must read as zeros, with 0% rather than a failure.
		assertEquals("0/0/0", text(records, R.id.text_win_number_level01));
		assertEquals("0%", text(records, R.id.text_percentage_level01));
		assertEquals("4/5/1", text(records, R.id.text_win_number_level02));
		assertEquals("40%", text(records, R.id.text_percentage_level02));
		assertEquals("1/1/1", text(records, R.id.text_win_number_level03));
		assertEquals("33%", text(records, R.id.text_percentage_level03));
		assertEquals("time : 01:02:05", text(records, R.id.Play_time));
		// Any cursor left unclosed on the way to the record screen shows up as a close-guard error
		// and fails the test.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			assertFalse(open.getMessage(), open.getMessage().contains("AbstractCursor"));
		}

		back(records);
		assertTrue(hub.leave() instanceof TitleActivity);
	}
}
