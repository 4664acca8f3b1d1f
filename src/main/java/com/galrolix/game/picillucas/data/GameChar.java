package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * One character: its info and, for an illust opponent, the drawable data CharacterManager loads
 * (charData holds the body of the loaded motion, one frame per cloth, and the animation tick).
 */
public class GameChar {

	public GameCharInfo charInfo;
	public AniContainer charData;	//null while not loaded
	public int m_style;				//ボイスの種類 0..2
	public int draw_state = -1;		//0以上で描画可能

	int motion;
	int cloth;
	int face = 6;
	int dataMotion;		//charDataに読み込んだモーション
	myImage imgFace;

	public GameChar(GameCharInfo info, int style) {
		charInfo = info;
		m_style = style;
	}

	public void ChangeFace(int face) {
		this.face = face;
	}

	/** Opponent record (files 4 and 5): the 11 values of its info. */
	public boolean SaveData() {
		charInfo.SaveData();
		return true;
	}

	public boolean LoadData() {
		charInfo.LoadData();
		return true;
	}
}
