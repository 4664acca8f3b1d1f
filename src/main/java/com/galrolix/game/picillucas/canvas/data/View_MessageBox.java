package com.galrolix.game.picillucas.canvas.data;

import java.util.ArrayList;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.M_Compensation;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.Graph;

/**
 * Message box (screen 10): the gifts waiting for the player. Opening one applies its compensation
 * and removes it from the list (file 9).
 */
public class View_MessageBox {
	public static String[] giftFromString;

	/**
	 * A gift is a compensation with its sender (index into giftFromString) and an optional text.
	 */
	public static class Gift extends M_Compensation {
		public byte from;
		public String text;
	}

	/** A list of gifts, all the game's own: no game server sends any. */
	public static class GiftList {
		public ArrayList<Gift> list = new ArrayList<Gift>();

		public void AddGift(int index, int kind, int param, int value, int from, String text) {
			Gift g = new Gift();
			g.Set(kind, param, value);
			g.from = (byte) from;
			g.text = text;
			list.add(index, g);
		}
		public int GetListCnt() {
			return list.size();
		}
		public int GetListServerCnt() {
			return 0;
		}
		/** The gifts stay in the order they came in. */
		public void RefreshOrder() {
		}
		public int SaveData() {
			ClbRms.writeInt(list.size());
			for (Gift g : list) {
				byte[] t = g.text == null ? new byte[0] : g.text.getBytes();
				ClbRms.writeByte(g.kind);
				ClbRms.writeInt(g.param);
				ClbRms.writeLong(g.value);
				ClbRms.writeByte(g.from);
				ClbRms.writeShort(t.length);
				ClbRms.writeByteArray(t, 0, t.length);
			}
			return 1;
		}
		public int LoadData() {
			list.clear();
			int cnt = ClbRms.readInt();
			for (int i = 0; i < cnt; i++) {
				Gift g = new Gift();
				g.Set(ClbRms.readByte(), ClbRms.readInt(), ClbRms.readLong());
				g.from = ClbRms.readByte();
				byte[] t = new byte[ClbRms.readShort()];
				ClbRms.readByteArray(t, 0, t.length);
				g.text = new String(t);
				list.add(g);
			}
			return 1;
		}
	}

	public GiftList gift = new GiftList();
	public GiftList friendGift = new GiftList();

	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_END = 7;
	public int state;
	public int tick;
	public int list_start_y;
	static final int ROW_H = 135;
	static final int ROW_MAXNUM = 6;

	/**
	 * 1 opens the gift list, the only list there is without a game server.
	 */
	public void init(int page) {
		ChangeState(STATE_START);
		list_start_y = Graph.lcd_ch - 340;
	}

	public void ChangeState(int _state) {
		state = _state;
		tick = 0;
		if (state == STATE_RUN) Applet.TouchSetting(0, 0);
	}

	public void TouchSetting(int _modeVal, int _paramVal) {
		TouchScreen.initTouch();
		TouchScreen.SetButton_Clr(Graph.lcd_cw + 310, Graph.lcd_ch + 500);

		// One open button per shown gift (key 16, param = its list index), where Paint draws it.
		// The panel shows the first ROW_MAXNUM gifts; the next ones move up as these are opened.
		for (int i = 0; i < gift.list.size() && i < ROW_MAXNUM; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 180, list_start_y + i * ROW_H, 280, 80, 1, 1, 0, i);
	}

	public boolean TouchClick(int x, int y) {
		return false;
	}

	public void InputKey(int keyPress) {
		if (keyPress == 0 || state != STATE_RUN || tick < 5) return;
		if (Applet.KeyPressCheck(17)) {
			TouchScreen.DeleteClrBtn();
			ChangeState(STATE_END);
			Sound.SetEf(0, 0);
		} else if (Applet.KeyPressCheck(16)) {
			Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
			OpenGift(TouchScreen.paramStore);
		}
		Applet.KeyPressReset();
	}

	/**
	 * Applies gift index (chips are added and the hero saved, with a notice), then removes it and
	 * saves the list.
	 */
	public void OpenGift(int index) {
		if (index < 0 || index >= gift.list.size()) return;
		gift.list.remove(index).Apply();
		Applet.SaveFile(9, 0, 0);
		Applet.TouchSetting(0, 0);
	}

	public int Update() {
		tick++;
		if (state == STATE_START && tick > 15) ChangeState(STATE_RUN);
		else if (state == STATE_END && tick > 15) return 1;
		return 0;
	}

	public void Paint() {
		int xx = Graph.lcd_cw;
		int yy = Graph.lcd_ch - 530;
		if (state == STATE_START) xx += Applet.PopupMoveTick(75, 15, tick, 1);
		else if (state == STATE_END) xx += Applet.PopupMoveTick(75, 15, tick, 2);
		Applet.DrawWoodCommonPopup(xx, yy, 1050, 1, 0, 0);
		Graph.DrawImage(Applet.imgTitleBand, xx, yy + 50, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(xx, yy + 52, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
				LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_MESSAGEBOX], 2, 5);
		if (gift.list.isEmpty()) {
			Applet.DrawShadowString(xx, Graph.lcd_ch, 1, 1, -1L, -16777216L, LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_GIFT_NOTHING]);
			return;
		}
		int y = list_start_y;
		for (int i = 0; i < gift.list.size() && i < ROW_MAXNUM; i++, y += ROW_H) {
			Gift g = gift.list.get(i);
			Applet.DrawWoodCommonListBar(xx, y, ROW_H - 10, 1, 1);
			Applet.DrawCompensationIcon(xx - 265, y, g.kind, g.param, g.value);
			String from = (giftFromString != null && g.from >= 0 && g.from < giftFromString.length) ? giftFromString[g.from] : "";
			Applet.DrawShadowString(xx - 215, y - 25, 0, 1, -1L, -16777216L, from);
			Applet.DrawShadowString(xx - 215, y + 25, 0, 1, -256L, -16777216L,
					g.ToString(0) + (g.text == null || g.text.isEmpty() ? "" : " " + g.text));
			Applet.DrawBtnCommString(xx + 180, y, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OPEN], 16, i, Applet.moveParam);
		}
	}
}
