package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.PixelOp;

import java.util.ArrayList;

/**
 * Story scripts of illust mode (Applet.gameScript). The lines come from script/thema<n>.txt, one
 * line each: "opponent,step,speaker,text". Step 0 plays before the match and 1 after the clear;
 * speaker * is the opponent's name. Opponents 20 and 21 hold theme 0's opening and ending.
 * Each key shows the next line; Run reports the end once.
 */
public class GameScript {
	/** > 0 while a script runs. */
	public int scriptMode;
	public int script_kind;
	public int thema;
	public int enemy;
	public int line;
	public int tick;
	public int lineTick;
	public ArrayList<String> speaker = new ArrayList<String>();
	public ArrayList<String> text = new ArrayList<String>();

	/**
	 * kind 0: story entry (index = entry), 1: endless (index = opponent), 20/21: theme 0's opening
	 * and ending. progress counts the runs of this entry's pre-match script: a repeat shows only
	 * its last line.
	 */
	public void Set(int kind, int index, int step, int progress) {
		script_kind = kind;
		thema = Applet.themaManager.GetCurThema();
		enemy = (kind == 0 ? CharacterManager.VsCharacter[thema][index] : (kind == 1 ? index : kind));
		String key = enemy + "," + (step > 0 ? 1 : 0) + ",";
		speaker.clear();
		text.clear();
		String[] lines = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("script", "thema" + thema + ".txt")));
		for (int i = 0; lines != null && i < lines.length; i++) {
			if ( !lines[i].startsWith(key) )
				continue;
			String[] part = lines[i].substring(key.length()).split(",", 2);
			if ( part.length < 2 )
				continue;
			speaker.add(part[0].equals("*") ? GetEnemyName() : part[0]);
			text.add(part[1]);
		}
		if ( kind < 20 && step == 0 && progress > 0 && text.size() > 1 ) {
			speaker.subList(0, speaker.size() - 1).clear();
			text.subList(0, text.size() - 1).clear();
		}
		line = 0;
		tick = 0;
		lineTick = 0;
		scriptMode = 1;
	}
	String GetEnemyName() {
		int i = thema * 9 + enemy;
		if ( ThemaManager.illustCharName != null && enemy < 8 && i < ThemaManager.illustCharName.length )
			return ThemaManager.illustCharName[i];
		return "";
	}

	/** Returns 1 on the frame the last line has been passed (and ends the script), else 0. */
	public int Run() {
		if ( scriptMode <= 0 )
			return 0;
		tick++;
		lineTick++;
		// the screen under the script may have no buttons while it fades in: a tap anywhere is a key
		if ( tick == 1 ) {
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		}
		if ( line >= text.size() ) {
			scriptMode = 0;
			return 1;
		}
		return 0;
	}

	public void KeyProcess(int key) {
		// a few ticks between lines, so one tap shows one line
		if ( key == 0 || lineTick < 4 )
			return;
		line++;
		lineTick = 0;
		Sound.SetEf(0, 0);
	}

	public void Draw() {
		if ( line >= text.size() )
			return;
		int y = Graph.lcd_h - 380;
		if ( enemy < 8 )
			CharacterManager.DrawStrip(2, thema, enemy, Graph.lcd_cw, y, 100, CharacterManager.enemyIllust[thema][enemy].charInfo.GetStripStep(),
					false, CharacterManager.STRIP_MAXNUM_NORMAL[thema], false, null);
		PixelOp.set(Applet.gPixelOp, 1, 200, -16777216L);
		Graph.FillRect_Ex(20, y, Graph.lcd_w - 40, 330, 0, 0, 0, Applet.gPixelOp);
		if ( speaker.get(line).length() > 0 )
			Applet.DrawOutlineString(50, y + 40, 0, 1, -256L, -16777216L, speaker.get(line), 2, 4);
		Graph.SetColor(-1);
		ClbTextData.DrawMultiLineString(text.get(line), 50, y + 80, Graph.lcd_w - 50, 5, 0, -1, 44, 0);
		// the next-line mark blinks
		if ( (tick / 10) % 2 == 0 )
			Applet.DrawOutlineString(Graph.lcd_w - 50, y + 300, 2, 1, -1L, -16777216L, (line + 1) + "/" + text.size() + " >", 2, 3);
	}
}
