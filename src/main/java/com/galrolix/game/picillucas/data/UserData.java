/*
 * Holds the user's profile. The numeric fields (device type, version, registration, login and
 * logout times, unique number) are encoded by ClbUtil with Applet.testValue, and four strings are
 * kept as plain text. SaveData writes the encoded numbers, then each string as a short length
 * followed by its bytes. LoadData reads them back in the same order, so the two must change
 * together.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;

public class UserData {
	
	/**
	 * These numeric fields hold encoded values; use the getters and setters, not the fields.
	 */
	private byte deviceType;
	private short version;
	private long regInitDate;	//初回登録日時
	private long loginLast;		//前回ログイン日時
	private long logoutLast;	//前回ログアウト日時
	private long uniqueNum;		//固有番号
	public String id;				//ユーザID
	public String nickName;			//ニックネーム
	public String pushId;			//PUSH用ID
	public String lang;				//言語
	 
	public void initialize(){
		SetDeviceType((byte)0);
		SetVersion((short)0);
		SetRegInitDate(0);
		SetLoginLast(0);
		SetLogoutLast(0);
		SetUniqueNum(0);
		// The strings start empty rather than null because SaveData calls getBytes on each one,
		// which throws on null.
		id = "";
		nickName = "";
		pushId = "";
		lang = "";
	}
	
	public int SaveData() {
		ClbRms.writeByte(deviceType);
		ClbRms.writeShort(version);
		ClbRms.writeLong(regInitDate);
		ClbRms.writeLong(loginLast);
		ClbRms.writeLong(logoutLast);
		ClbRms.writeLong(uniqueNum);
		
		// getBytes() and the new String(byte[]) calls in LoadData both use the platform default
		// charset. Each length is cast to short, so "abc" writes 3 and then three bytes.
		byte[] idBuf = id.getBytes();
		ClbRms.writeShort((short)idBuf.length);
		ClbRms.writeByteArray(idBuf, 0, idBuf.length);
		byte[] nickNameBuf = nickName.getBytes();
		ClbRms.writeShort((short)nickNameBuf.length);
		ClbRms.writeByteArray(nickNameBuf, 0, nickNameBuf.length);
		byte[] pushIdBuf = pushId.getBytes();
		ClbRms.writeShort((short)pushIdBuf.length);
		ClbRms.writeByteArray(pushIdBuf, 0, pushIdBuf.length);
		byte[] langBuf = lang.getBytes();
		ClbRms.writeShort((short)langBuf.length);
		ClbRms.writeByteArray(langBuf, 0, langBuf.length);
		return 1;
	}
	
	public int LoadData() {
		// The numeric fields are copied in encoded form with no decoding, in the same order as
		// SaveData.
		deviceType = ClbRms.readByte() ;
		version = ClbRms.readShort();
		regInitDate = ClbRms.readLong();
		loginLast = ClbRms.readLong();
		logoutLast = ClbRms.readLong();
		uniqueNum = ClbRms.readLong();
		// Each string is read as a short length and then that many bytes, in the order id,
		// nickname, push id, language.
		byte[] idBuf = new byte[ClbRms.readShort()];
		ClbRms.readByteArray(idBuf, 0, idBuf.length);
		id = new String(idBuf);
		byte[] nickNameBuf = new byte[ClbRms.readShort()];
		ClbRms.readByteArray(nickNameBuf, 0, nickNameBuf.length);
		nickName = new String(nickNameBuf);
		byte[] pushIdBuf = new byte[ClbRms.readShort()];
		ClbRms.readByteArray(pushIdBuf, 0, pushIdBuf.length);
		pushId = new String(pushIdBuf);
		byte[] langBuf = new byte[ClbRms.readShort()];
		ClbRms.readByteArray(langBuf, 0, langBuf.length);
		lang = new String(langBuf);
		return 1;
	}

	/**
	 * Each getter undoes its setter's encoding using the same Applet.testValue argument.
	 */
	public byte GetDeviceType() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, deviceType); }
	public void SetDeviceType(byte type) { deviceType = ClbUtil.PackValueCipher(Applet.testValue, type); }
	public short GetVersion(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, version); }
	public void SetVersion(short ver){  version = ClbUtil.PackValueCipher(Applet.testValue, ver); }
	public long GetRegInitDate(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, regInitDate); }
	public void SetRegInitDate(long val){ regInitDate = ClbUtil.PackValueCipher(Applet.testValue, val); }
	public long GetLoginLast(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, loginLast); }
	public void SetLoginLast(long val){ loginLast = ClbUtil.PackValueCipher(Applet.testValue, val); }
	public long GetLogoutLast(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, logoutLast); }
	public void SetLogoutLast(long val){ logoutLast = ClbUtil.PackValueCipher(Applet.testValue, val); }
	public long GetUniqueNum() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, uniqueNum); }
	public void SetUniqueNum(long val) {
		uniqueNum = ClbUtil.PackValueCipher(Applet.testValue, val);
	}
}
