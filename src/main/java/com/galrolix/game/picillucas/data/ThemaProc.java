/*
 * Keeps one theme's 100-byte block of encoded values and persists it in a storage record. The
 * record name is a prefix chosen by the photo/illust flag, followed by the theme index. GetData
 * and SetData decode and encode single entries through ClbUtil. The flag and the index are
 * themselves stored encoded.
 */
package com.galrolix.game.picillucas.data;

import com.galrolix.game.picillucas.Applet;
import com.galrolix.game.picillucas.lib.ClbRms;
import com.galrolix.game.picillucas.lib.ClbUtil;

public class ThemaProc {
	
	private static final String FILE_NAME = "TMA";
	private static final String FILE_ILLUST_NAME = "ILLTMA";
	
	public static final int FILE_SIZE			= 100;
	
	public byte data[];
	
	private int photoillust;
	private int themaIndex;
	
	public ThemaProc(int photoillust, int themaIndex) {
		data = new byte[FILE_SIZE];
		SetPi(photoillust);
		SetThemaIndex(themaIndex);
	}
	
	public boolean LoadData() {
		// Flag 0 picks TMA and any other value picks ILLTMA; flag 0 with index 3 gives "TMA3".
		String fileName = (GetPi() == 0 ? FILE_NAME : FILE_ILLUST_NAME) + GetThemaIndex();
		
		boolean ret = false;
		if(ClbRms.open(fileName, false, FILE_SIZE)) {
			ClbRms.readByteArray(data, 0, data.length);
			ret = true;
		} else {
			// If the record cannot be opened, the buffer is reset through PackCipherArrayMemset
			// and false is returned.
			ClbUtil.PackCipherArrayMemset(Applet.testValue, data, 0, 0, data.length);
		}
		// close runs on both paths, including when open failed.
		ClbRms.close();
		return ret;
	}
	
	public boolean SaveData() {
		String fileName = (GetPi() == 0 ? FILE_NAME : FILE_ILLUST_NAME) + GetThemaIndex();
		
		boolean ret = true;
		// Opening with true is used for writing; if it fails, nothing is written and false is
		// returned.
		if(ClbRms.open(fileName, true, FILE_SIZE)) {
			ClbRms.writeByteArray(data, 0, data.length);
		} else {
			ret = false;
		}
		ClbRms.close();		
		return ret;
	}
	
	public int GetPi() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, photoillust); }
	public void SetPi(int val) { photoillust = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	
	public int GetThemaIndex() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, themaIndex); }
	public void SetThemaIndex(int val) { themaIndex = ClbUtil.PackValueCipher(Applet.testValue, val);	}
	
	public int GetData(int index) { return ClbUtil.GetUnpackCipherByArrayIndex4(Applet.testValue, data, index); }
	public void SetData(int index, int val) { ClbUtil.SetPackCipherByArrayIndex4(Applet.testValue, data, index, val); }
	/**
	 * Reads, adds and re-encodes, so val may be negative to subtract.
	 */
	public void AddData(int index, int val) { SetData(index, GetData(index) + val); }
}
