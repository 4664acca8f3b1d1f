package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.lib.ClbRms;

/**
 * The player: the base values plus game level and experience, touch-me coins, best win and the
 * table view toggles. A new player starts with 30,000, the amount the main menu refills to.
 */
public class GameCharInfo_Hero extends GameCharInfo {

	public static final int START_MONEY = 30000;
	public static final int START_TOUCHME_COIN = 1200;	//報酬と同じ回数
	public static final int EXPER_PER_LEVEL = 10000;	//レベルnの必要経験値はn*10000
	public static final int LEVELUP_VIEW_TICK = 200;

	int gameLevel = 1;
	int experience;
	int experMax = EXPER_PER_LEVEL;
	long experTotal;
	int touchmeCoinCnt = START_TOUCHME_COIN;
	long bigBest;

	public byte sceneChar = 1;	//キャラ表示
	public byte sceneSnd = 1;	//キャラボイス
	public byte viewBoard;

	public int touchmeAdsViewTick;	//報酬ボタンの表示残り
	public int levelupViewTick;		//レベルゲージの表示残り

	public GameCharInfo_Hero() {
		money = refillMoney = START_MONEY;
	}

	public int GetGameLevel() { return gameLevel; }
	public void SetGameLevel(int val) { gameLevel = val; }
	public int GetExperience() { return experience; }
	public void SetExperience(int val) { experience = val; }
	public int GetExperMax() { return experMax; }
	public void SetExperMax(int val) { experMax = val; }
	public long GetExperTotal() { return experTotal; }
	public void SetExperTotal(long val) { experTotal = val; }

	public void AddExperience(int val) {
		if (val <= 0) return;
		experience = (int)Math.min(Integer.MAX_VALUE, (long)experience + val);
		experTotal += val;
	}

	/**
	 * Polled by GameMain every frame, so it also counts down the view ticks GameMain shows. True
	 * while the experience fills the current level.
	 */
	public boolean CheckUpdateGameLevel() {
		if (levelupViewTick > 0) levelupViewTick--;
		if (touchmeAdsViewTick > 0) touchmeAdsViewTick--;
		return experience >= experMax;
	}

	/** One level up: the surplus experience carries over and the gauge is shown. */
	public void UpdateGameLevel() {
		experience -= experMax;
		gameLevel++;
		experMax = gameLevel * EXPER_PER_LEVEL;
		levelupViewTick = LEVELUP_VIEW_TICK;
		Applet.works.UpdateResult(2);
	}

	public int GetTouchmeCoinCnt() { return touchmeCoinCnt; }
	public void SetTouchmeCoinCnt(int val) { touchmeCoinCnt = val; }
	public void AddTouchmeCoinCnt(int val) { touchmeCoinCnt += val; }

	public long GetBigBest() { return bigBest; }
	public void SetBigBest(long val) { bigBest = val; }

	/** Keeps the best single gain for the works. */
	public void CheckSlotBestMoney(long gain) {
		if (gain <= bigBest) return;
		bigBest = gain;
		Applet.works.UpdateResult(3);
	}

	@Override
	public void SaveData() {
		super.SaveData();
		ClbRms.writeInt(gameLevel);
		ClbRms.writeInt(experience);
		ClbRms.writeInt(experMax);
		ClbRms.writeLong(experTotal);
		ClbRms.writeInt(touchmeCoinCnt);
		ClbRms.writeLong(bigBest);
		ClbRms.writeByte(sceneChar);
		ClbRms.writeByte(sceneSnd);
		ClbRms.writeByte(viewBoard);
	}

	@Override
	public void LoadData() {
		super.LoadData();
		gameLevel = ClbRms.readInt();
		experience = ClbRms.readInt();
		experMax = ClbRms.readInt();
		experTotal = ClbRms.readLong();
		touchmeCoinCnt = ClbRms.readInt();
		bigBest = ClbRms.readLong();
		sceneChar = ClbRms.readByte();
		sceneSnd = ClbRms.readByte();
		viewBoard = ClbRms.readByte();
	}
}
