/*
 * Builds the ranking screen from the shared database adapter's ranking cursor. Each row becomes
 * one text line, numbered from its cursor position, and the lines are shown in a plain list. The
 * Title button and the Back key both set Global.scene to TITLE before the screen goes, so whatever
 * reads the scene next returns to the title.
 */
package com.beldavan.rank;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.database.DatabaseConstants;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;

import java.util.ArrayList;

/**
 * Ranking of the saved scores, best first: one line each with place, name, score, level, date
 * and country.
 */
public class RankActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);

		Global.rankActivity = this;
		// 画面トラッキング
		Global.tracker.trackPageView("Rank");

		ArrayList<String> lines = new ArrayList<String>();
		// Places come from the cursor position plus one, so the order is whatever GetRanking's
		// query gives. An empty cursor leaves an empty list.
		Cursor c = Global.dbAdapter.GetRanking();
		while (c.moveToNext()) {
			lines.add((c.getPosition() + 1) + ". " + c.getString(DatabaseConstants.SCORE_NAME)
					+ "  " + c.getInt(DatabaseConstants.SCORE_SCORE)
					+ "  Lv" + c.getInt(DatabaseConstants.SCORE_STAGE)
					+ "  " + c.getString(DatabaseConstants.SCORE_DATE)
					+ "  " + c.getString(DatabaseConstants.SCORE_COUNTRY));
		}
		// The cursor can be closed here because the adapter below holds only the copied strings.
		c.close();

		ListView list = (ListView)findViewById(R.id.list_rank);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}

	public void buttontitle(View view) {
		Global.scene = Global.TITLE;
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This acts only on the key-down half of Back. The call to super still runs the activity's
		// normal Back handling, which finishes the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Global.scene = Global.TITLE;
		}
		return super.dispatchKeyEvent(event);
	}
}
