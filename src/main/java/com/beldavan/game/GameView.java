/*
 * Runs a real-time two-player card race against a CPU opponent on a fixed 480x800 surface, doing
 * the game logic and the drawing on one background thread. Each pass of run() first applies any
 * scene requested through init, then advances that scene's logic, then draws one frame.
 * onTouchEvent runs on the UI thread: it drags the player's cards and requests scene changes
 * through the same init field. Cards are ints of the form suit*100+rank, with 0 meaning an empty
 * spot. movejudge, breakjudge and cpuMove compare ranks modulo 100, let 13 and 1 meet, and treat
 * any value below 100 as a wildcard. Every wait and animation is counted in loop passes, except
 * the displayed time, which a Handler task advances every 10 ms.
 */
package com.beldavan.game;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.speed.Global;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Receives the surface callbacks of its own holder and is itself the Runnable for the game thread;
 * the constructor also stores this instance in Global.gameView.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Self-rescheduling tick task that adds 0.01 to time every 10 ms during play. It is created on
	 * entry to S_PLAYERPLAY and set to null on a new deal and throughout the result animation.
	 */
	private Runnable mUpdateTime;

	/**
	 * Holds the whole table: both draw stacks, four hand slots per side (mPlayer1Field1-4 drawn at
	 * y 550, mPlayer2Field1-4 at y 80) and the two center piles fieldLeft and fieldRight; it is
	 * rebuilt on every S_BET entry.
	 */
	protected Field field;


	/**
	 * The game loop keeps running while this is non-null, so surfaceDestroyed stops the loop
	 * simply by clearing it.
	 */
	private Thread thread;
	private SurfaceHolder holder;
	/**
	 * Canvas locked for the current frame; it is kept as a field so the finally block in run() can
	 * post it even after a drawing error.
	 */
	Canvas canvas;
	Random rnd = new Random();
	/**
	 * bmp[0] is the background drawn first on every frame; both entries are loaded from the
	 * drawables r0 and r1.
	 */
	public Bitmap[] bmp = new Bitmap[2];
	/**
	 * Replaced with a fresh empty list on every deal.
	 */
	protected ArrayList<Field> save = new ArrayList<Field>();
	/**
	 * True while the player drags the card taken from hand slot 1 (likewise slots 2-4 below). A
	 * set flag keeps that empty slot from being refilled and prevents a break from starting.
	 */
	private boolean playerMoveCard1Flg = false;
	private boolean playerMoveCard2Flg = false;
	private boolean playerMoveCard3Flg = false;
	private boolean playerMoveCard4Flg = false;
	/**
	 * True while the CPU's card from slot 1 (likewise 2-4) is in flight toward a center pile;
	 * cpuMove sets it, and it is cleared when the card lands or returns to its slot.
	 */
	private boolean player2MoveCard1Flg = false;
	private boolean player2MoveCard2Flg = false;
	private boolean player2MoveCard3Flg = false;
	private boolean player2MoveCard4Flg = false;
	/**
	 * Marks which center pile the in-flight CPU card is aimed at; cpuMove sets one of the two, and
	 * the landing code clears it again.
	 */
	private boolean movecardPlayer2Left;
	private boolean movecardPlayer2Right;
	/**
	 * Position of the in-flight CPU card in surface coordinates; the fields are floats, but they
	 * are advanced by integer steps.
	 */
	private float movecardPlayer2X;
	private float movecardPlayer2Y;
	/**
	 * Last touch position, already scaled to surface coordinates; the dragged card is drawn offset
	 * by (-32, -50) from it.
	 */
	private int movecardPlayerX;
	private int movecardPlayerY;
	private Handler mHandler = new Handler();
	/**
	 * Card value the player is dragging, 0 when nothing is held. The end-of-game checks count a
	 * held card as still belonging to the player.
	 */
	private int movecardPlayer = 0;
	/**
	 * Card value the CPU has in flight, 0 when none; like movecardPlayer, it counts toward the
	 * CPU's remaining cards in the end checks.
	 */
	private int movecardPlayer2 = 0;
	/**
	 * Hand slot 1-4 the dragged card came from; a rejected or off-target drop puts the card back
	 * there.
	 */
	private int movecardmotoPlayer;
	/**
	 * Frame counter for the blinking start prompt in S_BET.
	 */
	private int blinktime = 0;
	/**
	 * Frames the CPU waits after its last landing before its next chosen card starts to move; it
	 * is set from the difficulty, and a lower value gives a quicker opponent.
	 */
	private int cpuLv = 100;
	/**
	 * Idle frames counted since the last cpuMove attempt; cpuMove runs when this reaches 20, which
	 * is once every 21 idle frames.
	 */
	private int movecpuwait;
	/**
	 * Frames counted toward cpuLv; it is reset to 0 only when a CPU card lands or returns to its
	 * slot.
	 */
	private int cpuwait = 0;
	/**
	 * Draw stacks handed to each new Field; they are rebuilt together with the Field on every
	 * deal.
	 */
	private Card playerstack;
	private Card player2stack;
	/**
	 * Divisor for the per-frame step of a CPU card in flight: 30 gives vertical steps of 7 px, 10
	 * gives steps of 22 px.
	 */
	private int cpu_speed = 0;

	/**
	 * Frames spent in S_BREAK. The READY image shows below 80 and GO from 80, and at 100 new
	 * center cards are turned up.
	 */
	int breaktime = 0;
	long currentTimeMillis;
	long currentTimeMillistaiki;

	DecimalFormat exFormat1 = new DecimalFormat("#0");


	/**
	 * Final score, computed only on entering S_CLEAR.
	 */
	private int score = 200;
	/**
	 * Elapsed play time in seconds, advanced by the tick task and shown after "TIME" with two
	 * decimals; it is reset to 0 on each deal.
	 */
	private float time = 0;
	DecimalFormat timeFormat = new DecimalFormat("0.00");

	/**
	 * Positions of the four card backs animated in S_CARDMOVE; y1 is reused afterwards to slide
	 * the result image down in the end scenes.
	 */
	int x1 = 400;
	int y1 = 10;
	int x2 = 400;
	int y2 = 10;
	int y3 = 10;

	int hitx = 400;
	int hity = 10;


	int hitmaisu = 0;
	int move = 0;


	/**
	 * シーン切り替え用変数
	 */

	public int init = 0;

	/**
	 * init, just above, holds a requested scene, or -1 when no change is pending. run() copies it
	 * here at the start of a frame and runs that scene's entry actions once. This field is static,
	 * so every instance shares it.
	 */
	public static int scene = 0;


	/**
	 * Flow: S_BET deals and waits for a tap, S_CARDMOVE animates, and S_BREAK counts down and
	 * turns up center cards. S_PLAYERPLAY is live play. One of the three S_CLEARMOVE scenes then
	 * slides the result in, S_TOUCHWAIT waits for a tap, and S_CLEAR scores the game and ends it.
	 */
	public static final int S_BET = 0;
	public static final int S_PLAYERPLAY = 1;
	public static final int S_CARDMOVE = 2;
	public static final int S_CLEAR = 3;
	public static final int S_CLEARMOVEWIN = 4;
	public static final int S_CLEARMOVELOSE = 5;
	public static final int S_CLEARMOVEDRAW = 6;
	public static final int S_TOUCHWAIT = 7;
	public static final int S_BREAK = 8;

	/**
	 * Text drawn at (100, 600) on every frame; it is cleared when a break ends.
	 */
	public static String message = "";


	// コンストラクタ
	public GameView(Context context) {
		// Loads every bitmap up front and reads the settings and the record for the chosen
		// difficulty from the database. It then sets the CPU pacing, builds a starting Field and
		// fixes the surface size.
		super(context);
		Global.gameView = this;

		// Background bitmaps come from the drawables named r0 and r1.
		for (int i = 0; i < 2; i++) {
			this.bmp[i] = readBitmap(context, "r" + i);
		}

		// Row 0 holds the two jokers, and rows 1-4 hold the suits from drawables s, k, d and h.
		// Column i holds rank i+1, matching card values of the form suit*100+rank.
		for (int i = 0; i < 13; i++) {
			tranp[0][0] = readBitmap(context, "joker1");
			tranp[0][1] = readBitmap(context, "joker2");
			tranp[1][i] = readBitmap(context, "s" + (i + 1));
			tranp[2][i] = readBitmap(context, "k" + (i + 1));
			tranp[3][i] = readBitmap(context, "d" + (i + 1));
			tranp[4][i] = readBitmap(context, "h" + (i + 1));

		}

		// Card back drawn during the S_CARDMOVE animation.
		tranp_ura[0] = readBitmap(context, "r2");


		ready = readBitmap(context, "text_ready");
		go = readBitmap(context, "text_go");


		// Columns 0-3 of the settings row are the CPU, difficulty, joker and card settings; each
		// pass of the loop reads the same current row.
		Cursor c = Global.dbAdapter.GetSetting();
		c.moveToFirst();
		for (int j = 0; j < c.getCount(); j++) {
			Global.setting_CPU		= c.getInt(0);
			Global.setting_Difficult= c.getInt(1);
			Global.setting_Joker	= c.getInt(2);
			Global.setting_Card		= c.getInt(3);
		}

		c.close();
		// Win, game and draw counts are kept per difficulty; when no record row exists, all four
		// start at zero.
		c = Global.dbAdapter.GetRecord(Global.setting_Difficult);
		c.moveToFirst();
		if (c.getCount() > 0) {
			Global.record_level		= c.getInt(0);
			Global.record_win		= c.getInt(1);
			Global.record_game		= c.getInt(2);
			Global.record_draw		= c.getInt(3);
		} else {
			Global.record_level = 0;
			Global.record_win	= 0;
			Global.record_game	= 0;
			Global.record_draw	= 0;
		}


		// Each difficulty pairs a wait (cpuLv) with a flight divisor (cpu_speed): odd levels use
		// 30 and even levels use 10. Level 1 waits 100 frames and moves the card 7 px down per
		// frame; level 20 waits 5 frames and moves it 22 px.
		switch (Global.setting_Difficult) {
		case 1:
			cpuLv = 100;
			cpu_speed = 30;
			// Reports the game start with a level label; levels 9 to 20 all report the label
			// Game_Level5.
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level1", 1);
			break;
		case 2:
			cpuLv = 100;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level1", 1);
			break;
		case 3:
			cpuLv = 80;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level2", 1);
			break;
		case 4:
			cpuLv = 80;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level2", 1);
			break;
		case 5:
			cpuLv = 60;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level3", 1);
			break;
		case 6:
			cpuLv = 60;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level3", 1);
			break;
		case 7:
			cpuLv = 40;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level4", 1);
			break;
		case 8:
			cpuLv = 40;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level4", 1);
			break;
		case 9:
			cpuLv = 30;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 10:
			cpuLv = 30;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 11:
			cpuLv = 25;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 12:
			cpuLv = 25;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 13:
			cpuLv = 20;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 14:
			cpuLv = 20;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 15:
			cpuLv = 15;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 16:
			cpuLv = 15;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 17:
			cpuLv = 10;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 18:
			cpuLv = 10;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 19:
			cpuLv = 5;
			cpu_speed = 30;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		case 20:
			cpuLv = 5;
			cpu_speed = 10;
			Global.tracker.trackEvent(
					"Game", "Start", "Game_Level5", 1);
			break;
		default:
			cpuLv = 100;
			break;
		}

		if (Global.setting_Joker == 0) {
			playerstack = new Card(1);
			player2stack = new Card(1);
		} else {
			playerstack = new Card(0);
			player2stack = new Card(0);
		}
		// init starts at 0, so run() enters S_BET on its first frame and replaces this Field with
		// a fresh deal.
		field = new Field(playerstack, player2stack);
		c.close();

		holder = this.getHolder();
		holder.addCallback(this);
		// Sets the 480x800 coordinate system that all drawing uses; onTouchEvent scales touches to
		// match it.
		holder.setFixedSize(480, 800);
	}

	/**
	 * Starts a new game thread each time the surface is created.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		this.thread = new Thread(this);
		thread.start();
	}

	/**
	 * Only clears the reference; run() notices this at its next loop check, so a frame already in
	 * progress still finishes.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.thread = null;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * False while the loop runs, and set true after the loop exits.
	 */
	public boolean thredend;
	/**
	 * Result image chosen on entering a win, lose or draw scene; it is drawn at (100, y1) until
	 * scoring.
	 */
	public Bitmap result;
	public Bitmap[][] tranp = new Bitmap[5][13];
	public Bitmap[] tranp_ura = new Bitmap[1];
	/**
	 * READY and GO images shown during the S_BREAK countdown.
	 */
	public Bitmap ready;
	public Bitmap go;

	/**
	 * メインループ
	 */
	public void run() {
		// One Paint is reused for all text; its color and size are set again before each use.
		Paint paint = new Paint();
		// The loop has no sleep, so each pass is one frame and every frame-counted wait depends on
		// how fast the loop runs.
		while (thread != null) {
			thredend = false;
			// ゲームの処理
			if (init >= 0) {
				// Scene changes take effect here at the start of a frame; setting init back to -1
				// makes the entry code below run only once per change.
				scene = init;
				init = -1;
				if (scene == S_BET) {
					// A new deal resets time and score, drops the tick task and raises the game
					// counter. It then builds fresh stacks and a new Field and calls backCard and
					// then dealCard on it.
					time = 0;
					score = 0;
					mUpdateTime = null;

					// Counted when the deal starts, before the outcome is known.
					Global.record_game++;

					if (Global.setting_Joker == 0) {
						playerstack = new Card(1);
						player2stack = new Card(1);
					} else {
						playerstack = new Card(0);
						player2stack = new Card(0);
					}
					field = new Field(playerstack, player2stack);

					field.backCard();
					save = new ArrayList<Field>();
					field.dealCard();

				} else if (scene == S_CARDMOVE) {

				} else if (scene == S_BREAK) {

				} else if (scene == S_PLAYERPLAY) {
					// The task reads mUpdateTime each time it fires, so whatever that field holds
					// then is what it re-posts. removeCallbacks first keeps only one copy pending.
					mUpdateTime = new Runnable() {
						public void run() {
							if (time >= 0)
								time += 0.01;

							mHandler.removeCallbacks(mUpdateTime);
							mHandler.postDelayed(mUpdateTime, 10);
						}

					};

					// First tick; after this the task re-posts itself every 10 ms and adds 0.01 s
					// each time.
					mHandler.postDelayed(mUpdateTime, 10);



				} else if (scene == S_CLEAR) {

					// Score is 5000 minus 100 per second, plus 100 per card left in the CPU's
					// stack, then scaled by 1 + 0.1 * setting_CPU. For example, 30.5 s with 5 CPU
					// cards and setting 2 gives (1950 + 500) * 1.2 = 2940.
					score = (int) (-100 * time) + 5000;

					score += field.Player2Stack.card_kazu * 100;

					score = (int) ( score * (1 + 0.1 * Global.setting_CPU) );

					// Stored in Global before gameover() is called.
					Global.score = score;
					Global.clearTime = time;

					Global.gameActivity.gameover();

				} else if (scene == S_TOUCHWAIT) {

				} else if (scene == S_CLEARMOVEWIN) {
					// Only wins and draws are added to the record here; a loss changes no counter.
					Global.record_win++;
					Global.tracker.trackEvent(
							"Game", "WIN", "Game_WIN_Level" + Global.setting_Difficult, 1);

					result = readBitmap(getContext(), "text_win");
				} else if (scene == S_CLEARMOVELOSE) {
					Global.tracker.trackEvent(
							"Game", "LOSE", "Game_LOSE_Level" + Global.setting_Difficult, 1);

					result = readBitmap(getContext(), "text_lose");
				} else if (scene == S_CLEARMOVEDRAW) {
					Global.record_draw++;
					Global.tracker.trackEvent(
							"Game", "DRAW", "Game_DRAW_Level" + Global.setting_Difficult, 1);

					result = readBitmap(getContext(), "text_draw");

				}
			}

			/**
			 * ゲーム処理
			 */
			if (scene == S_PLAYERPLAY) {

				// プレイヤーの場にカードが置いてなければ
				if (field.mPlayer1Field1 == 0 && playerMoveCard1Flg == false) {
					// 場にカードを引っ張る
					if (field.PlayerStack.card_kazu > 0) {
						// Refill: the first empty slot that is not being dragged from gets the top
						// card of the stack, so at most one slot per side is refilled per frame.
						// The chain stops at the first empty slot even when the stack is empty.
						field.mPlayer1Field1 = field.pullCardPlayer();
					}
				} else if (field.mPlayer1Field2 == 0
						&& playerMoveCard2Flg == false) {
					// 場にカードを引っ張る
					if (field.PlayerStack.card_kazu > 0) {
						field.mPlayer1Field2 = field.pullCardPlayer();
					}
				} else if (field.mPlayer1Field3 == 0
						&& playerMoveCard3Flg == false) {
					// 場にカードを引っ張る
					if (field.PlayerStack.card_kazu > 0) {
						field.mPlayer1Field3 = field.pullCardPlayer();
					}
				} else if (field.mPlayer1Field4 == 0
						&& playerMoveCard4Flg == false) {
					// 場にカードを引っ張る
					if (field.PlayerStack.card_kazu > 0) {
						field.mPlayer1Field4 = field.pullCardPlayer();
					}
				}

				// CPUの場にカードが置いてなければ
				if (field.mPlayer2Field1 == 0
						&& player2MoveCard1Flg == false) {
					if (field.Player2Stack.card_kazu > 0) {

						// Same refill for the CPU; a slot whose card is in flight stays empty
						// until the card lands or comes back.
						field.mPlayer2Field1 = field.pullCardPlayer2();


					}
				} else if (field.mPlayer2Field2 == 0
						&& player2MoveCard2Flg == false) {
					if (field.Player2Stack.card_kazu > 0) {

						field.mPlayer2Field2 = field.pullCardPlayer2();


					}
				} else if (field.mPlayer2Field3 == 0
						&& player2MoveCard3Flg == false) {
					if (field.Player2Stack.card_kazu > 0) {

						field.mPlayer2Field3 = field.pullCardPlayer2();


					}
				} else if (field.mPlayer2Field4 == 0
						&& player2MoveCard4Flg == false) {
					if (field.Player2Stack.card_kazu > 0) {

						field.mPlayer2Field4 = field.pullCardPlayer2();

					}
				}


				//BREAK判定
				if (breakjudge()) {
					// No card on either side can be played, so a new break turns up fresh center
					// cards.
					init = S_BREAK;
				}


				// The CPU chooses a new card only while none of its cards is in flight, and with
				// movecpuwait it tries once every 21 frames. If cpuMove finds no legal card,
				// nothing changes and it tries again 21 frames later.
				if (player2MoveCard1Flg == false
						&& player2MoveCard2Flg == false
						&& player2MoveCard3Flg == false
						&& player2MoveCard4Flg == false) {
					//CPUの動き

					if (movecpuwait >= 20) {

						cpuMove();

						movecpuwait = 0;
					} else {
						movecpuwait++;
					}
				}

				// A chosen card stays in the air at its start point until cpuwait, counted from
				// the last landing, reaches cpuLv.
				if (cpuLv > cpuwait) {
					cpuwait++;
				} else {

					if (player2MoveCard1Flg == true) {
						if (movecardPlayer2Left == true) {
							// A flight ends once y reaches the center row at 300. The landing
							// checks movejudge again against the pile as it is now, because the
							// player may have covered it meanwhile; a failed check sends the card
							// back to slot 1.
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldLeft) == true) {
									field.fieldLeft = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard1Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								} else {
									// The card is rejected: it goes back to the slot it came from,
									// and the wait restarts from 0.
									field.mPlayer2Field1 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard1Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								}
							} else {
								// The card travels from slot x 20 toward the left pile at 135 (115
								// px) and from y 80 to 300 (220 px). Integer division gives steps
								// of 3 and 7 at cpu_speed 30. Only y decides arrival, so x can
								// stop short (3 x 32 = 96 of 115); the sprite is not drawn after
								// landing.
								movecardPlayer2X += (95+20) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}
						} else if (movecardPlayer2Right == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldRight) == true) {
									field.fieldRight = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard1Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field1 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard1Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								}
							} else {
								// Toward the right pile at x 250, which is 230 px across, in steps
								// of 7 at speed 30 or 23 at speed 10.
								movecardPlayer2X += (190+40) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}
						}
					} else if (player2MoveCard2Flg == true) {
						if (movecardPlayer2Left == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldLeft) == true) {
									field.fieldLeft = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard2Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field2 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard2Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								}
							} else {
								// Slot 2 sits at x 135, directly above the left pile, so only y
								// changes.
								movecardPlayer2Y += (190+30) / cpu_speed;
							}
						} else if (movecardPlayer2Right == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldRight) == true) {
									field.fieldRight = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard2Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field2 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard2Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								}
							} else {
								// Slot 2 to the right pile: 115 px to the right.
								movecardPlayer2X += (95+20) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}

						}
					} else if (player2MoveCard3Flg == true) {
						if (movecardPlayer2Left == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldLeft) == true) {
									field.fieldLeft = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard3Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field3 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard3Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								}
							} else {
								// Slot 3 at x 250 moves 115 px left to reach the left pile.
								movecardPlayer2X -= (95+20) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}
						} else if (movecardPlayer2Right == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldRight) == true) {
									field.fieldRight = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard3Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field3 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard3Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								}
							} else {
								// Slot 3 is directly above the right pile, so only y changes.
								movecardPlayer2Y += (190+30) / cpu_speed;
							}

						}
					} else if (player2MoveCard4Flg == true) {
						if (movecardPlayer2Left == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldLeft) == true) {
									field.fieldLeft = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard4Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field4 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard4Flg = false;
									movecardPlayer2Left = false;
									cpuwait = 0;
								}
							} else {
								// Slot 4 at x 365 moves 230 px left to reach the left pile.
								movecardPlayer2X -= (190+40) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}
						} else if (movecardPlayer2Right == true) {
							if (movecardPlayer2Y >= 300) {
								if (movejudge(movecardPlayer2,
										field.fieldRight) == true) {
									field.fieldRight = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard4Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								} else {
									field.mPlayer2Field4 = movecardPlayer2;
									movecardPlayer2 = 0;
									player2MoveCard4Flg = false;
									movecardPlayer2Right = false;
									cpuwait = 0;
								}
							} else {
								// Slot 4 moves 115 px left to reach the right pile.
								movecardPlayer2X -= (95+20) / cpu_speed;
								movecardPlayer2Y += (190+30) / cpu_speed;
							}

						}
					}
				}

				// The draw is tested first because, when both sides are empty, the win and lose
				// tests would also pass. A card being dragged or in flight still counts as held.
				if (
						field.mPlayer1Field1 == 0 &&
						field.mPlayer1Field2 == 0 &&
						field.mPlayer1Field3 == 0 &&
						field.mPlayer1Field4 == 0 &&
						field.PlayerStack.card_kazu == 0 &&
						movecardPlayer == 0 &&
						field.mPlayer2Field1 == 0 &&
						field.mPlayer2Field2 == 0 &&
						field.mPlayer2Field3 == 0 &&
						field.mPlayer2Field4 == 0 &&
						field.Player2Stack.card_kazu == 0 &&
						movecardPlayer2 == 0
						) {
					// Only requests the scene; the record update and the result image are handled
					// when run() enters it.
					init = S_CLEARMOVEDRAW;
				} else 	if (
						field.mPlayer1Field1 == 0 &&
						field.mPlayer1Field2 == 0 &&
						field.mPlayer1Field3 == 0 &&
						field.mPlayer1Field4 == 0 &&
						field.PlayerStack.card_kazu == 0 &&
						movecardPlayer == 0
						) {
					init = S_CLEARMOVEWIN;
				} else 	if (
						field.mPlayer2Field1 == 0 &&
						field.mPlayer2Field2 == 0 &&
						field.mPlayer2Field3 == 0 &&
						field.mPlayer2Field4 == 0 &&
						field.Player2Stack.card_kazu == 0 &&
						movecardPlayer2 == 0
						) {
					init = S_CLEARMOVELOSE;
				}

			} else if (scene == S_CARDMOVE) {
				// Each frame shifts the backs by 17 px, and x1 goes from 400 to exactly 60 in 20
				// frames. The equality test depends on 400 - 17 * 20 landing exactly on 60, so the
				// start and the step must stay in step with each other. The positions are reset
				// for the next deal.
				x1 -= 17;
				y1 += 17;
				x2 -= 17;
				y2 += 17;
				y3 += 4;
				if (x1 == 60) {
					init = S_BREAK;
					x1 = 400;
					y1 = 10;
					x2 = 400;
					y2 = 10;
					y3 = 10;
				}
			} else if (scene == S_CLEARMOVEWIN
					 || scene == S_CLEARMOVELOSE
					 || scene == S_CLEARMOVEDRAW
					) {
				// Kept null during the result slide; the tick task re-posts the contents of this
				// field when it fires, so it no longer re-posts itself.
				mUpdateTime = null;
				// S_CARDMOVE reset y1 to 10, so 36 frames of 10 px bring it exactly to 370.
				y1 += 10;
				if (y1 == 370) {
					init = S_TOUCHWAIT;
				}

			}else if (scene == S_BREAK) {
				// After 100 frames, each side puts a card on its center pile from its stack if
				// cards remain, or otherwise from its first filled hand slot. If both are empty,
				// the pile keeps its card.
				if (breaktime >= 100) {

					// 中央にカードを出す
					if (field.PlayerStack.card_kazu > 0) {
						field.fieldLeft = field.pullCardPlayer();
					} else {
						// The stack is empty, so the first filled hand slot is played instead.
						if (field.mPlayer1Field1 > 0) {
							field.fieldLeft = field.mPlayer1Field1;
							field.mPlayer1Field1 = 0;
						} else if (field.mPlayer1Field2 > 0) {
							field.fieldLeft = field.mPlayer1Field2;
							field.mPlayer1Field2 = 0;
						} else if (field.mPlayer1Field3 > 0) {
							field.fieldLeft = field.mPlayer1Field3;
							field.mPlayer1Field3 = 0;
						} else if (field.mPlayer1Field4 > 0) {
							field.fieldLeft = field.mPlayer1Field4;
							field.mPlayer1Field4 = 0;
						}
					}


					if (field.Player2Stack.card_kazu > 0) {
						field.fieldRight = field.pullCardPlayer2();
					} else {
						if (field.mPlayer2Field1 > 0) {
							field.fieldRight = field.mPlayer2Field1;
							field.mPlayer2Field1 = 0;
						} else if (field.mPlayer2Field2 > 0) {
							field.fieldRight = field.mPlayer2Field2;
							field.mPlayer2Field2 = 0;
						} else if (field.mPlayer2Field3 > 0) {
							field.fieldRight = field.mPlayer2Field3;
							field.mPlayer2Field3 = 0;
						} else if (field.mPlayer2Field4 > 0) {
							field.fieldRight = field.mPlayer2Field4;
							field.mPlayer2Field4 = 0;
						}
					}

					breaktime = 0;
					message = "";

					init = S_PLAYERPLAY;
					// continue skips drawing on this pass; the next pass enters S_PLAYERPLAY and
					// starts the timer.
					continue;
				} else {
					breaktime++;
				}

			}

			try {

				// Any exception while drawing is printed and the frame is still posted in finally;
				// a failed post is caught separately.
				canvas = holder.lockCanvas(); // キャンバスを取得

				// 背景
				canvas.drawBitmap(this.bmp[0], 0, 0, null);

				// 秒数
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTextSize(30);

				// Two decimals: 12.3 s is shown as 12.30.
				String str = timeFormat.format(time);

				canvas.drawText("TIME " + str, 10, 40, paint);

				if (scene == S_CARDMOVE) {
					// Two backs move along the diagonals from (400, 10); the other two slide down
					// at the same x with the slower y3.
					canvas.drawBitmap(this.tranp_ura[0], x1, y1, null);
					canvas.drawBitmap(this.tranp_ura[0], x2, y2, null);
					canvas.drawBitmap(this.tranp_ura[0], x1, y3, null);
					canvas.drawBitmap(this.tranp_ura[0], x2, y3, null);
				} else if (scene == S_BET) {

					// "TAP to START" blinks: shown while blinktime runs 15 to 30, hidden while it runs
					// 1 to 14.
					if (blinktime >= 15) {
						// スタート表示
						paint.setTextSize(50);
						canvas.drawText("TAP to START", 70, 310, paint);
						if (blinktime == 30) {
							blinktime = 0;
						}
					}
					blinktime++;

				} else {
					// A slot card maps to bitmap row (value-1)/100 and column (value-1)%100. For
					// example, value 305 gives row 3, column 4, the fifth card of the d row;
					// jokers 1 and 2 map to row 0, columns 0 and 1.
					if (field.mPlayer1Field1 > 0) {
						int card_p = (field.mPlayer1Field1 - 1) / 100;
						int card_n = (field.mPlayer1Field1 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 20,
								550, null); // プレイヤー場１
					}
					if (field.mPlayer1Field2 > 0) {
						int card_p = (field.mPlayer1Field2 - 1) / 100;
						int card_n = (field.mPlayer1Field2 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 135,
								550, null); // プレイヤー場２
					}
					if (field.mPlayer1Field3 > 0) {
						int card_p = (field.mPlayer1Field3 - 1) / 100;
						int card_n = (field.mPlayer1Field3 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 250,
								550, null); // プレイヤー場３
					}
					if (field.mPlayer1Field4 > 0) {
						int card_p = (field.mPlayer1Field4 - 1) / 100;
						int card_n = (field.mPlayer1Field4 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 365,
								550, null); // プレイヤー場４
					}
					// AIカード
					if (field.mPlayer2Field1 > 0) {
						int card_p = (field.mPlayer2Field1 - 1) / 100;
						int card_n = (field.mPlayer2Field1 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 20,
								80, null); // AI場１
					}
					if (field.mPlayer2Field2 > 0) {
						int card_p = (field.mPlayer2Field2 - 1) / 100;
						int card_n = (field.mPlayer2Field2 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 135,
								80, null); // AI場２
					}
					if (field.mPlayer2Field3 > 0) {
						int card_p = (field.mPlayer2Field3 - 1) / 100;
						int card_n = (field.mPlayer2Field3 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 250,
								80, null); // AI場３
					}
					if (field.mPlayer2Field4 > 0) {
						int card_p = (field.mPlayer2Field4 - 1) / 100;
						int card_n = (field.mPlayer2Field4 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 365,
								80, null); // AI場４
					}

					if (field.mPlayer2Field4 > 0) {
						int card_p = (field.mPlayer2Field4 - 1) / 100;
						int card_n = (field.mPlayer2Field4 - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 365,
								80, null); // AI場４
					}


					if (field.fieldLeft > 0) {
						int card_p = (field.fieldLeft - 1) / 100;
						int card_n = (field.fieldLeft - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 135,
								300, null); // 中央左
					}
					if (field.fieldRight > 0) {
						int card_p = (field.fieldRight - 1) / 100;
						int card_n = (field.fieldRight - 1) % 100;
						canvas.drawBitmap(this.tranp[card_p][card_n], 250,
								300, null); // 中央右
					}
				}

				// カード枚数
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTextSize(30);
				// Remaining stack counts, padded to two characters: the player's at the left above
				// its hand, the CPU's at the right.
				canvas.drawText(spacepad(field.PlayerStack.card_kazu, 2), 5, 530, paint);
				canvas.drawText(spacepad(field.Player2Stack.card_kazu, 2), 445, 265, paint);

				// CPUが操作しているカードを描写
				if (player2MoveCard1Flg == true
						|| player2MoveCard2Flg == true
						|| player2MoveCard3Flg == true
						|| player2MoveCard4Flg == true) {
					// A moving card maps to row value/100 and column value%100 - 1, which for
					// ranks 1-13 picks the same bitmap as the slot formula: 305 again gives row 3,
					// column 4.
					int card_p = movecardPlayer2 / 100;
					int card_n = movecardPlayer2 % 100;
					canvas.drawBitmap(this.tranp[card_p][card_n - 1],
							movecardPlayer2X, movecardPlayer2Y, null);

				}

				// プレイヤーが移動しているカードを描写
				if (playerMoveCard1Flg == true || playerMoveCard2Flg == true
						|| playerMoveCard3Flg == true
						|| playerMoveCard4Flg == true) {
					int card_p = movecardPlayer / 100;
					int card_n = movecardPlayer % 100;
					// The -32 and -50 offsets place the card's top-left corner up and to the left
					// of the touch point.
					canvas.drawBitmap(this.tranp[card_p][card_n - 1],
							movecardPlayerX - 32, movecardPlayerY - 50, null);
					// Sets the origin slot again from the flags on each frame; the value matches
					// what ACTION_DOWN recorded.
					if (playerMoveCard1Flg == true) {
						movecardmotoPlayer = 1;
					} else if (playerMoveCard2Flg == true) {
						movecardmotoPlayer = 2;
					} else if (playerMoveCard3Flg == true) {
						movecardmotoPlayer = 3;
					} else if (playerMoveCard4Flg == true) {
						movecardmotoPlayer = 4;
					}
				}

				//最終結果描写
				if(scene == S_CLEARMOVEWIN
						|| scene == S_TOUCHWAIT
						|| scene == S_CLEARMOVELOSE
						|| scene == S_CLEARMOVEDRAW
						) {
					// y1 is the slide position from the end scenes; in S_TOUCHWAIT it stays at
					// 370.
					canvas.drawBitmap(this.result, 100, y1, null);
				}

				//READY GO
				if(scene == S_BREAK) {
					// READY shows while breaktime is 0-79, and GO while it is 80-99.
					if (breaktime < 80) {
						canvas.drawBitmap(this.ready, 100, 400, null);
					} else {
						canvas.drawBitmap(this.go, 100, 400, null);
					}
				}


				//BREAK
				canvas.drawText(this.message, 100, 600, paint);



			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}
		// Marks that the loop has exited.
		thredend = true;
	}


	// 画面の解像度を取得する為、DisplayMetricsを取得する
	public DisplayMetrics getDisplayMetrics() {
		// Real screen size in pixels, which onTouchEvent uses to map touches onto the 480x800
		// surface.
		DisplayMetrics dm = new DisplayMetrics();
		Global.gameActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm;
	}

	// タッチイベント処理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Scales screen pixels to surface units: on a screen 1080 pixels wide, a touch at x 540
		// becomes 240.
		int x = (int) (event.getX() * (480f / getDisplayMetrics().widthPixels));
		int y = (int) (event.getY() * (800f / getDisplayMetrics().heightPixels));

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (scene == S_PLAYERPLAY) {
				// Pick-up: the bottom row (y 550 and below) is split into one x band per slot:
				// 20-135, 135-250, 250-365 and 365-470. A touch on an empty slot is ignored. A
				// picked card leaves its slot at once and is held in movecardPlayer while it is
				// dragged.
				if (x > 20 && x <= 135 && y >= 550) {
					if (field.mPlayer1Field1 > 0) {
						movecardPlayer = field.mPlayer1Field1;
						field.mPlayer1Field1 = 0;
						playerMoveCard1Flg = true;
						movecardmotoPlayer = 1;
						movecardPlayerX = x;
						movecardPlayerY = y;
					}
				} else if (x > 135 && x <= 250 && y >= 550) {
					if (field.mPlayer1Field2 > 0) {
						movecardPlayer = field.mPlayer1Field2;
						field.mPlayer1Field2 = 0;
						playerMoveCard2Flg = true;
						movecardmotoPlayer = 2;
						movecardPlayerX = x;
						movecardPlayerY = y;
					}
				} else if (x > 250 && x <= 365 && y >= 550) {
					if (field.mPlayer1Field3 > 0) {
						movecardPlayer = field.mPlayer1Field3;
						field.mPlayer1Field3 = 0;
						playerMoveCard3Flg = true;
						movecardmotoPlayer = 3;
						movecardPlayerX = x;
						movecardPlayerY = y;
					}
				} else if (x > 365 && x <= 470 && y >= 550) {
					if (field.mPlayer1Field4 > 0) {
						movecardPlayer = field.mPlayer1Field4;
						field.mPlayer1Field4 = 0;
						playerMoveCard4Flg = true;
						movecardmotoPlayer = 4;
						movecardPlayerX = x;
						movecardPlayerY = y;
					}
				}
			}

			break;
		// Further pointers going down are ignored.
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:

			// Follows the finger in every scene, but the position is drawn only while a card is
			// held.
			movecardPlayerX = x;
			movecardPlayerY = y;

			break;
		case MotionEvent.ACTION_UP:

			if (scene == S_PLAYERPLAY) {
				// Release clears all drag flags, then the drop point decides. Within y 150-500, x
				// 100-210 targets the left pile and x 210-480 the right. A legal match lands the
				// card; anything else returns it to its origin slot.
				if (movecardPlayer > 0) {
					playerMoveCard1Flg = false;
					playerMoveCard2Flg = false;
					playerMoveCard3Flg = false;
					playerMoveCard4Flg = false;
					if (x > 100 && x <= 210 && y >= 150 && y <= 500) {
						if (movejudge(movecardPlayer, field.fieldLeft) == true) {
							field.fieldLeft = movecardPlayer;
							movecardPlayer = 0;
						} else {
							switch (movecardmotoPlayer) {
							case 1:
								field.mPlayer1Field1 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 2:
								field.mPlayer1Field2 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 3:
								field.mPlayer1Field3 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 4:
								field.mPlayer1Field4 = movecardPlayer;
								movecardPlayer = 0;
								break;
							default:
								break;
							}
						}
					} else if (x > 210 && x <= 480 && y >= 150 && y <= 500) {
						if (movejudge(movecardPlayer, field.fieldRight) == true) {
							field.fieldRight = movecardPlayer;
							movecardPlayer = 0;
						} else {
							switch (movecardmotoPlayer) {
							case 1:
								field.mPlayer1Field1 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 2:
								field.mPlayer1Field2 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 3:
								field.mPlayer1Field3 = movecardPlayer;
								movecardPlayer = 0;
								break;
							case 4:
								field.mPlayer1Field4 = movecardPlayer;
								movecardPlayer = 0;
								break;
							default:
								break;
							}
						}
					} else {
						// Dropped outside both piles, so the card goes back to its origin slot.
						switch (movecardmotoPlayer) {
						case 1:
							field.mPlayer1Field1 = movecardPlayer;
							movecardPlayer = 0;
							break;
						case 2:
							field.mPlayer1Field2 = movecardPlayer;
							movecardPlayer = 0;
							break;
						case 3:
							field.mPlayer1Field3 = movecardPlayer;
							movecardPlayer = 0;
							break;
						case 4:
							field.mPlayer1Field4 = movecardPlayer;
							movecardPlayer = 0;
							break;
						default:
							break;
						}
					}
				}
			}

			break;
		default:
			break;
		}

		//シーン切り替え
		if (scene == S_BET)
			init = S_CARDMOVE;

		// This check and the S_BET check above react to any action, moves and releases included;
		// run() applies the change at its next frame.
		if (scene == S_TOUCHWAIT) {
			init = S_CLEAR;
		}

		return true;
	}


	// CPUの動き
	public void cpuMove() {
        // Scans the CPU slots 1 to 4 and takes the first card that fits: a rank one above or below
        // the left pile, the 13/1 pair on the left, the same two tests on the right, or a joker
        // card, which is aimed left. The chosen card leaves its slot and starts at that slot's x
        // on row 80. If nothing fits, nothing changes.
        if (field.mPlayer2Field1 > 0) {
            // For example, a left pile of 407 (rank 7) accepts ranks 6 and 8, so card 206 matches
            // here.
            if (field.mPlayer2Field1 % 100 == ((field.fieldLeft % 100) - 1)
                    || field.mPlayer2Field1 % 100 == ((field.fieldLeft % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field1 % 100 == 13
                    && (field.fieldLeft % 100) == 1)
                    || (field.mPlayer2Field1 % 100 == 1
                    && (field.fieldLeft % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field1 % 100 == ((field.fieldRight % 100) - 1)
                    || field.mPlayer2Field1 % 100 == ((field.fieldRight % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field1 % 100 == 13
                    && (field.fieldRight % 100) == 1)
                    || (field.mPlayer2Field1 % 100 == 1
                    && (field.fieldRight % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field1 / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if (field.fieldLeft / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            } else if (field.fieldRight / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field1;
                field.mPlayer2Field1 = 0;
                player2MoveCard1Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 20;
                movecardPlayer2Y = 80;
                return;
            }
        }

        // Slot 2 starts its flight from x 135.
        if (field.mPlayer2Field2 > 0) {
            if (field.mPlayer2Field2 % 100 == ((field.fieldLeft % 100) - 1)
                    || field.mPlayer2Field2 % 100 == ((field.fieldLeft % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field2;
                field.mPlayer2Field2 = 0;
                player2MoveCard2Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 135;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field2 % 100 == 13
                    && (field.fieldLeft % 100) == 1)
                    || (field.mPlayer2Field2 % 100 == 1
                    && (field.fieldLeft % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field2;
                field.mPlayer2Field2 = 0;
                player2MoveCard2Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 135;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field2 % 100 == ((field.fieldRight % 100) - 1)
                    || field.mPlayer2Field2 % 100 == ((field.fieldRight % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field2;
                field.mPlayer2Field2 = 0;
                player2MoveCard2Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 135;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field2 % 100 == 13
                    && (field.fieldRight % 100) == 1)
                    || (field.mPlayer2Field2 % 100 == 1
                    && (field.fieldRight % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field2;
                field.mPlayer2Field2 = 0;
                player2MoveCard2Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 135;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field2 / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field2;
                field.mPlayer2Field2 = 0;
                player2MoveCard2Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 135;
                movecardPlayer2Y = 80;
                return;
            }
        }

        // Slot 3 starts its flight from x 250.
        if (field.mPlayer2Field3 > 0) {
            if (field.mPlayer2Field3 % 100 == ((field.fieldLeft % 100) - 1)
                    || field.mPlayer2Field3 % 100 == ((field.fieldLeft % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field3;
                field.mPlayer2Field3 = 0;
                player2MoveCard3Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 250;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field3 % 100 == 13
                    && (field.fieldLeft % 100) == 1)
                    || (field.mPlayer2Field3 % 100 == 1
                    && (field.fieldLeft % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field3;
                field.mPlayer2Field3 = 0;
                player2MoveCard3Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 250;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field3 % 100 == ((field.fieldRight % 100) - 1)
                    || field.mPlayer2Field3 % 100 == ((field.fieldRight % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field3;
                field.mPlayer2Field3 = 0;
                player2MoveCard3Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 250;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field3 % 100 == 13
                    && (field.fieldRight % 100) == 1)
                    || (field.mPlayer2Field3 % 100 == 1
                    && (field.fieldRight % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field3;
                field.mPlayer2Field3 = 0;
                player2MoveCard3Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 250;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field3 / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field3;
                field.mPlayer2Field3 = 0;
                player2MoveCard3Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 250;
                movecardPlayer2Y = 80;
                return;
            }
        }

        // Slot 4 starts its flight from x 365.
        if (field.mPlayer2Field4 > 0) {
            if (field.mPlayer2Field4 % 100 == ((field.fieldLeft % 100) - 1)
                    || field.mPlayer2Field4 % 100 == ((field.fieldLeft % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field4;
                field.mPlayer2Field4 = 0;
                player2MoveCard4Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 365;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field4 % 100 == 13
                    && (field.fieldLeft % 100) == 1)
                    || (field.mPlayer2Field4 % 100 == 1
                    && (field.fieldLeft % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field4;
                field.mPlayer2Field4 = 0;
                player2MoveCard4Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 365;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field4 % 100 == ((field.fieldRight % 100) - 1)
                    || field.mPlayer2Field4 % 100 == ((field.fieldRight % 100) + 1)) {
                movecardPlayer2 = field.mPlayer2Field4;
                field.mPlayer2Field4 = 0;
                player2MoveCard4Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 365;
                movecardPlayer2Y = 80;
                return;
            } else if ((field.mPlayer2Field4 % 100 == 13
                    && (field.fieldRight % 100) == 1)
                    || (field.mPlayer2Field4 % 100 == 1
                    && (field.fieldRight % 100) == 13)) {
                movecardPlayer2 = field.mPlayer2Field4;
                field.mPlayer2Field4 = 0;
                player2MoveCard4Flg = true;
                movecardPlayer2Right = true;
                movecardPlayer2X = 365;
                movecardPlayer2Y = 80;
                return;
            } else if (field.mPlayer2Field4 / 100 == 0) { // JOKER
                movecardPlayer2 = field.mPlayer2Field4;
                field.mPlayer2Field4 = 0;
                player2MoveCard4Flg = true;
                movecardPlayer2Left = true;
                movecardPlayer2X = 365;
                movecardPlayer2Y = 80;
                return;
            }
        }
	}

	/**
	 * A move is legal when the ranks differ by one, when 13 and 1 meet in either order, or when
	 * either value is below 100. A pile value of 0 passes that last test, so any card may go on an
	 * empty pile. Card 312 on pile 113 is legal (12 next to 13); card 312 on pile 105 is not.
	 */
	public boolean movejudge(int card, int fieldcard) {
        if (card % 100 == ((fieldcard % 100) - 1)
		|| card % 100 == ((fieldcard % 100) + 1)
		|| (card % 100 == 13
				&& (fieldcard % 100) == 1)) {
			return true;
		} else if ((card % 100 == 1
				&& (fieldcard % 100) == 13)) {
			return true;
		} else if (card / 100 == 0) {
			return true;
		} else if (fieldcard / 100 == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true only when nothing can be played: no hand card on either side fits a pile by the
	 * same rank rules as movejudge, neither pile holds a value below 100, and no card is being
	 * dragged or is in flight. Any playable card or any moving card gives false.
	 */
	public boolean breakjudge() {


		if ((field.mPlayer1Field1 > 0
				&& ((field.mPlayer1Field1 % 100 == ((field.fieldLeft % 100) - 1)
				|| field.mPlayer1Field1 % 100 == ((field.fieldLeft % 100) + 1)
				|| field.mPlayer1Field1 % 100 == ((field.fieldRight % 100) - 1)
				|| field.mPlayer1Field1 % 100 == ((field.fieldRight % 100) + 1)
				|| (field.mPlayer1Field1 % 100 == 13
				&& (field.fieldLeft % 100) == 1)
				|| (field.mPlayer1Field1 % 100 == 1
				&& (field.fieldLeft % 100) == 13)
				|| (field.mPlayer1Field1 % 100 == 13
				&& (field.fieldRight % 100) == 1)
				|| (field.mPlayer1Field1 % 100 == 1
				&& (field.fieldRight % 100) == 13)
				|| field.mPlayer1Field1 / 100 == 0))) || 	// JOKER
				(field.mPlayer1Field2 > 0
						&& ((field.mPlayer1Field2 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer1Field2 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer1Field2 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer1Field2 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer1Field2 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer1Field2 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer1Field2 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer1Field2 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer1Field2 / 100 == 0))) || // JOKER
				(field.mPlayer1Field3 > 0
						&& ((field.mPlayer1Field3 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer1Field3 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer1Field3 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer1Field3 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer1Field3 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer1Field3 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer1Field3 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer1Field3 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer1Field3 / 100 == 0)
				)) || // JOKER
				(field.mPlayer1Field4 > 0
						&& ((field.mPlayer1Field4 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer1Field4 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer1Field4 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer1Field4 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer1Field4 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer1Field4 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer1Field4 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer1Field4 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer1Field4 / 100 == 0)
				)) || // JOKER
				(field.mPlayer2Field1 > 0
						&& ((field.mPlayer2Field1 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer2Field1 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer2Field1 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer2Field1 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer2Field1 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer2Field1 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer2Field1 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer2Field1 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer2Field1 / 100 == 0)
				)) || // JOKER
				(field.mPlayer2Field2 > 0
						&& ((field.mPlayer2Field2 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer2Field2 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer2Field2 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer2Field2 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer2Field2 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer2Field2 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer2Field2 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer2Field2 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer2Field2 / 100 == 0)
				)) || // JOKER
				(field.mPlayer2Field3 > 0
						&& ((field.mPlayer2Field3 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer2Field3 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer2Field3 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer2Field3 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer2Field3 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer2Field3 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer2Field3 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer2Field3 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer2Field3 / 100 == 0)
				)) || // JOKER
				(field.mPlayer2Field4 > 0
						&& ((field.mPlayer2Field4 % 100 == ((field.fieldLeft % 100) - 1)
						|| field.mPlayer2Field4 % 100 == ((field.fieldLeft % 100) + 1)
						|| field.mPlayer2Field4 % 100 == ((field.fieldRight % 100) - 1)
						|| field.mPlayer2Field4 % 100 == ((field.fieldRight % 100) + 1)
						|| (field.mPlayer2Field4 % 100 == 13
						&& (field.fieldLeft % 100) == 1)
						|| (field.mPlayer2Field4 % 100 == 1
						&& (field.fieldLeft % 100) == 13)
						|| (field.mPlayer2Field4 % 100 == 13
						&& (field.fieldRight % 100) == 1)
						|| (field.mPlayer2Field4 % 100 == 1
						&& (field.fieldRight % 100) == 13)
						|| field.mPlayer2Field4 / 100 == 0) // JOKER
				))
				|| (field.fieldRight / 100 == 0) // JOKER
				|| (field.fieldLeft / 100 == 0) // JOKER
				|| playerMoveCard1Flg == true
				|| playerMoveCard2Flg == true
				|| playerMoveCard3Flg == true
				|| playerMoveCard4Flg == true
				|| player2MoveCard1Flg == true
				|| player2MoveCard2Flg == true
				|| player2MoveCard3Flg == true
				|| player2MoveCard4Flg == true) {
			return false;
		} else {

			return true;
		}
	}

	// キーイベント処理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (scene) {
			default:
				break;
		}

		// Returning false leaves the Back key unhandled so that default handling can take it;
		// every other key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return true;
	}

	// 数値の桁数を揃える
	private static String spacepad(int num, int keta) {
		// Left-pads with spaces to keta characters; longer numbers are not cut. spacepad(7, 2)
		// gives " 7".
		String text = "" + num;
		while (text.length() < keta)
			text = " " + text;
		return text;
	}

	private static String zeropad(int num, int keta) {
		// Pads with zeros instead; zeropad(7, 3) gives "007".
		String text = "" + num;
		while (text.length() < keta)
			text = "0" + text;
		return text;
	}

	/**
	 * Looks up a drawable by name in this package. inScaled set to false loads the image at its
	 * stored pixel size without density scaling, to match the fixed 480x800 coordinates. RGB_565
	 * drops alpha and uses 2 bytes per pixel. If decoding with these options throws, it retries
	 * with default options.
	 */
	private static Bitmap readBitmap(Context context, String fname) {
		int resourceId = context.getResources().getIdentifier(fname,
				"drawable", context.getPackageName());
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeResource(context.getResources(),
					resourceId, opt);
		} catch (Exception e) {
			bmp = BitmapFactory.decodeResource(context.getResources(),
					resourceId);
		}
		return bmp;
	}
}
