/*
 * Snapshots the game's global state (options, hero and opponent stats, theme progress, per-game
 * records, ads, purchase and entry-bonus data) into a map of number lists keyed by section name,
 * and restores it. SetSavedataByGamedata fills the map from Applet, CharacterManager and ClbRms
 * files, and toString wraps it as versioned JSON that SaveSharedPreference stores. Going the other
 * way, a constructor or loadFromJson parses that JSON back into the map, and ApplyGameBySavedata
 * pushes each section into the live objects, then re-saves them through the game's own save
 * routines. Both directions must keep each section's list layout in the same order.
 */
package com.galrolix.game.picillucas.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo_Woman;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbSound;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//ゲーム関連保存データ
public class SavedGameData {
	private final static String TAG = "SavedGame";
	/**
	 * Section ids double as indexes into SAVE_IDX_NAME, whose entry is the map key for that
	 * section; adding a section means a new constant here, a name at the same position there, and
	 * a higher SAVE_IDX_MAXNUM.
	 */
	public final static int SAVE_IDX_OPTION = 0;
	public final static int SAVE_IDX_GAMEDATA = 1;
	public final static int SAVE_IDX_CIPHER = 2;
	public final static int SAVE_IDX_HERO_INFO = 3;
	public final static int SAVE_IDX_THEMA_PHOTO = 4;
	public final static int SAVE_IDX_NPC_PHOTO = 5;
	public final static int SAVE_IDX_THEMA_ILLUST = 6;
	public final static int SAVE_IDX_NPC_ILLUST = 7;
	public final static int SAVE_IDX_WORKS = 8;
	public final static int SAVE_IDX_ADS = 9;
	/**
	 * Shares the value 10 with SAVE_IDX_RILL15: the per-game sections from here to SAVE_IDX_SICBO
	 * are consecutive, so n - SAVE_IDX_RILL15 gives game number 0 to 9.
	 */
	public final static int SAVE_IDX_PLAY_START = 10;
	public final static int SAVE_IDX_RILL15 = 10;
	public final static int SAVE_IDX_RILL9 = 11;
	public final static int SAVE_IDX_VPOCKER = 12;
	public final static int SAVE_IDX_BLACKJACK = 13;
	public final static int SAVE_IDX_BACCARAT = 14;
	public final static int SAVE_IDX_3POKER = 15;
	public final static int SAVE_IDX_HOLDEM = 16;
	public final static int SAVE_IDX_CARIBBEAN = 17;
	public final static int SAVE_IDX_ROULETTE = 18;
	public final static int SAVE_IDX_SICBO = 19;
	public final static int SAVE_IDX_PURCHASE_DATA = 20;
	public final static int SAVE_IDX_ENTER_BONUS = 21;
	/**
	 * Loop bound for ApplyGameBySavedata, equal to the number of names in SAVE_IDX_NAME.
	 */
	public final static int SAVE_IDX_MAXNUM = 22;

	/**
	 * Map keys in section-id order; the keys end up inside the saved JSON, so renaming one makes
	 * older saves lose that section on load.
	 */
	public static String[] SAVE_IDX_NAME = {
		"option",
		"gamedata",
		"cipher",
		"hero_info",
		"thema_photo",
		"npc_photo",
		"thema_illust",
		"npc_illust",
		"works",
		"ads",
		"Video_Slots",
		"Pachi_Slot",
		"Video_Poker",
		"Black_Jack",
		"Baccarat",
		"Three_Card_Poker",
		"Texas_Hold’em",
		"Caribbean_Poker",
		"Roulette",
		"Sic_bo",
		"purchase_data",
		"enter_bonus",
		};

	/**
	 * Written as "version" by toString; loadFromJson rejects any other value with a
	 * RuntimeException.
	 */
	private final static String SERIAL_VERSION = "1.0";
	
	// Saved values keyed by SAVE_IDX_NAME
	Map<String, Object> savedata = new HashMap<String, Object>();

	// Create empty save data.
	public SavedGameData () {
	}

	// Create a loot from a json string.
	public SavedGameData(byte[] j) {
		// A null array leaves the map empty, as the no-argument constructor does.
		if(j == null)
			return;
		
		// Decodes with the platform default charset, matching toBytes.
		loadFromJson(new String(j));
	}
	
	// Create a loot from a json string.
	public SavedGameData(String j) {
		if(j == null)
			return;

		loadFromJson(j);
	}

	// Create a loot from a json string.
	public SavedGameData(SharedPreferences sp, String key) {
		// A missing key yields the empty string, which loadFromJson treats as no data.
		loadFromJson(sp.getString(key, ""));
	}

	// save data loading
	// Load from a json string.
	@SuppressWarnings("unchecked")
	public void loadFromJson(String json) {
		// Clearing first means an early return or a syntax error leaves an empty map rather than
		// stale sections.
		zero();
		
		// Blank input is a normal case, not an error: isZero then reports true.
		if(json == null || json.trim().equals(""))
			return;

		try {
			JSONObject jSavedData = new JSONObject(json);
			// getString throws JSONException when "version" is absent, which takes the
			// syntax-error path below.
			String serialVersion = jSavedData.getString("version");
			if(!serialVersion.equals(SERIAL_VERSION)) {
				// This is not a JSONException, so it falls to the generic catch and is rethrown
				// wrapped in a second RuntimeException.
				throw new RuntimeException("Unexpected loot format " + serialVersion);
			}
			ObjectMapper mapper = new ObjectMapper();
			// The "data" value is itself a JSON string (see toString), so it is parsed a second
			// time here. Jackson gives Integer for numbers that fit in an int and Long for larger
			// ones, which is why ApplyGameBySavedata reads long fields through toString and
			// Long.parseLong.
			savedata = mapper.readValue(jSavedData.getString("data"), new TypeReference<Map<String, Object>>(){});
		} catch (JSONException j) {
			j.printStackTrace();
			Log.e(TAG, "Save data has a syntax error: "+json, j);
		    // Malformed JSON degrades to empty data instead of throwing, so callers then see
		    // isZero() true.
		    savedata.clear();	// 0byte相当
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, such as a Jackson parse error in "data" or a version mismatch,
			// reaches the caller.
			throw new RuntimeException("Save data has an invalid number in it: "+json, e);
		}
	}

	public String toString() {
		try {
			JSONObject jSavedData = new JSONObject();
			ObjectMapper mapper = new ObjectMapper();
			jSavedData.put("version", SERIAL_VERSION);
			// The time uses the device's default time zone; GetSavedTimeByShared returns this text
			// unchanged.
			jSavedData.put("time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
			// The description comes from the global Applet.savedGame, not from this object;
			// GetSavedDescriptionByShared reads it back under the same "scription" key.
			jSavedData.put("scription", Applet.savedGame.CurSavedGameDescription());
			// The map is stored as a JSON string inside the outer object, the form loadFromJson
			// expects.
			jSavedData.put("data", mapper.writeValueAsString(savedata));
			
			return jSavedData.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Error converting save data to JSON.", e);
		}
	}
	
	public byte[] toBytes()
	{
		// Uses the platform default charset; the byte[] constructor decodes the same way.
		return toString().getBytes();
	}
	

	// ロードを反映させる
	@SuppressWarnings({ "unchecked" })
	public boolean ApplyGameBySavedata() {
		// An empty map changes nothing and skips the file saves and the toast below.
		if(isZero()) return false;
		
		for(int n = 0; n < SAVE_IDX_MAXNUM; n++) {
			// Sections are looked up by name, so a save that lacks some keys restores only those
			// present.
			Object l = savedata.get(SAVE_IDX_NAME[n]);
			
			if(l == null) continue;
			
			// The try covers one section: a ClassCastException or index error ends the rest of
			// that section, but the loop still applies the later ones.
			try {
				switch(n) {
				case SAVE_IDX_OPTION:
					List<Number> lst0 = (List<Number>)l;
					if(lst0 != null && lst0.size() > 0) {
						// Needs at least four entries; voice volume is not saved and is set equal
						// to sound volume.
						Applet.soundVolume = (Integer)(lst0.get(0));
						Applet.bgmVolume = (Integer)(lst0.get(1));
						ClbSound.setVibration((Integer)(lst0.get(2)));
						Applet.refreshIndex = (Integer)(lst0.get(3));
						ClbSound.setVolume(Applet.voiceVolume = Applet.soundVolume);
						ClbSound.setVolumeVoice(Applet.voiceVolume);
						ClbSound.setVolumeBgm(Applet.bgmVolume);
					}
					break;
				case SAVE_IDX_GAMEDATA:
					List<Number> lst1 = (List<Number>)l;
					// Bytes come back from JSON as Integer; masking with 0xff and casting restores
					// the byte, e.g. a saved -5 reads as -5, -5 & 0xff is 251, and (byte)251 is
					// -5. An entry past the end of the target array throws and ends this section.
					for(int i=0; i<lst1.size(); i++)
						Applet.gameData[i] = (byte)((Integer)lst1.get(i) & 0xff);
					break;
				case SAVE_IDX_CIPHER:
					List<Number> lst2 = (List<Number>)l;
					for(int i=0; i<lst2.size(); i++)
						Applet.chiper[i] = (byte)((Integer)lst2.get(i) & 0xff);
					break;
				case SAVE_IDX_HERO_INFO:
					List<Number> lst3 = (List<Number>)l;
					// Long fields go through toString and Long.parseLong so both Integer and Long
					// values from Jackson work; a direct (Long) cast would fail on small amounts
					// that come back as Integer.
					CharacterManager.defaultHeroData.SetMoney(Long.parseLong(lst3.get(0).toString()));
					CharacterManager.defaultHeroData.SetRefillMoney(Long.parseLong(lst3.get(1).toString()));
					CharacterManager.defaultHeroData.SetStripStep((byte)((Integer)lst3.get(2) & 0xff));
					CharacterManager.defaultHeroData.m_win = ((Integer)lst3.get(3));
					CharacterManager.defaultHeroData.m_loss = ((Integer)lst3.get(4));
					CharacterManager.defaultHeroData.m_AllInCnt = (short)((Integer)lst3.get(5) & 0xffffffff);
					CharacterManager.defaultHeroData.m_Level = (short)((Integer)lst3.get(6) & 0xffffffff);
					CharacterManager.defaultHeroData.SetGameLevel((Integer)lst3.get(7));
					CharacterManager.defaultHeroData.SetExperience((Integer)lst3.get(8));
					CharacterManager.defaultHeroData.SetExperMax((Integer)lst3.get(9));
					CharacterManager.defaultHeroData.SetExperTotal(Long.parseLong(lst3.get(10).toString()));
					CharacterManager.defaultHeroData.SetTouchmeCoinCnt((Integer)lst3.get(11));
					CharacterManager.defaultHeroData.SetBigBest(Long.parseLong(lst3.get(12).toString()));
					CharacterManager.defaultHeroData.sceneChar = (byte)((Integer)lst3.get(13) & 0xff);
					CharacterManager.defaultHeroData.sceneSnd = (byte)((Integer)lst3.get(14) & 0xff);
					CharacterManager.defaultHeroData.viewBoard = (byte)((Integer)lst3.get(15) & 0xff);
					break;
				case SAVE_IDX_THEMA_PHOTO:{
					List<Number> lst4 = (List<Number>)l;
					// The first entry is the theme count written at save time; each theme then
					// takes exactly 100 bytes, so theme i starts at index 1 + 100*i, e.g. theme 2
					// at 201. This lines up only while every saved data array holds 100 bytes.
					int themas = (Integer)lst4.get(0);
					int idx = 1;
					for(int i=0; i<themas; i++) {
						for(int j=0; j<100; j++) { //1テーマの数
							Applet.themaManager.photoThemas[i].data[j] = (byte)((Integer)lst4.get(idx++) & 0xff);
						}
					}}
					break;
				case SAVE_IDX_NPC_PHOTO:{
					List<Number> lst5 = (List<Number>)l;
					// Eleven values per opponent, in the order SetSavedataByGamedata writes them,
					// so opponent i starts at 1 + 11*i; the casts need each charInfo to be a
					// GameCharInfo_Woman.
					int npcs = (Integer)lst5.get(0);
					int idx = 1;
					for(int i=0; i<npcs; i++) {
						CharacterManager.enemyPhoto[i].charInfo.SetMoney(Long.parseLong(lst5.get(idx++).toString()));
						CharacterManager.enemyPhoto[i].charInfo.SetRefillMoney(Long.parseLong(lst5.get(idx++).toString()));
						CharacterManager.enemyPhoto[i].charInfo.SetStripStep((byte)((Integer)lst5.get(idx++) & 0xff));
						CharacterManager.enemyPhoto[i].charInfo.m_win = ((Integer)lst5.get(idx++));
						CharacterManager.enemyPhoto[i].charInfo.m_loss = ((Integer)lst5.get(idx++));
						CharacterManager.enemyPhoto[i].charInfo.m_AllInCnt = (short)((Integer)lst5.get(idx++) & 0xffffffff);
						CharacterManager.enemyPhoto[i].charInfo.m_Level = (short)((Integer)lst5.get(idx++) & 0xffffffff);
						((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_year = (short)((Integer)lst5.get(idx++) & 0xffffffff);
						((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_month = (byte)((Integer)lst5.get(idx++) & 0xff);
						((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_day = (byte)((Integer)lst5.get(idx++) & 0xff);
						((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).clothState = (byte)((Integer)lst5.get(idx++) & 0xff);
					}}
					break;
				case SAVE_IDX_THEMA_ILLUST:{
					List<Number> lst6 = (List<Number>)l;
					int themas = (Integer)lst6.get(0);
					int idx = 1;
					for(int i=0; i<themas; i++) {
						for(int j=0; j<100; j++) { //1テーマの数
							Applet.themaManager.illustThemes[i].data[j] = (byte)((Integer)lst6.get(idx++) & 0xff);
						}
					}}
					break;
				case SAVE_IDX_NPC_ILLUST:{
					List<Number> lst7 = (List<Number>)l;
					// Eight opponents per theme with eleven values each: opponent e of theme i
					// starts at 1 + 11*(8*i + e), e.g. i=1, e=2 gives 111.
					int npcs = (Integer)lst7.get(0);
					int idx = 1;
					for(int i=0; i<npcs; i++) {
						for(int e=0; e<8; e++) { //1ゲーム当たりのキャラ数
							CharacterManager.enemyIllust[i][e].charInfo.SetMoney(Long.parseLong(lst7.get(idx++).toString()));
							CharacterManager.enemyIllust[i][e].charInfo.SetRefillMoney(Long.parseLong(lst7.get(idx++).toString()));
							CharacterManager.enemyIllust[i][e].charInfo.SetStripStep((byte)((Integer)lst7.get(idx++) & 0xff));
							CharacterManager.enemyIllust[i][e].charInfo.m_win = ((Integer)lst7.get(idx++));
							CharacterManager.enemyIllust[i][e].charInfo.m_loss = ((Integer)lst7.get(idx++));
							CharacterManager.enemyIllust[i][e].charInfo.m_AllInCnt = (short)((Integer)lst7.get(idx++) & 0xffffffff);
							CharacterManager.enemyIllust[i][e].charInfo.m_Level = (short)((Integer)lst7.get(idx++) & 0xffffffff);
							((GameCharInfo_Woman)CharacterManager.enemyIllust[i][e].charInfo).allin_year = (short)((Integer)lst7.get(idx++) & 0xffffffff);
							((GameCharInfo_Woman)CharacterManager.enemyIllust[i][e].charInfo).allin_month = (byte)((Integer)lst7.get(idx++) & 0xff);
							((GameCharInfo_Woman)CharacterManager.enemyIllust[i][e].charInfo).allin_day = (byte)((Integer)lst7.get(idx++) & 0xff);
							((GameCharInfo_Woman)CharacterManager.enemyIllust[i][e].charInfo).clothState = (byte)((Integer)lst7.get(idx++) & 0xff);
						}
					}}
					break;
				case SAVE_IDX_WORKS:
					List<Number> lst8 = (List<Number>)l;
					// Copies as many entries as were saved; a list longer than worksStep throws
					// and ends this section.
					for(int i=0; i<lst8.size(); i++)
						Applet.works.worksStep[i] = (byte)((Integer)lst8.get(i) & 0xff);
					break;
				case SAVE_IDX_ADS:
					List<Number> lst9 = (List<Number>)l;
					Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt((Integer)lst9.get(0));
					Applet.netManager.adControl.adGame.SetVideoDayRewardCnt((Integer)lst9.get(1));
					break;
					
				case SAVE_IDX_RILL15:
				case SAVE_IDX_RILL9:
				case SAVE_IDX_VPOCKER:
				case SAVE_IDX_BLACKJACK:
				case SAVE_IDX_BACCARAT:
				case SAVE_IDX_3POKER:
				case SAVE_IDX_HOLDEM:
				case SAVE_IDX_CARIBBEAN:
				case SAVE_IDX_ROULETTE:
				case SAVE_IDX_SICBO:
					// n + 14 - SAVE_IDX_RILL15 is the game number plus 14, the same file index
					// SetSavedataByGamedata reads game i from, e.g. SAVE_IDX_HOLDEM (16) gives
					// game 6 and file index 20.
					if(ClbRms.open(cons.saveFileName[n+14-SAVE_IDX_RILL15], true, 30)) {
						List<Number> lst = (List<Number>)l;
						// Field order and widths must mirror the reads in SetSavedataByGamedata,
						// since ClbRms handles a plain sequence: games 0 and 1 have byte, int,
						// long, int, int; game 6 has int, long, long, int; the rest have int,
						// long, int.
						switch(n-SAVE_IDX_RILL15) {
						case 0:
						case 1:
							ClbRms.writeByte((Integer)lst.get(0));
							ClbRms.writeInt((Integer)lst.get(1));
							ClbRms.writeLong(Long.parseLong(lst.get(2).toString()));
							ClbRms.writeInt((Integer)lst.get(3));
							ClbRms.writeInt((Integer)lst.get(4));
							break;
						case 2:
						case 3:
						case 4:
						case 5:
						case 7:
						case 8:
						case 9:
							ClbRms.writeInt((Integer)lst.get(0));
							ClbRms.writeLong(Long.parseLong(lst.get(1).toString()));
							ClbRms.writeInt((Integer)lst.get(2));
							break;
						case 6:
							ClbRms.writeInt((Integer)lst.get(0));
							ClbRms.writeLong(Long.parseLong(lst.get(1).toString()));
							ClbRms.writeLong(Long.parseLong(lst.get(2).toString()));
							ClbRms.writeInt((Integer)lst.get(3));
							break;
						default:
							break;
						}
						ClbRms.close();
					}
					break;

				case SAVE_IDX_PURCHASE_DATA:
					List<Number> lst10 = (List<Number>)l;
					// Month and day were saved as bytes and come back as Integer, hence the mask
					// and cast.
					Applet.purchaseData.SetLastMonth((byte)((Integer)lst10.get(0) & 0xff));
					Applet.purchaseData.SetLastDay((byte)((Integer)lst10.get(1) & 0xff));
					Applet.purchaseData.SetMonthMoney((Integer)lst10.get(2));
					Applet.purchaseData.SetPurchaseCnt((Integer)lst10.get(3));
					Applet.purchaseData.SetPurchaseMoney((Integer)lst10.get(4));
					break;
				case SAVE_IDX_ENTER_BONUS:
					List<Number> lst11 = (List<Number>)l;
					Applet.enterBonus.SetLastMonth((byte)((Integer)lst11.get(0) & 0xff));
					Applet.enterBonus.SetLastDay((byte)((Integer)lst11.get(1) & 0xff));
					Applet.enterBonus.SetDays((short)((Integer)lst11.get(2) & 0xffffffff));
					Applet.enterBonus.SetTotalDays((Integer)lst11.get(3));
					break;
				}
			} catch(Exception e) {
				// ここに来たらエラーがあります。
				e.toString();
			}
		}

		// Runs only after every section is in memory, so each subsystem is written out through
		// Applet's save routines with the restored values.
		Applet.SaveFile(0, 0, 0);
		Applet.SaveFile(1, 0, 0);
		Applet.SaveFile(2, 0, 0);
		Applet.SaveFile(6, 0, 0);
		Applet.SaveFile(11, 0, 0);
		Applet.SaveFile(8, 0, 0);
		Applet.SaveFile(9, 0, 0);
		Applet.SaveFile(12, 0, 0);
		Applet.SaveFile(10, 0, 0);
		Applet.SaveFile(26, 0, 0);
		Applet.LoadFile(27, 0, 0);
		
		Applet.SaveFile(3, 0, 0);
		
		// Per-theme saves pass the theme index and, for illustration opponents, the slot 0 to 7,
		// matching the eight slots restored above.
		for(int i=0; i<ThemaManager.PHOTO_THEMA_MAXNUM; i++) {
			Applet.SaveFile(4, i, 0);
		}
		for(int i=0; i<ThemaManager.ILLUST_THEMA_MAXNUM; i++) {
			for(int j=0; j<8; j++) {
				Applet.SaveFile(5, i, j);
			}
		}

		// Restored theme progress is also saved through ThemaManager, with kind 0 for the photo
		// themes and 1 for the illustration themes.
		for(int i=0; i<ThemaManager.PHOTO_THEMA_MAXNUM; i++) {
			Applet.themaManager.SaveData(0, i);
		}
		for(int i=0; i<ThemaManager.ILLUST_THEMA_MAXNUM; i++) {
			Applet.themaManager.SaveData(1, i);
		}
		
		// The load-finished toast shows only on this success path.
		Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_LOAD_FINISH]);
		return true;
	}

	// 現在のゲームを保存させる
	public boolean SetSavedataByGamedata() {
		// Starts from an empty map so sections are rebuilt from live state rather than merged with
		// an older load.
		zero();
		
		// One scratch list serves every section; each put stores a clone, otherwise every key
		// would share this list and the next clear would empty them all.
		ArrayList<Number> l = new ArrayList<Number>();
		// Four values, in the order the SAVE_IDX_OPTION case reads them.
		l.clear(); l.add(Applet.soundVolume); l.add(Applet.bgmVolume); l.add(ClbSound.getVibration()); l.add(Applet.refreshIndex);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_OPTION], l.clone());
		
		// PutArrayInList adds nothing for a null or empty array, which leaves an empty list under
		// the key.
		l.clear(); 	PutArrayInList(l, Applet.gameData);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_GAMEDATA], l.clone());
		
		l.clear(); 	PutArrayInList(l, Applet.chiper);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_CIPHER], l.clone());
		
		l.clear();
		// Sixteen values; the position of each add must match the lst3.get index used on load.
		l.add(CharacterManager.defaultHeroData.GetMoney());
		l.add(CharacterManager.defaultHeroData.GetRefillMoney());
		l.add(CharacterManager.defaultHeroData.GetStripStep());
		l.add(CharacterManager.defaultHeroData.m_win);
		l.add(CharacterManager.defaultHeroData.m_loss);
		l.add(CharacterManager.defaultHeroData.m_AllInCnt);
		l.add(CharacterManager.defaultHeroData.m_Level);
		l.add(CharacterManager.defaultHeroData.GetGameLevel());
		l.add(CharacterManager.defaultHeroData.GetExperience());
		l.add(CharacterManager.defaultHeroData.GetExperMax());
		l.add(CharacterManager.defaultHeroData.GetExperTotal());
		l.add(CharacterManager.defaultHeroData.GetTouchmeCoinCnt());
		l.add(CharacterManager.defaultHeroData.GetBigBest());
		l.add(CharacterManager.defaultHeroData.sceneChar);
		l.add(CharacterManager.defaultHeroData.sceneSnd);
		l.add(CharacterManager.defaultHeroData.viewBoard);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_HERO_INFO], l.clone());

		// The count goes first as a byte, then each theme's whole data array; load reads the count
		// and then 100 bytes per theme.
		l.clear(); 	l.add((byte)ThemaManager.PHOTO_THEMA_MAXNUM);
		for(int i = 0; i < ThemaManager.PHOTO_THEMA_MAXNUM; i++)
			PutArrayInList(l, Applet.themaManager.photoThemas[i].data);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_THEMA_PHOTO], l.clone());

		// Uses the photo theme count because load walks one enemyPhoto entry per photo theme.
		l.clear(); 	l.add((byte)ThemaManager.PHOTO_THEMA_MAXNUM);
		for(int i = 0; i < ThemaManager.PHOTO_THEMA_MAXNUM; i++) {
			l.add(CharacterManager.enemyPhoto[i].charInfo.GetMoney());
			l.add(CharacterManager.enemyPhoto[i].charInfo.GetRefillMoney());
			l.add(CharacterManager.enemyPhoto[i].charInfo.GetStripStep());
			l.add(CharacterManager.enemyPhoto[i].charInfo.m_win);
			l.add(CharacterManager.enemyPhoto[i].charInfo.m_loss);
			l.add(CharacterManager.enemyPhoto[i].charInfo.m_AllInCnt);
			l.add(CharacterManager.enemyPhoto[i].charInfo.m_Level);
			l.add(((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_year);
			l.add(((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_month);
			l.add(((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).allin_day);
			l.add(((GameCharInfo_Woman)CharacterManager.enemyPhoto[i].charInfo).clothState);
		}
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_NPC_PHOTO], l.clone());

		l.clear(); 	l.add((byte)ThemaManager.ILLUST_THEMA_MAXNUM);
		for(int i = 0; i < ThemaManager.ILLUST_THEMA_MAXNUM; i++)
			PutArrayInList(l, Applet.themaManager.illustThemes[i].data);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_THEMA_ILLUST], l.clone());

		// The count, then eight opponents per theme with eleven values each.
		l.clear(); l.add((byte)ThemaManager.ILLUST_THEMA_MAXNUM);
		for(int i = 0; i < ThemaManager.ILLUST_THEMA_MAXNUM; i++) {
			for(int j = 0; j < 8; j++) {
				l.add(CharacterManager.enemyIllust[i][j].charInfo.GetMoney());
				l.add(CharacterManager.enemyIllust[i][j].charInfo.GetRefillMoney());
				l.add(CharacterManager.enemyIllust[i][j].charInfo.GetStripStep());
				l.add(CharacterManager.enemyIllust[i][j].charInfo.m_win);
				l.add(CharacterManager.enemyIllust[i][j].charInfo.m_loss);
				l.add(CharacterManager.enemyIllust[i][j].charInfo.m_AllInCnt);
				l.add(CharacterManager.enemyIllust[i][j].charInfo.m_Level);
				l.add(((GameCharInfo_Woman)CharacterManager.enemyIllust[i][j].charInfo).allin_year);
				l.add(((GameCharInfo_Woman)CharacterManager.enemyIllust[i][j].charInfo).allin_month);
				l.add(((GameCharInfo_Woman)CharacterManager.enemyIllust[i][j].charInfo).allin_day);
				l.add(((GameCharInfo_Woman)CharacterManager.enemyIllust[i][j].charInfo).clothState);
			}
		}
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_NPC_ILLUST], l.clone());

		l.clear(); 	PutArrayInList(l, Applet.works.worksStep);
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_WORKS], l.clone());

		l.clear(); 	l.add(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt());
		l.add(Applet.netManager.adControl.adGame.GetVideoDayRewardCnt());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_ADS], l.clone());

		// Each per-game record file is read field by field; a file that fails to open leaves its
		// section out, and ApplyGameBySavedata then skips that game.
		for(int i=0; i<GameMain.GAME_KIND_MAXNUM; i++) {
			if(ClbRms.open(cons.saveFileName[i+14], false, 30)) {
				l.clear();
				switch(i) {
				case 0:
				case 1:
					// The byte is widened to int so it comes back from JSON as an Integer for the
					// (Integer) cast on load.
					l.add((int)ClbRms.readByte());
					l.add(ClbRms.readInt());
					l.add(ClbRms.readLong());
					l.add(ClbRms.readInt());
					l.add(ClbRms.readInt());
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
				case 8:
				case 9:
					l.add(ClbRms.readInt());
					l.add(ClbRms.readLong());
					l.add(ClbRms.readInt());
					break;
				case 6:
					l.add(ClbRms.readInt());
					l.add(ClbRms.readLong());
					l.add(ClbRms.readLong());
					l.add(ClbRms.readInt());
					break;
				default:
					break;
				}
				// Game i is stored under SAVE_IDX_NAME[i+SAVE_IDX_RILL15], its SAVE_IDX_* value.
				savedata.put(SAVE_IDX_NAME[i+SAVE_IDX_RILL15], l.clone());
				ClbRms.close();
			}
		}

		l.clear();
		l.add((byte)Applet.purchaseData.GetLastMonth());
		l.add((byte)Applet.purchaseData.GetLastDay());
		l.add((int)Applet.purchaseData.GetMonthMoney());
		l.add((int)Applet.purchaseData.GetPurchaseCnt());
		l.add((int)Applet.purchaseData.GetPurchaseMoney());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_PURCHASE_DATA], l.clone());

		l.clear();
		l.add(Applet.enterBonus.GetLastMonth());
		l.add(Applet.enterBonus.GetLastDay());
		l.add(Applet.enterBonus.GetDays());
		l.add(Applet.enterBonus.GetTotalDays());
		savedata.put(SAVE_IDX_NAME[SAVE_IDX_ENTER_BONUS], l.clone());

		// The result is always true, so callers cannot use it to detect a partial snapshot.
		return true;
	}
	
	// クリーン
	public void zero() {
		// loadFromJson and SetSavedataByGamedata also call this before refilling.
		savedata.clear();
	}

	// このデータが空（データがない）か
	public boolean isZero() {
		// True when no section is present, the state after a blank, null or malformed load.
		return savedata.keySet().size() == 0;
	}
	
	// 配列をリストに入れる
	public void PutArrayInList(List<Number> lst, byte[] arr) {
		// A null list, a null array or a zero length each leave lst unchanged; bytes are added
		// boxed as Byte.
		if(lst != null && arr != null && arr.length != 0)
			for(byte b:arr)
				lst.add(b);
	}
	
	public void PutArrayInList(List<Number> lst, short[] arr) {
		// Same rule as the byte overload, with values boxed as Short.
		if(lst != null && arr != null && arr.length != 0)
			for(short b:arr)
				lst.add(b);
	}
	
	public void PutArrayInList(List<Number> lst, int[] arr) {
		// Same rule as the byte overload, with values boxed as Integer.
		if(lst != null && arr != null && arr.length != 0)
			for(int b:arr)
				lst.add(b);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	/// プリファレンス関係
	/////////////////////////////////////////////////////////////////////////////////////
	// プリファレンスを上書きで保存
	public boolean SaveSharedPreference() {
		// Uses a private preferences file and a key both named "SavedGame"; the load, delete and
		// exists helpers use the same pair.
		return SaveSharedPreference(Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE), "SavedGame");
	}
	// プリファレンスを上書きで保存
	public boolean SaveSharedPreference(SharedPreferences sp, String key) {
		if(sp == null) return false;

		// Fewer than two sections means no write, no toast and a false result. apply() writes
		// asynchronously, so true means the write is queued.
		if(savedata != null && savedata.size() >= 2) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, toString());
			editor.apply();
		} else {
			return false;
		}

		Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_SHARED]);
		return true;
	}

	// プリファレンスの読込
	public String LoadSharedPreference() {
		return LoadSharedPreference(Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE), "SavedGame");
	}
	// プリファレンスの読込
	public String LoadSharedPreference(SharedPreferences sp, String key) {
		// Returns the empty string rather than null when there is no preferences object or no
		// stored value.
		if(sp == null) return "";

		return sp.getString(key, "");
	}

	// プリファレンスの削除
	public boolean DeleteSharedPreference() {
		return DeleteSharedPreference(Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE), "SavedGame");
	}
	public boolean DeleteSharedPreference(SharedPreferences sp, String key) {
		if(sp == null) return false;

		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		// commit() writes synchronously, unlike the apply() used when saving; this method returns
		// true whenever sp is non-null.
		editor.commit();

		return true;
	}
	
	// プリファレンスの存在確認
	public boolean IsSharedPreference() {
		return IsSharedPreference(Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE), "SavedGame");
	}
	public boolean IsSharedPreference(SharedPreferences sp, String key) {
		if(sp == null) return false;
		
		String s = sp.getString(key, "");

		// Two characters is the length of the smallest JSON object, "{}", so anything shorter
		// counts as absent.
		if(s != null && s.length() >= 2) return true;
		else return false;
	}
	
	// プリファレンスからの保存時間の取得
	public String GetSavedTimeByShared() {
		String json = LoadSharedPreference();
		// Same two-character threshold as IsSharedPreference.
		if(json == null || json.length() < 2)
			return "";

		String time = "";

		try {
            JSONObject jSavedData = new JSONObject(json);
            // A stored value that lacks "time" or is not valid JSON yields the empty string
            // instead of an exception.
            time = jSavedData.getString("time");
        } catch (JSONException | NumberFormatException j) {
        	time = "";
        }

		return time;
	}
	
	// プリファレンスからの保存セリフの取得
	public String GetSavedDescriptionByShared() {
		String json = LoadSharedPreference();
		if(json == null || json.length() < 2)
			return "";

		String scription = "";

		try {
            JSONObject jSavedData = new JSONObject(json);
            // Same fallback as GetSavedTimeByShared, for the "scription" key written by toString.
            scription = jSavedData.getString("scription");
        } catch (JSONException | NumberFormatException j) {
        	scription = "";
        }

		return scription;
	}
}
