/*
 * Wraps one writable SQLite database for the game, and open() must run before any other method,
 * since every query goes through the database field it sets. The name, setting and time tables
 * hold a single row keyed by score_id 0, and the record table holds one row per level. Each update
 * method queries first, then updates the found row or inserts one when the query returns nothing.
 * Written values come from static fields of Global, and the score readers return the highest,
 * lowest or today's best score, or 0 when there is nothing to read.
 */
package com.beldavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.beldavan.speed.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseAdapter {
	//変数の宣言
	private DatabaseOpenHelper dbHelper;
	/**
	 * Set by open() and null until then, so calling any query method first throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	private Context context;

	/**
	 * Refreshed with the current time by Upscore and getNewScore before each use.
	 */
	Calendar calendar;

	public DatabaseAdapter(Context context){
		this.context=context;
	};

	/**
	 * Builds a new helper on each call, which creates the tables when the database file is first
	 * made, and returns this so the call can be chained after the constructor.
	 */
	public DatabaseAdapter open() throws SQLException {
		dbHelper=new DatabaseOpenHelper(context);
		database=dbHelper.getWritableDatabase();
		return this;
	};

	/**
	 * Closes the database through the helper, so open() is needed again before any further query.
	 */
	public void close(){
		dbHelper.close();
	}



    /**
     * Reads the name stored under score_id 0, the one row that Userupdate writes.
     */
    public String Textusername(){
		String useraname;
		
    	//カーソルの宣言

        Cursor c=database.query(DatabaseConstants.TBL_NAME,
                new String[]{DatabaseConstants.COL_NAME}, DatabaseConstants.COL_SCORE_ID+ "= " + 0
                , null, null, null, null);

		// While the name table is still empty, the default "Player" is returned.
		if(c.getCount()!=0){
			
            //ｃからお名前を
            c.moveToFirst();
            useraname=c.getString(0);

		}	else{
			useraname="Player";
		}
		c.close();

		return useraname;
	}

    /**
     * Stores Name as the single name row, and the query decides between updating score_id 0 and
     * inserting it, so repeated calls still leave one row.
     */
    public void Userupdate(String Name) {

        ContentValues values=new ContentValues();
        values.put(DatabaseConstants.COL_SCORE_ID,"0");
        values.put(DatabaseConstants.COL_NAME,Name);

        //カーソルの宣言

        Cursor cur=database.query(DatabaseConstants.TBL_NAME,
                new String[]{DatabaseConstants.COL_NAME}, DatabaseConstants.COL_SCORE_ID+ "= " + 0
                , null, null, null, null);
        cur.moveToFirst();

        if(cur.getCount()>0)
        {
            //カーソルにデータがあるか無いかで判定
            
            //データがあればアップデート
            database.update(DatabaseConstants.TBL_NAME, values,
                    DatabaseConstants.COL_SCORE_ID + "= " + 0, null);

        }else{

            //データがなければインサート
            database.insert(DatabaseConstants.TBL_NAME, null, values);

        }
        cur.close();
    }
    
    
    /**
     * Level is the table's primary key, so the returned cursor has at most one row, and the caller
     * closes it.
     */
    public Cursor GetRecord(int level) {

        Cursor c=database.query(DatabaseConstants.TBL_RECORD,
                new String[]{DatabaseConstants.COL_LEVEL+","+
                		DatabaseConstants.COL_WIN+","+
                		DatabaseConstants.COL_GAME+","+
                		DatabaseConstants.COL_DRAW
                		}, DatabaseConstants.COL_LEVEL+ "= " + level
                , null, null, null, null);

        return c;
    }
    
    /**
     * Writes the win, game and draw counts from Global, where the parameter picks the row to find
     * and update and the stored level value comes from Global.setting_Difficult.
     */
    public void RecordUpdate(int level) {

        ContentValues values=new ContentValues();
        values.put(DatabaseConstants.COL_LEVEL,Global.setting_Difficult);
        values.put(DatabaseConstants.COL_WIN,Global.record_win);
        values.put(DatabaseConstants.COL_GAME,Global.record_game);
        values.put(DatabaseConstants.COL_DRAW,Global.record_draw);

        //カーソルの宣言

        Cursor cur=GetRecord(level);
        cur.moveToFirst();

        if(cur.getCount()>0)
        {
            //カーソルにデータがあるか無いかで判定
            
            //データがあればアップデート
            database.update(DatabaseConstants.TBL_RECORD, values,
                    DatabaseConstants.COL_LEVEL + "= " + level, null);

        }else{

            //データがなければインサート
            database.insert(DatabaseConstants.TBL_RECORD, null, values);

        }
        cur.close();
    }
    
    /**
     * Saves Global.time, the milliseconds that GameActivity adds up over sessions, as the single
     * time row, inserting it the first time.
     */
    public void TimeUpdate() {

        ContentValues values=new ContentValues();
        values.put(DatabaseConstants.COL_SCORE_ID,"0");
        values.put(DatabaseConstants.COL_TOTAL_TIME,Global.time);

        //カーソルの宣言

        Cursor cur=GetTime();
        cur.moveToFirst();

        if(cur.getCount()>0)
        {
            //カーソルにデータがあるか無いかで判定
            
            //データがあればアップデート
            database.update(DatabaseConstants.TBL_TIME, values,
                    DatabaseConstants.COL_SCORE_ID + "= " + 0, null);

        }else{

            //データがなければインサート
            database.insert(DatabaseConstants.TBL_TIME, null, values);

        }
        cur.close();
    }
    
    /**
     * Empty until TimeUpdate has run once, and the caller closes it.
     */
    public Cursor GetTime() {

        Cursor c=database.query(DatabaseConstants.TBL_TIME,
                new String[]{DatabaseConstants.COL_TOTAL_TIME
                		}, DatabaseConstants.COL_SCORE_ID+ "= " + 0
                , null, null, null, null);

        return c;
    }
    
    /**
     * Cursor on the single settings row, empty until SettingUpdate has run, and the caller closes
     * it.
     */
    public Cursor GetSetting() {

        Cursor c=database.query(DatabaseConstants.TBL_SETTING,
                new String[]{DatabaseConstants.COL_SETTING_CPU+","+
                		DatabaseConstants.COL_SETTING_Difficult+","+
                		DatabaseConstants.COL_SETTING_JOKER+","+
                		DatabaseConstants.COL_SETTING_CARD
                		}, DatabaseConstants.COL_SCORE_ID+ "= " + 0
                , null, null, null, null);

        return c;
    }
    
    /**
     * Persists the four setting values from Global as one row keyed by score_id 0, with the same
     * query-then-update-or-insert step as the other single-row tables.
     */
    public void SettingUpdate() {

        ContentValues values=new ContentValues();
        values.put(DatabaseConstants.COL_SCORE_ID,"0");
        values.put(DatabaseConstants.COL_SETTING_JOKER,Global.setting_Joker);
        values.put(DatabaseConstants.COL_SETTING_CPU,Global.setting_CPU);
        values.put(DatabaseConstants.COL_SETTING_Difficult,Global.setting_Difficult);
        values.put(DatabaseConstants.COL_SETTING_CARD,Global.setting_Card);

        //カーソルの宣言

        Cursor cur=GetSetting();
        cur.moveToFirst();

        if(cur.getCount()>0)
        {
            //カーソルにデータがあるか無いかで判定
            
            //データがあればアップデート
            database.update(DatabaseConstants.TBL_SETTING, values,
                    DatabaseConstants.COL_SCORE_ID + "= " + 0, null);

        }else{

            //データがなければインサート
            database.insert(DatabaseConstants.TBL_SETTING, null, values);

        }
        cur.close();
    }

    /**
     * Only inserts, so each call adds a new ranking entry with its own autoincrement id.
     */
    public void Upscore() {
        calendar = Calendar.getInstance();
        ContentValues values=new ContentValues();

        values.put(DatabaseConstants.COL_NAME,Global.name);
        values.put(DatabaseConstants.COL_LEVEL,Global.setting_Difficult);
        values.put(DatabaseConstants.COL_SCORE,Global.score);
        values.put(DatabaseConstants.COL_COUNTRY,Global.country);

        // getNewScore finds today's scores by matching the yyyy-MM-dd prefix of this text, so
        // changing the pattern would break that match.
        SimpleDateFormat isdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        values.put(DatabaseConstants.COL_DATE,isdf.format(calendar.getTime()));

        database.insert(DatabaseConstants.TBL_SCORE, null, values);

    }

    /**
     * Every saved score, best first. The columns are name, score, level, date and country, in the
     * order of DatabaseConstants.SCORE_NAME to SCORE_COUNTRY. The caller closes it.
     */
    public Cursor GetRanking() {

        Cursor c = database.query(DatabaseConstants.TBL_SCORE,
                new String[]{DatabaseConstants.COL_NAME,
                		DatabaseConstants.COL_SCORE,
                		DatabaseConstants.COL_LEVEL,
                		DatabaseConstants.COL_DATE,
                		DatabaseConstants.COL_COUNTRY
                		}, null, null, null, null, DatabaseConstants.COL_SCORE + " desc");

        return c;
    }

    //全体の上位を取得
    public int GetTopScore() {
        Cursor c=getAlltopScore();
        int top=0;
        while(c.moveToNext())
        {
            // MAX over an empty table yields one row holding NULL, so top stays 0. Otherwise the
            // single value is read as text, trimmed and parsed to an int.
            if(c.getString(0)!=null)top=Integer.parseInt(c.getString(0).trim());
        }
        c.close();

        return top;
    }

    public Cursor getAlltopScore()
    {
        // An aggregate without GROUP BY, so the cursor has exactly one row and one column.
        Cursor c = database.rawQuery("SELECT MAX(" + DatabaseConstants.COL_SCORE + ") FROM " + DatabaseConstants.TBL_SCORE + ";", null);

        return c;
    }

    //全体の最低スコアを取得
    public int GetWorstScore() {
        Cursor c=getAllworstScore();
        int top=0;
        while(c.moveToNext())
        {
            // Same handling as GetTopScore, so an empty table gives NULL and thus 0.
            if(c.getString(0)!=null)top=Integer.parseInt(c.getString(0).trim());
        }
        c.close();

        return top;
    }

    public Cursor getAllworstScore()
    {
        Cursor c = database.rawQuery("SELECT MIN(" + DatabaseConstants.COL_SCORE + ") FROM " + DatabaseConstants.TBL_SCORE + ";", null);

        return c;
    }

    //今日の日付の物のTOPを取得
    public int gettdayTopscore() {

        // With no score saved today the cursor from getNewScore is empty, and 0 is returned.
        Cursor c=getNewScore();
        int top=0;
        while(c.moveToNext())
        {
            if(c.getString(0)!=null)top=Integer.parseInt(c.getString(0).trim());
        }
        c.close();

        return top;
    }

    //今日の日付の物をスコアの高い順に1件を取得
    public Cursor getNewScore()
    {
        calendar = Calendar.getInstance();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");

        // The LIKE argument is today's date followed by %, so a date stored by Upscore for today
        // matches by its prefix. Descending order with limit 1 keeps only the best, and column 0
        // is the score that gettdayTopscore reads.
        Cursor c = database.query(DatabaseConstants.TBL_SCORE, new String[]{DatabaseConstants.COL_SCORE,DatabaseConstants.COL_DATE}, DatabaseConstants.COL_DATE+" like ?", new String[]{sdf.format(calendar.getTime()) + "%"}, null, null, DatabaseConstants.COL_SCORE + " desc", "1");

        return c;
    }


}
