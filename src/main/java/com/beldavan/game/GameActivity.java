/*
 * Runs one game screen: a full-screen window that keeps the screen on, a GameView with an ad
 * banner over it, and the stored total time loaded into Global.time. Back asks whether to resign,
 * and both gameover and a resign set Global.scene and finish. onDestroy then adds this session's
 * elapsed time and saves the time and the record through Global.dbAdapter.
 */
package com.beldavan.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;

public class GameActivity extends Activity{
	/**
	 * Wall-clock millis taken at the end of onCreate, and onDestroy adds the time since then to
	 * Global.time.
	 */
	long starttime;


	Typeface tf;

	LinearLayout linearLayoutAd;

	public void onCreate(Bundle savedState){
		super.onCreate(savedState);
		//強制非フルスクリーンを解除
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		//フルスクリーン表示にする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//タイトルバーを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		// The no-title feature above has to be requested before setContentView, because Android
		// rejects it afterwards.
		GameView gameView =  new GameView(this);
		setContentView(gameView);
		// Published through Global so code outside this class can reach the running activity.
		Global.gameActivity=this;
		Cursor timec=Global.dbAdapter.GetTime();
		timec.moveToFirst();
		// Each pass reads the same first row, and with no saved time the loop does not run and
		// Global.time keeps its value.
		for(int i=0; i<timec.getCount(); i++){
			Global.time = timec.getLong(0);
		}
		timec.close();

		//ログ記録
		Global.tracker.trackPageView("Game");

		View ad = View.inflate(this, R.layout.ad, null);
		addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		LinearLayout adlayout = (LinearLayout) this.findViewById(R.id.AdWhirlLayout);
		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner,
				"ca-app-pub-0000000000000000/0000000000");

		//時間計測
		starttime=System.currentTimeMillis();


	}
	/**
	 * Back opens the resign dialog and is kept from the default handling, which would finish the
	 * game. This switch has only one case.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:				
				openAlertDialog_btBack();
				return true;
			}
			//switch end
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The record is saved here and again in onDestroy, which runs after finish.
	 */
	public void gameover(){
		Global.dbAdapter.RecordUpdate(Global.setting_Difficult);
		Global.scene=Global.RESULT;

		finish();
	}

	public void onDestroy(){
		super.onDestroy();

		//時間計測
		Global.time=Global.time+System.currentTimeMillis()-starttime;

		Global.dbAdapter.TimeUpdate();

		Global.dbAdapter.RecordUpdate(Global.setting_Difficult);

		// Spins on the UI thread until the game view reports that its thread has ended, and only
		// then clears the bitmap fields.
		while(!Global.gameView.thredend){
		}
		Global.gameView.bmp=null;
		Global.gameView.tranp=null;
		Global.gameView.tranp_ura=null;
	}

	//showAlertDialog
	private void openAlertDialog_btBack() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("resign game ?");
		// Add the buttons
		alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A resign returns to TITLE. A finished game goes to RESULT instead.
				Global.scene=Global.TITLE;
				finish();
			}
		});

		// Cancel only dismisses the dialog and the game continues.
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// ダイアログをあらわす。
		alertDialogBuilder.setCancelable(true);
		AlertDialog ad = alertDialogBuilder.create();
		ad.show();

	}
}
