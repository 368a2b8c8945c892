/*
 * Lets the user edit game settings, namely a difficulty spinner, two radio groups and a user name.
 * These are held in Global fields and saved through Global.dbAdapter. onCreate loads the stored
 * setting row and name into Global, sets the widgets from them, and attaches listeners that write
 * each change straight back to Global. Everything is saved in onPause, and the name is also saved
 * when Enter is pressed with a non-blank name. The title button and the Back key refuse to leave
 * while the name is blank and show an error dialog instead.
 */
package com.beldavan.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;
import com.beldavan.speed.Analytics;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;

/**
 * Activity クラス
 * 
 */
public class SettingsActivity extends Activity {
	
	// Admob広告用のレイアウト .
	LinearLayout linearLayoutAd;
	
	// ラジオグループクラス 変数の宣言
    RadioGroup radioGroupdraw;
    RadioGroup radioGroupdeck;
    RadioGroup radioGrouptap;
    
	// Text変数の宣言
	EditText username;
	
	private Analytics tracker;
	private String category;
	private String page;
    
    // アクティビティを生成した最初に実行するメソッド 1
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// ソフトキーボードを表示させない
		Window window = getWindow();
		// Keeps the soft keyboard from opening on entry, even though the layout holds an EditText.
		window.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
	    setTitle ( "Settings") ;

    	setContentView(R.layout.setting);           // setting.xmlレイアウトファイルの読み込み
    	
    	// Publishes this instance through Global so other code can reach the open settings screen.
    	Global.settingActivity = this;
    	// 画面トラッキング
    	Global.tracker.trackPageView("Setting");
    	
    	// DBデータの取得
    	Cursor c;			// DB情報用のクラス

    	// DBデータの取得 
		c = Global.dbAdapter.GetSetting();
		// Copies the setting row's four columns into Global; with no rows the loop never runs and
		// the Global values stay as they were.
		c.moveToFirst(); 
		for (int i = 0; i < c.getCount(); i++) {
			// cursorでDBの記録を拾う
			Global.setting_CPU = c.getInt(0);
			Global.setting_Difficult = c.getInt(1);
			Global.setting_Joker = c.getInt(2);
			Global.setting_Card = c.getInt(3);
		}
		// cursorを閉じる
		c.close();

		// ユーザーネーム更新
		Global.name = Global.dbAdapter.Textusername();
    	
    	// スピナークラス 変数の宣言
	    Spinner spinner1;
	       
	   
		// スピナークラス 変数の初期化
	    spinner1=(Spinner)findViewById(R.id.spinner1);
	    
		// The stored difficulty starts at 1 while spinner positions start at 0, so a stored 3
		// selects position 2. A stored 0, meaning no setting yet, selects the first item.
		if (Global.setting_Difficult != 0)
	    {
	    	spinner1.setSelection(Global.setting_Difficult - 1);
	    }
	    else
	    {
	    	
	    	spinner1.setSelection(0);
	    	
	    
	    }
		


		//スピナーが選択された時のイベント操作
	    spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    @Override
	    public void onItemSelected(AdapterView parent,
	    View view,
	    int position,
	    long id) {
	    Spinner spinner1 = (Spinner) parent;
	    
	    // Inverse of the load mapping: position 2 is stored as difficulty 3.
	    Global.setting_Difficult = spinner1.getSelectedItemPosition() + 1;
		}
	    	@Override
	    	public void onNothingSelected(AdapterView<?> arg0) 
	    	{
	    		
	    	}
	});
	    
	    
   
    	
	    // ラジオグループクラス 変数初期化
	    radioGroupdraw = (RadioGroup)findViewById(R.id.radiogroupjoker);
	    
	    // ローカルから値を読み込み
	    switch (Global.setting_Joker) {
	    // 0 checks joker_ON and 1 checks joker_OFF; any other value checks nothing here and leaves
	    // the group as the layout set it.
	    case 0:
	    	radioGroupdraw.check(R.id.joker_ON);
	    	break;
	    case 1:
	    	radioGroupdraw.check(R.id.joker_OFF);
	    	break;
	    }
	   
	    
	    
	    // クリックイベント
	    radioGroupdraw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	            // Inverse of the load mapping; an id matching neither button leaves setting_Joker
	            // unchanged.
	            switch(checkedId) {
	            case R.id.joker_ON:
	            	Global.setting_Joker=0;
	                break;
	            case R.id.joker_OFF:
	            	Global.setting_Joker=1;
	                break;
	            }
	        }
	    });
	    
	    // ラジオグループクラス 変数初期化
	    radioGroupdeck = (RadioGroup)findViewById(R.id.radiogroupcard);
	    
	    // ローカルから値を読み込み
	    switch (Global.setting_Card) {
	    // 0 checks card_RED and 1 checks card_BLACK, and the listener below maps them back the
	    // same way.
	    case 0:
	    	radioGroupdeck.check(R.id.card_RED);
	    	break;
	    case 1:
	    	radioGroupdeck.check(R.id.card_BLACK);
	    	break;
	    }
	    // クリックイベント
	    radioGroupdeck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	            switch(checkedId) {
	            case R.id.card_RED:
	            	Global.setting_Card=0;
	                break;
	            case R.id.card_BLACK:
	            	Global.setting_Card=1;
	                break;
	            }
	        }
	    });
	    
	    
	    // Text変数の宣言の初期化
		username = (EditText)findViewById(R.id.editText_edit);
		
		Global.name = Global.dbAdapter.Textusername();
		// TextView変数の値入力
		username.setText(Global.name);
		// Enterキーが入力されたら、ユーザーネームを保存する
		username.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// 処理を実行している場合はtrue,していない場合はfalseを返す
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && 
						keyCode == KeyEvent.KEYCODE_ENTER) { 
						// A key-down of Enter is consumed whether or not the name is saved; a
						// blank name shows the error dialog and nothing is written. Every other
						// key event returns false, so the EditText handles it normally.
						if(dialogcreate()){
							Global.dbAdapter.Userupdate(username.getText().toString());
						}
						return true;

				}else
					return false;

			}

		});
		
		LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdWhirlLayout);
	 		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner, "ca-app-pub-0000000000000000/0000000000");

	    
    }  // onCreate()ｴﾝﾄﾞ
    
    // ソフトキーボードの非表示処理
   	public void onDismiss() {
   		// Hides the soft keyboard using the window token of the name field.
   		EditText ed = (EditText) findViewById(R.id.editText_edit); // ID指定
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
   	}

   	// ダイアログの処理
 	public boolean dialogcreate() {

    	// usernameが一文字以上か
   		boolean dialog = true;
    	
    	// trim makes a whitespace-only name count as blank. The dialog's OK button has no listener
    	// and only closes it, and false is returned so callers stay on this screen.
    	if (username.getText().toString().trim().length() == 0) {
			new AlertDialog.Builder(SettingsActivity.this)
					.setTitle("Error")
					.setMessage("Please put in your name.")
					.setPositiveButton(
							"OK",
							null).show();
			dialog = false;
		} 
    	
    	return dialog;
	}
 	
 	
    
    // タイトルボタンを押した時の処理
    public void buttontitle(View view) {
    	
    	if (dialogcreate()){
    		Global.scene=Global.TITLE; // 戻ります
			this.finish();
    	
    	}
    } // buttontitle()ｴﾝﾄﾞ
    
    // MoreActivityを開くボタン
    public void buttonmore(View view) {

    	// MoreActivityクラスを呼び出す
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);

    }
    
    @Override
    public void onPause() {
    	// Runs on every pause, including when MoreActivity is opened. It writes all Global
    	// settings and the name field's current text, whether or not that text is blank.
    	super.onPause();
    	// SettingUpdate処理
		Global.dbAdapter.SettingUpdate();
		Global.dbAdapter.Userupdate(username.getText().toString());
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

    	// Only the key-down of Back is checked here; every other event goes straight to the
    	// default handling at the end.
    	switch (event.getAction()) {
         case KeyEvent.ACTION_DOWN:
             switch (event.getKeyCode()) {
             case KeyEvent.KEYCODE_BACK:
            	 // As with the Title button, a blank name keeps this screen: the error dialog stays
            	 // up and the event goes no further.
            	 if (dialogcreate()){
            		Global.scene=Global.TITLE;
            		}else
            		return true;
            	 break;
             }
             break;
         }
    	
    	return super.dispatchKeyEvent(event);
    	}
   

} // クラスエンド
