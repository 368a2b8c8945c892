/*
 * Acts as a hub: onCreate opens the database, starts analytics, records the device country and
 * sets the scene to TITLE, and each onResume launches the activity for Global.scene. Child screens
 * set Global.scene and finish, which brings this activity back and runs onResume again, so the
 * scene value drives all navigation between screens. On END this activity finishes instead of
 * launching anything.
 */
package com.beldavan.speed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.title.TitleActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before any content is set; this activity sets none.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Database生成
		Global.dbAdapter = new DatabaseAdapter(this);
		// Opened once here and shared through Global, so later screens such as TitleActivity use
		// it without opening it themselves.
		Global.dbAdapter.open();
		
		// Google Analytics
		Global.tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
		
		//Device Country
		Global.country = getResources().getConfiguration().locale.getCountry();
		
		Global.scene = Global.TITLE;
		
	}

	@Override
	public void onResume() {
		super.onResume();
		switch (Global.scene) {

		//TITLE
		case Global.TITLE:
			Intent intentTitle = new Intent(this, TitleActivity.class);
			startActivity(intentTitle);
			break;
			
		// GAME
		case Global.GAME:
			Intent intent = new Intent(this, GameActivity.class);
			startActivity(intent);
			break;

		// RESULT
		case Global.RESULT:
			{
				// Compares the finished score with the stored bests before opening results; the
				// checks use strict greater-than, so tying a best counts as normal. With top 500
				// and today's top 300, a score of 400 gives TODAY_RECORD and 500 gives
				// NORMAL_RECORD.
				Global.topscore = Global.dbAdapter.GetTopScore();
				Global.tdaytopscore = Global.dbAdapter.gettdayTopscore();
				
				if(Global.score > Global.topscore) {
					Global.newRecord = Global.NEW_RECORD;
				} else if(Global.score > Global.tdaytopscore) {
					Global.newRecord = Global.TODAY_RECORD;
				} else {
					Global.newRecord = Global.NORMAL_RECORD;
				}
								
				Intent intent2 = new Intent(this, ResultActivity.class);
				startActivity(intent2);
				break;
			}

		// RANK
		case Global.RANK:
			Intent intent3 = new Intent(this, RankActivity.class);
			startActivity(intent3);
			break;

		// RECORD
		case Global.RECORD:
			Intent intent4 = new Intent(this, RecordActivity.class);
			startActivity(intent4);
			break;

		// SETTING
		case Global.SETTING:
			Intent intent5 = new Intent(this, SettingsActivity.class);
			startActivity(intent5);
			break;

		// END
		case Global.END:
			// Global.scene stays END after this.
			finish();
			break;

		}
	}
	
	

}
