/*
 * Picks which listed package to promote once enough stages are cleared. Installed packages are
 * skipped, and each uninstalled one is returned on a 70-in-100 roll. If every roll fails, the
 * first uninstalled index is returned, or -1 when all are installed.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.lib.ClbUtil;

public class Moregames {
	public static String MOREGAMES_PACKNAME[] = { 	"com.aifungame.game.aiphtcas",
													"com.funcasino.game.mphotocas" };

	public static int selectGame;

	public static int GetMoregame() {
		int selectTh = -1;
		
		int clearCnt = Applet.themaManager.GetStageClearCntAll(0) ;

		
		// Returns -1 only when both counts are low; 10 clears in set 0 or 5 in set 1 is enough to
		// unlock.
		if(  (  clearCnt  < 10  )  && ( Applet.themaManager.GetStageClearCntAll(1) < 5  )  ) {
			return -1 ;
		}

		for(int i = 0; i < MOREGAMES_PACKNAME.length; i++) {
			if (Applet.mainApp.IsPackageInstall(MOREGAMES_PACKNAME[i]) ) {

			} else {
				// Keeps the first uninstalled index as the fallback for when every roll fails.
				if(selectTh < 0)	selectTh = i;
				
				int rand = ClbUtil.Rand(100);
				int threshold = 70;
				if (rand < threshold) {
					return i;
				}
				
			}
		}
		//すべてインストールしている場合は-1が返る
		return selectTh;
	}

}
