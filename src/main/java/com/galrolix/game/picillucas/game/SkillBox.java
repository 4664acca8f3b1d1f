package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.stub.Billing;

/**
 * Chip shop (screen 7): one row per chip pack with its name, amount and price. A buy button asks
 * the store's billing service; a paid answer is recorded in PurchaseData and the chips are
 * credited and saved.
 */
public class SkillBox implements Billing.Listener {
	public static final int CASH_CHIP_MAXNUM = 6;
	public static final int[] CASH_CHIP_CNT = { 100000, 330000, 600000, 1300000, 4200000, 7500000 };
	// price of each pack in whole units of the store's currency (PurchaseData totals add these)
	static final int[] CASH_CHIP_PRICE = { 1, 3, 5, 10, 30, 50 };
	public static String[] CASH_CHIP_NAME;
	public static String[] CASH_CHIP_EXPLAIN;
	public static String[] SKILL_ERROR_STR;

	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_BUY = 2;
	public final static int STATE_END = 7;
	static final int ROW_H = 125;

	/** False while the store's purchase window has the focus; update() waits for its answer. */
	public boolean bFocus;
	public int state;
	public int tick;
	public int buyIndex;

	public void SetCanvas(int param) {
		bFocus = true;
		ChangeState(STATE_START);
		// A new month clears the month's purchase total.
		Applet.purchaseData.CheckLastDay(ClbUtil.GetCurrentDayTime(1), ClbUtil.GetCurrentDayTime(2));
	}

	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		if (state == STATE_RUN) Applet.TouchSetting(0, 0);
	}

	public void TouchSetting(int x, int y) {
		TouchScreen.initTouch();
		if (state != STATE_RUN) return;
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch + 500);
		for (int i = 0; i < CASH_CHIP_MAXNUM; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 180, Graph.lcd_ch - 330 + i * ROW_H, 280, 80, 1, 1, 0, i);
	}

	public boolean TouchClick(int x, int y) {
		return false;
	}

	public int CheckButton(int btnId, int tempState) {
		return tempState;
	}

	public void inputProcess(int key) {
		if (key == 0 || state != STATE_RUN || tick < 5) return;
		if (Applet.KeyPressCheck(17)) {
			TouchScreen.DeleteClrBtn();
			ChangeState(STATE_END);
			Sound.SetEf(0, 0);
		} else if (Applet.KeyPressCheck(16)) {
			Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
			Buy(TouchScreen.paramStore);
		}
	}

	/**
	 * Asks the store for pack index. A purchase record outside the valid range refuses the sale.
	 */
	public void Buy(int index) {
		if (index < 0 || index >= CASH_CHIP_MAXNUM) return;
		if (!Applet.purchaseData.CheckValidSaveMoney()) {
			Sound.SetEf(3);
			Applet.AddNoticeString(SKILL_ERROR_STR[0], 3);
			return;
		}
		buyIndex = index;
		ChangeState(STATE_BUY);
		TouchScreen.initTouch();
		bFocus = false;
		Billing.Purchase("chip_" + index, this);
	}

	public void OnPurchaseResult(String productId, boolean paid) {
		if (paid) {
			Applet.purchaseData.ApplyPurchase(CASH_CHIP_PRICE[buyIndex]);
			// Adds the chips, saves the hero (file 3) and shows the amount gained.
			Applet.tempCompensation.Set(M_Compensation.COMPENSATION_CHIP, 0, CASH_CHIP_CNT[buyIndex]);
			Applet.tempCompensation.Apply();
			Applet.AddNoticeString(LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_PURCHASE_SUCCESS], 4);
		} else {
			Sound.SetEf(3);
			Applet.AddNoticeString(LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_PURCHASE_FAIL], 3);
		}
		bFocus = true;
		ChangeState(STATE_RUN);
	}

	/**
	 * True once the closing slide has ended, so the screen closes.
	 */
	public boolean update() {
		tick++;
		if (state == STATE_START && tick > 15) ChangeState(STATE_RUN);
		return state == STATE_END && tick > 15;
	}

	public void paint(int runState_tick, int runState) {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_ch - 530;
		if (state == STATE_START) xx += Applet.PopupMoveTick(75, 15, tick, 1);
		else if (state == STATE_END) xx += Applet.PopupMoveTick(75, 15, tick, 2);
		Applet.DrawWoodCommonPopup(xx, yy, 1050, 1, 0, 0);
		Graph.DrawImage(Applet.imgTitleBand, xx, yy + 50, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy + 52, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN_CHIP], 2, 5);
		int y = Graph.lcd_ch - 330;
		for (int i = 0; i < CASH_CHIP_MAXNUM; i++, y += ROW_H) {
			Applet.DrawWoodCommonListBar(xx, y, ROW_H - 10, 1, 1);
			Graph.DrawImage(Applet.imgIconGoldChip, xx - 270, y - 22, 0, 0, 0, 1, 1, 0, null);
			Applet.DrawShadowString(xx - 235, y - 22, 0, 1, -1L, -16777216L, CASH_CHIP_NAME[i]);
			Applet.DrawShadowString(xx - 300, y + 25, 0, 1, -256L, -16777216L, CASH_CHIP_EXPLAIN[i]);
			Applet.DrawBtnCommString(xx + 180, y, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CASH_MONEY_SIGN] + CASH_CHIP_PRICE[i],
					16, i, Applet.moveParam);
		}
		// purchases are made with real money
		Applet.DrawShadowString(xx, yy + 920, 1, 1, -1L, -16777216L, GameNetConnect.ACTUAL_BUY_MENT);
		if (state == STATE_BUY) {
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
			Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, -1L, -16777216L,
					LanguageGlobal.STR_SRC_NET[LanguageGlobal.STR_NET_PURCHASE_ING], 2, 4);
		}
	}
}
