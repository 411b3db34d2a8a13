/*
 * Picks the app store page link for phone or tablet builds and tells whether the device counts as
 * a Kindle, from a settings string of model names.
 */
package com.zennetor.android.library.helpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.settings.HSNSettings;

public class MarketHlpr
{
	private static final String PHONE_MARKET_LINK_VALUE  = "market://details?id=com.zennetor.android";
	private static final String TABLET_MARKET_LINK_VALUE = "market://details?id=com.zennetor.android.tablet";
	/**
	 * Only KINDLE is ever cached here; UNKNOWN means the check still has to run.
	 */
	private static Market _market = Market.UNKNOWN;

	@NonNull
	public static Intent getMarketIntent()
	{
		String linkToMarketUrl =
		PHONE_MARKET_LINK_VALUE;
		Intent linkToMarket = new Intent(Intent.ACTION_VIEW);

		DeviceType deviceType = HSNShop.getDeviceType();
		if (deviceType == DeviceType.Tablet)
		{
			linkToMarketUrl = TABLET_MARKET_LINK_VALUE;
		}

		linkToMarket.setData(Uri.parse(linkToMarketUrl));
		return linkToMarket;
	}

	public static Market getMarket()
	{
		if (_market == Market.UNKNOWN)
		{
			String kindleModels = HSNSettings.getAppSettings().getKindleModels();
			String deviceModel = Build.MODEL;

			// A substring test on the whole settings string: with "KFTT,KFOT" a model "kfot"
			// matches after uppercasing, as would any model that is part of a listed name.
			if (kindleModels.contains(deviceModel.toUpperCase()))
			{
				_market = Market.KINDLE;
			}
			else
			{
				// not cached, so the Kindle check runs again on the next call
				return Market.ANDROID;
			}
		}

		return _market;
	}

	public enum Market
	{
		UNKNOWN,
		KINDLE,
		ANDROID,
		NOOK // PushHlpr keeps push keys for it; getMarket does not detect it
	}
}
