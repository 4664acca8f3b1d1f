package com.galrolix.game.picillucas;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Config values: plain settings in res/values/config.xml, read once and again at each daily
 * reset. CheckLastDay remembers the last day it saw in the "fbrconfig" preferences.
 */
public class fbrconfig {
	static int bannerType = -1, resultRillCnt;

	static void Load() {
		bannerType = Applet.mainApp.getResources().getInteger(R.integer.banner_type);
		resultRillCnt = Applet.mainApp.getResources().getInteger(R.integer.result_rill_cnt);
	}

	public static int getBANNER_TYPE() {
		if (bannerType < 0) Load();
		return bannerType;
	}

	public static int getRESULT_RILL_CNT() {
		if (bannerType < 0) Load();
		return resultRillCnt;
	}

	/** True once per calendar day: the first call on a day other than the saved one. */
	public static boolean CheckLastDay() {
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		SharedPreferences sp = Applet.mainApp.getSharedPreferences("fbrconfig", 0);
		if (sp.getInt("LAST_DAY", 0) == today)
			return false;
		sp.edit().putInt("LAST_DAY", today).apply();
		return true;
	}

	/** The daily reset: the config values are read afresh. */
	public static void ResetDayGift() {
		Load();
	}
}
