package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.lib.ClbRms;

/**
 * What every character keeps: money, refill money, strip step and the round tallies. SaveData and
 * LoadData write and read these 7 values with ClbRms, in SavedGameData's order.
 */
public class GameCharInfo {

	long money;
	long refillMoney;	//補充される金額
	byte stripStep;

	public int m_win;
	public int m_loss;
	public short m_AllInCnt;
	public int m_Level;

	public int money_change_tick;	//所持金表示の上下オフセット

	public long GetMoney() { return money; }
	public void SetMoney(long val) { money = val; }
	public void AddMoney(long val) { money += val; }

	public long GetRefillMoney() { return refillMoney; }
	public void SetRefillMoney(long val) { refillMoney = val; }

	public byte GetStripStep() { return stripStep; }
	public void SetStripStep(byte val) { stripStep = val; }

	/**
	 * Records one round: win 1 counts cnt wins, anything else cnt losses. The money itself is moved
	 * by the caller.
	 */
	public void Set(int win, int face, int money, int cnt, long lmoney) {
		if (win == 1) m_win += cnt;
		else m_loss += cnt;
	}

	public void SaveData() {
		ClbRms.writeLong(money);
		ClbRms.writeLong(refillMoney);
		ClbRms.writeByte(stripStep);
		ClbRms.writeInt(m_win);
		ClbRms.writeInt(m_loss);
		ClbRms.writeShort(m_AllInCnt);
		ClbRms.writeInt(m_Level);
	}

	public void LoadData() {
		money = ClbRms.readLong();
		refillMoney = ClbRms.readLong();
		stripStep = ClbRms.readByte();
		m_win = ClbRms.readInt();
		m_loss = ClbRms.readInt();
		m_AllInCnt = ClbRms.readShort();
		m_Level = ClbRms.readInt();
	}
}
