/*
 * Loads the game's line-based text tables at startup and hands several of them to other classes'
 * static fields, so popups, the message box, works lists, theme names and skill chip labels all
 * read the same arrays. InitSetting reads each file from the speech directory into a String array
 * and then builds derived strings from the loaded words and popup entries. The byte constants are
 * positions within those tables, and the fName fields name the source files. InitSetting has to
 * run before any consumer reads these arrays, because the arrays stay null until then.
 */
package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.canvas.data.View_MessageBox;
import com.galrolix.game.picillucas.canvas.data.View_Works;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.lib.ClbLoader;
import com.galrolix.game.picillucas.lib.ClbUtil;

public class LanguageGlobal {
    /**
     * Byte positions of entries within the loaded tables. Where a constant is used as an index, as
     * STR_WORD_CHIP is in InitSetting, adding or removing an entry in a text file shifts every
     * constant that points past it.
     */
    public static final byte STR_ETC_CONTINUE_TOUCH_ME = 11;
    public static final byte STR_ETC_SPEED_SLOW = 2;
    public static final byte STR_ETC_SPEED_MID = 3;
    public static final byte STR_ETC_SPEED_FAST = 4;
    /**
     * File names are relative and are joined under the speech directory by InitSetting. They are
     * not final, so assigning one before InitSetting runs changes which file is read.
     */
    public static String fName_option = "src/file_src_option.txt";
    public static String fName_agree_manage = "src/file_src_agree_manage.txt";
    public static final byte STR_SLOT_UPGRADE_EXPLAIN = 12;
    public static final byte STR_PRESS_DEAL_NEW_HAND = 14;
    public static final byte STR_PRESS_SPIN_NEW_HAND = 16;
    public static final byte STR_SELECT_CARD_HOLD_TAP_DEAL = 15;
    public static final byte STR_ETC_BAT_ENABLE = 8;
    public static final byte STR_ETC_TABLE_BAT_AT_MAX = 9;
    public static final byte STR_ETC_BUY_THING = 9;
    public static final byte STR_ETC_TOUCH_ME = 10;
    /**
     * Several names share one value; for example, STR_ETC_TOUCH_ME and STR_ETC_TOUCH_RETURN are
     * both 10, so both read the same entry of whichever table they index.
     */
    public static final byte STR_ETC_TOUCH_RETURN = 10;
    public static final byte STR_ETC_HERO_ALLIN = 11;
    public static final byte STR_ETC_OTHER_ALLIN = 12;
    public static final byte STR_ETC_NEXT_STAGE = 14;
    public static final byte STR_ETC_VIEW_RANKING = 14;
    public static final byte STR_ETC_VIEW_DETAIL = 15;
    public static final byte STR_ETC_RESULT_DETAIL = 15;
    public static final byte STR_ETC_CHOOSE_PHOTO_ILLUST = 16;
    public static final byte STR_ETC_FOLD = 16;
    public static final byte STR_ETC_WORKS_CUR_STEP_SUCCESS = 3;
    public static final byte STR_ETC_WORKS_STEP_SUCCESS = 2;
    public static final byte STR_ETC_HAS_MONEY = 0;
    public static final byte STR_ETC_INQUIRY = 0;
    public static final byte STR_ETC_NOTICE = 1;
    public static final byte STR_ETC_SCORE_MONEY = 1;
    public static final byte STR_ETC_REWARD_GIFT_SEND = 4;
    public static final byte STR_ETC_ID = 5;
    public static final byte STR_ETC_COUPON = 6;
    public static final byte STR_ETC_SKIP = 6;
    public static final byte STR_ETC_VERSION = 7;
    public static final byte STR_ETC_ITEM_TH = 7;
    public static final byte STR_ETC_ITEM_RAND_TH = 8;
    public static final byte STR_ETC_NOT_CLEAR_GALLERY = 12;
    public static final byte STR_ETC_REPLAY_PLAY = 13;
    public static final byte STR_ETC_VIEW_ARCHIEVEMENT = 13;
    public static final byte STR_MESSAGEBOX = 17;
    public static final byte STR_MESSAGE = 18;
    public static final byte STR_GIFT = 19;
    public static final byte STR_GIFT_NOTHING = 5;
    public static final byte STR_GIFT_COUNT_CHARGING = 1;
    public static final byte STR_GIFT_MONEY_CHARGING = 3;
    public static final byte STR_GIFT_THANKS_USE = 4;
    public static final byte STR_GIFT_COUNT_OPEN = 2;
    public static final byte STR_NET_PURCHASE_CANCEL = 4;
    public static final byte STR_NET_PURCHASE_FAIL = 3;
    public static final byte STR_NET_CANCEL_CONNECT = 9;
    public static final byte STR_NET_NO_LICENSE = 6;
    public static final byte STR_NET_CHEAT_DISCOVERY = 12;
    public static final byte STR_NET_CONNECTING = 7;
    public static final byte STR_NET_PROGRAM_EXIT = 10;
    public static final byte STR_NET_PURCHASE_SUCCESS = 2;
    public static final byte STR_NET_PURCHASE_ING = 1;
    public static final byte STR_NET_NONE = 0;
    public static final byte STR_NET_WOULD_PROGRAM_EXIT = 11;
    public static final byte STR_NET_NOT_CONNECT = 8;
    public static final byte STR_EXIT_REALY = 21;
    public static final byte STR_MESSAGE_NOTHING = 20;
    public static final byte STR_TITLE_NAME_SLOT_TABLE = 24;
    public static final byte STR_TITLE_NAME_WARNING = 23;
    public static final byte STR_TITLE_NAME_FINISH = 26;
    public static final byte STR_TITLE_NAME_RANK = 25;
    public static final byte STR_TITLE_NAME_NOTICE = 22;
    public static final byte STR_SELECT_CARD_DOUBLE_BET = 11;
    public static final byte STR_CHALLENGE_DOUBLE_BET = 10;
    public static final byte STR_CHALLENGE_DOUBLE_CLEAR = 13;
    public static final byte STR_FREE_CHARGE_FINISH = 9;
    public static final byte STR_COUPON_PROCESSING = 0;
    public static final byte STR_COUPON_UNKNOWN = 2;
    public static final byte STR_COUPON_ENTER = 4;
    public static final byte STR_COUPON_ERROR_CODE = 3;
    public static final byte STR_COUPON_ERR_ISNOT_APPKEY = 8;
    public static final byte STR_COUPON_ERR_ISNOT_COUPON = 9;
    public static final byte STR_COUPON_ERR_NOT_PERIOD = 10;
    public static final byte STR_COUPON_ERR_CANNOT_USE_COUPON = 11;
    public static final byte STR_COUPON_ERR_ALREADY_USE_COUPON = 12;
    public static final byte STR_COUPON_ERR_SAME_USE_COUPON = 13;
    public static final byte STR_ETC_ACHIEVEMENT = 5;
    /**
     * STR_WORD_CHIP (3) and STR_WORD_CHARGING (12) index STR_SRC_WORD when InitSetting builds chip
     * labels, so the word file needs at least 13 entries.
     */
    public static final byte STR_WORD_CASH_MONEY_SIGN = 1;
    public static final byte STR_WORD_CHARGING = 12;
    public static final byte STR_WORD_UNIT = 9;
    public static final byte STR_WORD_GAIN_CHIP = 10;
    public static final byte STR_WORD_GOLD = 4;
    public static final byte STR_WORD_GAIN = 8;
    public static final byte STR_WORD_DISCOUNT = 13;
    public static final byte STR_WORD_CHIP = 3;
    public static final byte STR_WORD_GAME_MONEY = 6;
    public static final byte STR_WORD_TIME_YEAR = 15;
    public static final byte STR_WORD_GAME_MONEY_SIGN = 0;
    public static final byte STR_WORD_NOTING = 7;
    public static final byte STR_WORD_TIME_HOUR = 18;
    public static final byte STR_WORD_TIME_MINITE = 19;
    public static final byte STR_WORD_TIME_DAY = 17;
    public static final byte STR_WORD_TIME_MONTH = 16;
    public static final byte STR_WORD_TIME_SECOND = 20;
    public static final byte STR_WORD_OPEN = 14;
    public static final byte STR_WORD_RESULT = 21;
    public static final byte STR_WORD_CANCEL = 28;
    public static final byte STR_WORD_OK = 27;
    public static final byte STR_WORD_EXIT = 29;
    public static final byte STR_WORD_SLOT_UPGRADE = 5;
    public static final byte STR_WORD_BETTING = 2;
    /**
     * Illust character names, filled by InitSetting and shared with ThemaManager.illustCharName.
     */
    public static String[] STR_SRC_CHARNAME_ILLUST = null;
    public static final byte STR_CASH_MONEY = 0;
    public static final byte STR_NET_BILLING_REQUEST_FAIL = 5;
    public static final byte STR_COUPON_ERR_NOT_SEND_KEY = 5;
    public static final byte STR_COUPON_ERR_NOT_SEND_COUPON = 6;
    public static final byte STR_COUPON_ERR_NOT_SEND_ID = 7;
    public static final byte STR_COUPON_ITEM_ISSUED = 1;
    public static final byte STR_BET_FAIL_CHALLENGE = 8;
    public static final byte STR_BET_SUCCESS_ALL_CHALLENGE = 7;
    public static final byte STR_BET_SUCCESS_HIGH_BET = 6;
    public static final byte STR_VIDEO_REWARD = 22;
    public static final byte STR_VIDEO_AND_REWARD = 23;
    public static final byte STR_OFFERWALL_REWARD = 24;
    public static final byte STR_OFFERWALL_AND_REWARD = 25;
    public static final byte STR_OW_INSTALL_AND_REWARD = 26;
    public static final byte STR_OW_NOT_LIST = 27;
    public static String fName_mainmenu = "src/file_src_mainmenu.txt";
    /**
     * Unlike the other file names, this one carries no src/ prefix.
     */
    public static String fName_net = "file_game_network.txt";
    /**
     * The STR_AGREE_* positions are not final, unlike the constants around them, so code can
     * reassign them at run time.
     */
    public static byte STR_AGREE_TERMS_SERVICE = 1;
    public static byte STR_AGREE_PRIVATE_POLICY = 2;
    public static byte STR_AGREE_AGREE_TERMS = 3;
    public static byte STR_AGREE_CONFIRMATION = 4;
    public static byte STR_AGREE_POLICY_TERMS = 0;
    public static String fName_worksName = "src/file_src_works_name.txt";
    public static String fName_worksCnt = "src/file_src_works_cnt.txt";
    public static String fName_coupon = "src/file_src_coupon.txt";
    public static String fName_savegame = "src/file_src_savegame.txt";
    public static String fName_etc2 = "src/file_src_etc2.txt";
    public static String fName_etc3 = "src/file_src_etc3.txt";
    public static String fName_popup = "src/file_src_popup.txt";
    public static String fName_charname = "src/file_src_charname.txt";
    public static String fName_charname2 = "src/file_src_charname_2.txt";
    public static String fName_charname3 = "src/file_src_charname_3.txt";
    public static String fName_charname_illust = "src/file_src_character.txt";
    public static String fName_etc = "src/file_src_etc.txt";
    public static String fName_word = "src/file_src_word.txt";

    public static String fName_giftFrom = "src/file_src_gift_from.txt";

    /**
     * Each table is null until InitSetting loads it.
     */
    public static String[] STR_SRC_ETC = null;
    public static String[] STR_SRC_ETC_2 = null;
    public static String[] STR_SRC_ETC_3 = null;
    public static String[] STR_SRC_POPUP = null;
    public static String[] STR_SRC_GIFT_FROM = null;
    public static String[] STR_SRC_COUPON = null;
    public static String[] STR_SRC_SAVE_GAME = null;
    public static String[] STR_SRC_AGREE = null;
    /**
     * Only the outer array of three rows exists up front, and InitSetting fills each row from its
     * own file. ThemaManager.photoCharName is given this same outer array, so a row replaced here
     * is also seen there.
     */
    public static String[][] STR_SRC_CHARNAME = new String[3][];


    public static String[] STR_SRC_MAINMENU = null;
    public static String[] STR_SRC_NET = null;
    public static String[] STR_SRC_WORKS_NAME = null;
    public static String[] STR_SRC_WORKS_CNT = null;
    public static String[] STR_SRC_OPTION = null;
    public static String[] STR_SRC_WORD = null;
    public static final byte STR_SG_SAVE = 0;
    public static final byte STR_SG_LOAD_SHARED = 3;
    public static final byte STR_SG_SAVE_FINISH_SHARED = 7;
    public static final byte STR_SG_SAVE_FINISH_CLOUD = 6;
    public static final byte STR_SG_LOAD_FINISH = 5;
    public static final byte STR_SG_GAME_SAVE_CONTENT = 4;
    public static final byte STR_SG_LOAD_CLOUD = 2;
    public static final byte STR_SG_GAME_SAVE = 1;

    /**
     * Loads every table and sets up the shared references, then returns true without checking any
     * loaded array. Order matters here: STR_SRC_WORD, STR_SRC_POPUP and STR_SRC_ETC are read later
     * in this method, so their loads must come before those reads.
     */
    public static boolean InitSetting() {
        // Each table is built the same way: "speech" is joined with the file name, the result goes
        // through DirectoryCombine_FullPath, and getFileStringsByLine supplies the array.
        STR_SRC_NET = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_net)));
        STR_SRC_WORD = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_word)));
        STR_SRC_ETC = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_etc)));
        STR_SRC_ETC_2 = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_etc2)));
        STR_SRC_ETC_3 = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_etc3)));
        // The chained assignment makes Game_Popup.warnString and STR_SRC_POPUP the same array
        // object, so the popup templates and this table cannot drift apart.
        Game_Popup.warnString = STR_SRC_POPUP = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_popup)));
        // View_MessageBox.giftFromString shares the gift-sender array in the same way.
        View_MessageBox.giftFromString = STR_SRC_GIFT_FROM = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_giftFrom)));

        STR_SRC_MAINMENU = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_mainmenu)));

        STR_SRC_OPTION = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech",
                fName_option)));

        // View_Works receives these same arrays for its quest names and quest number names.
        View_Works.worksQuestName = STR_SRC_WORKS_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_worksName)));
        View_Works.worksQuestNumberName = STR_SRC_WORKS_CNT = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_worksCnt)));

        STR_SRC_SAVE_GAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_savegame)));

        STR_SRC_AGREE = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_agree_manage)));

        STR_SRC_CHARNAME[0] = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_charname)));

        STR_SRC_CHARNAME[1] = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_charname2)));

        STR_SRC_CHARNAME[2] = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_charname3)));

        // Only the outer array reference is assigned; the rows are not copied.
        ThemaManager.photoCharName = STR_SRC_CHARNAME;

        ThemaManager.illustCharName = STR_SRC_CHARNAME_ILLUST = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine("speech", fName_charname_illust)));

        // Both label arrays are sized by CASH_CHIP_MAXNUM and filled from CASH_CHIP_CNT, which
        // therefore needs at least that many entries.
        SkillBox.CASH_CHIP_NAME = new String[SkillBox.CASH_CHIP_MAXNUM];
        SkillBox.CASH_CHIP_EXPLAIN = new String[SkillBox.CASH_CHIP_MAXNUM];
        for (int i = 0; i < SkillBox.CASH_CHIP_MAXNUM; i++) {
            // The name puts a space between the dotted count and the chip word. The explanation
            // joins the count and chip word directly and adds a space before the charging word.
            // For example, a count shown as D gives D, a space and the chip word for the name, and
            // D, the chip word, a space and the charging word for the explanation.
            SkillBox.CASH_CHIP_NAME[i] = Applet.ConvertNumberDotString(SkillBox.CASH_CHIP_CNT[i]) + " " + STR_SRC_WORD[STR_WORD_CHIP];
            SkillBox.CASH_CHIP_EXPLAIN[i] = Applet.ConvertNumberDotString(SkillBox.CASH_CHIP_CNT[i]) + STR_SRC_WORD[STR_WORD_CHIP] + " " + STR_SRC_WORD[STR_WORD_CHARGING];
        }

        // The skill error text is taken from the last line of the popup strings
        SkillBox.SKILL_ERROR_STR = new String[1];
        for (int i = 0; i < 1; i++) {
            // With a single pass i is 0, so the index is length - 1. A popup file of 30 entries
            // gives entry 29, and an empty file would throw ArrayIndexOutOfBoundsException.
            SkillBox.SKILL_ERROR_STR[i] = STR_SRC_POPUP[(STR_SRC_POPUP.length - 1) + i];
        }


        // Relies on STR_SRC_ETC being loaded above and holding at least one entry.
        GameNetConnect.ACTUAL_BUY_MENT = STR_SRC_ETC[0];

        return true;
    }
}
