/*
 * Tracks purchase totals: a monthly sum, a purchase count and an all-time sum, plus the last-seen
 * month and day. Each field holds a value encoded by ClbUtil with Applet.testValue, so the Get and
 * Set methods decode and encode it. SaveData and LoadData copy the encoded fields in one fixed
 * order. CheckLastDay clears the monthly sum when the period changes, and ApplyPurchase raises all
 * three totals; both save afterwards.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;

public class PurchaseData {
	public static final int FULL_ADS_NOT_MONEY		= 9;

	/**
	 * These fields are in encoded form, so read them through the getters. Only SaveData and
	 * LoadData touch them directly.
	 */
	private byte last_month;
	private byte last_day;
	private int monthMoney;			//月累積購入額
	private int purchaseCnt;		//全購入回数
	private int purchaseMoney;		//全購入額
	
	public void initialize(){
		// 100 is neither a month nor a day, so the first CheckLastDay call always sees a change.
		SetLastMonth((byte)100);
		SetLastDay((byte)100);
		SetMonthMoney(0);
		SetPurchaseCnt(0);
		SetPurchaseMoney(0);
	}
	/**
	 * Only the monthly sum is cleared; the count and the all-time sum are kept.
	 */
	public void LoopInit() {
		SetMonthMoney(0);
	}
	public int SaveData() {
		ClbRms.writeByte(last_month);
		ClbRms.writeByte(last_day);
		ClbRms.writeInt(monthMoney);
		ClbRms.writeInt(purchaseCnt);
		ClbRms.writeInt(purchaseMoney);
		return 1;
	}
	public int LoadData() {
		// The order matches SaveData: two bytes, then three ints.
		last_month = (byte)ClbRms.readByte();
		last_day = (byte)ClbRms.readByte();
		monthMoney = ClbRms.readInt();
		purchaseCnt = ClbRms.readInt();
		purchaseMoney = ClbRms.readInt();
		return 1;
	}
	
	public boolean CheckLastDay(int month, int day) {
		
		if (GetLastMonth() != month || GetLastDay() != day) {
			// A new month clears the monthly sum, and so does day 0. From 5/31, a call with (6,1)
			// clears it, and so does (5,0). A call with (5,30) only records the new day.
			if (day == 0 || GetLastMonth() != month) {
				LoopInit();
			}
			SetLastMonth((byte)month);
			SetLastDay((byte)day);
			Applet.SaveFile(26, 0, 0);
			return true;
		}
		
		return false;
	}
	public boolean CheckEnableFullAds() {
		// Returns false only while the all-time sum is at least 9 and below 100000. An amount of 5
		// or of 100000 gives true.
		if(GetPurchaseMoney() >=FULL_ADS_NOT_MONEY&&GetPurchaseMoney()<100000){
			return false;
		}
		return true;
	}
	
	public boolean CheckValidSaveMoney() {
		// The range 0 to 100000 is inclusive at both ends.
		if(GetPurchaseMoney() >= 0&&GetPurchaseMoney()<=100000){
			return true;
		}
		return false;
	}
	
	/**
	 * Each call counts as one purchase, whatever the amount.
	 */
	public void ApplyPurchase(int money) {
		AddPurchaseCnt(1);
		AddPurchaseMoney(money);
		AddMonthMoney(money);
		Applet.SaveFile(26, 0, 0);
	}
	
	public byte GetLastMonth() { 
		return (byte) ClbUtil.GetUnpackValueCipher(Applet.testValue, last_month); 
	}
	public void SetLastMonth(byte month) { 
		last_month = ClbUtil.PackValueCipher(Applet.testValue, month); 
	}
	public byte GetLastDay() { 
		return (byte) ClbUtil.GetUnpackValueCipher(Applet.testValue, last_day); 
	}
	public void SetLastDay(byte day) { 
		last_day = ClbUtil.PackValueCipher(Applet.testValue, day); 
	}
	public int GetMonthMoney() { 
		return (int) ClbUtil.GetUnpackValueCipher(Applet.testValue, monthMoney); 
	}
	public void SetMonthMoney(int money) { 
		monthMoney = ClbUtil.PackValueCipher(Applet.testValue, money); 
	}
	public void AddMonthMoney(int money) { 
		SetMonthMoney(GetMonthMoney() + money);
	}
	public int GetPurchaseCnt() { 
		return (int) ClbUtil.GetUnpackValueCipher(Applet.testValue, purchaseCnt); 
	}
	public void SetPurchaseCnt(int cnt) { 
		purchaseCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt); 
	}
	public void AddPurchaseCnt(int cnt) { 
		SetPurchaseCnt(GetPurchaseCnt() + cnt);
	}
	public int GetPurchaseMoney() { 
		return (int) ClbUtil.GetUnpackValueCipher(Applet.testValue, purchaseMoney); 
	}
	public void SetPurchaseMoney(int money) { 
		purchaseMoney = ClbUtil.PackValueCipher(Applet.testValue, money); 
	}
	public void AddPurchaseMoney(int money) { 
		SetPurchaseMoney(GetPurchaseMoney() + money);
	}
}
