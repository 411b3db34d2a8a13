package com.zennetor.android.library.helpers.prefs

class HSNPrefsOptIn {


    companion object {


        private const val PREF_OPT_IN_KEY = "PREF_OPT_IN_KEY"
        private const val PREF_OPT_IN_DEFAULT_VALUE = false


        //region OPT IN

        /**
         * If the user has opted in, returns true
         * else returns false.
         */
        fun getIsUserOptIn(): Boolean =
            HSNPrefs.getBoolPreference(
                PREF_OPT_IN_KEY,
                PREF_OPT_IN_DEFAULT_VALUE
            )

        /**
         * If the passed [isOptIn] is true, flags the user as having opted in.
         * If [isOptIn] is false, flags the user as having opted out.
         */
        fun setIsUserOptIn(isOptIn: Boolean) {

            // Stores under a single key, so each call replaces the previous choice. Until it is
            // first set, reads return false, treating the user as not opted in.
            HSNPrefs.setBoolPreference(
                PREF_OPT_IN_KEY,
                isOptIn,
                true
            )
        }


        //endregion OPT IN
    }
}
