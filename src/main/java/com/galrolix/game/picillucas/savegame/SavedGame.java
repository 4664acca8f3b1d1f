/*
 * Saves and loads the whole game through SavedGameData. Saving fills a new SavedGameData from the
 * live game, writes it to shared preferences and sends its bytes to a cloud snapshot. Each load
 * builds one from the snapshot or the "SavedGame" preferences and applies it to the game.
 */
package com.galrolix.game.picillucas.savegame;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.stub.GameServices;

//ゲーム全体の保存と読込（Applet.savedGame）
public class SavedGame {
	// 現在のゲームの説明：チップと全クリア数
	public String CurSavedGameDescription() {
		return String.format(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_GAME_SAVE_CONTENT],
				Applet.ConvertMoneyString(CharacterManager.defaultHeroData.GetMoney(), 1),
				Applet.themaManager.GetStageClearCntAll(0) + Applet.themaManager.GetStageClearCntAll(1));
	}

	public String GetSavedTimeByShared() {
		return new SavedGameData().GetSavedTimeByShared();
	}

	public String GetSavedDescriptionByShared() {
		return new SavedGameData().GetSavedDescriptionByShared();
	}

	// プリファレンスとクラウドに保存
	public boolean SaveSavedGameAll() {
		SavedGameData data = new SavedGameData();
		data.SetSavedataByGamedata();
		// Only this preference result is returned; a cloud failure just skips the toast.
		boolean ret = data.SaveSharedPreference();
		if (GameServices.SaveSnapshot(data.toBytes()))
			Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_CLOUD]);
		return ret;
	}

	// クラウドから読込（保存がなければ何もしない）
	public boolean LoadSavedGameByCloud() {
		return new SavedGameData(GameServices.LoadSnapshot()).ApplyGameBySavedata();
	}

	public boolean LoadSavedGameByPreference() {
		// Mode 0 is MODE_PRIVATE, and this must match the file name the data writes to.
		return new SavedGameData(Applet.mainApp.getSharedPreferences("SavedGame", 0), "SavedGame").ApplyGameBySavedata();
	}
}
