/*
 * Names shared by the database code: the database file, its schema version, the five table names
 * and their columns, and the column positions in the cursor that GetRanking returns.
 */
package com.beldavan.database;

public class DatabaseConstants{

	public static final String DATABASE_NAME="db_spiderette;";
	/**
	 * Passed to SQLiteOpenHelper, and raising it makes the helper call onUpgrade, which has an
	 * empty body.
	 */
	public static final int DATABASE_VERSION=1;
	
	//テーブルの定義
    public static final String TBL_SCORE="tbl_score";
    public static final String TBL_NAME="tbl_name";
    public static final String TBL_RECORD="tbl_record";
    public static final String TBL_SETTING="tbl_setting";
    public static final String TBL_TIME="tbl_time";

    /**
     * Key column in four tables: an autoincrement id in the score table, and the fixed key 0 of
     * the single row in the name, setting and time tables.
     */
    public static final String COL_SCORE_ID="score_id";

    //scoreテーブル用
    public static final String COL_NAME="name";
    public static final String COL_SCORE="score";
    public static final String COL_LEVEL="level";
    public static final String COL_DATE="date";
    public static final String COL_COUNTRY="score_country";

  //recordテーブル用
    public static final String COL_WIN="win";
    public static final String COL_GAME="game";
    public static final String COL_DRAW="draw";
    public static final String COL_LOSE="lose";
    
  //settingテーブル用
    public static final String COL_SETTING_JOKER="setting_joker";
    public static final String COL_SETTING_CPU="setting_cpu";
    public static final String COL_SETTING_Difficult="setting_difficult";
    public static final String COL_SETTING_CARD="setting_card";
    
    //timeテーブル用
    public static final String COL_TOTAL_TIME="totaltime";
    
    
    //カーソル用
    public static final int SCORE_NAME=0;

    public static final int SCORE_SCORE=1;

    /**
     * Position 2 of the GetRanking projection holds the level column, so this index reads the
     * level.
     */
    public static final int SCORE_STAGE=2;

    public static final int SCORE_DATE=3;

    public static final int SCORE_COUNTRY=4;
    
}
