/*
 * Creates the game's five tables when the database file is first opened, building each CREATE
 * TABLE statement as a string from DatabaseConstants and running them in turn. SQLiteOpenHelper
 * calls onCreate only when the database does not exist yet, so edits to these statements reach an
 * existing database only through onUpgrade.
 */
package com.beldavan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper{

	public DatabaseOpenHelper(Context context) {
		// A null factory means the default cursor class is used.
		super(context,DatabaseConstants.DATABASE_NAME,null,DatabaseConstants.DATABASE_VERSION);

	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		//SQL文の作成
        StringBuffer score=new StringBuffer();
        score.append("CREATE TABLE ");
        score.append(DatabaseConstants.TBL_SCORE);
        score.append(" ( ");
        // Upscore leaves this column out of its insert, so SQLite assigns the next id.
        score.append(DatabaseConstants.COL_SCORE_ID+" INTEGER PRIMARY KEY autoincrement, ");
        score.append(DatabaseConstants.COL_NAME+" TEXT  not null, ");
        score.append(DatabaseConstants.COL_SCORE+" INTEGER  not null, ");
        score.append(DatabaseConstants.COL_LEVEL+" INTEGER , ");
        // Upscore stores the date as text in yyyy-MM-dd HH:mm:ss form, and getNewScore matches it
        // by its date prefix.
        score.append(DatabaseConstants.COL_DATE+" DATE  not null,");
        score.append(DatabaseConstants.COL_COUNTRY+" TEXT  not null ");
        score.append(" ); ");
        //テーブルの作成のSQL文を実行
        db.execSQL(score.toString());
        
        //SQL文の作成
        StringBuffer name=new StringBuffer();
        name.append("CREATE TABLE ");
        name.append(DatabaseConstants.TBL_NAME);
        name.append(" ( ");
        // Text key where the adapter writes only the value 0, which keeps the table at one row.
        name.append(DatabaseConstants.COL_SCORE_ID+" TEXT PRIMARY KEY , ");
        name.append(DatabaseConstants.COL_NAME+" TEXT  not null ");
        name.append(" ); ");
        //テーブルの作成のSQL文を実行
        db.execSQL(name.toString());
        
        //SQL文の作成
        StringBuffer record=new StringBuffer();
        record.append("CREATE TABLE ");
        record.append(DatabaseConstants.TBL_RECORD);
        record.append(" ( ");
        // Level is the key, so the table holds at most one row per difficulty.
        record.append(DatabaseConstants.COL_LEVEL+" INTEGER PRIMARY KEY , ");
        record.append(DatabaseConstants.COL_WIN+" INTEGER , ");
        record.append(DatabaseConstants.COL_GAME+" INTEGER ,");
        record.append(DatabaseConstants.COL_DRAW+" INTEGER ");
        
        record.append(" ); ");
        //テーブルの作成のSQL文を実行
        db.execSQL(record.toString());
        
        //SQL文の作成
        StringBuffer setting=new StringBuffer();
        setting.append("CREATE TABLE ");
        setting.append(DatabaseConstants.TBL_SETTING);
        setting.append(" ( ");
        setting.append(DatabaseConstants.COL_SCORE_ID+" TEXT PRIMARY KEY , ");
        setting.append(DatabaseConstants.COL_SETTING_JOKER+" INTEGER  not null, ");
        // All four setting columns are not null, so an insert must carry every value, as
        // SettingUpdate does.
        setting.append(DatabaseConstants.COL_SETTING_CPU+" INTEGER  not null ,");
        setting.append(DatabaseConstants.COL_SETTING_Difficult+" INTEGER  not null ,");
        setting.append(DatabaseConstants.COL_SETTING_CARD+" INTEGER  not null ");
        setting.append(" ); ");
        //テーブルの作成のSQL文を実行
        db.execSQL(setting.toString());
        
        //SQL文の作成
        StringBuffer time=new StringBuffer();
        time.append("CREATE TABLE ");
        time.append(DatabaseConstants.TBL_TIME);
        time.append(" ( ");
        time.append(DatabaseConstants.COL_SCORE_ID+" TEXT PRIMARY KEY , ");
        time.append(DatabaseConstants.COL_TOTAL_TIME+" TEXT  not null ");
        time.append(" ); ");
        //テーブルの作成のSQL文を実行
        db.execSQL(time.toString());

		
	}

	/**
	 * Empty, so raising DATABASE_VERSION would call this and leave the existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
