package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.lib.ClbRms;

/** An opponent's info: the base values plus the all-in date and cloth state (11 values saved). */
public class GameCharInfo_Woman extends GameCharInfo {

	public short allin_year;
	public byte allin_month;
	public byte allin_day;
	public byte clothState;

	@Override
	public void SaveData() {
		super.SaveData();
		ClbRms.writeShort(allin_year);
		ClbRms.writeByte(allin_month);
		ClbRms.writeByte(allin_day);
		ClbRms.writeByte(clothState);
	}

	@Override
	public void LoadData() {
		super.LoadData();
		allin_year = ClbRms.readShort();
		allin_month = ClbRms.readByte();
		allin_day = ClbRms.readByte();
		clothState = ClbRms.readByte();
	}
}
