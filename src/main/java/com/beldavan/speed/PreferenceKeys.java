/*
 * Collects string constants used as preference keys: PREFERENCE names the store, and the others
 * name entries for the player, daily and best records, and the scene, score and experience bounds
 * saved when the previous game ended.
 */
package com.beldavan.speed;

public class PreferenceKeys {
   public static final String PREFERENCE = "preference";

   public static final String NAME = "name";
   public static final String EXP = "exp";
   public static final String LEVEL = "level";

   public static final String JUMP_FLAG = "jump.flag";
   public static final String DAILY_TIME = "daily.time";
   public static final String DAILY_FLAG = "daily.flag";
   public static final String DAILY_RECORD = "daily.record";
   public static final String BEST_RECORD = "best.record";
   public static final String BEST_FLAG = "best.flag";

   // 前回ゲーム終了時のscene番号
   public static final String SCENE = "scene";
   // 前回ゲーム終了時の現在のスコア
   public static final String SCORE = "score";
   // 前回ゲーム終了時の現在のスコア
   public static final String SCORE_CURRENT = "score.current";
   // 前回ゲーム、レベルアップに必要なEpx
   public static final String EXP_MIN = "exp.min";
   public static final String EXP_MAX = "exp.max";
}
