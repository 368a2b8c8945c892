/*
 * Holds static state shared by every activity: scene codes that MainActivity reads in onResume to
 * pick the next screen, the record flag it sets for the result screen, references to live
 * activities and the game view, the open database adapter and analytics wrapper, and the current
 * player's score and settings. Values stay until some screen overwrites them.
 */
package com.beldavan.speed;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.game.GameView;
import com.beldavan.rank.RankActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.title.TitleActivity;

public class Global {
	/**
	 * Scene codes; END makes MainActivity finish, and a code with no case in its switch, such as
	 * MAIN, does nothing there.
	 */
	static public final int MAIN = 0;
	static public final int TITLE = 1;
	static public final int GAME = 2;
	static public final int RESULT = 3;
	static public final int RANK = 4;
	static public final int RECORD = 5;
	static public final int SETTING = 6;
	static public final int END = 11;
	/**
	 * Outcome of MainActivity's RESULT check: NEW_RECORD beats the all-time top score,
	 * TODAY_RECORD beats only today's top.
	 */
	public static final int NORMAL_RECORD = 0;
	public static final int NEW_RECORD = 1;
	public static final int TODAY_RECORD = 2;
	
	static public MainActivity mainActivity;
	static public TitleActivity titleActivity;
	static public SettingsActivity settingActivity;

	static public GameView gameView;
	static public GameActivity gameActivity;
	static public ResultActivity resultActivity;
	static public RankActivity rankActivity;
	static public RecordActivity recordActivity;

	static public DatabaseAdapter dbAdapter;
	static public Analytics tracker;
	
	/**
	 * Set to TITLE again in MainActivity.onCreate; screens set it before finishing so
	 * MainActivity.onResume opens the next one.
	 */
	static public int scene = TITLE;
	static public String country;
	
	/**
	 * Filled from the database by TitleActivity.onCreate.
	 */
	static public String name = "";
	static public int score = 0;
	static public int record_level = 0;
	static public int record_win = 0;
	static public int record_game = 0;
	static public float clearTime = 0;
	static public int record_draw = 0;
	static public long time = 0;
	static public int topscore = 0;
	static public int tdaytopscore = 0;
	static public int newRecord = NORMAL_RECORD;

	// Setting Menu
	public static int setting_Joker = 1;
	public static int setting_CPU = 1;
	public static int setting_Difficult = 1;
	public static int setting_Card = 1;
}
