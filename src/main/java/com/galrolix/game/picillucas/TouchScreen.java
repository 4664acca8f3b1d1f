package com.galrolix.game.picillucas;

import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.stVector2;

/**
 * The touch buttons and drag areas a screen registers in its TouchSetting, and the state the loop
 * (Applet.Frame) fills in from the touches: a tap on a button is a key for KeyPressCheck, a drag
 * inside an area moves its curDrag within minmax_width/minmax_height.
 */
public class TouchScreen {
	public static final int BUTTON_MAXNUM = 64;
	public static final int AREA_MAXNUM = 4;
	// Moves shorter than this keep a touch a tap.
	static final int TAP_SLOP = 20;

	public static TouchButton[] mButton = new TouchButton[BUTTON_MAXNUM];
	public static TouchDragArea[] mTouchArea = new TouchDragArea[AREA_MAXNUM];
	public static int button_count, touchArea_count, touchArea_value = -1, dragTime, paramStore;
	public static int clk_value = -1, pointerX, pointerY;
	public static boolean bTouch;

	static int clrIndex = -1, clrX, clrY;
	static int downX, downY, dragArea = -1;
	static boolean bMoved;

	static {
		for (int i = 0; i < BUTTON_MAXNUM; i++) mButton[i] = new TouchButton();
		for (int i = 0; i < AREA_MAXNUM; i++) mTouchArea[i] = new TouchDragArea();
	}

	/** A drag area: curDrag is the clamped offset, touchDragMove the drawn one. */
	public static class TouchDragArea {
		public int id, x, y, w, h;
		public stVector2 curDrag = new stVector2(), touchDragMove = new stVector2();
		public stVector2 minmax_width = new stVector2(), minmax_height = new stVector2();
		int startX, startY, baseX, baseY;

		public void SetTouchDragArea(int id, int x, int y, int w, int h, int anchorH, int anchorV, int a, int b) {
			this.id = id;
			this.x = x - w * anchorH / 2;
			this.y = y - h * anchorV / 2;
			this.w = w;
			this.h = h;
			curDrag.init();
			touchDragMove.init();
		}

		/** Cancels the drag in progress: further moves count from the pointer's current place. */
		public void initVector() {
			startX = pointerX;
			startY = pointerY;
			baseX = baseY = 0;
		}

		boolean Inside(int px, int py) {
			return w > 0 && px >= x && px < x + w && py >= y && py < y + h;
		}

		void Drag(int px, int py) {
			curDrag.x = Clamp(baseX + px - startX, minmax_width);
			curDrag.y = Clamp(baseY + py - startY, minmax_height);
			touchDragMove.copy(curDrag);
		}

		static int Clamp(int v, stVector2 mm) {
			return v < mm.x ? mm.x : v > mm.y ? mm.y : v;
		}

		/** A thin bar on the right edge showing curDrag.y within the vertical range. */
		public void DrawScrollBar(int a, int b, int c, boolean vert, boolean d) {
			int range = minmax_height.y - minmax_height.x;
			if (range <= 0 || h <= 0) return;
			int thumb = Math.max(40, (int)((long)h * h / (h + range)));
			int pos = (int)((long)(minmax_height.y - curDrag.y) * (h - thumb) / range);
			Graph.SetColor(0xFFB0B0B0);
			Graph.FillRect(x + w - 8, y + pos, 6, thumb, 0, 0);
		}
	}

	public static void initTouch() {
		button_count = 0;
		touchArea_count = 0;
		clrIndex = -1;
		for (TouchDragArea a : mTouchArea) a.w = a.h = 0;
	}

	public static void initTouchMove() {
		for (TouchDragArea a : mTouchArea) a.initVector();
	}

	public static int CheckBtnIndexByKey(int key, int a, int b) {
		for (int i = 0; i < button_count; i++)
			if (mButton[i].key == key) return i;
		return -1;
	}

	/** The close button (key 17); the loop draws it while it is registered. */
	public static void SetButton_Clr(int x, int y) {
		clrIndex = button_count;
		clrX = x;
		clrY = y;
		mButton[button_count++].SetButton(17, x, y, 80, 80, 1, 1, 0, 0);
	}

	public static void DeleteClrBtn() {
		if (clrIndex >= 0 && clrIndex < button_count) mButton[clrIndex].key = 0;
		clrIndex = -1;
	}

	static boolean HasClrBtn() {
		return clrIndex >= 0 && clrIndex < button_count && mButton[clrIndex].key == 17;
	}

	static void Down(int x, int y) {
		pointerX = downX = x;
		pointerY = downY = y;
		bTouch = true;
		bMoved = false;
		clk_value = -1;
		// the first registered wins: a full-screen "any tap" button comes after the others
		for (int i = 0; i < button_count; i++)
			if (mButton[i].Hit(x, y)) { clk_value = i; break; }
		touchArea_value = dragArea = -1;
		for (int i = 0; i < touchArea_count && i < AREA_MAXNUM; i++) {
			TouchDragArea a = mTouchArea[i];
			if (a.Inside(x, y)) {
				touchArea_value = a.id;
				dragArea = i;
				a.startX = x;
				a.startY = y;
				a.baseX = a.curDrag.x;
				a.baseY = a.curDrag.y;
				break;
			}
		}
	}

	static void Move(int x, int y) {
		pointerX = x;
		pointerY = y;
		if (Math.abs(x - downX) + Math.abs(y - downY) > TAP_SLOP) bMoved = true;
		if (bMoved && dragArea >= 0 && dragArea < touchArea_count) mTouchArea[dragArea].Drag(x, y);
	}

	/** Ends the touch; true when it was a tap (no drag). */
	static boolean Up(int x, int y) {
		Move(x, y);
		bTouch = false;
		dragArea = -1;
		return !bMoved;
	}
}
