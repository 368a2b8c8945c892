/*
 * Builds the records screen. It reads the total play time and five per-level win/game/draw records
 * through Global.dbAdapter, writes each level into its own pair of TextViews, then formats the
 * time and places a banner ad. The values pass through shared Global fields rather than locals, so
 * after onCreate Global.record_* hold level 5's values and Global.time holds the time row's value.
 * The title button and the Back key both set Global.scene to TITLE. The button also finishes the
 * activity, while Back hands the key on to default handling.
 */
package com.beldavan.record;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;

/**
 * Activity クラス
 * 
 */
public class RecordActivity extends Activity implements Runnable {
	
	
	// Admob広告用のレイアウト .
	LinearLayout linearLayoutAd;
	
	// テキストビュー変数の宣言
	private TextView tvplaytaime;
	private TextView tvwin;
	private TextView tvparsent;
	
	// プレイタイマー用の変数の宣言
	private int h;
	private int m;
	private int s;
	
	private float avetime;
	
	
    
    // アクティビティを生成した最初に実行するメソッド 1
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.records);           // records.xmlレイアウトファイルの読み込み
    	
    	// ステータスバーを消す(フルスクリーン)
    	getWindow().clearFlags(
    			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	getWindow().addFlags(
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	
    	// Keeps the display awake for as long as this window is shown.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 表示時スリープに行かない
    	
    	// 画面トラッキング
    	Global.tracker.trackPageView("Record");
    	
    	// Publishes this instance through Global so other code can reach the open records screen.
    	Global.recordActivity = this;
    	
    	// Resets the new-record flag to the normal state each time this screen is created.
    	Global.newRecord = Global.NORMAL_RECORD;
    	
    	Cursor c2;			// DB情報用のクラス
    	// Global.time takes column 0 of the cursor's current row. With no rows the loop body never
    	// runs and Global.time keeps whatever it held before.
    	c2 = Global.dbAdapter.GetTime();
		c2.moveToFirst(); 
		for (int i = 0; i < c2.getCount(); i++) {
			// cursorでDBの記録を拾う
			Global.time = c2.getLong(0);
		}
		// cursorを閉じる
		c2.close();

    	// DBデータの取得
    	Cursor c;			// DB情報用のクラス
    	// Passed to GetRecord to choose the level; the same variable is set to 2 through 5 for the
    	// later blocks.
    	int level = 1;
    	int i;
    	
    	// レベル1のDB読み込みしてから取得
		c = Global.dbAdapter.GetRecord(level);
		c.moveToFirst(); 
		// With no stored row for a level, every count is zeroed, so the previous level's values
		// are not shown again.
		if (c.getCount() > 0) {
			for (i = 0; i < c.getCount(); i++) {
				// cursorでDBの記録を拾う
				Global.record_level = c.getInt(0);
				Global.record_win = c.getInt(1);
				Global.record_game = c.getInt(2);
				Global.record_draw = c.getInt(3);
			}
		} else {
			// 初回用の記録データの初期化
			Global.record_level = 0;
			Global.record_win = 0;
			Global.record_game = 0;
			Global.record_draw = 0;
			
		}
		
		// TextView変数の初期化
		tvwin = (TextView)findViewById(R.id.text_win_number_level01);
		tvparsent= (TextView)findViewById(R.id.text_percentage_level01);
		
		tvplaytaime=(TextView)findViewById(R.id.Play_time);
		
		 // TextViewに勝ち回数の値をセット
		tvwin.setText(Global.record_win + "/" + (Global.record_game - Global.record_win - Global.record_draw) + "/" + Global.record_draw);
		
		
		
		// Wins are divided by the games played and truncated by the int cast. For example, win 4,
		// game 10 and draw 1 gives 4/10*100 = 40, shown as "40%". With zero wins, "0%" is shown
		// without dividing.
		if (Global.record_win>0) { 
		tvparsent.setText((int)(Global.record_win / (float)Global.record_game  * 100.0f) + "%"); 
		} else { 
		tvparsent.setText("0"+"%"); }
		
		
		
		 // level02
		// 2つ目のDB読み込み
		level = 2;
		// The previous level's cursor is closed before the variable is rebound to the next query;
		// only the level-5 cursor is closed after the last block.
		c.close();
		c = Global.dbAdapter.GetRecord(level);
		c.moveToFirst(); 
		if (c.getCount() > 0) {
			for (i = 0; i < c.getCount(); i++) {
				// cursorでDBの記録を拾う
				Global.record_level = c.getInt(0);
				Global.record_win = c.getInt(1);
				Global.record_game = c.getInt(2);
				Global.record_draw = c.getInt(3);
			}
		} else {
			// 初回用の記録データの初期化
			Global.record_level = 0;
			Global.record_win = 0;
			Global.record_game = 0;
			Global.record_draw = 0;
		}
		
		// TextView変数の初期化
		tvwin = (TextView)findViewById(R.id.text_win_number_level02);
		tvparsent= (TextView)findViewById(R.id.text_percentage_level02);
		
		 // TextViewに勝ち回数の値をセット
		tvwin.setText(Global.record_win + "/" + (Global.record_game - Global.record_win - Global.record_draw) + "/" + Global.record_draw);
		
		if (Global.record_win>0) { 
		tvparsent.setText((int)(Global.record_win / (float)Global.record_game  * 100.0f) + "%"); 
		} else { 
		tvparsent.setText("0"+"%"); }
		
		
		
		// level03
		// 3つ目のDB読み込み
		level = 3;
		c.close();
		c = Global.dbAdapter.GetRecord(level);
		c.moveToFirst(); 
		if (c.getCount() > 0) {
			for (i = 0; i < c.getCount(); i++) {
				// cursorでDBの記録を拾う
				Global.record_level = c.getInt(0);
				Global.record_win = c.getInt(1);
				Global.record_game = c.getInt(2);
				Global.record_draw = c.getInt(3);
			}
		} else {
			// 初回用の記録データの初期化
			Global.record_level = 0;
			Global.record_win = 0;
			Global.record_game = 0;
			Global.record_draw = 0;
		}
		
		// TextView変数の初期化
		tvwin = (TextView)findViewById(R.id.text_win_number_level03);
		tvparsent= (TextView)findViewById(R.id.text_percentage_level03);
		
		 // TextViewに勝ち回数の値をセット
		tvwin.setText(Global.record_win + "/" + (Global.record_game - Global.record_win - Global.record_draw) + "/" + Global.record_draw);
		
		if (Global.record_win>0) { 
		tvparsent.setText((int)(Global.record_win / (float)Global.record_game  * 100.0f) + "%"); 
		} else { 
		tvparsent.setText("0"+"%"); }
		
		
		
		// level04
		// 4つ目のDB読み込み
		level = 4;
		c.close();
		c = Global.dbAdapter.GetRecord(level);
		c.moveToFirst(); 
		if (c.getCount() > 0) {
			for (i = 0; i < c.getCount(); i++) {
				// cursorでDBの記録を拾う
				Global.record_level = c.getInt(0);
				Global.record_win = c.getInt(1);
				Global.record_game = c.getInt(2);
				Global.record_draw = c.getInt(3);
			}
		} else {
			// 初回用の記録データの初期化
			Global.record_level = 0;
			Global.record_win = 0;
			Global.record_game = 0;
			Global.record_draw = 0;
		}
		
		// TextView変数の初期化
		tvwin = (TextView)findViewById(R.id.text_win_number_level04);
		tvparsent= (TextView)findViewById(R.id.text_percentage_level04);
		
		 // TextViewに勝ち回数の値をセット
		tvwin.setText(Global.record_win + "/" + (Global.record_game - Global.record_win - Global.record_draw) + "/" + Global.record_draw);
		
		if (Global.record_win>0) { 
		tvparsent.setText((int)(Global.record_win / (float)Global.record_game  * 100.0f) + "%"); 
		} else { 
		tvparsent.setText("0"+"%"); }
		
		
		
		// level05
		// 5つ目のDB読み込み
		level = 5;
		c.close();
		c = Global.dbAdapter.GetRecord(level);
		c.moveToFirst(); 
		if (c.getCount() > 0) {
			for (i = 0; i < c.getCount(); i++) {
				// cursorでDBの記録を拾う
				Global.record_level = c.getInt(0);
				Global.record_win = c.getInt(1);
				Global.record_game = c.getInt(2);
				Global.record_draw = c.getInt(3);
			}
		} else {
			// 初回用の記録データの初期化
			Global.record_level = 0;
			Global.record_win = 0;
			Global.record_game = 0;
			Global.record_draw = 0;
		}
		
		// TextView変数の初期化
		tvwin = (TextView)findViewById(R.id.text_win_number_level05);
		tvparsent= (TextView)findViewById(R.id.text_percentage_level05);
		
		 // TextViewに勝ち回数の値をセット
		tvwin.setText(Global.record_win + "/" + (Global.record_game - Global.record_win - Global.record_draw) + "/" + Global.record_draw);

		
		if (Global.record_win>0) { 
		tvparsent.setText((int)(Global.record_win / (float)Global.record_game  * 100.0f) + "%"); 
		} else { 
		tvparsent.setText("0"+"%"); }
		
		// cursorを閉じる
		c.close();
		
		
		
		
		// Global.time is in milliseconds. For example, 3,725,000 ms gives h=1, m=2 and s=5, shown
		// as "01:02:05". Hours above 99 print in full, because zeropad only pads and never cuts.
		h = (int) (Global.time / (60 * 60 * 1000));
		// Minutes left after removing whole hours; for 3,725,000 ms, 62 total minutes minus 60
		// gives 2.
		m = (int) (Global.time / (60 * 1000) - (h * 60));
		// Seconds left after removing whole hours and minutes; 3,725 total seconds minus 3,600 and
		// 120 gives 5.
		s = (int) (Global.time / 1000 - (h * 60 * 60) -(m * 60));
		// TextViewallplay_timeに経過時間の値をセット
		tvplaytaime.setText("time :" +  " " + zeropad(h, 2) + ":"+ zeropad(m, 2) + ":" + zeropad(s, 2));
	     	
	     // The banner ad is placed in the AdWhirlLayout container only after all record text has
	     // been filled.
	     LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdWhirlLayout);
 		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner, "ca-app-pub-0000000000000000/0000000000");

    }  // onCreate()ｴﾝﾄﾞ
	
    // ボタンを押した時の処理
    public void buttontitle(View view){
    	
    	// The scene is set before finish, so it already reads TITLE when this activity closes.
    	Global.scene=Global.TITLE;

    	finish();
    	
    } // buttontitle()ｴﾝﾄﾞ
    
    public void buttonmore(View view) {

    	// MoreActivityクラスを呼び出す
        Intent intent = new Intent(this, MoreActivity.class);
        // Opens MoreActivity on top of this one; the records screen stays underneath and is shown
        // again on return.
        startActivity(intent);

    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

    	// Only the key-down of Back changes the scene. Every event, including that one, is still
    	// passed to the default handling, so Back still leaves the screen.
    	switch (event.getAction()) {
         case KeyEvent.ACTION_DOWN:
             switch (event.getKeyCode()) {
             case KeyEvent.KEYCODE_BACK:
            	 Global.scene=Global.TITLE;
             	
                 break;
                
             }
             break;
         }

    	return super.dispatchKeyEvent(event);
    	}
    

    // 桁数が合わない場合は数字の前に"0"を追加します
     private static String zeropad(int src, int cnt)
     {
        // Left-pads with zeros to at least cnt characters. zeropad(5, 2) gives "05"; zeropad(123,
        // 2) gives "123", unchanged; zeropad(-5, 2) gives "-5", since the sign already fills the
        // width.
        String ret = src + "";
        while(ret.length() < cnt) {
          ret = "0" + ret;
        }
        return ret;
     }

	 // 桁数が合わない場合は数字の前に" "を追加します
     private static String spacepad(int src, int cnt)
     {
        // Same padding rule as zeropad, but with spaces; spacepad(7, 3) gives "  7".
        String ret = src + "";
        while(ret.length() < cnt) {
          ret = " " + ret;
        }
        return ret;
     }

	@Override
	public void run() {
	}

} // クラスエンド
