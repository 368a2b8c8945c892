/*
 * Stand-in for the banner ad network, which is not rebuilt here. createAd writes one log line and
 * adds nothing to the screen.
 */
package com.beldavan.mediationad;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public class MediationAdManager {

	public enum AdType {
		bunner
	}

	public static void createAd(Activity activity, LinearLayout layout, AdType type, String unitId) {
		Log.i("MediationAd", type + " " + unitId + " for " + activity.getClass().getSimpleName());
	}
}
