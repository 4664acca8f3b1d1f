/*
 * Drives a modal warning popup. screenChange picks the popup text for a warnKind from the loaded
 * warnString table, fills in any values and sets the default menu choice. paint draws a frame
 * whose height follows the canvas fade ticks and shows the text only once the frame is full size.
 * inputProcess turns key presses into either closing the popup or running the action tied to
 * warnKind. Screen id 40 is the only case with a two-choice menu, and all three methods work on
 * the Canvas_Popup passed in.
 */
package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.canvas.Canvas_Popup;
import com.galrolix.game.picillucas.cdata.Sound;
import com.galrolix.game.picillucas.cons;
import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.data.ThemaManager;
import com.galrolix.game.picillucas.lib.ClbTextData;
import com.galrolix.game.picillucas.lib.Graph;

public class Game_Popup {
    /**
     * One text template per warnKind, loaded by LanguageGlobal.InitSetting from the popup file. It
     * stays null until that runs, and every warnKind used must be a valid index into it.
     */
    public static String[] warnString;

    /**
     * Returns false only when there is no popup. Every other path clears the pressed keys with
     * KeyPressReset and returns true.
     */
    public static boolean inputProcess(Canvas_Popup canvasPopup) {
        if (canvasPopup == null) {
            return false;
        }

        int warnKind = canvasPopup.warnKind;
        // Key code 17 is checked before anything else and closes the popup on any screen, skipping
        // the two-choice menu of screen 40.
        if (Applet.KeyPressCheck(17)) {
            if (canvasPopup.screenId == 40) {
                canvasPopup.changeNextScreenBack();
            } else {
                // warnKind 8 shows a full-screen ad and still closes the popup below. warnKind 7
                // instead clears the whole canvas stack, pushes screen 5 and returns early, so
                // changeNextScreenBack is not also called.
                if (warnKind == 8) {
                    Applet.netManager.adControl.ShowFullAd(1, 0, 1);
                }
                if (warnKind == 7) {
                    Applet.popCanvasStackAll();
                    canvasPopup.changeNextScreenPush(5, 0, 1, 0);
                    Applet.KeyPressReset();
                    return true;
                }
                canvasPopup.changeNextScreenBack();
            }
            Applet.KeyPressReset();
            return true;
        }

        if (canvasPopup.screenId == 40) {
            if (Applet.KeyPressCheck_Ctrl(14)) {
                // Keys 14 and 15 both flip menuSelect because with two choices, stepping either
                // way gives the same result; for example 1 becomes (1+1)%2 = 0.
                canvasPopup.menuSelect = (canvasPopup.menuSelect + 1) % 2;
                Sound.SetEf(0, 0);
            } else if (Applet.KeyPressCheck_Ctrl(15)) {
                canvasPopup.menuSelect = (canvasPopup.menuSelect + 1) % 2;
                Sound.SetEf(0, 0);
            } else if (Applet.KeyPressCheck_Ctrl(2)) {
                canvasPopup.changeNextScreenBack();
                Applet.KeyPressReset();
                return true;
            } else if (Applet.KeyPressCheck_Ctrl(16) && canvasPopup.menuSelect == 1) {
                canvasPopup.changeNextScreenBack();
                Applet.KeyPressReset();
                return true;
            }

            // This is a separate if after the chain, so it sees menuSelect as already flipped in
            // this same call. Choice 0 runs the action for warnKind.
            if (Applet.KeyPressCheck_Ctrl(16) && canvasPopup.menuSelect == 0) {
                switch (warnKind) {
                    case 1: {
                        Applet.GamePlayFinish();
                        Applet.popCanvasStackAll();
                        canvasPopup.changeNextScreenPush(5, 0, 1, 0);
                        Applet.AddEffectList(0, 0, 0, 1, -16777216L, 0L);
                    }
                    break;
                    case 2: {
                        canvasPopup.changeNextScreenPush(7, 0, 0, 0);
                    }
                    break;
                    // Cases 10 and 12 refresh Applet.infoString from the shared save time after
                    // saving or loading, while case 11 loads from the cloud without refreshing it.
                    case 10:
                        Applet.savedGame.SaveSavedGameAll();
                        Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                        canvasPopup.changeNextScreenBack();
                        break;
                    case 11:
                        Applet.savedGame.LoadSavedGameByCloud();
                        canvasPopup.changeNextScreenBack();
                        break;
                    case 12:
                        Applet.savedGame.LoadSavedGameByPreference();
                        Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                        canvasPopup.changeNextScreenBack();
                        break;
                    // Opens the store page for this app's own package, then sets gameData[17] to
                    // 100 and persists it with SaveFile before closing.
                    case 13:
                        Applet.mainApp.MoveAppstorePage(Applet.mainApp.getPackageName());
                        Applet.gameData[17] = 100;
                        Applet.SaveFile(1, 0, 0);
                        canvasPopup.changeNextScreenBack();
                        break;
                    default:
                        canvasPopup.changeNextScreenBack();
                        break;
                }
            }

            Applet.KeyPressReset();
            return true;
        }

        // Outside screen 40, a call without key 17 takes the same path as the key 17 branch, so
        // the popup closes on any call that reaches here.
        if (warnKind == 8) {
            Applet.netManager.adControl.ShowFullAd(1, 0, 1);
        }
        if (warnKind == 7) {
            Applet.popCanvasStackAll();
            canvasPopup.changeNextScreenPush(5, 0, 1, 0);
            Applet.KeyPressReset();
            return true;
        }
        canvasPopup.changeNextScreenBack();

        Applet.KeyPressReset();
        return true;
    }

    /**
     * Switches ClbTextData to text index 1 to measure and draw the popup text, and restores index
     * 0 at the end.
     */
    public static void paint(Canvas_Popup canvasPopup) {
        ClbTextData.SetTextIndex(1);
        int textHeight = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;

        // fadeStep divides the frame height. Outside runState 2 it is pageFadeTick minus the
        // capped tick and counts down; in runState 2 it is the capped tick and counts up. For
        // example, with pageFadeTick 4 and runState_tick 1 outside state 2, fadeStep is 3, and a
        // 90-pixel text gives a height of (90+45)/3 = 45.
        int fadeStep = canvasPopup.runState != 2 ? canvasPopup.pageFadeTick - (canvasPopup.runState_tick > canvasPopup.pageFadeTick ? canvasPopup.pageFadeTick : canvasPopup.runState_tick) : canvasPopup.runState_tick > canvasPopup.pageFadeTick ? canvasPopup.pageFadeTick : canvasPopup.runState_tick;
        // Clamping to 1 avoids dividing by zero and makes 1 the full-size value.
        if (fadeStep <= 0) {
            fadeStep = 1;
        }
        if (canvasPopup.screenId == 40) {
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight + 45) / fadeStep, 1, 1, 10, canvasPopup.title_kind, 220, null);
        } else {
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight + 45) / fadeStep, 1, 1, 0, canvasPopup.title_kind, 220, null);
        }
        // The text is drawn only at full size, starting half the text height above lcd_ch and
        // shifted 20 pixels down.
        if (fadeStep <= 1) {
            Graph.SetColor(-12770294);
            int halfTextHeight = textHeight >> 1;
            ClbTextData.DrawCurPageText(Graph.lcd_cw, (Graph.lcd_ch - halfTextHeight) + 20, 1, 1, cons.TEXT_GAP_NORMAL, -1);
        }

        ClbTextData.SetTextIndex(0);
    }

    public static void screenChange(Canvas_Popup canvasPopup, int screenKind, int warnKind) {
        // Kinds 0 and 1 start with menuSelect 1; other kinds keep the selection the canvas already
        // has.
        if (warnKind == 0 || warnKind == 1) {
            canvasPopup.menuSelect = 1;
        }
        switch (warnKind) {
            case 6:
                int storeValue = Applet.storeValue;
                int photoIllust = Applet.themaManager.GetPhotoIllust();
                if (photoIllust == 0) {
                    // A storeValue outside 1 up to the theme count minus 1 falls back to 1,
                    // because index storeValue-1 is also read. For example, storeValue 3 fills in
                    // title 3, title 2, the open limit of entry 2 and GetData(2, 0).
                    if (storeValue < 1 || storeValue >= ThemaManager.PHOTO_THEMA_MAXNUM) {
                        storeValue = 1;
                    }
                    canvasPopup.popupString = String.format(warnString[warnKind],
                            ThemaManager.PhotoThemaTitleName[storeValue],
                            ThemaManager.PhotoThemaTitleName[storeValue - 1],
                            ThemaManager.PhotoThemaOpenLimit[storeValue - 1],
                            Applet.themaManager.GetData(storeValue - 1, 0));
                    return;
                } else {
                    if (storeValue < 1 || storeValue >= ThemaManager.ILLUST_THEMA_MAXNUM) {
                        storeValue = 1;
                    }
                    // The illust variant takes its limit from CharacterManager.modeEntryMaxnum and
                    // sums GetData fields 0 and 12 of the previous theme.
                    canvasPopup.popupString = String.format(warnString[warnKind],
                            ThemaManager.IllustThemaTitleName[storeValue],
                            ThemaManager.IllustThemaTitleName[storeValue - 1],
                            CharacterManager.modeEntryMaxnum[storeValue - 1],
                            Applet.themaManager.GetData(storeValue - 1, 0) + Applet.themaManager.GetData(storeValue - 1, 12));
                    return;
                }
            case 8:
                canvasPopup.popupString = String.format(warnString[warnKind], Applet.ConvertMoneyString(GameCharInfo_Hero.START_MONEY, 1));
                return;
            case 10:
                canvasPopup.popupString = String.format(warnString[warnKind], Applet.savedGame.CurSavedGameDescription());
                return;
            case 12:
                canvasPopup.popupString = String.format(warnString[warnKind], Applet.savedGame.GetSavedDescriptionByShared());
                return;
            default:
                // Kinds without a case use the line as it is, without String.format, so a % in the
                // text is shown literally.
                canvasPopup.popupString = warnString[warnKind];
                return;
        }
    }
}
