/*
 * Runs the shared screen for every casino game kind. LoadClass picks one CasinoCasualGameInterface
 * implementation, and touch, key, file, update and paint calls are forwarded to it through
 * curGame. Around that game, this class drives a screen state machine: READY slides the board in,
 * then NORMAL play, then END, CLEAR, ALLIN or PLAYRESULT. It also animates the hero and enemy
 * money counters, scales bet tiers to the hero's money, and turns touches on the character into
 * coins taken from the enemy. The call order is InitSetting(kind) to pick the game and reset
 * state, then LoadResource for images, then Update followed by Paint once per frame, and
 * FreeResource on leaving. Everything lives in static fields shared by all of these methods.
 */
package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.TouchScreen;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.data.WomanHideHeart;
import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.fbrconfig;
import com.galrolix.game.picillucas.game.baccarat.Game_Baccarat;
import com.galrolix.game.picillucas.game.blackjack.Game_BlackJack;
import com.galrolix.game.picillucas.game.caribbean.Game_Caribbean;
import com.galrolix.game.picillucas.game.casino.BoardEffectControl;
import com.galrolix.game.picillucas.game.casino.Particle_Money;
import com.galrolix.game.picillucas.game.common.BonusGame;
import com.galrolix.game.picillucas.game.common.CasinoCasualGameInterface;
import com.galrolix.game.picillucas.game.common.HighLowBatting;
import com.galrolix.game.picillucas.game.holdem.Game_Holdem;
import com.galrolix.game.picillucas.game.poker3.Game_3Poker;
import com.galrolix.game.picillucas.game.rill15.Game_Rill15;
import com.galrolix.game.picillucas.game.rill9.Game_Rill9;
import com.galrolix.game.picillucas.game.roulette.Game_Roulette;
import com.galrolix.game.picillucas.game.sicbo.Game_Sicbo;
import com.galrolix.game.picillucas.game.vpoker.Game_VPocker;
import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.ClbUtil;
import com.galrolix.game.picillucas.lib.Graph;
import com.galrolix.game.picillucas.lib.KeyAniManager;
import com.galrolix.game.picillucas.lib.PixelOp;
import com.galrolix.game.picillucas.lib.myImage;

public class GameMain
{
	/**
	 * Ten entries, the same count as GAME_KIND_MAXNUM, listed in the order of the GAME_KIND_*
	 * values 0 through 9.
	 */
	public static final String gameName[] = {
		"Video Slots",
		"Pachi Slot",
		"Video Poker",
		"BlackJack",
		"Baccarat",
		"Texas Hold\u2019em",
		"Caribbean Poker",
		"Three Card Poker" ,
		"Roulette",
		"Sic bo" };
	
	/**
	 * Hand ranks in ascending strength, nine entries from one pair up to royal flush.
	 */
	public static final String cardJockboName[] = {
		"ONE PAIR", "TWO PAIR", "3 OF A CARD", "STRAIGHT", "FLUSH",
		"FULL HOUSE", "4 OF A CARD", "STRAIGHT FLUSH", "ROYAL FLUSH" };
	/**
	 * Thirteen rank words from two through ace, followed by a trailing "PAIR OF" at index 13.
	 */
	public static final String cardPairNumberName[] = {
		"TWOS", "THREES", "FOURS", "FIVES", "SIXS", "SEVENS", "EIGHTS",
		"NINES", "TENS", "JACKS", "QUEENS", "KINGS", "ACES", "PAIR OF" };
	/**
	 * Thirteen rank words from two through ace, followed by "HIGH" at index 13, parallel to
	 * cardPairNumberName.
	 */
	public static final String cardNumberName[] = {
		"TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
		"TEN", "JACK", "QUEEN", "KING", "ACE", "HIGH" };
	
	// Game Kind
	public static final byte GAME_KIND_MAXNUM = 10;
	/**
	 * Game kind codes stored in gameKind; LoadClass, the attack formulas and the power gauge
	 * layout all branch on them.
	 */
	public static final byte GAME_KIND_RILL15 = 0;
	public static final byte GAME_KIND_RILL9 = 1;
	public static final byte GAME_KIND_VPOCKER = 2;
	public static final byte GAME_KIND_BLACKJACK = 3;
	public static final byte GAME_KIND_BACCARAT = 4;
	public static final byte GAME_KIND_HOLDEM = 5;
	public static final byte GAME_KIND_CARIBBEAN = 6;
	public static final byte GAME_KIND_3POKER = 7;
	public static final byte GAME_KIND_ROULETTE = 8;
	public static final byte GAME_KIND_SICBO = 9;
	
	// Game State
	public static final int GAME_STATE_MAXNUM = 6;
	public static final int GAME_STATE_READY = 0;
	public static final int GAME_STATE_RUN = 1;
	/**
	 * NORMAL and RUN share the value 1, so they name the same state. InputKey also compares
	 * runState against RUN and END, meaning runState values 1 and 2.
	 */
	public static final int GAME_STATE_NORMAL = 1;
	public static final int GAME_STATE_END = 2;
	public static final int GAME_STATE_CLEAR = 3;
	public static final int GAME_STATE_ALLIN = 4;
	public static final int GAME_STATE_PLAYRESULT = 5;
	
	public static final int RESULT_RILL_CNT = 100;
	
	/**
	 * Matches the six entries of tableBattingCnt and tableBatHasMoney, which CheckBetMoney loops
	 * over with this bound.
	 */
	public static final int BET_CHIP_MAXNUM = 6;
	/**
	 * Table bets are capped at the hero's money divided by this value. For example, 1,000,000 held
	 * allows at most 500,000 in CheckTablePlusBatEnable and TableBettingMaxMoneyAt.
	 */
	public static final int TABLE_BET_HAS_MONEY_PER = 2;
	
	public static final int SCORE_BOARD_OFF_Y = -1000;
	
	// Scene Sprite
	public static SceneCharacter sceneChar = new SceneCharacter();
	// Other Effect Class
	public static Particle_Money particleMoney = new Particle_Money();
	public static HighLowBatting highLowBatting = new HighLowBatting();
	public static BonusGame bonusGame = new BonusGame();
	
	// Status Value
	public static int gameKind;	
	/**
	 * Current screen phase. gameState_tick counts frames since the last ChangeGameState: it is
	 * reset there and incremented in UpdateGameState.
	 */
	public static int gameState;
	public static int gameState_tick;
	public static int press_tick;
	public static int press_key;
	/**
	 * Holds curGame's step state from before the payout view was opened by key 10 with param 0 in
	 * InputBaseBtn.
	 */
	public static int stepStore;
	/**
	 * Sub-phase inside the CLEAR and PLAYRESULT states; ChangeGameState resets it to 0 on every
	 * state change.
	 */
	public static int stepLevel;
	/**
	 * Set to 3 by ApplyAddChipCountDirect and decremented once per Update.
	 */
	public static int chipAniCnt;
	/**
	 * While nonzero it grows by one each Update; DrawScoreBoard uses it, capped at 10, as a
	 * slide-in offset.
	 */
	public static int scoreBoardY;
	public static int countBoardY;
	
	public static final int TIP_MAXNUM = 3;

	/**
	 * Upward bounce offset of the character after a touch (zero or negative). A touch sets
	 * touchmeDec to -5 and subtracts touchmeInc, which is capped at 5. Each Update then adds
	 * ++touchmeDec, so the next offsets are -4, -3, -2, -1, 0, then positive steps until the
	 * offset climbs back and clamps at 0.
	 */
	public static int touchmeMoveUp;
	public static int touchmeInc;
	public static int touchmeDec;
	public static int touchmeChipStack;
	/**
	 * Countdown from 80 started by SetErrorLineString(String). DrawErrorLine opens the line during
	 * roughly the first 5 frames, holds it between 75 and 5, and closes it over the last frames.
	 */
	public static int tick_errorLineView;
	
	/**
	 * Three scratch slots. In CLEAR, slot 0 holds the previous stage photo, slot 1 the newly
	 * reached one and slot 2 an overlay. In the payout view, slot 1 holds the table image. Every
	 * ChangeGameState frees them through TempImageDeleteAll.
	 */
	public static myImage imgTemp[] = new myImage[3];
	public static final int TEMP_IMG_MAXNUM = 3;
	/**
	 * Animation loaded when entering CLEAR and drawn by Paint while that state lasts.
	 */
	public static AniContainer aniTemp;
	public static AniContainer aniBonusBox;	
		
	public static myImage imgBtnClr;
	public static myImage imgBtnPayout;
	public static myImage imgBtnSceneSnd;
	public static myImage imgBtnBoardView;
	public static myImage imgBtnCharView;
	
	/**
	 * board_draw_x is the horizontal slide between the CLEAR photos, moved 20 per frame toward 0.
	 * board_draw_y is the board's vertical offset: InitSetting sets it to 1200, READY lowers it to
	 * 0, and CLEAR raises it past 1200 again.
	 */
	public static int board_draw_x;
	public static int board_draw_y;
	/**
	 * Height of the board UI above the bottom banner line; InitSetting sets it to 920 and most
	 * layout positions subtract it from GetBottomBannerY().
	 */
	public static int ui_draw_y;
	public static int ui_board_y;
    
	/**
	 * runState is 1 for the first frames after any ChangeGameState, and 2 while a state queued by
	 * PushGameState is pending. Update clears 1 and applies pushGameState once runState_tick
	 * passes 5, and InputKey ignores keys in both cases.
	 */
	public static int runState;
	public static int runState_tick;
	public static int runStartTick;
	public static int pushGameState;
	
	public static myImage imgBack;
	public static myImage imgNormalBack;
	public static myImage imgGameLogo;
	
	public static int inappFullAdsNoticeCnt = 0;
	
	/**
	 * Slot bet amounts per tier, with slotBatHasMoney as the money a hero must hold to pick that
	 * tier. The array references are final but CheckBetMoney rewrites their contents; the table
	 * arrays follow the same scheme.
	 */
	public static final int slotBattingCnt[] = {50, 100, 500, 1000, 5000, 10000, 50000, 100000};
	public static final long slotBatHasMoney[] = {10000, 50000, 100000, 500000, 3000000, 5000000, 30000000, 100000000 };
	public static final int tableBattingCnt[] = {100, 1000, 10000, 100000, 1000000, 10000000};
	public static final long tableBatHasMoney[] = {1000, 10000, 100000, 1000000, 10000000, 100000000};
	
	/**
	 * Kept in packed form through ClbUtil.PackValueCipher keyed by Applet.testValue; read it only
	 * through GetCurGameBatIndex.
	 */
	private static int curGameBatIndex;
	
	/**
	 * Rebuilds all four tier arrays from the local base tables, so repeated calls never compound.
	 * Multipliers depend on hero money: above 1e10, bets ×100 and thresholds ×100; above 1e9, ×10
	 * and ×10; above 1e8, bets ×10 with thresholds unchanged; otherwise ×1. For example,
	 * 500,000,000 held gives slot bets 500 to 1,000,000 with thresholds 10,000 to 100,000,000. The
	 * largest int product, 10,000,000×100 = 1,000,000,000, still fits in int.
	 */
	public static int CheckBetMoney(int stage)
	{
		int attack_money_slot[] = {50, 100, 500, 1000, 5000, 10000, 50000, 100000};
		int attack_money_table[] = {100, 1000, 10000, 100000, 1000000, 10000000};
		long has_money_slot[] = {10000, 50000, 100000, 500000, 3000000, 5000000, 30000000, 100000000 };
		long has_money_table[] = {1000, 10000, 100000, 1000000, 10000000, 100000000};
		
		int slot_max = 100;
		int has_max = 1;
		
		if(CharacterManager.defaultHeroData.GetMoney() > 10000000000L) {
			slot_max = 100;
			has_max = 100;
		} else if(CharacterManager.defaultHeroData.GetMoney() > 1000000000L) {
			slot_max = 10;
			has_max = 10;
		} else if(CharacterManager.defaultHeroData.GetMoney() > 100000000) {
			slot_max = 10;
			has_max = 1;
		} else {
			slot_max = 1;
			has_max = 1;
		}

		// The bet multiplier slot_max also scales the table bets; has_max scales both threshold
		// arrays.
		for(int i=0; i<8; i++)
			slotBattingCnt[i] = attack_money_slot[i]*slot_max;
		
		for(int i=0; i<8; i++)
			slotBatHasMoney[i] = has_money_slot[i] * has_max;
		
		for(int i=0; i<BET_CHIP_MAXNUM; i++)
			tableBattingCnt[i] = attack_money_table[i] * slot_max;
				
		for(int i=0; i<BET_CHIP_MAXNUM; i++)
			tableBatHasMoney[i] = has_money_table[i] * has_max;
		
		return 0;
	}
	
	public static void SetCurGameBatIndex(int value)
	{
		curGameBatIndex = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static int GetCurGameBatIndex()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curGameBatIndex);
	}
	
	/**
	 * True when the hero holds at least the lowest tier's threshold, that is whether any slot tier
	 * can be played.
	 */
	public static boolean CheckSlotBetMinimumHasMoney()
	{
		return CharacterManager.defaultHeroData.GetMoney() >= slotBatHasMoney[0];
	}
	
	public static boolean CheckTableBetMinimumHasMoney()
	{
		return CharacterManager.defaultHeroData.GetMoney() >= tableBatHasMoney[0];
	}
	
	/**
	 * An out-of-range index is clamped to the first or last tier before comparing that tier's
	 * threshold with the hero's money.
	 */
	public static boolean CheckSlotBatIndexEnable(int index)
	{
		if( index < 0 ) index = 0;
		else if( index >= GameMain.slotBatHasMoney.length ) index = GameMain.slotBatHasMoney.length-1;
		
		return GameMain.slotBatHasMoney[index] <= CharacterManager.defaultHeroData.GetMoney();
	}
	
	public static boolean CheckTableBatIndexEnable(int index)
	{
		if( index < 0 ) index = 0;
		else if( index >= GameMain.tableBatHasMoney.length ) index = GameMain.tableBatHasMoney.length-1;
		
		return GameMain.tableBatHasMoney[index] <= CharacterManager.defaultHeroData.GetMoney();
	}
	
	// 이미 계산된 돈 + 새로운돈 이 소유하고 있는 돈으로 가능한지 검사
	public static boolean CheckTablePlusBatEnable(int index, int new_money)
	{
		// Adds the tier's bet amount to new_money and requires the sum to fit within half the
		// hero's money. For example, tier 2 at base scale (10,000) plus 5,000 is allowed only with
		// at least 30,000 held. The sum is an int.
		int check_money = 0;
		
		if( index < 0 ) index = 0;
		else if( index >= tableBattingCnt.length ) index = tableBatHasMoney.length-1;

		check_money = tableBattingCnt[index] + new_money;

		return check_money <= CharacterManager.defaultHeroData.GetMoney()/TABLE_BET_HAS_MONEY_PER;
	}
	
//--- 소유한 돈 기준 최고 베팅 인덱스 리턴
	public static int SlotBatMaxIndex()
	{
		// Walks down from the top tier until a threshold fits the hero's money. It stops at tier 0
		// even when that one does not fit. With base tables and 600,000 held, it skips 1e8, 3e7,
		// 5e6 and 3e6 and returns 3, whose threshold is 500,000.
		int res = slotBatHasMoney.length-1;
		long money = CharacterManager.defaultHeroData.GetMoney();
		
		while( res > 0 && slotBatHasMoney[res] > money )
			res--;
		
		return res;
	}
	
	public static int TableBatMaxIndex()
	{
		// Same downward search as SlotBatMaxIndex over tableBatHasMoney; it returns 0 when nothing
		// fits.
		int res = tableBatHasMoney.length-1;
		long money = CharacterManager.defaultHeroData.GetMoney();
		
		while( res > 0 && tableBatHasMoney[res] > money )
			res--;
		
		return res;
	}
	
//--- 소유한 돈 기준 리턴값 이하인 베팅 인덱스 리턴. (패리미터 값도 리턴값에 포함)
	public static int SlotBatBestIndex(int index)
	{
		// Clamps the request into range, keeps it if the hero can afford its threshold, and
		// otherwise falls back to the highest affordable tier. For example, asking for tier 6 with
		// 600,000 held yields 3.
		if( index < 0 ) index = 0;
		else if( index >= slotBattingCnt.length ) index = slotBattingCnt.length-1;
		
		if( !CheckSlotBatIndexEnable(index) )
			index = SlotBatMaxIndex();
		
		return index;
	}
	
	public static int TableBatBestIndex(int index)
	{
		if( index < 0 ) index = 0;
		else if( index >= tableBattingCnt.length ) index = tableBattingCnt.length-1;
		
		if( !CheckTableBatIndexEnable(index) )
			index = TableBatMaxIndex();
		
		return index;
	}
	
//--- 인덱스에 따른 배팅금액 리턴
	public static long SlotBetMoneyByIndex(int index)
	{
		// An out-of-range index reads tier 0, the smallest bet.
		if( index < 0 || index >= slotBattingCnt.length )
			index = 0;
		return slotBattingCnt[index];
	}
	
	public static long TableBetMoneyByIndex(int index)
	{
		if( index < 0 || index >= tableBattingCnt.length )
			index = 0;
		return tableBattingCnt[index];
	}
	
//--- 테이블 키신에 배팅 가능한 최고 베팅금
	public static long TableBettingMaxMoneyAt()
	{
		// Half the hero's money, per TABLE_BET_HAS_MONEY_PER; integer division drops any odd unit.
		return CharacterManager.defaultHeroData.GetMoney()/TABLE_BET_HAS_MONEY_PER;
	}
	
//--- 인덱스에 따른 배팅 필요 금액
	public static long SlotBettingMoneyByIndex(int index)
	{
		// An index outside the array reads the threshold of tier 1.
		if( index < 0 || index >= slotBattingCnt.length )
			index = 1;
		return slotBatHasMoney[index];
	}
	
	public static long TableBettingMoneyByIndex(int index)
	{
		if( index < 0 || index >= tableBattingCnt.length )
			index = 1;
		return tableBatHasMoney[index];
	}
	
	// 아래 값들은 Applet.testValue 로 암호화되어 보관됨
	private static int resRillRotCnt;
	
	/**
	 * Each counter below is stored packed with Applet.testValue and unpacked on read. The Add
	 * methods unpack, add and repack, so the field only ever holds the packed form.
	 */
	public static void SetResRillRotCnt(int value)
	{
		resRillRotCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static int GetResRillRotCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, resRillRotCnt);
	}
	
	public static void AddResRillRotCnt(int value)
	{
		SetResRillRotCnt( GetResRillRotCnt() + value );
	}
	
	/**
	 * Win total since the last reset. ResultPlusMinusChip adds to it, and it is zeroed when
	 * PLAYRESULT hands back to NORMAL.
	 */
	private static long resGainChip;
	
	public static void SetResGainChip(long value)
	{
		resGainChip = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static long GetResGainChip()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, resGainChip);
	}
	
	public static void AddResGainChip(long value)
	{
		SetResGainChip( GetResGainChip() + value );
	}

	/**
	 * Running win total that ResultPlusMinusChip adds to alongside resGainChip. Only InitStructure
	 * resets it.
	 */
	private static long resStackGainChip;
	
	public static void SetResStackGainChip(long value)
	{
		resStackGainChip = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static long GetResStackGainChip()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, resStackGainChip);
	}
	
	public static void AddResStackGainChip(long value)
	{
		SetResStackGainChip( GetResStackGainChip() + value );
	}
	
	/**
	 * Loss total taken by ResultPlusMinusChip. Both InitStructure and InitSetting reset it.
	 */
	private static long enemySubChip;
	
	public static void SetEnemySubChip(long value)
	{
		enemySubChip = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static long GetEnemySubChip()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemySubChip);
	}
	
	public static void AddEnemySubChip(long value)
	{
		SetEnemySubChip( GetEnemySubChip() + value );
	}
	
	/**
	 * Running total of enemy losses. The PLAYRESULT popup shows it as the "Total" amount.
	 */
	private static long enemySubStackChip;
	
	public static void SetEnemySubStackChip(long value)
	{
		enemySubStackChip = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static long GetEnemySubStackChip()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemySubStackChip);
	}
	
	public static void AddEnemySubStackChip(long value)
	{
		SetEnemySubStackChip( GetEnemySubStackChip() + value );
	}
	
	/**
	 * Coins waiting to be spawned. ControlPreObject drains it a few at a time, every fifth frame.
	 */
	private static int coinPreCnt;
	
	public static int GetCoinPreCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinPreCnt);
	}
	
	public static void SetCoinPreCnt(int value)
	{
		coinPreCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static void AddCoinPreCnt(int value)
	{
		SetCoinPreCnt( GetCoinPreCnt() + value );
	}
	
	/**
	 * Accumulates positive wins passed to ApplyChipPlus; InitSetting resets it.
	 */
	private static int plusCntChip;
	
	public static int GetPlusCntChip()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, plusCntChip);
	}
	
	public static void SetPlusCntChip(int value)
	{
		plusCntChip = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	public static void AddPlusCntChip(int value)
	{
		SetPlusCntChip( GetPlusCntChip() + value );
	}

	/**
	 * Set to 5 when the pending power count is moved into the gauge; DrawPowerMission flashes the
	 * gauge with it as it counts down in Update.
	 */
	public static int powerGageChangeTick;

	/**
	 * aniMoneyCur steps toward aniMoneyTarget by aniMoneyGap each Update. SetMoneyTargetHero sets
	 * the target and the step; the enemy fields below work the same way.
	 */
	public static long aniMoneyTarget; // 상단 보유금
	public static long aniMoneyCur;
	public static long aniMoneyGap;
	
	public static long aniMoneyEneTarget; // 상단 보유금
	public static long aniMoneyEneCur;
	public static long aniMoneyEneGap;
	
	/**
	 * myChipGap and comChipGap are subtracted from the money shown by DrawBoardTopUi. Every second
	 * frame Update adds the matching Inc until the gap crosses zero. The change ticks drive a
	 * flash and shift of the numbers.
	 */
	public static int comChipChange_tick;
	public static long comChipGap;
	public static long comChipInc;
	public static int myChipChange_tick;
	public static long myChipGap;
	public static long myChipInc;
	
	/**
	 * Builds the button table for the current state. Only the NORMAL branch keeps earlier buttons,
	 * appending key-20 buttons after curGame.TouchSetting. READY, END and ALLIN register one
	 * full-screen key-16 button, so any touch reports key 16.
	 */
	public static void SetTouch(int floor_touch_y, int board_touch_y)
	{
		if ( curGame == null )
			return ;
		
		if( gameState == GAME_STATE_NORMAL )
		{
			curGame.TouchSetting(floor_touch_y, board_touch_y);
	        // Step states 20 and up are the payout view (20), the bonus game (21) and the clear
	        // step (22) set in this file; the touch areas are skipped while any of them is active.
	        if ( curGame.GetStepState() < 20 ){
	            // The param-3 reward button exists only while touchmeAdsViewTick is running;
	            // InputKey starts that tick when touch coins run out.
	            if( CharacterManager.defaultHeroData.touchmeAdsViewTick > 0 )
	            	TouchScreen.mButton[TouchScreen.button_count++].SetButton(20, Graph.lcd_cw-200, 180, 190, 90, 1,1,0, 3);
	            // Param 1 is a strip where InputKey uses the real pointer Y. Param 2 is the lower
	            // area, where InputKey picks a random height above the board instead.
	            TouchScreen.mButton[TouchScreen.button_count++].SetButton(20, Graph.lcd_cw, 60, 640-GetBottomBannerOffset(), Graph.lcd_h-ui_draw_y-90-GetBottomBannerOffset(), 1, 0, 0, 1);
	            TouchScreen.mButton[TouchScreen.button_count++].SetButton(20, Graph.lcd_cw, GetBottomBannerY()-120, Graph.lcd_w-40, ui_draw_y-160, 1, 2, 0, 2);
	        }
		}
		else if( gameState == GAME_STATE_PLAYRESULT )
		{
			TouchScreen.initTouch();
			// Keys 16, 15 and 14 match the continue, reward-video and offerwall branches that
			// InputKey handles in PLAYRESULT.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, GetBottomBannerY()-240, 280, 120, 1,1,0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_cw+160, GetBottomBannerY()-550, 200, 100, 1,1,0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(14, Graph.lcd_cw-160, GetBottomBannerY()-550, 110, 110, 1,1,0, 0);
		}
		else if( gameState == GAME_STATE_CLEAR )
		{
			TouchScreen.initTouch();
			// No buttons appear until the photos are prepared at stepLevel 2. In photo mode at the
			// last stage, only key 17 (leave) is offered, because there is no next stage for key
			// 16.
			if( stepLevel >= 2 )
			{
				if( Applet.themaManager.GetPhotoIllust() == 0 )
				{
					if( Applet.themaManager.GetData(Applet.themaManager.GetCurThema(), 0) < ThemaManager.PhotoThemaStageMax[Applet.themaManager.GetCurThema()] )
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+160, GetBottomBannerY()-90, 280, 90, 1,1,0, 0);
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-160, GetBottomBannerY()-90, 280, 90, 1,1,0, 0);	
					}
					else
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, GetBottomBannerY()-90, 280, 90, 1,1,0, 0);
					}					
				}
				else
				{
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+160, GetBottomBannerY()-90, 280, 90, 1,1,0, 0);
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-160, GetBottomBannerY()-90, 280, 90, 1,1,0, 0);
				}
			}
		}
		else // GAME_STATE_READY or...
		{
			TouchScreen.initTouch();
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0,0, Graph.lcd_w,Graph.lcd_h, 0,0,0,0);
			return;
		}
	}

    /**
     * Registers the shared top-bar buttons: key 11, whose size and position depend on viewBoard,
     * key 17, and key 10 with params 0, 2 and 3. These match InputBaseBtn and the images drawn by
     * DrawPayoutAndClr and DrawBoardTopUi. Key 21 is added only when any gift list is non-empty.
     */
    public static void SetBaseTouch()
    {
    	if( CharacterManager.defaultHeroData.viewBoard == 0 )
    		TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, 25,GetBottomBannerY()-ui_draw_y, 50,50, 1,1,0, 0);
    	else
    		TouchScreen.mButton[TouchScreen.button_count++].SetButton(11, Graph.lcd_cw-10,GetBottomBannerY()-ui_draw_y, 70,70, 1,1,0, 0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w-62,23, 45, 45, 1, 1, 0, 0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_w-105,23, 45, 45, 1, 1, 0, 0);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, 62,23, 45, 45, 1, 1, 0, 2);
    	TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, 108,23, 45, 45, 1, 1, 0, 3);
		
		if( Applet.messageBox.gift.GetListCnt()+Applet.messageBox.gift.GetListServerCnt()+Applet.messageBox.friendGift.GetListCnt() > 0 )
		{
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(21, 65,GetBottomBannerY()-ui_draw_y-100, 80, 80, 1, 1, 0, 0);
		}
    }

    /**
     * Returns 0 when no game is loaded; otherwise curGame decides.
     */
    public static int CheckButton(int id, int check_state)
    {
        if ( GameMain.curGame == null ) return 0;
        return GameMain.curGame.CheckButton(id, check_state);
    }	
	
	public static boolean SaveFile(int fileID, int param, int param2)
	{
		if(curGame == null) return false;
		return curGame.SaveFile(fileID, param, param2);
	}
	
	/**
	 * When loading fails, writes a fresh file through SaveFile(fileID, 0, 0) and still returns
	 * false, so the caller learns the data came from defaults.
	 */
	public static boolean LoadFile(int fileID, int param, int param2)
	{
		if(curGame == null) return false;
		boolean res = curGame.LoadFile(fileID, param, param2);
		if( !res )
			curGame.SaveFile(fileID, 0, 0);
		return res;
	}
	
	public static boolean DeleteFile(int fileID, int param, int param2)
	{
		if(curGame == null) return false;
		return curGame.DeleteFile(fileID, param, param2);
	}
	
	public static void GameInitialize()
	{
		if ( curGame == null ) return ;
		curGame.Initialize(0);
	}

	/**
	 * Zeros all five result counters and resets the bonus box.
	 */
	public static void InitStructure()
	{
		SetResRillRotCnt(0);
		SetResGainChip(0);
    	SetResStackGainChip(0);
    	SetEnemySubChip(0);
    	SetEnemySubStackChip(0);
    	gameBonusBox.Init();
	}

	/**
	 * Game that receives every forwarded call. Every forwarding method without a null check relies
	 * on LoadClass having set this first.
	 */
	public static CasinoCasualGameInterface 	curGame = null;
	
	/**
	 * Each game object is created on first selection and then kept. Returning to a kind reuses the
	 * same instance, with whatever state it held.
	 */
	public static Game_Rill9  gameRill9 = null;
	public static Game_Rill15 gameRill15 = null;
	public static Game_VPocker gameVpocker = null;
	public static Game_BlackJack gameBlackJack = null;
	public static Game_Baccarat gameBaccarat = null;
	public static Game_Holdem gameHoldem = null;
	public static Game_Caribbean gameCarib = null;
	public static Game_3Poker game3Poker = null;
	public static Game_Roulette gameRoulette = null;
	public static Game_Sicbo gameSicbo = null;
	
	public static BoardEffectControl boardEffectControl = new BoardEffectControl();
	public static GameBonusBox gameBonusBox = new GameBonusBox();
	
	/**
	 * Records the kind and points curGame at the cached or newly created game. An unknown kind
	 * leaves curGame as it was, which may be the previous game or null.
	 */
	public static void LoadClass(int gameKind)
	{
		GameMain.gameKind = gameKind;
		
		if( gameKind == GAME_KIND_RILL9 ) {
			if( gameRill9 == null) gameRill9 = new Game_Rill9();
			curGame = gameRill9;
		} else if( gameKind == GAME_KIND_RILL15 ) {
			if( gameRill15 == null) gameRill15 = new Game_Rill15();
			curGame = gameRill15;
		} else if( gameKind == GAME_KIND_VPOCKER ) {
			if( gameVpocker == null) gameVpocker = new Game_VPocker();
			curGame = gameVpocker;
		} else if( gameKind == GAME_KIND_BLACKJACK ) {
			if( gameBlackJack == null) gameBlackJack = new Game_BlackJack();
			curGame = gameBlackJack;
		} else if( gameKind == GAME_KIND_BACCARAT ) {
			if( gameBaccarat == null) gameBaccarat = new Game_Baccarat();
			curGame = gameBaccarat;
		} else if( gameKind == GAME_KIND_HOLDEM ) {
			if( gameHoldem == null) gameHoldem = new Game_Holdem();
			curGame = gameHoldem;
		} else if( gameKind == GAME_KIND_CARIBBEAN ) {
			if( gameCarib == null) gameCarib = new Game_Caribbean();
			curGame = gameCarib;
		} else if( gameKind == GAME_KIND_3POKER ) {
			if( game3Poker == null) game3Poker = new Game_3Poker();
			curGame = game3Poker;
		} else if( gameKind == GAME_KIND_ROULETTE ) {
			if( gameRoulette == null) gameRoulette = new Game_Roulette();
			curGame = gameRoulette;
		} else if( gameKind == GAME_KIND_SICBO ) {
			if( gameSicbo == null) gameSicbo = new Game_Sicbo();
			curGame = gameSicbo;
		}
	}
	
	public static void InitSetting(int gameKind)
	{
		// Load game class
		LoadClass(gameKind);
		
		// Resets the per-game counters, which InitSetting does every time it runs.
		missionGageChangeTick = 0;
		press_tick = 0;
		press_key = -1;
		stepStore = 0;
		chipAniCnt = 0;
		scoreBoardY = 0;
		countBoardY = 0;
		touchmeMoveUp = 0;
		touchmeInc = 0;
		touchmeDec = 0;
		touchmeChipStack = 0;
		board_draw_x = 0;
		board_draw_y = 0;

		// Loads Applet file 14, which ControlPreObject, InputBaseBtn and the END and CLEAR
		// transitions save. A gauge that is already full is then held one short of its maximum, so
		// the next gain triggers the bonus path in ControlPreObject.
		Applet.LoadFile(14, 0, 0);
		if( curGame.GetPowerGageCnt() >= curGame.GetPowerGageMaxCnt() ) {
			curGame.SetPowerGageCnt(curGame.GetPowerGageMaxCnt()-1);
		}
		
		// The board starts 1200 below its rest position; READY raises it 20 per frame, reaching 0
		// after 60 frames.
		board_draw_y = 1200;
		ui_draw_y = 920;
		
		// Only the two Rill kinds initialise the board effect in mode 1; all other kinds use mode
		// 0.
		boolean bType = false;
		if( gameKind == GAME_KIND_RILL9 || gameKind == GAME_KIND_RILL15 )
			bType = true;
		boardEffectControl.SetPosition(Graph.lcd_cw - 340, GetBottomBannerY() - 1040, 32, 480, Graph.lcd_cw + 340, GetBottomBannerY() - 1040, 32, 480, Graph.lcd_cw, GetBottomBannerY()-830, 702, 90);
		boardEffectControl.init(bType ? 1 : 0);
		curGame.InitSetting(gameKind);
		
		SetCoinPreCnt(0);
		SetPlusCntChip(0);
		
		powerGageChangeTick = 0;
		comChipInc = myChipInc = 0;
		comChipGap = myChipGap = 0;
		comChipChange_tick = myChipChange_tick = 0;
		// Both money counters snap to the real values, so entering a game does not animate from
		// the previous one's numbers.
		aniMoneyCur = aniMoneyTarget = CharacterManager.defaultHeroData.GetMoney();
		aniMoneyEneCur = aniMoneyEneTarget = CharacterManager.enemyData.GetMoney();
		aniMoneyEneGap = aniMoneyGap = 0;
		
		CharacterManager.defaultHeroData.viewBoard = 0;
		
		sceneChar.Initialize();
		
		Applet.moveApplyEffect.init();
		Applet.gameEvent.init();
		
		SetEnemySubChip(0);
		SetEnemySubStackChip(0);
		
		// Bet tiers are refreshed against current money before READY, so tier checks during play
		// see the scaled tables.
		CheckBetMoney(0);
		
		// Must run last: ChangeGameState also frees temp images and rebuilds touch for READY.
		ChangeGameState(GAME_STATE_READY);
	}
	
	/**
	 * Images are created only while imgBtnClr is null. FreeResource nulls it, so it marks whether
	 * the set is loaded. Photo mode loads the stage background, and other modes set up the
	 * character instead. The music on channel 16 is switched to 69 only if it is not already
	 * playing.
	 */
	public static boolean LoadResource(int step_state)
	{
		Applet.bPlaying = true;		
		Applet.MakeBackImage(1, CharacterManager.curEnemyIndex, 0);
		
		if( imgBtnClr == null )
		{			
			if( Applet.themaManager.GetPhotoIllust() == 0 )
			{
				int curThema = Applet.themaManager.GetCurThema();
				int curStage = Applet.themaManager.GetData(curThema,0);
				// The stored stage can equal PhotoThemaStageMax after the final clear, because
				// StageClear increments it up to that value. It is clamped to the last valid
				// index, so a maximum of 5 with stage 5 loads index 4.
				if( curStage >= ThemaManager.PhotoThemaStageMax[curThema] ) curStage = ThemaManager.PhotoThemaStageMax[curThema]-1;
				imgBack = ClbLoader.CreateImage(ThemaManager.PhotoThemaResourceStartIndex[curThema]+curStage);
			}
			else LoadCharacter(CharacterManager.curEnemyIndex);

			imgBtnClr = ClbLoader.CreateImage(405,0,0);
			imgBtnPayout = ClbLoader.CreateImage(406,0,0);
			imgBtnSceneSnd = ClbLoader.CreateImage(604,15,0);
			imgBtnBoardView = ClbLoader.CreateImage(606,15,0);
			imgBtnCharView = ClbLoader.CreateImage(605,255,0);
			
			img_scoreBoard = ClbLoader.CreateImage(35, 0, 0);
			img_countBoard = ClbLoader.CreateImage(34, 0, 0);
			img_num_digit = ClbLoader.CreateImage(5213, 0, 0);
			
			img_iconPower = ClbLoader.CreateImage(428, 0, 0);
			img_gagePower = ClbLoader.CreateImage(429, 15, 0);
			img_iconPowerSm = ClbLoader.CreateImage(437, 0, 0);
			img_gagePowerSm = ClbLoader.CreateImage(438, 15, 0);
			img_boardUiRect = ClbLoader.CreateImage(42, 15, 0);
			imgTransUiBottom = ClbLoader.CreateImage(801, 15, 0);
			imgTransUiChipRect = ClbLoader.CreateImage(800, 15, 0);
			
			imgNormalBack = ClbLoader.CreateImage(806, 0, 0);
			imgGameLogo = ClbLoader.CreateImage(807, 1<<gameKind, 0);
			
			aniBonusBox = ClbLoader.CreateAniContainer(11200);
		}

		curGame.LoadResource(0);
		bonusGame.Load();
		boardEffectControl.LoadResource();
		prefs.Load(1);
		if( Sound.getCurPlayingIndex(16) != 69 )
			Sound.play(69, 0, true, 16);		
		ClbUtil.SystemGC();
		
		return true;
	}
	
	/**
	 * Stores gameKind into gameData[15] before prefs.Save, then frees the game's resources and
	 * every image loaded by LoadResource. Each image is set to null so the next LoadResource
	 * reloads the full set.
	 */
	public static boolean FreeResource(int step_state)
	{
		Applet.bPlaying = false;
		Applet.bGamePlayStarted = false;
		
		Applet.gameData[15] = (byte)gameKind;
		prefs.Save();
		
		if( curGame != null )
			curGame.FreeResource(0);
		
		cons.SAFE_DELETE_IMAGE(imgBtnClr);
		imgBtnClr = null;
		cons.SAFE_DELETE_IMAGE(imgBtnPayout);
		imgBtnPayout = null;
		cons.SAFE_DELETE_IMAGE(imgBtnSceneSnd);
		imgBtnSceneSnd = null;
		cons.SAFE_DELETE_IMAGE(imgBtnBoardView);
		imgBtnBoardView = null;
		cons.SAFE_DELETE_IMAGE(imgBtnCharView);
		imgBtnCharView = null;
		
		cons.SAFE_DELETE_IMAGE(img_scoreBoard);
		img_scoreBoard = null;
		cons.SAFE_DELETE_IMAGE(img_countBoard);
		img_countBoard = null;
		cons.SAFE_DELETE_IMAGE(img_num_digit);
		img_num_digit = null;
		
		cons.SAFE_DELETE_IMAGE(img_iconPower);
		img_iconPower = null;
		cons.SAFE_DELETE_IMAGE(img_gagePower);
		img_gagePower = null;
		cons.SAFE_DELETE_IMAGE(img_iconPowerSm);
		img_iconPowerSm = null;
		cons.SAFE_DELETE_IMAGE(img_gagePowerSm);
		img_gagePowerSm = null;
		cons.SAFE_DELETE_IMAGE(img_boardUiRect);
		img_boardUiRect = null;
		cons.SAFE_DELETE_IMAGE(imgTransUiBottom);
		imgTransUiBottom = null;
		cons.SAFE_DELETE_IMAGE(imgTransUiChipRect);
		imgTransUiChipRect = null;
		cons.SAFE_DELETE_IMAGE(imgNormalBack);
		imgNormalBack = null;
		cons.SAFE_DELETE_IMAGE(imgGameLogo);
		imgGameLogo = null;
		
		cons.SAFE_DELETE_ANICONTAINER(aniBonusBox);
		aniBonusBox = null;
		
		cons.SAFE_DELETE_IMAGE(imgBack);
		imgBack = null;
		
		bonusGame.Free();
		boardEffectControl.FreeResource();
		
		TempImageDeleteAll();
		
		if( Sound.getCurPlayingIndex(16) != 67 )
			Sound.play(67, 0, true, 16);
		
		ClbUtil.SystemGC();
		
		return true;
	}
	
	/**
	 * Rejects indexes outside 0 to 7 before freeing any character data. The offset tables are
	 * indexed by enemyIndex and by the current theme.
	 */
	public static boolean LoadCharacter(int enemyIndex)
	{
		if( enemyIndex < 0 || enemyIndex >= 8 )
		{			
			return false;
		}
		
		CharacterManager.FreeDataAllCharacter();
		
		int curThema = Applet.themaManager.GetCurThema();

		CharacterManager.charControlEne.Init(2, curThema, CharacterManager.curEnemyIndex, Graph.lcd_cw+CharacterManager.CHAR_SLOT_OFFSET_X[curThema][enemyIndex], Graph.lcd_h+CharacterManager.CHAR_SLOT_OFFSET_Y[curThema][enemyIndex], 100);
		CharacterManager.GetGameCharByIndex(2, curThema, enemyIndex).draw_state = 0;
		
		return true;
	}
	
	/**
	 * Loads only when b_start is true. gameKind is passed as LoadResource's step argument.
	 */
	public static boolean PrepareGamePlay(boolean b_start, int gameKind)
	{
		if( b_start )
		{
			LoadResource(gameKind);			
		}
		
		return true;
	}
	
	/**
	 * Frees all three scratch slots and the scratch animation; ChangeGameState calls this on every
	 * transition.
	 */
	public static void TempImageDeleteAll()
	{
		for(int i=0; i<TEMP_IMG_MAXNUM; i++)
		{
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);
			imgTemp[i] = null;
		}
		
		cons.SAFE_DELETE_ANICONTAINER(aniTemp);
		aniTemp = null;
	}
	
	public static void TempImageDelete(int index)
	{
		cons.SAFE_DELETE_IMAGE(imgTemp[index]);
		imgTemp[index] = null;
	}
	
	/**
	 * Returns whether the key was consumed. Game events always see the key first. Input is then
	 * dropped while runState is 1 or 2. The current state then decides, and in NORMAL the key-20
	 * touch areas are handled here, before curGame.InputProcess gets anything else.
	 */
	public static boolean InputKey(int inputKey)
	{
		if( Applet.keyInput == 0 ) return false;
		
		Applet.gameEvent.InputKey(inputKey); // 버튼에 관계없이 이벤트창 입력 유지.
		
		// These constants equal 1 and 2, the runState values set by ChangeGameState and
		// PushGameState.
		if( runState == GAME_STATE_END || runState == GAME_STATE_RUN )
			return false;
		
		if( gameState == GAME_STATE_READY || gameState == GAME_STATE_END )
		{
			Applet.KeyPressReset();
			return false;
		}
		else if( gameState == GAME_STATE_CLEAR )
		{
			// In non-photo mode, StageClear has already moved to another screen, so keys are
			// discarded here.
			if( Applet.themaManager.GetPhotoIllust() != 0 ) 
			{
				Applet.KeyPressReset();
				return false;
			}
			
			// 이미지 슬라이딩 중에는 입력 무시
			if( stepLevel >= 2 && board_draw_x != 0 )
			{
				Applet.KeyPressReset();
				return true;
			}
			
			// Key 16 advances to the next photo stage. It reloads the clamped stage image,
			// rebuilds the background after forcing m_BackImage_kind to -1, and re-runs
			// InitSetting, which returns to READY on the same game kind.
			if( Applet.KeyPressCheck(16) )
			{
				int curThema = Applet.themaManager.GetCurThema();
				int curStage = Applet.themaManager.GetData(curThema,0);
				if( curStage >= ThemaManager.PhotoThemaStageMax[curThema] ) curStage = ThemaManager.PhotoThemaStageMax[curThema]-1;					
				
				CharacterManager.Prepare_photo(curThema, curStage);
				CharacterManager.SetEnemy(0, curThema, curStage);
				
				int res_index = ThemaManager.PhotoThemaResourceStartIndex[curThema]+curStage;
				cons.SAFE_DELETE_IMAGE(imgBack);
				imgBack = ClbLoader.CreateImage(res_index);						
				
				Applet.m_BackImage_kind = -1;
				Applet.MakeBackImage(1,0,0);	
				Sound.SetEf(39);
				InitSetting(gameKind);
			}
			else if( Applet.KeyPressCheck(17) )
			{
				Applet.GamePlayFinish();
				Applet.popCanvasStackAll();
				Applet.changeNextScreenPush(5, 0,1,0);
			}
		}
		else if( gameState == GAME_STATE_PLAYRESULT )
		{
			// Keys are read only after the popup's 15-frame slide-in and before continue is
			// chosen. Key 16 sets stepLevel 1 and restarts the tick, and UpdateGameState returns
			// to NORMAL 15 frames later.
			if( gameState_tick > 15 && stepLevel <= 0 )
			{
				if( Applet.KeyPressCheck(16) )
				{
					Sound.SetEf(2);
					stepLevel = 1;
					gameState_tick = 0;
				}
				else if( Applet.KeyPressCheck(15) )
				{
					if( Applet.netManager.adControl.CheckAvailRvBtn(1,0,0) )
					{
						Applet.ChangeMoveTick(-5, 15);
						Applet.changeNextScreenDirect(14,1, 0, 0);
					}
				}
				else if( Applet.KeyPressCheck(14) )
				{
					Applet.ChangeMoveTick(-5, 14);
					Applet.netManager.adControl.ShowOfferwall();
				}
			}
			// The key is consumed in every PLAYRESULT case, so curGame receives no input while the
			// result is shown.
			Applet.KeyPressReset();
			return true;
		}
		
		// Any key in ALLIN queues END through PushGameState; END then runs 30 frames before
		// UpdateGameState returns 1.
		if( gameState == GAME_STATE_ALLIN )
		{
			Applet.ChangeMoveTick(-5, 16);
			PushGameState(GAME_STATE_END);
			return true;
		}

		if( Applet.KeyPressCheck(20) )
		{
			if( TouchScreen.paramStore == 1 || TouchScreen.paramStore == 2 )
			{
				int ex = TouchScreen.pointerX;
				// Param 1 uses the touch position. Param 2 picks a height above the board, lowered
				// by a random amount from ClbUtil.Rand(200 - banner offset).
				int ey = ( TouchScreen.paramStore == 1 ? TouchScreen.pointerY : (GetBottomBannerY()-ui_draw_y-120-ClbUtil.Rand(200-GetBottomBannerOffset())) );

				Applet.AddEffectList(10, ex,ey, 1, 0,0);
				// Each successful touch spends one touch coin through MakeCoinByTouch.
				if( CharacterManager.defaultHeroData.GetTouchmeCoinCnt() > 0 )
				{
					int getCoin = 0;
						
					// When ClbUtil.Rand(100) is below 10, the payout is doubled and a stronger
					// reaction plays.
					if( ClbUtil.Rand(100) < 10 )
					{
						getCoin = CharacterManager.GetCurTouchCoinCnt()*2;
						if( Applet.themaManager.GetPhotoIllust() == 0 )
						{
							Applet.womanHeart.ChangeState(WomanHideHeart.STATE_SHINE, -1);
							sceneChar.ChangeState(SceneCharacter.STATE_BOUND_UP, 10);
						}
						else sceneChar.ChangeState(SceneCharacter.STATE_SHRINK, 0);
						Applet.AddEffectList(11, ex,ey, 80, 0,0);
						Sound.SetEf(8);
					}
					else
					{
						getCoin = CharacterManager.GetCurTouchCoinCnt();
						if( Applet.themaManager.GetPhotoIllust() == 0 ) sceneChar.ChangeState(SceneCharacter.STATE_BOUND_UP, 5);
						else sceneChar.ChangeState(SceneCharacter.STATE_SHRINK, 0);
					}
						
					// Coins come out of the enemy's money. If that empties the enemy, the stage
					// succeeds and the game moves to CLEAR with curGame at step 22.
					int res_sub = SubCoinEnemy( getCoin );
					if( res_sub > 0 ) {
						MakeCoinByTouch(ex, ey-Applet.sceneCoin.worldY, res_sub);
						if( CharacterManager.enemyData.GetMoney() <= 0 ) {
							StageSuccess();
							ChangeGameState(GAME_STATE_CLEAR);											
							GameMain.curGame.SetStepState(22, 1, 0);
						}
					}
						
					// Starts the bounce traced at touchmeMoveUp. Repeated touches can raise
					// touchmeInc to at most 5 per touch.
					touchmeDec = -5;
					++touchmeInc;
					if( touchmeInc > 5 ) touchmeInc = 5;
					touchmeMoveUp -= touchmeInc;
					
					touchmeChipStack += res_sub;

					CharacterManager.charControlEne.ChangeCharFace(CharacterManager.curEnemyIndex, (ClbUtil.Rand(100) >= 60 ? 4 : 3), 20, false);		
					Sound.SetEf(12);
					
					// Jumping the tick to 200 ends the hint balloon that DrawTouchMe shows between
					// ticks 100 and 199.
					if( gameState == GAME_STATE_NORMAL && gameState_tick < 200 )
						gameState_tick = 200;
				}
				else
				{					
					// With no touch coins left, this starts a 120-tick window and rebuilds touch,
					// so SetTouch adds the param-3 reward button.
					Sound.SetEf(3);
					CharacterManager.defaultHeroData.touchmeAdsViewTick = 120;
					Applet.TouchSetting(0,0);
				}
			}
			else if( TouchScreen.paramStore == 3 )
			{
				// The reward video is shown only while that window runs and the ad control reports
				// the button available; the window is then closed.
				if(( CharacterManager.defaultHeroData.touchmeAdsViewTick > 0 ) && Applet.netManager.adControl.CheckAvailRvBtn(3,0,0))
				{
					Applet.ChangeMoveTick(-5, 2);
					Applet.netManager.adControl.ShowRewardVideo();
					CharacterManager.defaultHeroData.touchmeAdsViewTick = 0;
					Applet.TouchSetting(0,0);
				}
			}
			Applet.KeyPressReset();
			
			return true;
		}
		
		return curGame.InputProcess(Applet.keyInput);
	}

	public static boolean TouchDrag(int touch_x, int touch_y)
	{
		return curGame.TouchDrag(touch_x, touch_y);
	}
	
	public static boolean TouchClick(int touch_x, int touch_y)
	{
		return curGame.TouchClick(touch_x, touch_y);
	}
	
	public static boolean TouchRelease(int touch_x, int touch_y)
	{
		return curGame.TouchRelease(touch_x, touch_y);
	}
	
	/**
	 * Handles the shared top-bar keys registered by SetBaseTouch and returns true when one was
	 * consumed. Key 10 with param 0 saves the current step in stepStore and opens the payout step
	 * 20. Params 2 and 3 flip sceneChar and sceneSnd between 0 and 1.
	 */
	public static boolean InputBaseBtn()
	{
		if( Applet.KeyPressCheck(11) )
		{			
			Applet.ChangeMoveTick(-5, 11);
			Applet.changeNextScreenDirect(7, 1,0,0);
			Applet.KeyPressReset();
			return true;
		}
    	else if( Applet.KeyPressCheck(17) )
    	{    		
    		Applet.ChangeMoveTick(-5, 17);
    		
    		Applet.changeNextScreenDirect(6, 1, 0, 0);
    		// Key 17 saves file 14 as it leaves, as the END and CLEAR transitions do.
    		Applet.SaveFile(14, 0,0);
			Applet.KeyPressReset();
			return true;
    	}    
		else if( Applet.KeyPressCheck(10) )
		{			
			if( TouchScreen.paramStore == 0 )
			{
				stepStore = curGame.GetStepState();
				Applet.ChangeMoveTick(-5, 10, 0, true);
				curGame.SetStepState(20, 1, 0);
				Applet.KeyPressReset();
			}
			else if( TouchScreen.paramStore == 2 )
			{
				Applet.ChangeMoveTick(-5, 10, 2, true);
				CharacterManager.defaultHeroData.sceneChar = (byte)((CharacterManager.defaultHeroData.sceneChar+1) % 2);
				// Setting m_BackImage_kind to -1 makes MakeBackImage rebuild the background for
				// the new character setting.
				Applet.m_BackImage_kind = -1;
				Applet.MakeBackImage(1,0,0);
			}
			else if( TouchScreen.paramStore == 3 )
			{
				Applet.ChangeMoveTick(-5, 10, 3, true);
				CharacterManager.defaultHeroData.sceneSnd = (byte)((CharacterManager.defaultHeroData.sceneSnd+1)%2);
			}
			Applet.KeyPressReset();
			return true;
		} 
    	else if( Applet.KeyPressCheck(21) )
    	{
			Applet.ChangeMoveTick(-5, 21);    		
    		Applet.changeNextScreenDirect(10, 1, 0, 0);
    		Applet.KeyPressReset();
			return true;
    	}
		return false;
	}

    /**
     * Takes subChip from the enemy, with a save, and gives plusChip to the hero as experience
     * (cast to int) and as money through sceneMoney.
     */
    public static void ApplyAddChipCountDirect(long plusChip, long subChip)
    {
    	AddCoinEnemy(-subChip, true);
    	CharacterManager.defaultHeroData.AddExperience((int)plusChip);
    	Applet.sceneMoney.AddMoney(plusChip);
    	if( plusChip > 0 )
    		CharacterManager.defaultHeroData.CheckSlotBestMoney(plusChip);
    	chipAniCnt = 3;
    }

	/**
	 * The result counters are updated only when the banner type is 1; the bonus box advances on
	 * every call.
	 */
	public static void ResultPlusMinusChip(long plus_cnt, long minus_cnt)
	{
		if( fbrconfig.getBANNER_TYPE() == 1 ) {
			AddResRillRotCnt(1);
			AddResGainChip(plus_cnt);
			AddResStackGainChip(plus_cnt);
			AddEnemySubChip(minus_cnt);
			AddEnemySubStackChip(minus_cnt);
		}		
		
		gameBonusBox.IncreaseProcess(1);
	}
    
    /**
     * Adds the change and optionally saves file 3. Zeroing myChipGap makes the top counter show
     * the new value at once, while the tick-10 flash marks the change.
     */
    public static void AddCoinHero(long change_cnt, boolean b_save) // 기존값 + 변화값
    {
    	long res = CharacterManager.defaultHeroData.GetMoney() + change_cnt;
    	CharacterManager.defaultHeroData.SetMoney(res);
    	if( change_cnt > 0 )
    		CharacterManager.defaultHeroData.CheckSlotBestMoney(change_cnt);
    	if( b_save )
    		Applet.SaveFile(3, 0, 0);
    	
    	myChipInc = 0;
    	myChipGap = 0;
    	myChipChange_tick = 10;
    	
    	SetMoneyTargetHero(res);
    	if( change_cnt > 0 && CharacterManager.defaultHeroData.sceneSnd == 1 )
    	{
    		Sound.SetEf(42);
    	}
    }
    
    /**
     * Step size for the hero counter. For differences of 100 or more, it is one twentieth of the
     * difference, for example 2,000 gives 100 per frame over 20 frames. Smaller differences use
     * one fifth, raised to a magnitude of at least 5: a difference of 12 steps by 5 and Update
     * clamps the overshoot at the target.
     */
    public static void SetMoneyTargetHero(long res)
    {
    	aniMoneyTarget = res;
    	aniMoneyGap = aniMoneyTarget - aniMoneyCur;
    	
    	if( cons.ABS(aniMoneyGap) >= 100 )
    		aniMoneyGap/=20;
    	else
    	{
    		aniMoneyGap /= 5;
    		if( aniMoneyGap > 0 && aniMoneyGap < 5 ) aniMoneyGap = 5;
    		else if( aniMoneyGap < 0 && aniMoneyGap > -5 ) aniMoneyGap = -5;
    	}
    }
	
    /**
     * Clamps the enemy's money at 0 and returns the amount actually removed. With 300 held and a
     * change of -500, it returns 300 and leaves 0.
     */
    public static long AddCoinEnemy(long change_cnt, boolean b_save)
    {
    	long res = CharacterManager.enemyData.GetMoney() + change_cnt;
    	
    	long retVal = -change_cnt;
    	
    	if( res < 0 )
    	{
    		retVal = CharacterManager.enemyData.GetMoney();
    		res = 0;
    	}    	
    	
    	CharacterManager.enemyData.SetMoney(res);
    	if(b_save)
    		Applet.SaveFile(3, 0, 0);
    	
    	comChipInc = 0;
    	comChipGap = 0;
    	comChipChange_tick = 10;
    	
    	// For changes of 100 or more, the displayed enemy money starts at the old value and counts
    	// toward the new one. From 1,000 with -500, comChipGap is -500 and comChipInc is 50, so
    	// the gap reaches 0 after 10 even frames.
    	if( cons.ABS(change_cnt) >= 100 )
    	{
    		comChipGap = change_cnt;
    		comChipInc = -(comChipGap/10);
    	}
    	
    	SetMoneyTargetEnemy(res);
    	
    	return retVal;
    }
    
    public static void SetMoneyTargetEnemy(long res)
    {
    	aniMoneyEneTarget = res;
    	aniMoneyEneGap = aniMoneyEneTarget - aniMoneyEneCur;
    	
    	if( cons.ABS(aniMoneyEneGap) >= 100 )
    		aniMoneyEneGap/=20;
    	else
    	{
    		aniMoneyEneGap /= 5;
    		if( aniMoneyEneGap > 0 && aniMoneyEneGap < 5 ) aniMoneyEneGap = 5;
    		else if( aniMoneyEneGap < 0 && aniMoneyEneGap > -5 ) aniMoneyEneGap = -5;
    	}
    }
    
    /**
     * Derives a signed effect strength from nc = ClbUtil.NumberCount(|money|). The base is 10 +
     * 20(nc-1); Rill9 wins and VPocker losses add 15(nc-1), other kinds' losses add 5(nc-1), and
     * losses are negated. With nc 4 this gives 115 for a Rill9 win, -115 for a VPocker loss and
     * -85 for a loss elsewhere. When nc is 1 or less, the result is 0.
     */
    public static int GetAttackValueByMoney(long money)
    {
    	int boardEffectStep = 0;
    	int nc = ClbUtil.NumberCount(cons.ABS(money));
		if( nc > 1 ) {
			boardEffectStep = 10+20*(nc-1);
			if( gameKind == GAME_KIND_RILL9 && money > 0 ) boardEffectStep += 15*(nc-1);
			if( gameKind == GAME_KIND_VPOCKER ) {
				if( money < 0 ) boardEffectStep += 15*(nc-1);
			}
			else if( money < 0 ) boardEffectStep += 5*(nc-1);
			
			if( money < 0 ) boardEffectStep *= -1;
		}
		return boardEffectStep;
    }
    
    public static void SetBoardEffectMoney(long boardEffectStep, long prevBat, int betSlotIndex)
    {
    	SetBoardEffectMoney(boardEffectStep, prevBat, betSlotIndex, 0);
    }

    /**
     * A positive prevBat records a hero win and an enemy loss and counts the chips. A negative one
     * records the opposite. A positive step shows the money popup.
     */
    public static void SetBoardEffectMoney(long boardEffectStep, long prevBat, int betSlotIndex, int exStep)
    {
    	if( prevBat > 0 ) {
    		CharacterManager.defaultHeroData.Set(1, 1, (int)prevBat, 1, prevBat);
    		CharacterManager.enemyData.Set(0, 0, (int)-prevBat, 1, -prevBat);
    		ApplyChipPlus((int)prevBat);    		
    	} else if( prevBat < 0 ){
    		CharacterManager.defaultHeroData.Set(0, 0, (int)prevBat, 1, prevBat);
    		CharacterManager.enemyData.Set(1, 1, (int)-prevBat, 1, -prevBat);    		
    	}
		if( boardEffectStep > 0 ) {
			Applet.AddEffectList(12, Graph.lcd_cw, GetBottomBannerY()-ui_draw_y-60, -2, (int)boardEffectStep,0);
		}

    	// A win's strength comes from its size relative to the stake for the current kind. For
    	// example, a Rill9 win of 9,000 with GetBatCnt()*GetLineCnt() equal to 300 gives 30.
    	// BlackJack and Baccarat instead use 15 per straight win once the streak exceeds 3.
    	if( prevBat > 0 )
    	{
    		int attack = 0;
    		switch( gameKind )
    		{
    		case GAME_KIND_RILL9:
    			if( gameRill9 != null )
    				attack = (int)(prevBat/(gameRill9.GetBatCnt()*gameRill9.GetLineCnt()));
    			break;
    		case GAME_KIND_RILL15:
    			if( gameRill15 != null )
    				attack = (int)(5*prevBat/(gameRill15.GetBatCnt()*gameRill15.GetLineCnt()));
    			break;
    		case GAME_KIND_VPOCKER:
    			if( gameVpocker != null )
    				attack = (int)(prevBat/gameVpocker.GetBatCnt())*5;
    			break;
    		case GAME_KIND_BLACKJACK:
    			if( gameBlackJack != null && gameBlackJack.GetStraightWin_Game() > 3 )
    				attack = 15*(gameBlackJack.GetStraightWin_Game());
    			break;
    		case GAME_KIND_BACCARAT:
    			if( gameBaccarat != null && gameBaccarat.GetStraightWin() > 3 )
    				attack = 15*(gameBaccarat.GetStraightWin());
    			break;
    		case GAME_KIND_ROULETTE:
    			if( gameRoulette != null )
        			attack = (int)(prevBat/gameRoulette.GetBetTotalMoney())*5;
    			break;
    		case GAME_KIND_SICBO:
    			if( gameSicbo != null )
        			attack = (int)(prevBat/gameSicbo.GetBetTotalMoney())*5;
    			break;
    		}
    		
    		// A win above a fifth of the hero's money can raise the strength to 50×win/money. For
    		// example, 4,000 won with 10,000 held gives 20.
    		if( prevBat > CharacterManager.defaultHeroData.GetMoney()/5 )
    		{
    			int money_attack = (int)(50*prevBat/CharacterManager.defaultHeroData.GetMoney());
    			if( money_attack > attack )
    				attack = money_attack;
    		}
    		
   			// A strength of 100 or more raises event kind 4 and 20 or more raises kind 3; in photo
   			// mode the character also shines.
   			if( attack >= 100 ) {
				Applet.gameEvent.Set(0, 4, 1, (int)prevBat, 0,0,0,0,0);
				if( Applet.themaManager.GetPhotoIllust() == 0 )
					sceneChar.ChangeState(SceneCharacter.STATE_SHINE, -1);
				
			} else if( attack >= 20 ) {
				Applet.gameEvent.Set(0, 3, 1, (int)prevBat, 0,0,0,0,0);
				if( Applet.themaManager.GetPhotoIllust() == 0 )
					sceneChar.ChangeState(SceneCharacter.STATE_SHINE, -1);
    		}
    		
    		Sound.SetEf(26);
			// Pattern choice by strength: below 10 uses pattern 1, below 20 a random one from
			// Rand_2(2,6), below 50 one from Rand_2(6,11), and otherwise pattern 10.
			if( attack < 10 )
				boardEffectControl.SetPattern(1, -1, (int)prevBat, 0, 0);
			else if( attack < 20 )
				boardEffectControl.SetPattern(ClbUtil.Rand_2(2, 6), -1, (int)prevBat, 0, 0);
			else if( attack < 50)
				boardEffectControl.SetPattern(ClbUtil.Rand_2(6, 11), -1, (int)prevBat, 0, 0);
			else
				boardEffectControl.SetPattern(10, -1, (int)prevBat, 0, 0); 		
    	}
    }
    
    /**
     * Zero and negative amounts are ignored.
     */
    public static void ApplyChipPlus(int add)
    {
    	if( add > 0 ) AddPlusCntChip(add);
    }
    
    /**
     * Defers the switch. With runState 2, UpdateGameState stops advancing the state and InputKey
     * drops keys, until Update applies pushGameState once runState_tick passes 5.
     */
    public static void PushGameState(int nextState)
    {
    	pushGameState = nextState;
    	ChangeRunState(2);
    }
    
    public static void ChangeRunState(int step_state)
    {
    	runState = step_state;
    	runState_tick = 0;
    }
    
    /**
     * Resets ticks and stepLevel, sets runState 1 and frees all temp images, so anything kept in
     * imgTemp, including the payout table, is lost on any change. Per-state entry work follows,
     * and SetTouch runs last so the buttons match the new state.
     */
    public static void ChangeGameState(int step_state)
    {
    	gameState = step_state;
    	gameState_tick = 0;
    	stepLevel = 0;
    	
    	ChangeRunState(1);
    	
    	TempImageDeleteAll();

        switch( gameState )
        {
        case GAME_STATE_NORMAL:
        	Applet.bGamePlayStarted = true;
        	break;
        case GAME_STATE_END:
    	case GAME_STATE_CLEAR:
    		// END and CLEAR both play enemy voice kind 22 and save files 14 and 3. Only CLEAR
    		// loads its animation and starts it at tick 0.
    		SetVoiceSound(CharacterManager.pChar_enemy.m_style, 22, 0, 0, 0);
    		Applet.SaveFile(14, 0, 0);
        	Applet.SaveFile(3, 0, 0);
    		if( gameState == GAME_STATE_CLEAR )
    		{
    			aniTemp = ClbLoader.CreateAniContainer(11000);
    			if( aniTemp != null ) aniTemp.tick = 0;
		        Sound.SetEf(37);
    		}
    		break;
        case GAME_STATE_ALLIN:
        	// Switches to text index 1 to wrap the warning into Applet.tempString, then restores
        	// index 0.
        	ClbTextData.SetTextIndex(1);
        	Applet.tempString = Game_Popup.warnString[9];
        	ClbTextData.WordWrapingPage(Applet.tempString, 350, 200, cons.TEXT_GAP_NORMAL, 1);
        	ClbTextData.SetTextIndex(0);
        	SetVoiceSound(CharacterManager.pChar_hero.m_style, 3, 0, 0, 0);
        	Sound.SetEf(32);
        	break;
        case GAME_STATE_PLAYRESULT:        	
        	// The result popup turns off auto mode for the two Rill games and clears the held key.
        	if( gameKind == GAME_KIND_RILL15 ) { 
        		if( gameRill15 != null ) {
        			gameRill15.bAutoMode = false;
        			SetPressKey(-1, 0);
        		}
        	}
        	else if( gameKind == GAME_KIND_RILL9 ) {
        		if( gameRill9 != null ) {
        			gameRill9.bAutoMode = false;
        			SetPressKey(-1, 0);
        		}
        	}
            if( Applet.themaManager.GetPhotoIllust() == 0 )
            {
            	CharacterManager.ChangeFace(1,Applet.themaManager.GetCurThema(),CharacterManager.curEnemyIndex,1);
            	SetVoiceSound(CharacterManager.enemyPhoto[Applet.themaManager.GetCurThema()].m_style, 0, CharacterManager.enemyData.GetStripStep(), 0,0);
            }
            else
            {
            	CharacterManager.ChangeFace(2,Applet.themaManager.GetCurThema(),CharacterManager.curEnemyIndex,1);
            	SetVoiceSound(CharacterManager.enemyIllust[Applet.themaManager.GetCurThema()][CharacterManager.curEnemyIndex].m_style, 0, CharacterManager.enemyData.GetStripStep(), 0,0);
            }            
            break;
        }
        
        SetTouch(0, 0);
    }
    
    /**
     * Advances both ticks even while a push is pending. Only END returns a non-zero result, 1,
     * after 30 frames.
     */
    public static int UpdateGameState()
    {
    	++gameState_tick;    	
    	++runState_tick;
    	if( runState == 2 ) return 0;
    	
    	switch( gameState )
        {
         case GAME_STATE_READY:
        	 if( gameState_tick == 5 )
        		 SetVoiceSound(CharacterManager.pChar_enemy.m_style, 21, 0, 0, 0);
        	 
    	 	 // The board rises 20 per frame; once it rests at 0, play moves to NORMAL and, for
    	 	 // banner type 0, the banners are shown.
    	 	 if( board_draw_y > 0 ){
    	 		 board_draw_y -= 20;
    	 		 if( board_draw_y <= 0 )
    	 			 board_draw_y = 0;
    	 	 }
    	 	 else {
    	 		 boardEffectControl.ChangeBoardState(0);
    	 		 ChangeGameState(GAME_STATE_NORMAL);
    	 		 if( fbrconfig.getBANNER_TYPE() == 0 )
    	 			 Applet.netManager.adControl.ShowBannerAll();
    	 	 }
    	 	 break;
         case GAME_STATE_NORMAL:
        	 // Once every 500 frames, banner visibility is brought back in line with the banner
        	 // type.
        	 if( Applet.tick % 500 == 499 )
        	 {
        		 if( fbrconfig.getBANNER_TYPE() == 0 ) {
        			if ( !Applet.netManager.adControl.CheckBannerVisible() )
        				Applet.CheckPlayBannerVisible();        				
                 } else if ( Applet.netManager.adControl.CheckBannerVisible() ) {
             		Applet.netManager.adControl.HideBannerAd();
             	 }
        	 }
             break;
         case GAME_STATE_END:
        	 if( gameState_tick > 30 )
        		 return 1;
        	 break;
         case GAME_STATE_CLEAR:
        	 if( Applet.themaManager.GetPhotoIllust() == 0 )
        	 {
        		 if( stepLevel == 0 )
        		 {
        			// The clear sequence waits more than 100 frames and until coins, move effects
        			// and events have all finished. It then shows a full-screen ad and moves to
        			// stepLevel 1.
        			if( gameState_tick > 100 && Applet.sceneCoin.particleCount == 0 && Applet.moveApplyEffect.listCnt == 0 && Applet.gameEvent.eventCnt == 0 )
	            	 {
	            		Applet.netManager.adControl.ShowFullAd(1, 1, 1);
	         			stepLevel = 1;
	         			gameState_tick = 0;
	            	 }
        		 }
        		 else if( stepLevel == 1 )
        		 {
                	 // At tick 20 the banner is hidden; after that the board drops 20 per frame
                	 // until it passes 1200.
                	 if(gameState_tick > 20)
                	 {
                		 board_draw_y += 20;
                		 if( board_draw_y > 1200 )
                		 {
                			 // StageClear runs first and raises the stored stage. So imgTemp[1] is
                			 // the newly reached stage, clamped to the last one, and imgTemp[0] is
                			 // the stage before it, at index 0 or above. The slide from the right
                			 // starts only while stages remain.
                			 StageClear();
                			 stepLevel = 2;
                			 Applet.TouchSetting(0,0);
        					 Sound.SetEf(39);
	                		 
	                		 int curThema = Applet.themaManager.GetCurThema();
	                		 int curStage = Applet.themaManager.GetData(curThema,0);
	                		 if( curStage >= ThemaManager.PhotoThemaStageMax[curThema] ) curStage = ThemaManager.PhotoThemaStageMax[curThema]-1;
	                		 int res_index = ThemaManager.PhotoThemaResourceStartIndex[curThema]+curStage;
	                		 imgTemp[1] = ClbLoader.CreateImage(res_index,0,0);
	                		 if( curStage < 1 ) curStage = 1;
	                		 res_index = ThemaManager.PhotoThemaResourceStartIndex[curThema]+curStage-1;
	                		 imgTemp[0] = ClbLoader.CreateImage(res_index,0,0);
	                		 imgTemp[2] = ClbLoader.CreateImage(4819,0,0);
	                		 if( Applet.themaManager.GetData(Applet.themaManager.GetCurThema(), 0) < ThemaManager.PhotoThemaStageMax[curThema] )
	                			 board_draw_x = Graph.lcd_w;
                		 }
	            	 }
                	 else if( gameState_tick == 20 ){
                		 Applet.netManager.adControl.HideBannerAd();
                	 }
        		 }
        		 else
        		 {
        			 // 이미지 슬라이딩
        			 if( board_draw_x != 0 )
        			 {
        				 // board_draw_x moves 20 per frame toward 0 from either side and stops
        				 // exactly at 0.
        				 if( board_draw_x > 0 )
        				 {
        					 board_draw_x -= 20;
        					 if( board_draw_x <= 0 )
        						 board_draw_x = 0;
        				 }
        				 else
        				 {
        					 board_draw_x += 20;
        					 if( board_draw_x >= 0 )
        						 board_draw_x = 0;
        				 }
        			 }
        		 }
        	 }
        	 else
        	 {
        		 // Same timing as the photo branch without preparing photos. StageClear on this
        		 // path has already pushed the next screen.
        		 if( stepLevel == 0 )
        		 {
        			if( gameState_tick > 100 && Applet.sceneCoin.particleCount == 0 && Applet.moveApplyEffect.listCnt == 0 && Applet.gameEvent.eventCnt == 0 )
	            	 {
	            		Applet.netManager.adControl.ShowFullAd(1, 1, 1);
	         			stepLevel = 1;
	         			gameState_tick = 0;
	            	 }
        		 }
        		 else if( stepLevel == 1 )
        		 {
                	 if(gameState_tick > 20)
                	 {
                		 board_draw_y += 20;
                		 if( board_draw_y > 1200 )
                		 {
                			 StageClear();
                			 stepLevel = 2;
                		 }
	            	 }
                	 else if( gameState_tick == 20 )
                		 Applet.netManager.adControl.HideBannerAd();
        		 }
        	}
      		 break;
         case GAME_STATE_ALLIN:
        	 if( gameState_tick == 1 )
        		 Sound.SetEf(2, 0);
        	 break;
         case GAME_STATE_PLAYRESULT:
        	 // The full ad is shown at tick 15 of the popup. After continue sets stepLevel 1, 15
        	 // more frames pass before the shown win total is zeroed and play resumes.
        	 if( stepLevel == 0 )
        	 {
        		 if( gameState_tick == 15 )
        			 Applet.netManager.adControl.ShowFullAd(1, 0, 0);
        	 }
        	 else 
        	 {
        		 if( gameState_tick > 15 )
        		 {     			
        			 SetResGainChip(0);
        			 ChangeGameState(GAME_STATE_NORMAL);
        		 }
        	 }
        	 break;
        }
    	
    	return 0;
    }
    
    public static myImage img_scoreBoard;
    public static myImage img_countBoard;
    public static myImage img_num_digit;
    public static int missionGageChangeTick = 0;
    public static myImage img_gagePower;
    public static myImage img_gagePowerSm;
    public static myImage img_iconPower;
    public static myImage img_iconPowerSm;
    public static myImage img_boardUiRect;
    public static myImage imgTransUiBottom;
    public static myImage imgTransUiChipRect;
    
	/**
	 * A running script takes the whole frame. Otherwise runState is resolved first, then the
	 * counter animations advance. A level-up ends the frame before any game logic. After that,
	 * pending coins and gauge are handled, scene objects and curGame update, and UpdateGameState's
	 * result is returned.
	 */
	public static int Update()
    {		
		if ( UpdateScript() ) return 0;
		
		CharacterManager.charControlEne.CharControl(CharacterManager.curEnemyIndex);
		
		if( Applet.themaManager.GetPhotoIllust() == 1 )
			Applet.womanHeart.Update();
		
		// runState_tick is advanced in UpdateGameState, so runState 1 lasts about six Update
		// calls.
		if( runState == 1 )
		{
			if( runState_tick > 5 )
				runState = 0;
		}
		else if( runState == 2 )
		{
			if( runState_tick > 5 )
				ChangeGameState(pushGameState);
		}
		
		if( myChipChange_tick > 0 ) --myChipChange_tick;
		if( comChipChange_tick > 0 ) --comChipChange_tick;
		
		if( myChipGap != 0 )
		{
			// Odd frames are skipped, which halves the countdown speed of the displayed gap.
			if( Applet.tick % 2 != 0 ) {}
			else if( myChipGap > 0 ) {
				myChipGap += myChipInc;
				if( myChipGap <= 0 ) {
					myChipGap = 0;
					myChipInc = 0;
				}
			} else {
				myChipGap += myChipInc;
				if( myChipGap >= 0 ) {
					myChipGap = 0;
					myChipInc = 0;
				}
			}
		}
		if( comChipGap != 0 )
		{
			if( Applet.tick % 2 != 0 ) {}
			else if( comChipGap > 0 ) {
				comChipGap += comChipInc;
				if( comChipGap <= 0 ) {
					comChipGap = 0;
					comChipInc = 0;
				}
			} else {
				comChipGap += comChipInc;
				if( comChipGap >= 0 ) {
					comChipGap = 0;
					comChipInc = 0;
				}
			}
		}
		
		// Overshoot is clamped to the target, so a step larger than the remaining difference still
		// ends exactly on it.
		if( aniMoneyCur != aniMoneyTarget )
		{
			aniMoneyCur += aniMoneyGap;			
			if( aniMoneyGap < 0 ) {
				if( aniMoneyCur <= aniMoneyTarget ) {
					aniMoneyCur = aniMoneyTarget;
				} 
			} else {
				if( aniMoneyCur >= aniMoneyTarget )
					aniMoneyCur = aniMoneyTarget;
			}
		}
		
		if( aniMoneyEneCur != aniMoneyEneTarget )
		{
			aniMoneyEneCur += aniMoneyEneGap;			
			if( aniMoneyEneGap < 0 ) {
				if( aniMoneyEneCur <= aniMoneyEneTarget ) {
					aniMoneyEneCur = aniMoneyEneTarget;
				} 
			} else {
				if( aniMoneyEneCur >= aniMoneyEneTarget )
					aniMoneyEneCur = aniMoneyEneTarget;
			}
		}
		
		if( press_tick > 0 ) press_tick --;
		if( chipAniCnt > 0 ) -- chipAniCnt;
		if( missionGageChangeTick > 0 ) -- missionGageChangeTick;
		
		if( scoreBoardY != 0 ) ++scoreBoardY;
		if( countBoardY != 0 ) ++ countBoardY;
		
		if( tick_errorLineView != 0 ) tick_errorLineView--;
		
		if( Applet.gameEvent.eventCnt > 0 )
		{
			EVE_Control();
		}
		
		if( touchmeInc > 0 )
			--touchmeInc;
		// Bounce motion; the upward offset is limited to ui_draw_y - 50, which is 870 with
		// ui_draw_y at 920.
		if( touchmeMoveUp < 0 )
		{
			touchmeMoveUp += ++touchmeDec;
			if( touchmeMoveUp > 0 )
				touchmeMoveUp = 0;
			else if( touchmeMoveUp < -(ui_draw_y-50) )
			{
				touchmeMoveUp = -(ui_draw_y-50);
			}
		}
		
		// Level up Automatically Check
		if( CharacterManager.defaultHeroData.CheckUpdateGameLevel() )
		{
			CharacterManager.defaultHeroData.UpdateGameLevel();
			Applet.gameEvent.Set(0, 5, 1, CharacterManager.defaultHeroData.GetGameLevel(),0,0,0,0,0);
			return 0;
		}
		
		if( boardEffectControl.pattern != 0 && !curGame.CheckResultState() ) // 이펙트 돌아가는 중 배팅 누를 시 캔슬처리
			boardEffectControl.SetPattern(0,-1,0,0,0);
		
		boardEffectControl.Update();
		
		if( powerGageChangeTick > 0 )
			powerGageChangeTick--;

		ControlPreObject();
		
		sceneChar.Update();
		gameBonusBox.Update();
		Applet.sceneCoin.Update();
		Applet.sceneMoney.Update();
		Applet.geoRect.Update();
		Applet.moveApplyEffect.UpdateMoveApplyEffect();
		
		curGame.Update();
		
		return UpdateGameState();
    }
	
	/**
	 * In photo CLEAR from stepLevel 2, only the photo comparison is drawn, and it returns early
	 * while the slide runs. Otherwise the layers go back to front: scene, board effect, gift
	 * button, game, top UI, events, effects, coins, bonus box, payout or bonus overlays, hints,
	 * error line, state overlay and the banner strip.
	 */
	public static void Paint()
	{		
		Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
		
		if( Applet.themaManager.GetPhotoIllust() == 0 && gameState == GAME_STATE_CLEAR && stepLevel > 1 )
		{
			if( board_draw_x != 0 )
			{
				// The two photos sit one screen width apart, offset by board_draw_x. With
				// board_draw_x = lcd_w, imgTemp[0] is centred and imgTemp[1] is off to the right;
				// as the value falls to 0, imgTemp[1] slides into the centre, with a divider line
				// drawn at board_draw_x.
				for(int i=0; i<2; i++)
					Applet.DrawPictureFull(imgTemp[i], -Graph.lcd_cw+Graph.lcd_w*i + board_draw_x, Graph.lcd_h, 1,2, null);					
				PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
				Graph.FillRect(board_draw_x, 0, 2, Graph.lcd_h, 1,0);
				Graph.DrawImage(imgTemp[2], board_draw_x, -1,0, 0,0, 0,0,0,null);
				return;
			}
			else
			{
				Applet.DrawPictureFull(imgTemp[1], Graph.lcd_cw, Graph.lcd_h, 1,2, null);
				if( Applet.themaManager.GetData(Applet.themaManager.GetCurThema(), 0) < ThemaManager.PhotoThemaStageMax[Applet.themaManager.GetCurThema()])
				{
					Graph.DrawImage(imgTemp[2], 0, -1,0, 0,0, 0,0,0,null);
					Applet.DrawBtnCommString(Graph.lcd_cw+160, GetBottomBannerY()-90, 0,2, 16, 0,0);
					Applet.DrawBtnCommString(Graph.lcd_cw-160, GetBottomBannerY()-90, 3, 6, 17, 0,0);
				}
				else
					Applet.DrawBtnCommString(Graph.lcd_cw, GetBottomBannerY()-90, 3, 6, 17, 0,0);
			}
		}
		else
		{
			DrawCharacter();
			boardEffectControl.Paint(0, -GetBottomBannerOffset());
			
			// The gift icon is drawn only in board state 1 and only while a key-21 button is
			// registered; its count is the same sum SetBaseTouch tests.
			if( boardEffectControl.boardState == 1 && TouchScreen.CheckBtnIndexByKey(21, 0,0) >= 0 )
			{
				// 선물 버튼
				int flowerCnt = Applet.messageBox.gift.GetListCnt()+Applet.messageBox.gift.GetListServerCnt()+Applet.messageBox.friendGift.GetListCnt();
				if( flowerCnt > 0 )
				{
					int by = GetBottomBannerY()-ui_draw_y-100;
					int drawMoveTick = (Applet.CheckChangeMove(21,0,50) ? Applet.move_tick*2 : 0);

					Graph.DrawImage(Applet.imgBtnFlower, 66, by + drawMoveTick-3, 0,0,0, 1,1,0,null);
					Graph.DrawImage(Applet.imgIconMainmenu, 65, by + drawMoveTick-3, 0,5,0, 1,1,0,null);
					Graph.DrawImage(Applet.imgIconRedBall, 95, by-45+drawMoveTick, 0,0,0, 1,1,0,null);
					Graph.DrawNum(Applet.imgNumber_Micro, 95, by-49+drawMoveTick, 0,flowerCnt, 1,1,-1,false);
				}
			}
		}
		
		Applet.geoRect.Paint();
		curGame.Paint();
    	
        DrawBoardTopUi(Graph.lcd_cw, GetBottomBannerY()-ui_draw_y+board_draw_y);
        
		EVE_Draw();
    	
    	curGame.DrawEffect();
    	
        Applet.sceneCoin.Paint();
    	gameBonusBox.Paint(0, board_draw_y);
    	Applet.moveApplyEffect.DrawMoveApplyEffect();

    	// Step 20 draws the payout table and step 21 the bonus game.
    	if( curGame.GetStepState() == 20 ) {
    		DrawPayoutTable(Graph.lcd_cw, Graph.lcd_h + board_draw_y, curGame.runState, curGame.tick);
    	} 
    	else if( curGame.GetStepState() == 21 ) 
    	{
    		bonusGame.Paint();
    	}

        DrawTouchMe();
    	
    	if( tick_errorLineView > 0 )
    		DrawErrorLine(Graph.lcd_cw, GetBottomBannerY()-270);
    	
    	if( gameState == GAME_STATE_END )
    	{
    		// END darkens the screen, with the fill strength growing 50 per frame.
    		PixelOp.set(Applet.gPixelOp, 1, gameState_tick*50, 0xff000000);
    		Graph.FillRect_Ex(0,0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
    	}
    	else if( gameState == GAME_STATE_CLEAR )
    	{
			if( aniTemp != null )
			{
				AniContainer.Update(aniTemp);
				KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw, GetBottomBannerY()-460+board_draw_y, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
			}
    	}
    	else if( gameState == GAME_STATE_PLAYRESULT )
    	{
    		int res_x = Graph.lcd_cw;
    		int res_y = GetBottomBannerY()-200;
    		// The result popup slides in over its first 15 frames and slides out while stepLevel
    		// is 1.
    		if( stepLevel == 0 && gameState_tick < 15 )
    			res_x += Applet.PopupMoveTick(75, 15, gameState_tick, 1);
    		else if( stepLevel == 1 )
    			res_x += Applet.PopupMoveTick(75, 15, gameState_tick, 2);
    		
    		Applet.DrawTitleWindow(res_x, res_y, 680, 500, 1,2, 0,0, 0x02, null, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN_CHIP]);
    		PixelOp.set(Applet.gPixelOp, 1, 100, 0xff000000);
    		Graph.FillRect_Ex(res_x,res_y-225, 666, 80, 1,1,0, Applet.gPixelOp);
    		Applet.DrawOutlineString(res_x-190, res_y-240, 0,1, 0xffffbd0a, 0xff000000, fbrconfig.getRESULT_RILL_CNT()+LanguageGlobal.STR_SRC_WORD[11], 3, 4);
    		
    		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
    		Graph.FillRect_Ex(res_x,res_y-145, 666, 80, 1,1,0, Applet.gPixelOp);    		
    		Applet.DrawOutlineString(res_x-150, res_y-160, 1,1, 0xffffbd0a, 0xff000000, "Total", 2, 4);
    		
    		Applet.DrawMoneyAndUnit(GetEnemySubStackChip(), res_x+150, res_y-130, 2,1, 65535, -3, Applet.imgNumber_chip_middle, 14,13,100,100,Applet.gPixelOp, true);
    		
    		if( Applet.netManager.adControl.CheckAvailRvBtn(1, 0,0 ) )
    		{
    			Applet.netManager.adControl.DrawRvBtn(res_x+160,res_y-340, 15, 0, 0, 0,null);
    		}
    		int by = res_y-340 + (Applet.move_tick < 0 && Applet.moveValue == 14 ? Applet.move_tick*2 : 0);
    		Graph.DrawImage(Applet.imgBtnFlower, res_x-160, by, 0,0,0, 1,1,0,null);
    		Graph.DrawImage(Applet.imgIconMainmenu, res_x-159, by-3, 0,5,0, 1,1,0,null);
    	}
    	
    	if( GetBottomBannerOffset() != 0 )
    	{
 	    	// In READY and CLEAR, the banner strip follows the board: with offset 120, a
 	    	// board_draw_y of 600 or more (600/5 = 120) hides it, and 300 shows 60 pixels of it.
 	    	// Other states show the full offset.
 	    	int ofsY = (gameState == GAME_STATE_READY ? (board_draw_y/5 >= GetBottomBannerOffset() ? 0 : GetBottomBannerOffset()-board_draw_y/5) : (gameState == GAME_STATE_CLEAR) ? (board_draw_y/5 >= GetBottomBannerOffset() ? 0 : GetBottomBannerOffset()-board_draw_y/5) : GetBottomBannerOffset());
 	    	Graph.DrawImage(imgTransUiBottom, Graph.lcd_cw, Graph.lcd_h-ofsY, 0, 1,0,1,0,0,null);
    	}
	}
	
	public static void DrawErrorLine(int x, int y)
	{
		// Nothing is drawn for a null string or one shorter than two characters.
		if( errorStr == null || errorStr.length() < 2 ) return;
		
		Applet.gPixelOp.kind = 0;
		int res_x = 100, res_y = 0;
		// During the last 5 ticks the line shrinks and fades; while the tick is above 75 it grows,
		// at 20 per frame in height. The text is drawn only when gPixelOp.kind is still 0, as the
		// middle branch leaves it.
		if( tick_errorLineView < 5 ){
			PixelOp.set(Applet.gPixelOp, 1, tick_errorLineView*50, 0xff000000);
			res_y = tick_errorLineView*20;
		}
		else if( tick_errorLineView <= 75 ) res_y = 100;
		else{
			PixelOp.set(Applet.gPixelOp, 1, (80-tick_errorLineView)*50, 0xff000000);
			res_y = (80-tick_errorLineView)*20;
		}
		Graph.DrawImageScale(Applet.img_display_line, x, y, 0, 0, 0, res_x/* Width */, res_y /* Height */, 1, 1, 0,0,Applet.gPixelOp);
		
		if( Applet.gPixelOp.kind == 0 ) Applet.DrawShadowString(x, y, 1,1, 0xffffff00, 0, errorStr);
	}
	
	public static String errorStr = null;
	/**
	 * Starts the 80-tick error line. The two-argument overload below hands its text to
	 * Applet.AddLineString instead and leaves errorStr untouched.
	 */
	public static void SetErrorLineString(String str)
	{
		errorStr = str;
		tick_errorLineView = 80;
	}
	
	/**
	 * Draws the reward balloon while the touch-ad window runs and the button is available, and a
	 * touch hint between NORMAL ticks 100 and 199.
	 */
	public static void DrawTouchMe()
	{
    	if( CharacterManager.defaultHeroData.touchmeAdsViewTick > 0 && Applet.netManager.adControl.CheckAvailRvBtn(3, 0,0) )
    	{
	    	Graph.DrawImageScale(Applet.imgSpeechBalloon, Graph.lcd_cw-120, 90, 0,0,0,60,50,1,1, 0x02,0,null);
	    	ClbTextData.DrawDirectWraping(LanguageGlobal.STR_SRC_ETC_2[11], Graph.lcd_cw-120, 85, 330, 80, 0xffffffff, 1,1, -1, 3, 3);
	    	Applet.DrawImageScaleByMoveTick(Applet.imgBtnReward, Graph.lcd_cw-200, 180, 0,1,0, 1,1,0,null, 0x02, 0, 0,0);    	
    	}   
    	if( gameState == GAME_STATE_NORMAL && gameState_tick > 100 && gameState_tick < 200 )
		{
			Graph.DrawImageScale(Applet.imgSpeechBalloon, Graph.lcd_cw-120, 80, 0,0,0,50,40,1,1, 0x02,0,null);
			ClbTextData.DrawDirectWraping(LanguageGlobal.STR_SRC_ETC_2[10], Graph.lcd_cw-120, 75, 300, 80, 0xffffffff, 1,1, -1, 3, 3);
		}
	}
	
	public static void DrawBoardTopUi(int x, int y) // 보드위쪽 보유금 및 게이지 출력
	{   		
		long myMoney = CharacterManager.defaultHeroData.GetMoney();
		long comMoney = CharacterManager.enemyData.GetMoney();
	
		Applet.gPixelOp.kind = 0;
		int ofsValue = 0;
		// While a change tick runs, the hero number shifts left by up to 5 pixels and flashes. The
		// value shown is money minus myChipGap, so it counts toward the real amount.
		if( myChipChange_tick > 0 ) {
			ofsValue = 0 - (myChipChange_tick/2);
			PixelOp.set(Applet.gPixelOp, 4, myChipChange_tick*20, 0xffffffff);
		}
		
		if( CharacterManager.defaultHeroData.viewBoard != 0 )
		{
			// Below 1,000,000,000 the larger digit set is used; larger sums use the small set.
			if( myMoney < 1000000000 )
				Applet.DrawNumberDotSplit(myMoney-myChipGap, x-60+ofsValue, y-CharacterManager.defaultHeroData.money_change_tick, 2,1, 0xffffff, -10, Applet.imgNumber_HasMoney, 11, 100, 100, Applet.gPixelOp);
			else {
				int nc = ClbUtil.NumberCount(myMoney);
				int xgap = 0;
				// Past 12 digits, the spacing tightens by one per extra digit: 14 digits give xgap
				// -2, so a spacing of -12.
				if( nc > 12 ){
					nc = 12-nc; 
					xgap = nc;
				}
				Applet.DrawNumberDotSplit(myMoney-myChipGap, x-50+ofsValue, y-CharacterManager.defaultHeroData.money_change_tick, 2,1, 0xffffff, xgap-10, Applet.imgNumber_HasMoneySm, 11, 100, 100, Applet.gPixelOp);
			}
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnBuyChip, x-10,y, 0,0,0, 1,1, 0, null, 11, 0,0,50, 0);
		}
		else
		{
			int nc = ClbUtil.NumberCount(myMoney);
			int xgap = 0;
			if( nc > 9 ){
				nc = 9-nc; 
				xgap = nc;
			}
			
			Graph.DrawImage(imgTransUiChipRect, 0, y+1, 0, 0, 0, 0,1, 0, null);
			Applet.DrawNumberDotSplit(myMoney-myChipGap, x-85+ofsValue, y-CharacterManager.defaultHeroData.money_change_tick, 2,1, 0xffffff, xgap-10, Applet.imgNumber_HasMoneySm, 11, 100, 100, Applet.gPixelOp);
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnShopPlus, 25,y, 0,1,0, 1,1, 0, null, 11, 0,0,50, 0);
		}
		
		Applet.gPixelOp.kind = 0;
		ofsValue = 0;
		if( comChipChange_tick > 0 ) {
			ofsValue = 0 - (comChipChange_tick/2);
			PixelOp.set(Applet.gPixelOp, 4, comChipChange_tick*20, 0xffffffff);
		}
		
		if( CharacterManager.defaultHeroData.viewBoard != 0 )
		{
			int nc = ClbUtil.NumberCount((comMoney));
			// Enemy numbers over 9 digits tighten by 7 - nc: 10 digits give -3, so a spacing of
			// -13.
			int xgap = (nc > 9 ? 7-nc : 0);
			Applet.DrawNumberDotSplit(comMoney-comChipGap, x+250+ofsValue, y-CharacterManager.enemyData.money_change_tick, 2,1, 0xffffff, xgap-10, Applet.imgNumber_HasMoneySm, 11, 100, 100, Applet.gPixelOp);
		}
		else
		{
			int nc = ClbUtil.NumberCount((comMoney));
			int xgap = (nc > 9 ? 7-nc : 0);
			Graph.DrawImage(imgTransUiChipRect, Graph.lcd_w, y+1, 0, 1, 0, 2,1, 0, null);
			Applet.DrawNumberDotSplit(comMoney-comChipGap, x+340+ofsValue, y-CharacterManager.enemyData.money_change_tick, 2,1, 0xffffff, xgap-10, Applet.imgNumber_HasMoneySm, 11, 100, 100, Applet.gPixelOp);
		}
		
		DrawPowerMission();
		
		if( gameKind == GAME_KIND_RILL15 )
			gameRill15.DrawSlotMission(x,y+90);
		else if( gameKind == GAME_KIND_RILL9 )
			gameRill9.DrawSlotMission(x,y+90);
		
		if( CharacterManager.defaultHeroData.levelupViewTick > 0 )
		{
			int curLevel = CharacterManager.defaultHeroData.GetGameLevel();
			long curExperience = CharacterManager.defaultHeroData.GetExperience();
			long maxExperience = CharacterManager.defaultHeroData.GetExperMax();
			
			int ww = myImage.getWidth_Image(Applet.imgLevelGage, 0);
			int hh = myImage.getHeight_Image(Applet.imgLevelGage, 0);						
			// The fill height is proportional to experience: half of the maximum fills half the
			// gauge image height.
			int dispHeight = (int)(curExperience*hh/maxExperience);
			int movetick = 0;
			// The gauge shifts 4 pixels per tick off the left while levelupViewTick is below 10 or
			// above 190.
			if( CharacterManager.defaultHeroData.levelupViewTick < 10 )
				movetick = 0 - 4*(10-CharacterManager.defaultHeroData.levelupViewTick);
			else if( CharacterManager.defaultHeroData.levelupViewTick > 190 )
				movetick = 0 - 4*(CharacterManager.defaultHeroData.levelupViewTick - 190);
			
			Graph.DrawImage(Applet.imgLevelGage, 18+movetick,y-90+50, 0,1,0, 1,2,0,null);
			Graph.DrawImagePart(Applet.imgLevelGage, 18+movetick, y-95+50, ww, dispHeight, 0, hh-dispHeight, 0, 0, 0, 1,2, 0, null);
			Graph.DrawImage(Applet.imgLevelRect, 16+movetick, y-250+50, 0, 0, 0, 1,1, 0, null);
			Graph.DrawImage(Applet.imgNumber_lv, 18+movetick,y-258+50, 14,0, 0,1,1,0,null);
			Graph.DrawNum(Applet.imgNumber_lv, 18+movetick,y-242+50, 0,curLevel,1,1,-2,false);
		}
	}
	
	/**
	 * Positions and keys match the top-bar buttons registered by SetBaseTouch. They are drawn only
	 * in NORMAL and PLAYRESULT.
	 */
	public static void DrawPayoutAndClr()
	{
        if ( gameState == GAME_STATE_NORMAL || gameState == GAME_STATE_PLAYRESULT )
        {
        	Applet.DrawImageScaleByMoveTick(imgBtnClr, Graph.lcd_w-62, 23, 0,0,0, 1,1,0, null, 17, 0, 0,50, 0);
        	Applet.DrawImageScaleByMoveTick(imgBtnPayout, Graph.lcd_w-105, 23, 0,0,0, 1,1,0, null, 10, Applet.moveParam, 0,50, 0);
        	Applet.DrawImageScaleByMoveTick(imgBtnCharView, 62, 23, 0, (CharacterManager.defaultHeroData.sceneChar==0 ? 0 : 1),0, 1,1,0, null, 10, Applet.moveParam, 2,50, 0);
        	Applet.DrawImageScaleByMoveTick(imgBtnSceneSnd, 108, 23, 0, (CharacterManager.defaultHeroData.sceneSnd==0 ? 0 : 1),0, 1,1,0, null, 10, Applet.moveParam, 3,50, 0);
        }
	}
	
	/**
	 * Three-card poker and Caribbean place the gauge right of centre and Hold'em further left;
	 * other kinds use the default left position.
	 */
	public static int GetPowerGageStartPosX()
	{
		switch( gameKind )
		{		
		case GAME_KIND_3POKER:
		case GAME_KIND_CARIBBEAN:
			return Graph.lcd_cw+104;
		case GAME_KIND_HOLDEM:
			return Graph.lcd_cw-320;
		}
		return Graph.lcd_cw-304;
	}
	
	/**
	 * Returns the x at the end of the gauge fill: base + width × count / max, with the count
	 * capped at max. A width of 300 with 25 of 100 gives base + 75.
	 */
	public static int GetPowerGagePosX()
	{
		int res = curGame.GetPowerGageCnt();
		int maxCnt = curGame.GetPowerGageMaxCnt();		
		if(res > maxCnt) res = maxCnt;
		
		int basePos = 0;
		int gageSize = 0;
		
		switch( gameKind )
		{		
		case GAME_KIND_3POKER:
		case GAME_KIND_CARIBBEAN:
			basePos = Graph.lcd_cw+104;
			gageSize = myImage.getWidth_Image(img_gagePowerSm, 0);
			break;
		case GAME_KIND_HOLDEM:
			basePos = Graph.lcd_cw-320;
			gageSize = myImage.getWidth_Image(img_gagePowerSm, 0);
			break;
		default:
			basePos = Graph.lcd_cw-304;
			gageSize = myImage.getWidth_Image(img_gagePower, 0);
			break;
		}
		
		return basePos + gageSize*res/maxCnt;
	}
	
	public static int GetPowerGagePosY()
	{
		switch( gameKind )
		{		
		case GAME_KIND_CARIBBEAN:
		case GAME_KIND_3POKER:
			return GetBottomBannerY()-ui_draw_y+board_draw_y+135;
		case GAME_KIND_HOLDEM:
			return GetBottomBannerY()-ui_draw_y+board_draw_y+80;
		default:
			return GetBottomBannerY()-ui_draw_y+board_draw_y+90;
		}
	}
	
	public static int GetUserChipPosX()
	{
		return Graph.lcd_cw-300;
	}
	
	public static int GetUserChipPosY()
	{
		return GetBottomBannerY()-ui_draw_y+board_draw_y;
	}
	
	public static int GetEnemyChipPosX()
	{
		return Graph.lcd_cw+200;
	}
	
	public static int GetEnemyChipPosY()
	{
		return GetBottomBannerY()-ui_draw_y+board_draw_y;
	}

	/**
	 * Banner type 0 reserves 120 pixels at the bottom. GetBottomBannerY is the screen height minus
	 * that space, and all board layout measures up from it.
	 */
	public static int GetBottomBannerOffset()
	{
		return fbrconfig.getBANNER_TYPE()==0 ? 120 : 0;
	}
	
	public static int GetBottomBannerY()
	{
		return fbrconfig.getBANNER_TYPE()==0 ? Graph.lcd_h-120 : Graph.lcd_h;
	}
	
	public static void SetErrorLineString(String errStr, int errCode)
	{
		Applet.AddLineString(errStr, Graph.lcd_cw, GetBottomBannerY()-780, errCode);
	}
	
	/**
	 * Hold'em, three-card poker and Caribbean use the small gauge images. The fill width is
	 * clamped to the image width, and the flash strength is powerGageChangeTick × 40.
	 */
	public static void DrawPowerMission()
	{
		int power_x = GetPowerGageStartPosX();
		int power_y = GetPowerGagePosY();
		
		int gageWidth, gageHeight;
		if( gameKind == GAME_KIND_3POKER || gameKind == GAME_KIND_CARIBBEAN || gameKind == GAME_KIND_HOLDEM )
		{
			gageWidth = myImage.getWidth_Image(img_gagePowerSm, 0);
			gageHeight = myImage.getHeight_Image(img_gagePowerSm, 0);
		}
		else
		{
			gageWidth = myImage.getWidth_Image(img_gagePower, 0);
			gageHeight = myImage.getHeight_Image(img_gagePower, 0);
		}
		int gageValue = curGame.GetPowerGageCnt()*gageWidth/curGame.GetPowerGageMaxCnt();
		if( gageValue > gageWidth ) gageValue = gageWidth;
		
		PixelOp.set(Applet.gPixelOp, 4, powerGageChangeTick*40, 0xffffffff);
		if( gameKind == GAME_KIND_3POKER || gameKind == GAME_KIND_CARIBBEAN || gameKind == GAME_KIND_HOLDEM ){
			Graph.DrawImage(img_gagePowerSm, power_x-10, power_y, 0,1,0, 0,1, 0, null);
			Graph.DrawImagePart(img_gagePowerSm, power_x, power_y, gageValue, gageHeight, 0,0,0,0,0,0,1,0, Applet.gPixelOp);
			Graph.DrawImage(img_iconPowerSm, power_x-10, power_y, 0,0,0, 1,1, 0, null);
		}else{
			Graph.DrawImage(img_gagePower, power_x-10, power_y, 0,1,0, 0,1, 0, null);
			Graph.DrawImagePart(img_gagePower, power_x, power_y, gageValue, gageHeight, 0,0,0,0,0,0,1,0, Applet.gPixelOp);
			Graph.DrawImage(img_iconPower, power_x-10, power_y, 0,0,0, 1,1, 0, null);
		}
	}
	
	public static void DrawBoardUiRectHorz(int offx, int offy, int width, int act, int actv, PixelOp op)
	{
		DrawBoardUiRectHorz(offx,offy,width,act,actv,0,op);
	}
	
	/**
	 * Draws a horizontal bar from img_boardUiRect: 20-pixel caps from source x 0 and 40, and
	 * middle tiles from source x 20. The last tile is cut to fit. For width 90, tiles start at +20
	 * and +40, and the one at +60 is cut to 10 pixels, ending where the right cap starts at +70.
	 */
	public static void DrawBoardUiRectHorz(int offx, int offy, int width, int act, int actv, int imgmode, PixelOp op)
	{
		Graph.MoveAnchor(offx, offy, width, 42, act, actv);
		int x = cons.wrapInt_x;
		int y = cons.wrapInt_y;
		Graph.DrawImagePart(img_boardUiRect, x, y, 20, 42, 0,0, 0,imgmode, 0,0,0,0, op);
		Graph.DrawImagePart(img_boardUiRect, x+width-20, y, 20,42, 40,0, 0,imgmode, 0,0,0,0, op);
		int xx = x+20;
		for( xx=x+20; xx<x+width-20; xx+=20)
		{
			if( xx + 20 < x+width-20 ) Graph.DrawImagePart(img_boardUiRect, xx, y, 20,42, 20,0, 0,imgmode, 0,0,0,0, op);
			else {
				// 마지막 조각은 오른쪽 끝 조각 앞까지만 출력
				Graph.DrawImagePart(img_boardUiRect, xx, y, x+width-20-xx, 42, 10,0, 0,imgmode, 0,0,0,0, op);
			}
		}
	}
	
	/**
	 * Photo mode raises the stage only while below the theme maximum, updates works and saves
	 * files 13 and 2, then finishes play and sets step -1. Other modes set theme data slots chosen
	 * by playMode (4 and 8, or 16 and 20), save file 13, finish and push screen 60.
	 */
	public static void StageClear()
	{    		
		int curPhotoIllust = Applet.themaManager.GetPhotoIllust();
		int curThema = Applet.themaManager.GetCurThema();
		int curStage = Applet.themaManager.GetData(curThema,0);

		if( curPhotoIllust == 0 )
		{
			if( curStage < ThemaManager.PhotoThemaStageMax[curThema] )
			{
				Applet.themaManager.AddData(curPhotoIllust, curThema, 0, 1);
				
				Applet.works.UpdateResult(0);
				
				Applet.SaveFile(13, Applet.themaManager.GetCurThema(), 0);
				Applet.SaveFile(2, 0,0);
			}
			Applet.GamePlayFinish();
			curGame.SetStepState(-1, 0, 0);
		}
		else
		{
			Applet.themaManager.SetData(curPhotoIllust,curThema, Applet.playMode == 0 ? 4 : 16, 1);
			Applet.themaManager.SetData(curPhotoIllust,curThema, Applet.playMode == 0 ? 8 : 20, 0);
			Applet.SaveFile(13, curThema, 0);			
			Applet.GamePlayFinish();
			
			if( Applet.playMode == 0 )
				Applet.changeNextScreenPush(60, 0,1,0, false);
			else
				Applet.changeNextScreenPush(60,0,1,0, false);
			Sound.SetEf(2, 0);
		}
	}
	
	/**
	 * Marks the enemy as beaten: face 4 for 120 ticks, a move pattern, board state 2 and a
	 * refreshed game touch layout.
	 */
	public static void StageSuccess()
	{
		CharacterManager.charControlEne.ChangeCharFace(CharacterManager.curEnemyIndex, 4, 120, true);
		CharacterManager.charControlEne.SetMovePattern(CharacterManager.curEnemyIndex, 1, 1, 120, 0,0,0); 
    	Sound.SetEf(31);
		
		boardEffectControl.ChangeBoardState(2);
		curGame.TouchSetting(0,0);
	}

	/**
	 * Returns true while a script runs, which makes Update skip the rest of the frame.
	 */
	public static boolean UpdateScript() {
		if ( Applet.gameScript.scriptMode>0 ){
			Applet.gameScript.Run();
			return true;
		}
		return false;
	}
	
	/**
	 * Registers the scroll area and the key-17 close button. The scroll limit comes from the
	 * height of frame gameKind+1 of imgTemp[1]: a height of 1500 allows -600, under 1000 allows
	 * -100, and with no image the default 2000 allows -1100.
	 */
	public static void SetTouchPayout()
	{	
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch-508, 680, 945, 1, 0, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch+465, 200, 60, 1, 1,0, 0);
		TouchScreen.dragTime = 50;
		
		int by = 2000;
		if( imgTemp[1] != null ) by = myImage.getHeight_Image(imgTemp[1], gameKind+1);
		TouchScreen.mTouchArea[0].minmax_height.x = -(by < 1000 ? 100 : by-900);
		TouchScreen.mTouchArea[0].minmax_height.y = 0;
	}
	
	public static void EndGamePlay()
	{
		
	}
	public static void DrawGameBack()
	{
	
	}
	
	public static void StartGamePlay()
	{
	
	}
	
	public static void GameTimerStart()
	{
	
	}
	
	public static void GameTimerStop()
	{
	
	}
	
	public static void GameTimerResume()
	{
	
	}
	
	public static void GameTimerPause()
	{
	
	}
	
	public static void NoticeTurnStart()
	{
	
	}
	
	public static boolean GameTouchEnable()
	{
		return true;
	}
	
    /**
     * Param 1 frees the temp images and loads the payout image with flag 1<<(gameKind+1).
     * DrawPayoutTable and SetTouchPayout both use frame gameKind+1 of it. Param 2 only plays a
     * sound.
     */
    public static void SetPayoutTable(int param)
    {
    	if( param == 1 )
    	{
    		TempImageDeleteAll();
	    	Sound.SetEf(4, 0);
	    	imgTemp[1] = ClbLoader.CreateImage(1207, 1<<(gameKind+1), 0);
    	}
    	else if( param == 2 )
    	{
    		Sound.SetEf(2, 0);
    	}
    }
	
	/**
	 * In states other than 2, the panel slides in through PopupMoveTick. In state 2 it moves left
	 * 150 pixels per tick for 5 ticks, 750 in all. The table is clipped to the panel and shifted
	 * by the drag offset.
	 */
	public static void DrawPayoutTable(int x, int y, int state, int tick)
	{
    		int ofsX = 0;

			if( state != 2 )
    			ofsX = x-Applet.PopupMoveTick(75, 15, tick, 1);
    		else {
    			int tt = (tick > 5 ? 5 : tick);
    			ofsX = x-150*tt;
    		}
    		int ofsY = y-690;
    		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
    		
    		Graph.FillRect_Ex(0,0, Graph.lcd_w, Graph.lcd_h, 0,0,0, Applet.gPixelOp);
    		Graph.SetColor(0xff091113);
    		Graph.FillRect(ofsX, ofsY, 680, 980, 1,1);
    		Graph.SetClip(ofsX,ofsY-478, 700,965, 1,0);
    		Graph.DrawImage(imgTemp[1], ofsX, ofsY-460+TouchScreen.mTouchArea[0].curDrag.y, 0, gameKind+1, 0, 1, 0, 0, null);
    		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
    		Graph.ResetClip();
    		Applet.DrawTitleWindow(ofsX, ofsY, 690, 1100, 1,1, 0,0, -1, imgTemp[0], null);
    }
	
	/**
	 * Touch is rebuilt whenever the event's Run returns true.
	 */
	public static boolean EVE_Control()
	{
		if( Applet.gameEvent.Run() )
			SetTouch(0, 0);
		return true;
	}
	
	/**
	 * Kind -1 forces the current event to exit; any other kind starts event slot 0.
	 */
	public static void SetEvent(int kind, int param1, int param2, int param3, int param4, int param5, int param6, int param7)
	{
		if( kind != -1 )
			Applet.gameEvent.Set(0, kind, param1, param2, param3, param4, param5, param6, param7);
		else
			Applet.gameEvent.ForceExit();
	}
	
	public static void EVE_Draw()
	{
		if( Applet.gameEvent.eventCnt <= 0 ) return;
		Applet.gameEvent.Draw();
	}
	
    /**
     * The same value goes to both the game's current chips and its chip count.
     */
    public static void AddChip(long value)
	{
		curGame.AddCurChip_Game(value);
		curGame.AddChipCount_Game(value);
	}

	/**
	 * Only a key of 0 or higher plays the press sound; -1 clears the held key silently.
	 */
	public static void SetPressKey(int key, int tick)
	{
		press_key = key;
		press_tick = tick;
		if( press_key >= 0 )
			SoundEff(1, 1,0,0);
	}
	
	public static void SetGameEffect(int type, long param, long param2)
	{
		CharacterManager.charControlEne.SetMovePattern(CharacterManager.curEnemyIndex, 1,3,120, 0,0,0); 
	}

	public static void SoundEff(int index, int loop, int hz, int option)
	{
		if( index >= 0 )
			Sound.SetEf(index, loop);
	}
	
	/**
	 * The character shifts up by a third of the visible banner strip. touchmeMoveUp is applied in
	 * full while viewBoard is set and at one tenth otherwise. With sceneChar 0, the plain
	 * background and the game logo for gameKind are drawn instead.
	 */
	public static void DrawCharacter()
	{
		int ofsY = 0;
		if( GetBottomBannerOffset() != 0 )
		{
			int bannerOfs = (gameState == GAME_STATE_READY ? (board_draw_y/5 >= GetBottomBannerOffset() ? 0 : GetBottomBannerOffset()-board_draw_y/5) : (gameState == GAME_STATE_CLEAR) ? (board_draw_y/5 >= GetBottomBannerOffset() ? 0 : GetBottomBannerOffset()-board_draw_y/5) : GetBottomBannerOffset());
			ofsY = bannerOfs/3;
		}
		
		if( CharacterManager.defaultHeroData.sceneChar != 0 )
		{
			if( Applet.themaManager.GetPhotoIllust() == 0 )
			{
				if( CharacterManager.defaultHeroData.viewBoard == 0 )
					sceneChar.Draw(imgBack, Graph.lcd_cw, Graph.lcd_ch-ofsY+touchmeMoveUp/10);
				else
					sceneChar.Draw(imgBack, Graph.lcd_cw, Graph.lcd_ch-ofsY+touchmeMoveUp);
			}
			else
			{
				if( Applet.themaManager.GetCurThema() == 4 )
					CharacterManager.GetCurMotion(2, Applet.themaManager.GetCurThema(), CharacterManager.curEnemyIndex);
				sceneChar.DrawIllust(0, touchmeMoveUp);
			}
		}
		else if( CharacterManager.defaultHeroData.viewBoard == 0 )
		{
			sceneChar.Draw(imgNormalBack, Graph.lcd_cw, Graph.lcd_ch+touchmeMoveUp/10);
			sceneChar.Draw2(imgGameLogo, Graph.lcd_cw, touchmeMoveUp/10+160, gameKind);
		}
		else
		{
			sceneChar.Draw(imgNormalBack, Graph.lcd_cw, Graph.lcd_ch+touchmeMoveUp);
			sceneChar.Draw2(imgGameLogo, Graph.lcd_cw, touchmeMoveUp+160, gameKind);
		}
	}
	
	public static void DrawScoreBoard(int x, int y, long score)
	{
		int moveY = scoreBoardY;
		if( moveY == 0 ) return;
		
		// Positive values slide the board right by 20 per step until capped at 10; negative values
		// use their magnitude.
		if( moveY > 0 ) {
			if( moveY > 10 ) moveY = 10;
		}
		else moveY = -moveY;
		
		int bx = x + (moveY*20-100);
		Graph.DrawImage(img_scoreBoard, bx, y, 0,0,0, 1,1,0,null);
		Graph.DrawImage(img_num_digit, bx+74, y+1, 10,0,0, 0,1,0,null);
		
		// 오른쪽 자리부터 한 자리씩 출력
		int nx = bx+78;
		// Digits are drawn from the right, 19 pixels apart; the do-while draws one digit for 0.
		do {
			Graph.DrawImage(img_num_digit, nx, y+1, (int)(score%10), 0,0, 2,1,0,null);
			nx -= 19;
			score /= 10;
		} while( score != 0 );
	}
	
	public static void DrawCountBoard(int x, int y, int count)
	{
		Graph.DrawImage(img_countBoard, x, y, 0,0,0, 1,1,0,null);
		
		int nx = x+59;
		do {
			Graph.DrawImage(Applet.imgNumber_Aura, nx, y+1, count%10, 0,0, 2,1,0,null);
			nx -= 19;
			count /= 10;
		} while( count != 0 );
	}
	
	public static void ControlPreObject()
	{
	    // 코인 증가처리
		if( Applet.tick % 5 == 3 )
		{
			int prevCoin = GetCoinPreCnt();
			if( prevCoin > 0 )
			{
				// Every fifth frame some pending coins are released. Over 50 pending takes
				// Rand_2(p/50, p/10), over 10 takes Rand_2(p/10, p/5), and otherwise Rand_2(0, 3).
				// Only the count sceneCoin actually makes is removed from the pending total.
				int addCoin = (prevCoin > 50 ? ClbUtil.Rand_2(prevCoin/50, prevCoin/10) : (prevCoin > 10 ? ClbUtil.Rand_2(prevCoin/10, prevCoin/5) : ClbUtil.Rand_2(0,3)));
				int make_coinCnt = Applet.sceneCoin.CheckMakeCoin(addCoin);
				if( make_coinCnt > 0 )
				{
					AddCoinPreCnt(-make_coinCnt);
					// Splits coins greedily from the last COIN_SCENE_CNT entry down. If the array
					// held 1, 10 and 100 in that order, 234 coins would go out as 2×100, 3×10 and
					// 4×1.
					for(int i=CharacterManager.COIN_SCENE_CNT.length-1; i>=0; i--)
						if( make_coinCnt >= CharacterManager.COIN_SCENE_CNT[i] ){
							Applet.sceneCoin.CoinGenerateRange(make_coinCnt/CharacterManager.COIN_SCENE_CNT[i], CharacterManager.COIN_SCENE_CNT[i]);
							make_coinCnt -= make_coinCnt/CharacterManager.COIN_SCENE_CNT[i]*CharacterManager.COIN_SCENE_CNT[i];
						}
				}
			}
		}
		
		if( curGame.GetPowerGagePreCnt() > 0 )
		{
			int powerPre = curGame.GetPowerGagePreCnt();
			// Pending gauge points move over 10 per frame above 10, 2 above 1, else 1; for
			// example, 13 pending moves as 10, then 2, then 1.
			int addVal = (powerPre > 10 ? 10 : (powerPre > 1 ? 2 : 1));
			curGame.AddPowerGagePreCnt(-addVal);
			curGame.AddPowerGageCnt(addVal);
			
			// A full gauge raises event kind 2 and keeps the overflow above the maximum. It saves
			// file 14 and starts the bonus game, step 21.
			if( curGame.GetPowerGageCnt() >= curGame.GetPowerGageMaxCnt() )
			{
				Applet.gameEvent.Set(0, 2, 1, 0,0,0,0,0,0);
				curGame.SetPowerGageCnt( curGame.GetPowerGageCnt() - curGame.GetPowerGageMaxCnt() );
				Applet.SaveFile(14, 0, 0);
				curGame.SetStepState(21, 1, 0);
			}

			powerGageChangeTick = 5;
		}
	}
	
	public static void MakeCoinSplatterSnd()
	{
		if( ClbUtil.Rand(100) < 50 )
			Sound.SetEf(53);
		else Sound.SetEf(54);
	}
	
	/**
	 * Takes up to change_cnt from the enemy without going below 0. It returns 0 when the enemy is
	 * already empty and otherwise returns change_cnt.
	 */
	public static int SubCoinEnemy(int change_cnt)
	{		
		int plusCnt = change_cnt;
		
		// 코인 감소처리
		if( CharacterManager.enemyData.GetMoney() <= 0 )
		{
			plusCnt = 0;
		}
		else if( CharacterManager.enemyData.GetMoney() >= change_cnt )
		{
			CharacterManager.enemyData.AddMoney(-change_cnt);
		}
		else{
			int remainCnt = (int)CharacterManager.enemyData.GetMoney();		
			CharacterManager.enemyData.AddMoney(-remainCnt);
		}
		
		return plusCnt;
	}
	
	/**
	 * Same greedy split as ControlPreObject, spawning coins from point (x, y); the overload below
	 * also passes sx and sy to the generator.
	 */
	public static void MakeCoinsScene(int x, int y, int plusCnt)
	{
		for(int i=CharacterManager.COIN_SCENE_CNT.length-1; i>=0; i--)
			if( plusCnt >= CharacterManager.COIN_SCENE_CNT[i] ){
				Applet.sceneCoin.CoinGenerateByAttack(x,y, plusCnt/CharacterManager.COIN_SCENE_CNT[i], CharacterManager.COIN_SCENE_CNT[i]);
				plusCnt -= plusCnt/CharacterManager.COIN_SCENE_CNT[i]*CharacterManager.COIN_SCENE_CNT[i];
			}
	}
	
	public static void MakeCoinsScene(int x, int y, int plusCnt, int sx, int sy)
	{
		for(int i=CharacterManager.COIN_SCENE_CNT.length-1; i>=0; i--)
			if( plusCnt >= CharacterManager.COIN_SCENE_CNT[i] ){
				Applet.sceneCoin.CoinGenerateByAttack(x, y, plusCnt/CharacterManager.COIN_SCENE_CNT[i], CharacterManager.COIN_SCENE_CNT[i], sx, sy);
				plusCnt -= plusCnt/CharacterManager.COIN_SCENE_CNT[i]*CharacterManager.COIN_SCENE_CNT[i];
			}	
	}
	
	/**
	 * Spends one touch coin before spawning the coins.
	 */
	public static void MakeCoinByTouch(int x, int y, int plusCnt)
	{
		CharacterManager.defaultHeroData.AddTouchmeCoinCnt(-1);
		MakeCoinsScene(x,y,plusCnt);
	}
	
	/**
	 * Result 1 expands the scene character and result 2 shakes it; other results change nothing.
	 */
	public static void GameResultProc(int result, int param)
	{
		if( result == 1 )
			sceneChar.ChangeState(SceneCharacter.STATE_EXPAND, 0);
		else if( result == 2 )
			sceneChar.ChangeState(SceneCharacter.STATE_SHAKE_Y, 0);
	}
	
	// 캐릭터 스타일(0~2)별로 200 단위로 음성 인덱스가 나뉨
	public static void SetVoiceSound(int style, int kind, int step, long param, int option)
	{
		// Styles outside 0 to 2 use base 0. Kinds 0, 1, 2 and 40 add a random offset from
		// ClbUtil.Rand. Kind 30 makes two independent 40-in-100 rolls before falling back to the
		// kind-0 range. For example, style 2 with kind 22 plays 400 + 813 = 1213.
		int base = 0;
		if( style == 0 || style == 1 || style == 2 )
			base = style*200;
		
		switch( kind )
		{
		case 0:
			Sound.SetEf(ClbUtil.Rand(2)+806+base, 10);
			break;
		case 1:
			Sound.SetEf(ClbUtil.Rand(2)+804+base, 10);
			break;
		case 2:
			Sound.SetEf(ClbUtil.Rand(4)+800+base, 10);
			break;
		case 3:
			Sound.SetEf(base+808, 10);
			break;
		case 11:
			Sound.SetEf(base+811, 10);
			break;
		case 20:
			Sound.SetEf(base+812, 10);
			break;
		case 21:
			Sound.SetEf(base+814, 10);
			break;
		case 22:
			Sound.SetEf(base+813, 10);
			break;
		case 30:
			if( ClbUtil.Rand(100) < 40 )
				Sound.SetEf(base+809, 10);
			else if( ClbUtil.Rand(100) < 40 )
				Sound.SetEf(base+810, 10);
			else
				Sound.SetEf(ClbUtil.Rand(2)+806+base, 10);
			break;
		case 31:
			Sound.SetEf(base+809, 10);
			break;
		case 40:
			Sound.SetEf(ClbUtil.Rand(4)+800+base, 10);
			break;
		case 41:
			Sound.SetEf(base+808, 10);
			break;
		default:
			break;
		}
	}
}
