package com.akamai.webvtt.parser;

import android.util.Log;

/**
 * This class represents "timestamp" string entry in WebVTT file
 * Implemented to encapsulate parsing logic and provide easy access to timestamp data
 * without the need to parse it repeatedly each time.
 *
 */

public class WebVttTimestamp {
    private static final String TAG = "CCPlugin.WebVttTimestamp";

    private int mHour;        // hour
    private int mMinutes;      // minutes
    private int mSeconds;      // seconds
    private int mSecondsFrac;  // milliseconds fraction

    /**
     * Create instance of the class using explicitly provided timestamp components.
     *
     * @param hour Hour
     * @param minutes Minutes
     * @param seconds Seconds
     * @param secondsFrac Fraction of second in milliseconds (3 digits)
     */

    public WebVttTimestamp(int hour, int minutes, int seconds, int secondsFrac) {
        mHour = hour;
        mMinutes = minutes;
        mSeconds = seconds;
        mSecondsFrac = secondsFrac;
    }

    /**
     * Create instance of the class using overall time in milliseconds.
     * Negative values leave all components at zero.
     *
     * @param milliseconds Overall time in milliseconds
     */

    public WebVttTimestamp(long milliseconds) {
        // Negative input skips this block, so every component keeps its default of zero.
        if (milliseconds >= 0) {
            // Each component is taken from the remainder left by the larger units, e.g. 3723456 ms
            // gives 1 hour, 2 minutes, 3 seconds and 456 ms.
            mHour = (int)(milliseconds / 3600 / 1000);
            mMinutes = (int)((milliseconds % (3600 * 1000)) / 60 / 1000);
            mSeconds = (int)(((milliseconds % (3600 * 1000)) % (60 * 1000)) / 1000);
            mSecondsFrac = (int)(((milliseconds % (3600 * 1000)) % (60 * 1000)) % 1000);
        }
    }

    /**
     * Get hour value (number of hours) of the timestamp
     *
     * @return int Hour
     */

    public int getHour() {
        return mHour;
    }

    /**
     * Get minutes value (number of minutes, modulo 60), of the timestamp
     * To get overall number of minutes, use formula getHour() * 60 + getMinutes()
     *
     * @return int Minutes
     */

    public int getMinutes() {
        return mMinutes;
    }

    /**
     * Get seconds value (number of seconds, modulo 60) of the timestamp
     * To get overall number of seconds, use formula getHour() * 3600 + getMinutes() * 60 + getSeconds()
     *
     * @return int Seconds
     */

    public int getSeconds() {
        return mSeconds;
    }

    /**
     * Get milliseconds value (number of milliseconds, modulo 1000) of the timestamp
     * To get overall number of milliseconds, use formula
     * getHour() * 3600 * 1000 + getMinutes() * 60 * 1000 + getSeconds() * 1000 + getSecondsFrac()
     *
     * @return int Milliseconds
     */

    public int getSecondsFrac() {
        return mSecondsFrac;
    }

    /**
     * Get overall time value (number of milliseconds) of the timestamp.
     *
     * @return long Overall number of milliseconds
     */

    public long getMilliseconds() {
        // The sum is computed in int arithmetic before widening to long, so it is exact only while
        // the total stays within int range.
        return
            (mHour * 3600 + mMinutes * 60 + mSeconds) * 1000 +
            mSecondsFrac;
    }

    /**
     * Get string representation of the timestamp.
     * The string uses no timestamp notation format, but it displays values of hour, minutes, seconds
     * and seconds fraction in ":" separated fields. Minutes and seconds will always contain at least
     * 2 digits. Hour and seconds fractions components use number of digits
     * that correspond to numeric value of those components (no padding is provided).
     *
     * @return String Raw timestamp components presented as ":" separated string.
     */

    public String toString() {
        // Hours and the fraction are not padded, so 1 hour and 5 ms prints as "1:00:00:5".
        return
                mHour +
                ":" +
                (mMinutes < 10 ? "0" : "") + mMinutes +
                ":" +
                (mSeconds < 10 ? "0" : "") + mSeconds +
                ":" +
                mSecondsFrac;
    }

    /**
     * Parses a timestamp string. Used when parsing WebVTT file.
     *
     * @param timestamp String representation of the timestamp
     * @return Instance of WebVttTimestamp initalized with parsed data, or null if the string is invalid.
     *
     * @warning
     * This parser expects a strictly formatted parameter. It does not attempt to deconstruct
     * malformatted strings; an invalid form is logged as an error and null is returned
     * instead of new WebVttTimestamp.
     */

    public static WebVttTimestamp fromString(String timestamp) {
        // shortcut - intial definition of WebVttTimestamp value to be returned
        WebVttTimestamp retVal = null;
        // local variables
        int len = timestamp.length();
        char ch;
        StringBuilder s = new StringBuilder();
        int i = 0;
        // can't do much with empty timestamp, exit early

        if (len == 0) {
            Log.e(TAG, "Empty timestamp string");
            return retVal;
        }

        // Valid timestamp must start with a digit
        // ALERT: not putting limit on extra leading zeroes
        ch = timestamp.charAt(i++);
        if (Character.isDigit(ch) == false) {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        }
        s.append(ch);

        // Read the remaining digits of the first number
        if (i < len) do {
            // Without a colon after the first number this reads to the end of the string, and the
            // check below then rejects it.
            ch = timestamp.charAt(i++);
            if (Character.isDigit(ch) == true) {
                s.append(ch);
            }
        } while (Character.isDigit(ch) == true && i < timestamp.length());
        // First number finished: it must be followed by a colon with more characters after it
        int first = Integer.parseInt(s.toString());
        // use a flag to signify that we have seconds digits portion, or hour digits portion to read
        // Not exactly two digits, or more than 59: first number is hours
        // Otherwise it may be minutes, unless another colon follows the next number
        boolean haveThreeOrMore = (s.length() != 2 || first > 59) ? true : false;
        // When the first number runs to the end of the string, ch is its last digit, so the length
        // check is what rejects input with no colon.
        if (i >= len || (i < len && ch != (':'))) {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        }
        s = new StringBuilder();
        // Read exactly two digits of the second number.
        // The character after them is consumed too - either a colon or
        // the decimal point before the fraction part.
        do {
            ch = timestamp.charAt(i++);
            if (Character.isDigit(ch) == true) {
                s.append(ch);
            }
        } while (Character.isDigit(ch) == true && i < timestamp.length());
        // The character which caused the loop to finish is in variable ch,
        // if it's a colon, it means Hour and Minutes part present
        // If it's not - this is Minutes part
        if (s.length() != 2) {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        }
        int second = Integer.parseInt(s.toString());
        int hour = 0;
        int minute = first;
        // A second colon after the two digits means the form is hours:minutes:seconds, so the
        // values read so far shift up one place.
        if (haveThreeOrMore == true || ch == ':') {
            s = new StringBuilder();
            // Read exactly two digits for seconds
            if (i < len) do {
                ch = timestamp.charAt(i++);
                if (Character.isDigit(ch) == true) {
                    s.append(ch);
                }
            } while (Character.isDigit(ch) == true && i < len);
            if (s.length() != 2) {
                Log.e(TAG, "Invalid timestamp: " + timestamp);
                return retVal;
            }
            hour = first;
            minute = second;
            second = Integer.parseInt(s.toString());
        }
        // Both the short and the long form require a decimal point before the fraction.
        if (ch != '.')
        {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        }
        // Extract exactly three more digits for seconds fraction
        s = new StringBuilder();
        // A string that ends right after the decimal point reads no digits here, and the length
        // check below rejects it.
        if (i < len) do {
            ch = timestamp.charAt(i++);
            if (Character.isDigit(ch) == true) {
                s.append(ch);
            }
        } while (Character.isDigit(ch) == true && i < len);
        // The fraction must be exactly three digits, so it is always a millisecond count from 0 to
        // 999.
        if (s.length() != 3) {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        }
        int mLisec = Integer.parseInt(s.toString());

        // Make sure minutes and seconds parts are in range
        if (minute > 59 || second > 59) {
            Log.e(TAG, "Invalid timestamp: " + timestamp);
            return retVal;
        } else { // Everything checks, construct a timestamp object and return
            retVal = new WebVttTimestamp(hour, minute, second, mLisec);
        }
        return retVal;
    }
};
