package com.beldavan.result;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldavan.speed.Global;
import com.beldavan.speed.R;

import java.text.DecimalFormat;

/**
 * Result of the game just played. MainActivity sets Global.newRecord before this screen opens,
 * so the score is saved here, after that comparison: a tie is not a record.
 */
public class ResultActivity extends Activity {

	DecimalFormat timeFormat = new DecimalFormat("0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		Global.resultActivity = this;
		// 画面トラッキング
		Global.tracker.trackPageView("Result");

		// スコアの保存
		Global.dbAdapter.Upscore();

		((TextView)findViewById(R.id.text_score)).setText("score : " + Global.score);
		((TextView)findViewById(R.id.text_time)).setText("time : " + timeFormat.format(Global.clearTime));

		TextView tvrecord = (TextView)findViewById(R.id.text_record);
		switch (Global.newRecord) {
		case Global.NEW_RECORD:
			tvrecord.setText("NEW RECORD !");
			break;
		case Global.TODAY_RECORD:
			tvrecord.setText("TODAY'S BEST !");
			break;
		}
	}

	public void buttontitle(View view) {
		Global.scene = Global.TITLE;
		finish();
	}

	/**
	 * Back leaves RESULT too, or the hub would open this screen again and save the score twice.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Global.scene = Global.TITLE;
		}
		return super.dispatchKeyEvent(event);
	}
}
