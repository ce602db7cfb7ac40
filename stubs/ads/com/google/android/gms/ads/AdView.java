/*
 * Stand-in for the ad SDK's banner view, which is not served on Maven Central. Ads are not
 * rebuilt: this view takes no space, shows nothing and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
	}

	/**
	 * The SDK's loadAd starts fetching an ad, while this body ignores the request.
	 */
	public void loadAd(AdRequest request) {
	}
}
