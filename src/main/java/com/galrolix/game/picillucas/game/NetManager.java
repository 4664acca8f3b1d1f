package com.galrolix.game.picillucas.game;

import com.galrolix.game.picillucas.ads.AdControl;

/**
 * Applet.netManager: the ad controller and the server data. InitStart and InitStart_2 run when
 * the company-logo screen loads.
 */
public class NetManager {
	public AdControl adControl = new AdControl();
	public NetData netData = new NetData();

	public void InitStart()
	{
		adControl.Initialize();
	}

	public void InitStart_2()
	{
		adControl.init();
	}
}
