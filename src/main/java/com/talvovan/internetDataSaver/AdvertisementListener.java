package com.talvovan.internetDataSaver;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * this class is listener of an advertisement on ad-view.
 * functions will be called according to event happened to an advertisement.
 *
 */
public class AdvertisementListener extends AdListener {

	/**
	 * Kept from the constructor; none of the callbacks shown read it.
	 */
	private Context mContext;

	/**
	 * This Constructor initialize new advertisement listener.
	 *
	 * @param context
	 *            context of Application.
	 */
	public AdvertisementListener(Context context) {
		mContext = context;
	}

	/*
	 * (non - Javadoc)
	 *
	 * @see com.google.android.gms.ads.AdListener#onAdClosed()
	 */
	@Override
	public void onAdClosed() {
	}

	/*
	 * (non - Javadoc)
	 *
	 * @see com.google.android.gms.ads.AdListener#onAdFailedToLoad(int)
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {

		// A failed load leaves the ad view as it is. Each known error code only breaks, and any
		// other code falls through, since there is no default.
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			break;
		}
	}

	/*
	 * (non - Javadoc)
	 *
	 * @see com.google.android.gms.ads.AdListener#onAdLeftApplication()
	 */
	@Override
	public void onAdLeftApplication() {
	}

	/*
	 * (non - Javadoc)
	 *
	 * @see com.google.android.gms.ads.AdListener#onAdLoaded()
	 */
	@Override
	public void onAdLoaded() {
	}

	/*
	 * (non - Javadoc)
	 *
	 * @see com.google.android.gms.ads.AdListener#onAdOpened()
	 */
	@Override
	public void onAdOpened() {
	}
}
