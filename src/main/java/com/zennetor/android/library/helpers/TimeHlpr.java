/*
 * Converts device-local times to US Eastern time by using a whole-hour difference that is computed
 * once and cached. On first use, setTimeZone adds the device's zone and DST offsets to Eastern's
 * offset, which is 4 in daylight time and 5 otherwise. Every public method calls checkTimeZone
 * first. It then shifts a Calendar or an hour value back by the cached number of hours.
 */
package com.zennetor.android.library.helpers;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeHlpr {

	/**
	 * Sentinel meaning "not computed yet". After the first computation the value is cached for the
	 * rest of the process.
	 */
	private static final int TIME_ZONE_NOT_SET_VALUE = -999;
	private static int _timeZone = TIME_ZONE_NOT_SET_VALUE;
	
	private static void setTimeZone() {
		
		Calendar cal = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("US/Eastern"); 

		// Eastern's DST status decides both hsnOffset and whether the device DST offset is
		// counted.
		boolean inDST = tz.inDaylightTime(cal.getTime());
		int hsnOffset = inDST ? 4 : 5;

		// Integer division truncates fractional-hour zones toward zero, so a +5:30 offset counts
		// as 5.
		int timeZoneOffset = cal.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
        int timeZoneDSTOffset = 0;
        if (inDST) {
        	timeZoneDSTOffset = cal.get(Calendar.DST_OFFSET) / 60 / 60 / 1000;
        }

        int timeZoneDiff = (timeZoneOffset + timeZoneDSTOffset);
    	
        // Example: a Pacific device in summer gives -8 + 1 + 4 = -3, and an Eastern device gives
        // 0, which means no shift.
        _timeZone = (timeZoneDiff + hsnOffset);
	}

	private static void checkTimeZone() {
		if (_timeZone == TIME_ZONE_NOT_SET_VALUE)
			setTimeZone();
	}
	
	public static int getTimeZone() {
		checkTimeZone();
		return _timeZone;
	}
	
	public static Calendar getCalendar() {
		checkTimeZone();
		Calendar cal = Calendar.getInstance();
		
		// Adjust time to EST
		if (_timeZone > 0) {
			// Both branches amount to adding -_timeZone hours. With -3, the calendar moves forward
			// 3 hours.
			cal.add(Calendar.HOUR, -_timeZone);
		} else if (_timeZone < 0) {
			cal.add(Calendar.HOUR, _timeZone * -1);
		}
		
		return cal;
	}
	
	public static int getTimeZoneStartTimeInt(int startTime) {
		checkTimeZone();
		int timeZoneStartTime = startTime;
		
		// Adjust time to EST
		if (_timeZone > 0) {
			// Nothing wraps around the day, so startTime 2 with _timeZone 3 returns -1.
			timeZoneStartTime = timeZoneStartTime - _timeZone;
		} else if (_timeZone < 0) {
			timeZoneStartTime = timeZoneStartTime + (_timeZone * -1);
		}
		
		return timeZoneStartTime;
	}
	
	public static Calendar getTimeZoneDate(String val) {
		checkTimeZone();
		int indexBegin = 6;
		int endIndex = 2;
		
		// Millisecond value sits between a 6-character prefix and a 2-character suffix
		long myDate = Long.parseLong(val.substring(indexBegin, val.length() - endIndex));
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(myDate);
		
		if (_timeZone > 0) {
			cal.add(Calendar.HOUR, -_timeZone);
		} else if (_timeZone < 0) {
			cal.add(Calendar.HOUR, _timeZone * -1);
		}
		
		return cal;
	}
	
	public static Calendar getTimeZoneDate(Long val) {
		checkTimeZone();

		Calendar cal = Calendar.getInstance();
		// Unboxing throws NullPointerException when val is null.
		cal.setTimeInMillis(val);
		
		if (_timeZone > 0) {
			cal.add(Calendar.HOUR, -_timeZone);
		} else if (_timeZone < 0) {
			cal.add(Calendar.HOUR, _timeZone * -1);
		}
		
		return cal;
	}
}
