package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.helpers.UrlEncodingHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.prefs.HSNPrefsEnv;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.intents.CoreMetricsIntentHelper;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Service to handles the call to the CoreMetrics URL.
 */
public class CoreMetricsService extends IntentService {
	/** Worker thread name. */
	private static final String THREAD_NAME = "CoreMetricsService";
	/** Used to inidicate the android device type attribute. */
	private final String ANDROID_VALUE = "Android|";
	/** Holds the device type value. */
	private String _deviceType;
	/** Holds the cm url format. */
	private String _coreMetricsUrlFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1&ec=UTF-8&pi=%s&cg=%s" +
			"&pc=Y&je=n&sw=%s&sh=%s&pd=32&tz=%s&ul=%s&pv_a13=%s&pv_a14=%s&pv_a15=%s";
	/** Holds the cm search url format. */
	private String _coreMetricsSearchUrlFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1&ec=UTF-8" +
			"&pi=%s&cg=%s&pc=Y&je=n&sw=%s&sh=%s&pd=32&tz=%s&ul=%s&pv_a13=%s&pv_a14=%s&pv_a15=%s&se=%s&sr=%s";
	/** Holds the cm page view url format. */
	private String _coreMetricsPageViewFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1" +
			"&ec=UTF-8&ul=%s&rl=%s&pi=%s&cg=%s&pv_a21=%s";
	/** Holds the cm page view url format for products display. */
	private String _coreMetricsProductListPageViewFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1" +
			"&ec=UTF-8&ul=%s&rl=%s&pi=%s&cg=%s&pv_al2=%s";
	/** Holds the url format for track events. */
	private String _coreMetricsManualLinkFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1&ec=UTF-8" +
			"&pi=%s&ti=%s&nm=%s&ul=%s&rl=%s&hr=%s";
	/** Holds the cm push messages url. */
	private String _coreMetricsPushMessageFormat = "%s/cm?tid=%s&ci=%s&vn2=mobile&st=%s&vn1=4.1.1" +
			"&ec=UTF-8&ul=http://m.shop.example?cm_mmc=Mobile-_-Push-_-PushAlert%s%s-_-NA&rf=&pc=Y";
	/** Holds the core metrics client id. */
	private String _coreMetricsClientID = "";
	/** Holds the data for the ci parameter. */
	private String _coreMetricsCID = "";
	/** The manual tid value. */
	private final String _coreMetricsManualClickTID = "8";
	
	/**
	 * Creates the service with its worker thread name.
	 */
	public CoreMetricsService() {
		// IntentService runs onHandleIntent on one worker thread with this name, handling queued
		// intents one at a time. Each metrics request therefore blocks the next one until it
		// finishes.
		super(THREAD_NAME);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		// create the service
		super.onCreate();		
		// get the core metrics client id
		_coreMetricsClientID = HSNPrefsEnv.getCoreMetricsClientId();		
		// set the device type
		if(HSNShop.getDeviceType() == DeviceType.Phone) {
			// _deviceType is set only for Phone or Tablet. For any other type it stays null, and
			// String.format then writes the text "null" into every ci and pi value built from it.
			_deviceType = "PHONEAPP";
		} else if(HSNShop.getDeviceType() == DeviceType.Tablet) {
			// The tablet value takes the same place as the phone value in the ci and pi
			// parameters.
			_deviceType = "TABLETAPP";
		}		
		// format the ci value
		_coreMetricsCID = String.format("%s|%s", _coreMetricsClientID, _deviceType);
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// create the core metrics intent helper
		CoreMetricsIntentHelper cmIntentHandl = new CoreMetricsIntentHelper(intent);
		// verify if this is a search event
		if(cmIntentHandl.getCoreMetricsTag() == 3) {
			// Tag 3 is a search event, the only kind that carries the se and sr values.
			recordCoreMetricsSearchWorker(cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsPi(), cmIntentHandl.getCoreMetricsCg(),
					cmIntentHandl.getCoreMetricsSe(), cmIntentHandl.getCoreMetricsSr());
		// verify if this is a track event
		} else if(cmIntentHandl.getCoreMetricsTag() == 4) {
			// Tag 4 sends the generic format, whose ci is the bare client id without the device
			// type.
			recordCoreMetricsWorker(cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsPi(), cmIntentHandl.getCoreMetricsCg());
		// verify if it is a page view event
		} else if(cmIntentHandl.getCoreMetricsTag() == 0) {
			// Tag 0 is a page view. Its tid may arrive empty and is defaulted inside the worker.
			recordCoreMetricsPageViewWorker(cmIntentHandl.getCoreMetricsPi(),
					cmIntentHandl.getCoreMetricsCg(), cmIntentHandl.getCoreMetricsUl(),
					cmIntentHandl.getCoreMetricsRL(), cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsPV_A21());
		// verify if it is a product page view event
		} else if(cmIntentHandl.getCoreMetricsTag() == 1) {
			// Tag 1 is a product list view. It sends pv_al2 instead of pv_a21.
			recordCoreMetricsProductsDisplayPageViewWorker(cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsPi(), cmIntentHandl.getCoreMetricsCg(),
					cmIntentHandl.getCoreMetricsUl(), cmIntentHandl.getCoreMetricsRL(),
					cmIntentHandl.getCoreMetricsPV_AL2());
		// verify if it is a manual link event
		} else if(cmIntentHandl.getCoreMetricsTag() == 2) {
			// Tag 2 is a manual link. The worker joins its hr and cm_re values into the single hr
			// parameter.
			recordCoreMetricsManualLinkWorker(cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsPi(), cmIntentHandl.getCoreMetricsCg(),
					cmIntentHandl.getCoreMetricsUl(), cmIntentHandl.getCoreMetricsRL(),
					cmIntentHandl.getCoreMetricsNM(), cmIntentHandl.getCoreMetricsHR(),
					cmIntentHandl.getCoreMetricsCM_RE());
		// verify if it is the push messages event
		} else if(cmIntentHandl.getCoreMetricsTag() == 10) {
			// Tag 10 is a push message. Intents with any other tag are ignored without a request.
			recordCoreMetricsPushMessageWorker(cmIntentHandl.getCoreMetricsTid(),
					cmIntentHandl.getCoreMetricsDateSent());
		}
	}
	
	/**
	 * Handles the work of making the HTTP request to the CoreMEtrics server.
	 * @param coreMetricsTid Indicates the type of search performed.
	 * @param coreMetricsPi  Indicates the page id.
	 * @param coreMetricsCg Indicates the page category.
	 * @param coreMetricsSe Indicates the page search string.
	 * @param coreMetricsSr Indicates the search results for tracking performed searches.
	 */
	private void recordCoreMetricsSearchWorker(String coreMetricsTid, String coreMetricsPi,
			String coreMetricsCg, String coreMetricsSe, String coreMetricsSr) {
		// get the local time zone offset
		Calendar calendar = Calendar.getInstance();
		// Converts the zone plus daylight offset from milliseconds to minutes. For example, a zone
		// at UTC-5 with daylight time active gives -18000000 + 3600000 = -14400000 ms, which is
		// -240 minutes.
		int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (1000 * 60);
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// Integer division reduces the offset to whole hours and truncates toward zero. So -240
		// becomes -4, and a +5:30 zone (330 minutes) becomes 5, dropping the half hour.
		offset = offset / 60;
		// get the device info
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Screen width and height in pixels fill the sw and sh parameters of the URL.
		wm.getDefaultDisplay().getMetrics(displayMetrics);		
		// create the url
		String url = String.format(_coreMetricsSearchUrlFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				_coreMetricsCID, UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(String.format("%s|%s", _deviceType, coreMetricsPi)),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsCg), displayMetrics.widthPixels, displayMetrics.heightPixels,
				offset, UrlEncodingHlpr.addUrlEncoding("http://b.metrics.example/sending"),
				UrlEncodingHlpr.addUrlEncoding(HSNLog.getBuildNumber()), UrlEncodingHlpr.addUrlEncoding(ANDROID_VALUE + Build.MODEL),
				UrlEncodingHlpr.addUrlEncoding(Build.VERSION.RELEASE), UrlEncodingHlpr.addUrlEncoding(coreMetricsSe),
				coreMetricsSr); 
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// Every failure is logged and swallowed, so a metrics error never reaches the caller.
		// finally closes the client on success and failure alike.
		try {
			// The response body is not used; only sending the request matters.
			client.getData(url, false);
		} catch(Exception ex) {
			// Exceptions are logged under the worker thread name so they can be grouped.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }
	}
	
	/**
	 * Handles the worker of making the HTTP request to the CoreMetrics server.
	 * @param coreMetricsTid Indicates the type of search performed.
	 * @param coreMetricsPi  Indicates the page id.
	 * @param coreMetricsCg Indicates the page category.
	 */
	private void recordCoreMetricsWorker(String coreMetricsTid, String coreMetricsPi,
			String coreMetricsCg) {
		// get the local time zone offset
		Calendar calendar = Calendar.getInstance();
		// Same conversion as in the search worker. For example, -14400000 ms divided by 60000
		// gives -240 minutes.
		int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (1000 * 60);
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// Whole hours only, truncated toward zero. For example, 330 minutes becomes 5.
		offset = offset / 60;
		// get the device info
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);		
		// create the url
		String url = String.format(_coreMetricsUrlFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				_coreMetricsClientID, UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsPi), UrlEncodingHlpr.addUrlEncoding(coreMetricsCg),
				displayMetrics.widthPixels, displayMetrics.heightPixels,
				offset, UrlEncodingHlpr.addUrlEncoding("http://b.metrics.example/sending"),
				UrlEncodingHlpr.addUrlEncoding(HSNLog.getBuildNumber()), UrlEncodingHlpr.addUrlEncoding(ANDROID_VALUE + Build.MODEL),
				UrlEncodingHlpr.addUrlEncoding(Build.VERSION.RELEASE)); 
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// Failures are logged and dropped. The client is always closed in finally.
		try {
			client.getData(url, false);
		} catch(Exception ex) {
			// Errors go to the log only, and the intent is not retried.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }
	}
	
	/**
	 * Prepares and sends a page view tracking request to core metrics.
	 */
	private void recordCoreMetricsPageViewWorker(String coreMetricsPi, String coreMetricsCg,
			String coreMetricsUl, String coreMetricsRL, String coreMetricsTid, String coreMetricsPV_A21) {
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// create the url
		if(GenHlpr.isStringEmpty(coreMetricsTid)) {
			// An empty tid falls back to the manual click value "8", so the page view request
			// never goes out with an empty tid.
			coreMetricsTid = _coreMetricsManualClickTID;
		}
		// The ci value here is built the same way as _coreMetricsCID but is URL-encoded before
		// use. The "|" separator is therefore sent escaped.
		String url = String.format(_coreMetricsPageViewFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				UrlEncodingHlpr.addUrlEncoding(String.format("%s|%s", _coreMetricsClientID, _deviceType)), UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsUl),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsRL), UrlEncodingHlpr.addUrlEncoding(coreMetricsPi),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsCg), UrlEncodingHlpr.addUrlEncoding(coreMetricsPV_A21));
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// The client is released in finally even when getData throws.
		try {
			client.getData(url, false);
		} catch(Exception ex) {
			// The page view is lost when the request fails, since only the error is logged.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }
	}
	
	/**
	 * Helper function to handle the corehmetrics script for tracking product impressions.
	 */
	private void recordCoreMetricsProductsDisplayPageViewWorker(String coreMetricsTid, String coreMetricsPi,
			String coreMetricsCg, String coreMetricsUl, String coreMetricsRL, String coreMetricsPV_AL2) {
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// create the url
		String url = String.format(_coreMetricsProductListPageViewFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				UrlEncodingHlpr.addUrlEncoding(String.format("%s|%s", _coreMetricsClientID, _deviceType)), UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsUl),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsRL), UrlEncodingHlpr.addUrlEncoding(String.format("%s|%s", _deviceType, coreMetricsPi)),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsCg),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsPV_AL2));
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// As in the other workers, each request uses its own client, closed in finally.
		try {
			client.getData(url, false);
		} catch(Exception ex) {
			// Failures here only produce a log entry.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }	
	}
	
	/**
	 * Worker function for sending a coremteircs manual link analytics data.
	 */
	private void recordCoreMetricsManualLinkWorker(String coreMetricsTid, String coreMetricsPi,
			String coreMetricsCg, String coreMetricsUl, String coreMetricsRL, String coreMetricsNM,
			String coreMetricsHR, String coreMetricsCM_RE) {
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// create the url
		String url = String.format(_coreMetricsManualLinkFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				UrlEncodingHlpr.addUrlEncoding(_coreMetricsCID), UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(String.format("%s|%s", _deviceType, coreMetricsPi)),
				UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsNM),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsUl), UrlEncodingHlpr.addUrlEncoding(coreMetricsRL),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsHR) + UrlEncodingHlpr.addUrlEncoding(coreMetricsCM_RE));
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// The ti parameter reuses the same timestamp as st, taken from calendar2. Both values come
		// from one calendar read at the same point, so they always match.
		try {
			client.getData(url, false);
		} catch(Exception ex) {
			// Errors are logged and the link event is dropped.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }
	}
	
	/**
	 * Handles the work of trakcing pushmessages sent by the service.
	 * @param coreMetricsTid Indicates the tid code to use in the request.
	 * @param coreMetricsDateSent Indicates the date when the message was sent.
	 */
	private void recordCoreMetricsPushMessageWorker(String coreMetricsTid, String coreMetricsDateSent) {
		// get easter time for the calendar
		Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone("EDT"));
		// create the url
		String url = String.format(_coreMetricsPushMessageFormat,
				HSNPrefsUrl.getCoreMetricsUrl(), UrlEncodingHlpr.addUrlEncoding(coreMetricsTid),
				UrlEncodingHlpr.addUrlEncoding(_coreMetricsCID), UrlEncodingHlpr.addUrlEncoding(String.valueOf(calendar2.getTimeInMillis())),
				UrlEncodingHlpr.addUrlEncoding(coreMetricsDateSent), Calendar.getInstance().get(Calendar.YEAR));
		// create the http helper and execute the request
		HttpHlpr client = HttpHlpr.newInstance();
		// The ul URL ends with the encoded date sent followed by the current four-digit year from
		// the default-zone calendar. Both are appended directly after PushAlert with no separator.
		try {
			client.getData(url, false);
		} catch(Exception ex) {
			// Failures are logged only. The push event is not queued again.
			HSNLog.logErrorMessage2(THREAD_NAME, ex);
		} finally { client.closeClient(); }
	}	
}
