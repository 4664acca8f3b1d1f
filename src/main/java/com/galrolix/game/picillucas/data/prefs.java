/*
 * Saves the app's game session to Android SharedPreferences and restores it, keeping one key per
 * value and joining lists into comma-separated text. Init must run first, because every accessor
 * except Save and CheckLoadPlaying reads the static savedGameData without a null check. Save reads
 * the shared static state of Applet, GameMain and the active game object, then writes the common
 * values, the values of the game selected by GameMain.gameKind, and, while play has started, files
 * through Applet.SaveFile. Load first asks CheckLoadPlaying whether the stored mode and theme are
 * usable. It then pushes the values back into the same static fields in roughly the reverse order.
 */
package com.galrolix.game.picillucas.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.GameNetConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class prefs {
    /**
     * Each key string equals its constant's name; renaming a string orphans data already stored
     * under the old key.
     */
    static final String BACCARAT_BEFOREBETMONEY = "BACCARAT_BEFOREBETMONEY";
    static final String BACCARAT_HISTORY = "BACCARAT_HISTORY";
    static final String BLACKJACK_BEFOREBETMONEY = "BLACKJACK_BEFOREBETMONEY";
    static final String CARD3_BEFOREBETMONEY = "CARD3_BEFOREBETMONEY";
    static final String CARIBBEAN_BEFOREBETMONEY = "CARIBBEAN_BEFOREBETMONEY";
    static final String GAME_GAINCHIP = "GAME_GAINCHIP";
    static final String GAME_KIND = "GAME_KIND";
    static final String GAME_PLAYING = "GAME_PLAYING";
    static final String GAME_PLAYMODE = "GAME_PLAYMODE";
    static final String GAME_RILLCNT = "GAME_RILLCNT";
    static final String GAME_STACKGAINCHIP = "GAME_STACKGAINCHIP";
    static final String HOLDEM_BEFOREBETMONEY = "HOLDEM_BEFOREBETMONEY";
    static final String SICBO_BEFOREBETMONEY = "SICBO_BEFOREBETMONEY";
    static final String THEMA_CUR = "THEMA_CUR";
    static final String THEMA_PI = "THEMA_PI";
    /**
     * Null until Init runs; Save and CheckLoadPlaying bail out on null, and the other accessors
     * would throw NullPointerException.
     */
    public static SharedPreferences savedGameData;

    /**
     * The preferences file is named by GameNetConnect.AppID and opened in MODE_PRIVATE.
     */
    public static void Init(Context context) {
        savedGameData =
                context.getSharedPreferences(GameNetConnect.AppID, android.content.Context.MODE_PRIVATE);
    }


    /**
     * A null or empty key or value is skipped, so saving an empty list writes nothing and the
     * earlier stored value stays in place.
     */
    private static void putString(String key, String value) {
        if (key == null || key.length() == 0 || value == null || value.length() == 0) {
            return;
        }
        savedGameData.edit().putString(key, value).apply();
    }

    /**
     * Each byte is written in decimal and followed by a comma, e.g. [3, -1] becomes "3,-1,". The
     * trailing comma does no harm because StringTokenizer never returns empty tokens.
     */
    private static void putByteList(String key, List<Byte> bytes) {
        StringBuilder temp = new StringBuilder();
        for(Byte b : bytes) {
            temp.append(b.byteValue());
            temp.append(",");
        }
        putString(key, temp.toString());
    }

    private static void putIntList(String key, List<Integer> ints) {
        StringBuilder temp = new StringBuilder();
        for(Integer i : ints) {
            temp.append(i.intValue());
            temp.append(",");
        }
        putString(key, temp.toString());
    }

    private static void putLongList(String key, List<Long> longs) {
        StringBuilder temp = new StringBuilder();
        for(Long l : longs) {
            temp.append(l.longValue());
            temp.append(",");
        }
        putString(key, temp.toString());
    }

    /**
     * A missing key gives "" and so an empty list. A token that is not a valid byte makes
     * Byte.parseByte throw NumberFormatException, which is not caught here.
     */
    private static ArrayList<Byte> getByteList(String key) {
        String temp = savedGameData.getString(key, "");
        StringTokenizer tokenizer = new StringTokenizer(temp, ",");
        ArrayList<Byte> result = new ArrayList<Byte>();
        while (tokenizer.hasMoreTokens()) {
            result.add(Byte.parseByte(tokenizer.nextToken()));
        }
        return result;
    }

    /**
     * Reverses putIntList; the same empty-key and parse-failure rules as getByteList apply.
     */
    private static ArrayList<Integer> getIntList(String key) {
        String temp = savedGameData.getString(key, "");
        StringTokenizer tokenizer = new StringTokenizer(temp, ",");
        ArrayList<Integer> result = new ArrayList<Integer>();
        while (tokenizer.hasMoreTokens()) {
            result.add(Integer.parseInt(tokenizer.nextToken()));
        }
        return result;
    }

    /**
     * Reverses putLongList; values keep their full long range because they are stored as decimal
     * text.
     */
    private static ArrayList<Long> getLongList(String key) {
        String temp = savedGameData.getString(key, "");
        StringTokenizer tokenizer = new StringTokenizer(temp, ",");
        ArrayList<Long> result = new ArrayList<Long>();
        while (tokenizer.hasMoreTokens()) {
            result.add(Long.parseLong(tokenizer.nextToken()));
        }
        return result;
    }

    private static ArrayList<String> getStringList(String key) {
        String temp = savedGameData.getString(key, "");
        StringTokenizer tokenizer = new StringTokenizer(temp, ",");
        ArrayList<String> result = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }
        return result;
    }

    /**
     * Every scalar getter returns false or 0 when its key has never been written.
     */
    public static boolean getGAME_PLAYING() {
        return savedGameData.getBoolean(GAME_PLAYING, false);
    }

    public static int getGAME_PLAYMODE() {
        return savedGameData.getInt(GAME_PLAYMODE, 0);
    }

    public static int getTHEMA_PI() {
        return savedGameData.getInt(THEMA_PI, 0);
    }

    public static int getTHEMA_CUR() {
        return savedGameData.getInt(THEMA_CUR, 0);
    }

    public static int getGAME_KIND() {
        return savedGameData.getInt(GAME_KIND, 0);
    }

    public static int getGAME_RILLCNT() {
        return savedGameData.getInt(GAME_RILLCNT, 0);
    }

    public static long getGAME_GAINCHIP() {
        return savedGameData.getLong(GAME_GAINCHIP, 0);
    }

    public static long getGAME_STACKGAINCHIP() {
        return savedGameData.getLong(GAME_STACKGAINCHIP, 0);
    }

    public static long getBLACKJACK_BEFOREBETMONEY() {
        return savedGameData.getLong(BLACKJACK_BEFOREBETMONEY, 0);
    }

    /**
     * Reads the list form written by putLongList, so its size is whatever Save wrote, normally 3.
     */
    public static ArrayList<Long> getBACCARAT_BEFOREBETMONEY() {
        return getLongList(BACCARAT_BEFOREBETMONEY);
    }

    /**
     * Save writes 11 entries here: a clamped count followed by 10 history values. Load ignores any
     * other size.
     */
    public static ArrayList<Integer> getBACCARAT_HISTORY() {
        return getIntList(BACCARAT_HISTORY);
    }

    public static long getHOLDEM_BEFOREBETMONEY() {
        return savedGameData.getLong(HOLDEM_BEFOREBETMONEY, 0);
    }

    public static ArrayList<Long> getCARIBBEAN_BEFOREBETMONEY() {
        return getLongList(CARIBBEAN_BEFOREBETMONEY);
    }

    public static ArrayList<Long> getCARD3_BEFOREBETMONEY() {
        return getLongList(CARD3_BEFOREBETMONEY);
    }

    /**
     * Despite the key name, this holds the 300 bytes of chkBetData, one byte per list entry.
     */
    public static ArrayList<Byte> getSICBO_BEFOREBETMONEY() {
        return getByteList(SICBO_BEFOREBETMONEY);
    }

    /**
     * Each setter opens its own editor and calls apply(), which updates memory at once and writes
     * to disk asynchronously.
     */
    public static void saveGAME_PLAYING(boolean isPlaying) {
        savedGameData.edit().putBoolean(GAME_PLAYING, isPlaying).apply();
    }

    public static void saveGAME_PLAYMODE(int gamePlayMode) {
        savedGameData.edit().putInt(GAME_PLAYMODE, gamePlayMode).apply();
    }

    public static void saveTHEMA_PI(int themaPI) {
        savedGameData.edit().putInt(THEMA_PI, themaPI).apply();
    }

    public static void saveTHEMA_CUR(int themaCUR) {
        savedGameData.edit().putInt(THEMA_CUR, themaCUR).apply();
    }

    public static void saveGAME_KIND(int gameKind) {
        savedGameData.edit().putInt(GAME_KIND, gameKind).apply();
    }

    public static void saveGAME_RILLCNT(int gameRillcnt) {
        savedGameData.edit().putInt(GAME_RILLCNT, gameRillcnt).apply();
    }

    public static void saveGAME_GAINCHIP(long gameGainchip) {
        savedGameData.edit().putLong(GAME_GAINCHIP, gameGainchip).apply();
    }

    public static void saveGAME_STACKGAINCHIP(long gameStackgainchip) {
        savedGameData.edit().putLong(GAME_STACKGAINCHIP, gameStackgainchip).apply();
    }

    public static void saveBLACKJACK_BEFOREBETMONEY(long blackjackBeforebetmoney) {
        savedGameData.edit().putLong(BLACKJACK_BEFOREBETMONEY, blackjackBeforebetmoney).apply();
    }

    /**
     * List setters go through putString, so an empty list leaves the old value stored.
     */
    public static void saveBACCARAT_BEFOREBETMONEY(ArrayList<Long> baccaratBeforebetmoneys) {
        putLongList(BACCARAT_BEFOREBETMONEY, baccaratBeforebetmoneys);
    }

    public static void saveBACCARAT_HISTORY(ArrayList<Integer> baccaratHistory) {
        putIntList(BACCARAT_HISTORY, baccaratHistory);
    }

    public static void saveHOLDEM_BEFOREBETMONEY(long holdemBeforebetmoney) {
        savedGameData.edit().putLong(HOLDEM_BEFOREBETMONEY, holdemBeforebetmoney).apply();
    }

    public static void saveCARIBBEAN_BEFOREBETMONEY(ArrayList<Long> caribbeanBeforebetmoney) {
        putLongList(CARIBBEAN_BEFOREBETMONEY, caribbeanBeforebetmoney);
    }

    public static void saveCARD3_BEFOREBETMONEY(ArrayList<Long> card3Beforebetmoney) {
        putLongList(CARD3_BEFOREBETMONEY, card3Beforebetmoney);
    }

    public static void saveSICBO_BEFOREBETMONEY(ArrayList<Byte> sicboBeforebetmoney) {
        putByteList(SICBO_BEFOREBETMONEY, sicboBeforebetmoney);
    }

    /**
     * Does nothing before Init. The common values are written first, then the per-game values for
     * GameMain.gameKind, and finally the files, but only when Applet.bGamePlayStarted is set.
     */
    public static void Save() {
        if (savedGameData == null) {
            return;
        }

        // now store game playing information
        // Common
        saveGAME_PLAYING(Applet.bGamePlayStarted);
        saveGAME_PLAYMODE(Applet.playMode);

        // Theme keys are only refreshed when a theme manager exists, so otherwise the values from
        // the last save remain.
        if (Applet.themaManager != null) {
            int nPhotoIllust = Applet.themaManager.GetPhotoIllust();
            // The current theme is asked for within the photo-illust index read just above, which
            // keeps the two stored values consistent with each other.
            int nCurThema = Applet.themaManager.GetCurThema(nPhotoIllust);
            saveTHEMA_PI(nPhotoIllust);
            saveTHEMA_CUR(nCurThema);
        }

        // Slot 15 of Applet.gameData holds the game kind; Load writes it back there after checking
        // that it lies in 0..9.
        saveGAME_KIND(Applet.gameData[15]);
        saveGAME_RILLCNT(GameMain.GetResRillRotCnt());
        saveGAME_GAINCHIP(GameMain.GetResGainChip());
        saveGAME_STACKGAINCHIP(GameMain.GetResStackGainChip());

        // for each game
        if (GameMain.curGame != null) {
            // The branch follows the live GameMain.gameKind, not the value just saved from
            // gameData[15]. No game object means nothing game-specific is written.
            switch (GameMain.gameKind) {
                case GameMain.GAME_KIND_BLACKJACK:
                    if (GameMain.gameBlackJack != null) {
                        saveBLACKJACK_BEFOREBETMONEY(GameMain.gameBlackJack.beforeBetMoney);
                    }
                    break;
                case GameMain.GAME_KIND_BACCARAT:
                    if (GameMain.gameBaccarat != null) {
                        if (GameMain.gameBaccarat.moneyManager != null) {
                            ArrayList<Long> temp = new ArrayList<Long>();
                            // Exactly three slots are copied; Load copies back at most three.
                            for (int i = 0; i < 3; i++) {
                                temp.add(GameMain.gameBaccarat.moneyManager.beforeBetMoney[i]);
                            }
                            saveBACCARAT_BEFOREBETMONEY(temp);

                            ArrayList<Integer> temp2 = new ArrayList<Integer>();
                            int cnt;
                            // The count is clamped into 0..10, e.g. a historyCnt of 14 is stored
                            // as 10 and -2 as 0.
                            if (GameMain.gameBaccarat.historyCnt < 0) cnt = 0;
                            else if (GameMain.gameBaccarat.historyCnt > 10)
                                cnt = 10;
                            else cnt = GameMain.gameBaccarat.historyCnt;
                            temp2.add(cnt);

                            // All 10 history slots are written whatever the count, so Load can
                            // require exactly 11 entries.
                            for (int i = 0; i < 10; i++) {
                                temp2.add(GameMain.gameBaccarat.historyData[i]);
                            }

                            saveBACCARAT_HISTORY(temp2);
                        }
                    }
                    break;

                case GameMain.GAME_KIND_HOLDEM:
                    if (GameMain.gameHoldem != null) {
                        if (GameMain.gameHoldem.moneyManager != null) {
                            // Hold'em stores only slot 0 as a single long, not as a list.
                            saveHOLDEM_BEFOREBETMONEY(GameMain.gameHoldem.moneyManager.beforeBetMoney[0]);
                        }
                    }
                    break;
                case GameMain.GAME_KIND_CARIBBEAN:
                    if (GameMain.gameCarib != null) {
                        if (GameMain.gameCarib.moneyManager != null) {
                            ArrayList<Long> temp = new ArrayList<Long>();
                            for (int i = 0; i < 3; i++) {
                                temp.add(GameMain.gameCarib.moneyManager.beforeBetMoney[i]);
                            }
                            saveCARIBBEAN_BEFOREBETMONEY(temp);
                        }
                    }

                    break;
                case GameMain.GAME_KIND_3POKER:
                    if (GameMain.game3Poker != null) {
                        if (GameMain.game3Poker.moneyManager != null) {
                            ArrayList<Long> temp = new ArrayList<Long>();
                            for (int i = 0; i < 3; i++) {
                                temp.add(GameMain.game3Poker.moneyManager.beforeBetMoney[i]);
                            }
                            saveCARD3_BEFOREBETMONEY(temp);
                        }
                    }
                    break;
                case GameMain.GAME_KIND_SICBO:
                    if (GameMain.gameSicbo != null) {
                        ArrayList<Byte> temp = new ArrayList<Byte>();
                        // All 300 bet-check bytes are saved so that Load can restore them position
                        // by position.
                        for (int i = 0; i < 300; i++) {
                            temp.add(GameMain.gameSicbo.chkBetData[i]);
                        }
                        saveSICBO_BEFOREBETMONEY(temp);
                    }
                    break;
            }
        }
        if (Applet.bGamePlayStarted) {
            // The first argument selects what SaveFile writes. Type 3 is always written once play
            // has started, and the theme-dependent write follows it.
            Applet.SaveFile(3, 0, 0);
            if (Applet.themaManager == null) {
                // Without a theme manager only the hero file is written.
            } else if (Applet.themaManager.GetPhotoIllust() == 0) {
                // Photo-illust index 0 saves with type 4, and any other index with type 5. Both
                // pass the current theme and CharacterManager.curEnemyIndex.
                Applet.SaveFile(4, Applet.themaManager.GetCurThema(), CharacterManager.curEnemyIndex);
            } else {
                Applet.SaveFile(5, Applet.themaManager.GetCurThema(), CharacterManager.curEnemyIndex);
            }
        }
    }

    /**
     * Returns false and clears the playing flag, both in memory and in preferences, when the
     * stored state fails CheckLoadPlaying. Only nLoadKind 0 restores the common state and the
     * theme and characters. Any kind still restores the per-game values and the result counters.
     */
    public static boolean Load(int nLoadKind) {
        int i;
        if (!CheckLoadPlaying()) {
            Applet.bGamePlayStarted = false;
            saveGAME_PLAYING(false);
            return false;
        }

        if (nLoadKind == 0) {
            Applet.bGamePlayStarted = getGAME_PLAYING();
            int nCurGame = getGAME_KIND();
            // An out-of-range kind returns false before anything is applied. A later false return,
            // in the illust branch, leaves gameData[15], playMode and the theme already changed.
            if (nCurGame < 0 || nCurGame > 9)
                return false;
            Applet.gameData[15] = (byte) nCurGame;

            Applet.playMode = getGAME_PLAYMODE();

            // CheckLoadPlaying has already confirmed a theme manager, so this check only guards
            // against it being cleared since then.
            if (Applet.themaManager != null) {
                int nPhotoIllustIndex = getTHEMA_PI();
                int nCurThema = getTHEMA_CUR();
                Applet.themaManager.SetPhotoIllust(nPhotoIllustIndex);
                Applet.themaManager.SetCurThema(nPhotoIllustIndex, nCurThema);
                // Index 0 uses slot 0 of the theme data as the character index and forces playMode
                // to 0, whatever mode was loaded.
                if (nPhotoIllustIndex == 0) {
                    int nCurIndex = Applet.themaManager.GetData(
                            nPhotoIllustIndex,
                            nCurThema,
                            0);
                    Applet.playMode = 0;
                    CharacterManager.Prepare_photo(nCurThema, nCurIndex);
                    CharacterManager.SetEnemy(nPhotoIllustIndex, nCurThema, nCurIndex);
                } else {
                    // The data slot depends on mode: mode 0 reads slots 0 and 4, and mode 1 reads
                    // slots 12 and 16, for place and event.
                    int nCurPlace = Applet.themaManager.GetData(
                            nPhotoIllustIndex, nCurThema, Applet.playMode == 0 ? 0 : 12);
                    int nCurEventIndex = Applet.themaManager.GetData(nPhotoIllustIndex,
                            nCurThema, Applet.playMode == 0 ? 4 : 16);
                    int nCurIndex;
                    if (Applet.playMode == 0) {
                        // In mode 0 the place indexes this theme's VsCharacter row. A place past
                        // the row's end makes Load fail.
                        if (nCurPlace < CharacterManager.VsCharacter[nCurThema].length) {
                            nCurIndex = CharacterManager.VsCharacter[nCurThema][nCurPlace];
                        } else {
                            return false;
                        }
                    } else {
                        // In the other mode the character comes from the place modulo 8, e.g.
                        // place 13 gives index 5.
                        nCurIndex = nCurPlace % 8;
                    }
                    CharacterManager.Prepare_illust(2,
                            nCurThema,
                            nCurIndex, Applet.playMode, nCurPlace, nCurEventIndex);
                    CharacterManager.SetEnemy(1,
                            nCurThema,
                            nCurIndex);
                }

            }
        }

        // As in Save, the per-game branch is picked by the live GameMain.gameKind and needs a
        // current game object.
        if (GameMain.curGame != null) {
            switch (GameMain.gameKind) {
                case GameMain.GAME_KIND_BLACKJACK:
                    if (GameMain.gameBlackJack != null) {
                        GameMain.gameBlackJack.beforeBetMoney = getBLACKJACK_BEFOREBETMONEY();
                    }
                    break;
                case GameMain.GAME_KIND_BACCARAT:
                    if (GameMain.gameBaccarat != null) {
                        if (GameMain.gameBaccarat.moneyManager != null) {
                            ArrayList<Long> temp = getBACCARAT_BEFOREBETMONEY();
                            // Entries are copied up to a limit of three. If fewer were stored, the
                            // remaining slots keep their current values, and an empty list changes
                            // nothing.
                            if (temp != null && temp.size() > 0) {
                                int size = temp.size();
                                if (size > 3) size = 3;
                                for (i = 0; i < size; i++) {
                                    GameMain.gameBaccarat.moneyManager.beforeBetMoney[i] = temp.get(i);
                                }
                            }


                            ArrayList<Integer> temp2 = getBACCARAT_HISTORY();
                            // Any list whose size is not 11 is ignored, and the count is clamped
                            // again in case the stored text was altered.
                            if (temp2 != null && temp2.size() == 11) {
                                int cnt = temp2.get(0);
                                if (cnt < 0) cnt = 0;
                                else if (cnt > 10)
                                    cnt = 10;
                                GameMain.gameBaccarat.historyCnt = cnt;
                                for (i = 0; i < 10; i++) {
                                    // Entries 1..10 of the list fill history slots 0..9, because
                                    // entry 0 holds the count.
                                    GameMain.gameBaccarat.historyData[i] = temp2.get(i + 1);
                                }
                            }
                        }
                    }
                    break;

                case GameMain.GAME_KIND_HOLDEM:
                    if (GameMain.gameHoldem != null) {
                        if (GameMain.gameHoldem.moneyManager != null) {
                            // A missing key gives 0 here, so this slot is overwritten even when
                            // nothing was saved.
                            GameMain.gameHoldem.moneyManager.beforeBetMoney[0] = getHOLDEM_BEFOREBETMONEY();
                        }
                    }
                    break;
                case GameMain.GAME_KIND_CARIBBEAN:
                    if (GameMain.gameCarib != null) {
                        if (GameMain.gameCarib.moneyManager != null) {
                            ArrayList<Long> temp = getCARIBBEAN_BEFOREBETMONEY();
                            if (temp != null && temp.size() > 0) {
                                int size = temp.size();
                                if (size > 3) size = 3;
                                for (i = 0; i < size; i++) {
                                    GameMain.gameCarib.moneyManager.beforeBetMoney[i] = temp.get(i);
                                }
                            }
                        }
                    }
                    break;
                case GameMain.GAME_KIND_3POKER:
                    if (GameMain.game3Poker != null) {
                        if (GameMain.game3Poker.moneyManager != null) {
                            ArrayList<Long> temp = getCARD3_BEFOREBETMONEY();
                            if (temp != null && temp.size() > 0) {
                                int size = temp.size();
                                if (size > 3) size = 3;
                                for (i = 0; i < size; i++) {
                                    GameMain.game3Poker.moneyManager.beforeBetMoney[i] = temp.get(i);
                                }
                            }
                        }
                    }
                    break;
                case GameMain.GAME_KIND_SICBO:
                    if (GameMain.gameSicbo != null) {
                        ArrayList<Byte> temp = getSICBO_BEFOREBETMONEY();
                        // Up to 300 bytes are restored, matching the size Save writes; a shorter
                        // list fills only the first slots.
                        if (temp != null && temp.size() > 0) {
                            int size = temp.size();
                            if (size > 300) size = 300;
                            for (i = 0; i < size; i++) {
                                GameMain.gameSicbo.chkBetData[i] = temp.get(i);
                            }
                        }
                    }
                    break;
            }
        }

        // The result counters are restored on every successful path, after any per-game data and
        // whatever the value of nLoadKind.
        GameMain.SetResRillRotCnt(getGAME_RILLCNT());
        GameMain.SetResGainChip(getGAME_GAINCHIP());
        GameMain.SetResStackGainChip(getGAME_STACKGAINCHIP());
        return true;
    }

    /**
     * Needs Init and a theme manager. Play mode must be 0 or 1, the stored photo-illust index must
     * be 0 or 1, and the theme manager must accept the stored theme for that index. Defaults of 0
     * pass the range checks, so a fresh store is only turned away by CheckValidThemaByIndex.
     */
    public static boolean CheckLoadPlaying() {

        if (savedGameData == null) {
            return false;
        }

        // The getter is called twice, but both calls read the same stored int, so the check is
        // simply 0 <= mode < 2.
        if (getGAME_PLAYMODE() < 0 || getGAME_PLAYMODE() >= 2) {
            return false;
        }
        if (Applet.themaManager == null) {
            return false;
        }

        int nPhotoIllustIndex;
        int nCurThema;
        nPhotoIllustIndex = getTHEMA_PI();
        nCurThema = getTHEMA_CUR();


        if (nPhotoIllustIndex < 0 || nPhotoIllustIndex >= 2) return false;
        if (!Applet.themaManager.CheckValidThemaByIndex(nPhotoIllustIndex, nCurThema)) {
            return false;
        }

        return true;
    }
}
