/*
 * Each method builds an explicit intent for CoreMetricsService, lets a CoreMetricsIntentHelper
 * constructor write the tag's fields into it and starts the service. The helper object itself is
 * discarded; only its effect on the intent matters. Manual link clicks, product views and push
 * messages take a fixed tid from the constants here. Search, page view and technical tags take the
 * tid from the caller.
 */
package com.zennetor.android.library.helpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.intents.CoreMetricsIntentHelper;
import com.zennetor.android.library.services.CoreMetricsService;

/**
 * Records CoreMetrics tags: each call fills an intent through CoreMetricsIntentHelper and hands it
 * to CoreMetricsService, which sends the request on its worker thread.
 */
public class CoreMetricsHlpr {

	/** tid of page views, which the search, product list and push message tags are. */
	private static final String PAGE_VIEW_TID = "1";
	/** tid of manual link clicks (the service's manual click tid). */
	private static final String MANUAL_LINK_CLICK_TID = "8";

	/**
	 * The device part of a page id, as the service writes it: "TABLETAPP" on tablets, else
	 * "PHONEAPP".
	 */
	public static String getCoreMetricDevicePi() {
		// Any device type other than Tablet counts as a phone.
		return (HSNShop.getDeviceType() == DeviceType.Tablet) ? "TABLETAPP" : "PHONEAPP";
	}

	public static void recordCoreMetricsManualLink(Context ctx, String pi, String nm, String ul, String rl, String hr, String cmRe) {
		Intent intent = new Intent(ctx, CoreMetricsService.class);
		new CoreMetricsIntentHelper(intent, MANUAL_LINK_CLICK_TID, pi, nm, ul, rl, hr, cmRe);
		ctx.startService(intent);
	}

	public static void recordCoreMetricsSearch(Context ctx, String tid, String pi, String cg, String se, String sr) {
		Intent intent = new Intent(ctx, CoreMetricsService.class);
		new CoreMetricsIntentHelper(intent, tid, pi, cg, se, sr, true);
		ctx.startService(intent);
	}

	public static void recordCoreMetricsProductDisplayView(Context ctx, String ul, String rl, String pi, String cg, String pvAl2) {
		Intent intent = new Intent(ctx, CoreMetricsService.class);
		new CoreMetricsIntentHelper(intent, PAGE_VIEW_TID, ul, rl, pi, cg, pvAl2);
		ctx.startService(intent);
	}

	/**
	 * An empty tid is defaulted by the service.
	 */
	public static void recordCoreMetricsPageView(Context ctx, String pi, String cg, String pvA21, String tid) {
		Intent intent = new Intent(ctx, CoreMetricsService.class);
		// Same shape as the product view call, but with empty ul and rl and a trailing true, which
		// selects a different helper overload.
		new CoreMetricsIntentHelper(intent, tid, "", "", pi, cg, pvA21, true);
		ctx.startService(intent);
	}

	/**
	 * A technical properties tag.
	 */
	public static void recordCoreMetrics(Context ctx, String tid, String pi, String cg) {
		Intent intent = new Intent(ctx, CoreMetricsService.class);
		new CoreMetricsIntentHelper(intent, tid, pi, cg);
		ctx.startService(intent);
	}

	/**
	 * Uses the Application as context; the push message goes out under the page view tid, carrying
	 * only the send date.
	 */
	public static void recordCoreMetricsPushMessage(Application app, String dateSent) {
		Intent intent = new Intent(app, CoreMetricsService.class);
		new CoreMetricsIntentHelper(intent, PAGE_VIEW_TID, dateSent);
		app.startService(intent);
	}
}
