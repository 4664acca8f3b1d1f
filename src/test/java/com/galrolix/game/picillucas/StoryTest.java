package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.canvas.Canvas_Popup;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.GameMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Illust theme 0 from its opening script through one cleared entry, the last entry and endless play. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends MenuDriver {
	/** Taps through the running script, one line a tap. */
	void Script(int kind) {
		assertEquals(60, Screen());
		assertEquals(kind, Applet.gameScript.script_kind);
		for (int i = 0; i < 20 && Applet.gameScript.scriptMode > 0; i++)
			Tap(360, 640);
		Frames(30);
	}

	static int Slot(int index) {
		return Applet.themaManager.GetData(1, 0, index);
	}

	@Test
	public void scriptsTableClearAndEndless() {
		Start();
		BonusTaken();
		Applet.themaManager.SetPhotoIllust(1);
		Applet.themaManager.SetCurThema(0);
		Go(5);
		Tap(665, 245);
		Tap(665, 245);	// the second tap on a game starts the story
		Frames(30);
		Script(20);	// theme 0's opening, once
		assertEquals(1, Applet.gameData[18]);
		Script(0);	// before the match
		assertEquals(50, Screen());
		assertEquals(1, Slot(8));
		Applet.gameScript.Set(0, 0, 0, 1);	// a repeated pre-match script keeps only its last line
		assertEquals(1, Applet.gameScript.text.size());
		Applet.gameScript.scriptMode = 0;

		int enemy = CharacterManager.VsCharacter[0][0];
		GameMain.StageClear();	// the clear as the table reaches it
		Frames(30);
		Script(0);	// after the clear
		assertEquals(5, Screen());
		assertEquals(1, Slot(0));
		assertEquals(CharacterManager.vsCharacterStep[0][0] + 1, CharacterManager.enemyIllust[0][enemy].charInfo.GetStripStep());

		Restart();	// progress and the raised strip step are saved
		assertEquals(1, Slot(0));
		assertEquals(CharacterManager.vsCharacterStep[0][0] + 1, CharacterManager.enemyIllust[0][enemy].charInfo.GetStripStep());

		// the last entry's clear: story complete, then endless play with the ending script first
		BonusTaken();
		Applet.themaManager.SetPhotoIllust(1);
		Applet.themaManager.SetCurThema(0);
		Applet.themaManager.SetData(1, 0, 0, CharacterManager.modeEntryMaxnum[0] - 1);
		Applet.themaManager.SetData(1, 0, 4, 1);
		Go(60);
		Script(0);
		assertEquals(41, Screen());
		assertEquals(7, ((Canvas_Popup) Applet.TopCanvas()).warnKind);
		Tap(360, 640);
		Frames(40);
		assertEquals(5, Screen());
		assertEquals(1, Applet.playMode);
		Tap(665, 245);
		Frames(30);
		Script(21);
		assertEquals(41, Screen());
		Tap(360, 640);
		Frames(40);
		Tap(665, 245);
		Frames(30);
		Script(1);	// endless
		assertEquals(50, Screen());
	}
}
