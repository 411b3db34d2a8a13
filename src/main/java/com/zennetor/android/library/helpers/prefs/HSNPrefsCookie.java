/*
 * Persists an Apache HttpClient cookie store as a single preference string and rebuilds it on
 * read. Each cookie is written as name, value and domain joined by pipes and ended by a tilde, so
 * other cookie fields are not kept. getCookieStore2 also moves cookies still under the old key to
 * the current key, dropping those whose names are not in the non-session list, and then blanks the
 * old key.
 */
package com.zennetor.android.library.helpers.prefs;

import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class HSNPrefsCookie extends HSNPrefs
{
	/**
	 * Checked with String.contains on the whole string, not split on the pipes, so a name passes
	 * when it appears anywhere in it.
	 */
	private static final String LIST_OF_NON_SESSION_COOKIES = "m.Mscssid|m.ViewType|m.ABTestID|m.CustomerEmail|m.HscId|m.AlertCount|m.BagCount|__utma|__utmb|__utmz";

	private final static String PREFERENCES_CONSTANT_COOKIE_STORE_5_8_0_USER_EXP_DONT_CHANGE = "PREF::COOKIESTORE_NEW_5_8_0";
	private final static String PREFERENCES_CONSTANT_COOKIE_STORE_OLD = "PREF::COOKIESTORE";

	public static CookieStore getCookieStore2()
	{
		/*
		 * Cookies still held under the old key are moved to the new key, keeping only the non-session ones.
		 */
		String oldCookiesString = getStringPrefernce(PREFERENCES_CONSTANT_COOKIE_STORE_OLD, "");
		String newCookiesString = getStringPrefernce(PREFERENCES_CONSTANT_COOKIE_STORE_5_8_0_USER_EXP_DONT_CHANGE, "");

		if (!GenHlpr.isStringEmpty(oldCookiesString))
		{
			CookieStore cookieStore = new BasicCookieStore();
			CookieStore oldCookieStore = getCookieStoreFromCookiesString(oldCookiesString);
			List<Cookie> cookies = oldCookieStore.getCookies();
			for (Cookie cookie : cookies)
			{
				if (LIST_OF_NON_SESSION_COOKIES.contains(cookie.getName().trim()))
					cookieStore.addCookie(cookie);
			}

			// Saves the filtered store under the new key and blanks the old one, so the move
			// happens only once.
			setCookieStore(cookieStore);
			setStringPreference(PREFERENCES_CONSTANT_COOKIE_STORE_OLD, "", true);

			return cookieStore;
		}
		else
		{
			// Returns null when nothing is stored under the new key.
			return getCookieStoreFromCookiesString(newCookiesString);
		}
	}

	public static void clearCookieStore()
	{
		setStringPreference(PREFERENCES_CONSTANT_COOKIE_STORE_OLD, "", false);
		setStringPreference(PREFERENCES_CONSTANT_COOKIE_STORE_5_8_0_USER_EXP_DONT_CHANGE, "", true);
	}

	public static void setCookieStore(CookieStore cookieStore)
	{
		setStringPreference(PREFERENCES_CONSTANT_COOKIE_STORE_5_8_0_USER_EXP_DONT_CHANGE, getCookiesStringFromCookieStore(cookieStore), true);
	}

	/**
	 ***************************************************************************
	 * Custom methods to handle cookie store
	 ***************************************************************************
	 */

	private static String getCookiesStringFromCookieStore(CookieStore cookieStore)
	{
		String cookiesString = "";
		if (cookieStore != null)
		{
			final char cookieSep = '~';
			final char cookieElementSep = '|';

			StringBuilder cookiesBuilder = new StringBuilder();

			List<Cookie> cookies = cookieStore.getCookies();
			for (Cookie cookie : cookies)
			{
				// Name n, value v and domain d give n|v|d~, so two cookies give
				// n1|v1|d1~n2|v2|d2~.
				cookiesBuilder.append(cookie.getName());
				cookiesBuilder.append(cookieElementSep);
				cookiesBuilder.append(cookie.getValue());
				cookiesBuilder.append(cookieElementSep);
				cookiesBuilder.append(cookie.getDomain());
				cookiesBuilder.append(cookieSep);
			}

			cookiesString = cookiesBuilder.toString();
		}

		return cookiesString;
	}

	private static CookieStore getCookieStoreFromCookiesString(String cookiesString)
	{
		CookieStore cookieStore = null;
		if (cookiesString != null && !GenHlpr.isStringEmpty(cookiesString))
		{
			// Written as character classes because a bare pipe is the regex alternation operator.
			final String cookieElementSep = "[|]";
			final String cookieSep = "[~]";

			cookieStore = new BasicCookieStore();

			// split drops trailing empty strings, so the tilde that ends the last cookie adds no
			// empty entry.
			String[] tempArray = cookiesString.split(cookieSep);
			for (String s : tempArray)
			{
				addCookie(s.split(cookieElementSep), cookieStore);
			}
		}
		return cookieStore;
	}

	private static void addCookie(String[] cookieElement, CookieStore cookieStore)
	{
		// Entries with fewer than three parts are logged and skipped, and parts past the third are
		// ignored.
		if (cookieElement.length > 2)
		{
			BasicClientCookie cookie = new BasicClientCookie(cookieElement[0], cookieElement[1]);
			cookie.setDomain(cookieElement[2]);
			cookieStore.addCookie(cookie);
		}
		else
		{
			HSNLog.logErrorMessage2("Cooooookiesssssss", String.format("Cookie missing elements"));
		}
	}
}
