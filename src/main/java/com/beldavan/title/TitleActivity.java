/*
 * Shows the title screen with a banner ad and routes the player elsewhere. Menu buttons set
 * Global.scene and finish, handing control back to MainActivity.onResume, which opens the chosen
 * screen; every one but start also logs an analytics event first. The more button instead starts
 * MoreActivity on top of this screen. Back asks for confirmation, and OK sets END so the hub
 * finishes too. onCreate needs Global.dbAdapter open and Global.tracker set.
 */
package com.beldavan.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.beldavan.mediationad.MediationAdManager;
import com.beldavan.more.MoreActivity;
import com.beldavan.speed.Global;
import com.beldavan.speed.R;

public class TitleActivity extends Activity {
	// LinearLayout
	LinearLayout linearLayoutAd;
	CheckBox checkBox1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 強制非フルスクリーンを解除 (FLAGを解除)
		getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
		
		// スリープしない (FLAGを登録)
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Reads the name from the adapter MainActivity opened; the page view below likewise uses
		// the tracker MainActivity created.
		Global.name = Global.dbAdapter.Textusername();

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		Global.titleActivity = this;

		// Google Analytics
		Global.tracker.trackPageView("Title");

		// Banner ad
		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdWhirlLayout);
		// Attaches a banner ad to the layout's ad container.
		MediationAdManager.createAd(this,
				adlayout,
				MediationAdManager.AdType.bunner,
				"ca-app-pub-0000000000000000/0000000000");
	}

	/**
	 * Logs no event; GAME makes MainActivity open GameActivity once this screen finishes.
	 */
	public void buttonStart(View view) {
		Global.scene = Global.GAME;
		finish();
	}

	public void buttonrecord(View view) {
		// Google Analytics Tracker
		Global.tracker.trackEvent("Title", "Click", "Title_Record", 1);

		Global.scene = Global.RECORD;
		finish();
	}

	public void buttonranking(View view) {
		// Google Analytics Tracker
		Global.tracker.trackEvent("Title", "Click", "Title_Ranking", 1);
		
		Global.scene = Global.RANK;
		finish();
	}

	public void buttonsetting(View view) {
		// Google Analytics Tracker
		Global.tracker.trackEvent("Title", "Click", "Title_Setting", 1);
		
		Global.scene = Global.SETTING;
		finish();
	}

	/**
	 * Keeps this screen open and leaves Global.scene unchanged, so leaving MoreActivity comes back
	 * here.
	 */
	public void buttonmore(View view) {
		// Google Analytics Tracker
		Global.tracker.trackEvent("Title", "Click", "Title_More", 1);
		
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}
	
	private void openAlertDialog_btBack() {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		
		alertDialogBuilder.setTitle("Exit the app ?");

		alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Global.scene = Global.END;
				finish();
			}
		});

		// Does nothing itself; the button press still closes the dialog.
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Lets back dismiss the dialog with no scene change.
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of the back press opens the dialog, so one press shows one
		// dialog. The press goes no further, so only the dialog's OK closes this screen.
		if( event.getAction() == KeyEvent.ACTION_DOWN ){
			switch ( event.getKeyCode() ) {
			case KeyEvent.KEYCODE_BACK :
				openAlertDialog_btBack();
				return true;
			}
		}
		// Other keys and all key-up events take the normal path.
		return super.dispatchKeyEvent( event );
	}
}
