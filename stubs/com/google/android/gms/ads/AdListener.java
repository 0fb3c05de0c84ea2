package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: no ad service is reached here.
 * this class is told what happened to an advertisement.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
