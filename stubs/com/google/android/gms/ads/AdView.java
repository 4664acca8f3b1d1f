/*
 * Stand-in for the Google Mobile Ads SDK (not available here): the banner view. loadAd reports
 * loaded (posted on the main looper); the view is as wide as its parent, as high as its AdSize,
 * and draws a grey "AD" strip.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private AdListener listener;
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) { super(context); }

	public void setAdListener(AdListener l) { listener = l; }
	public String getAdUnitId() { return adUnitId; }
	public void setAdUnitId(String id) { adUnitId = id; }
	public void setAdSize(AdSize size) { adSize = size; requestLayout(); }

	public void loadAd(AdRequest request) {
		FullScreenAd.post(() -> { if(listener != null) listener.onAdLoaded(); });
	}

	public void resume() {}
	public void pause() {}
	public void destroy() { listener = null; }

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int h = (adSize == null ? 0 : (int) (adSize.height * getResources().getDisplayMetrics().density));
		setMeasuredDimension(getDefaultSize(0, widthSpec), h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFF606060);
		Paint p = new Paint();
		p.setColor(0xFFFFFFFF);
		p.setTextSize(getHeight() / 2f);
		p.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("AD", getWidth() / 2f, getHeight() * 0.65f, p);
	}
}
