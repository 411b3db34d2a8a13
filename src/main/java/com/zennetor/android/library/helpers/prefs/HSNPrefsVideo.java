/*
 * Stores and reads video settings through the getters and setters inherited from HSNPrefs. These
 * are a closed caption flag, the live video format choice, and two string values for the Sam TV
 * emulator. Each value sits under one fixed key string. The format choice is kept as an integer,
 * which getUserVideoPrefs and setUserVideoPrefs map to and from UserVideoPrefs.
 */
package com.zennetor.android.library.helpers.prefs;

public class HSNPrefsVideo extends HSNPrefs
{
  /**
   * These key strings identify values that are already saved, so changing one makes later reads
   * miss the stored value.
   */
  private static final String PREFERENCES_VIDEO_PREF_CC_ON_USER_EXP_DONT_CHANGE = "PREF::VIDEOPREF::CC_ON:5400";
  private static final String PREFERENCES_CONSTANT_VIDEO_LIVE_FORMAT_SETTING_USER_EXP_DONT_CHANGE = "PREF::VIDEOLIVE::FORMAT::5400";

  private static final String PREF_SAM_TV_EMULATOR_IP = "PREF::SAMTV::EIP::5303";
  private static final String PREF_SAM_TV_EMULATOR_APP_ID = "PREF::SAMTV::APPID::5303";

  //************************************************************************************************
  //************************************************************************************************

  public enum UserVideoPrefs
  {
    Unknown,
    Native,
    Flash
  }

  // - cc closed caption stuff
  public static boolean getIsVideoCCOn() { 
    boolean value = getBoolPreference(PREFERENCES_VIDEO_PREF_CC_ON_USER_EXP_DONT_CHANGE, false);
    return value; 
  }
  public static void setIsVideoCCOn(boolean val)
  {
    setBoolPreference(PREFERENCES_VIDEO_PREF_CC_ON_USER_EXP_DONT_CHANGE, val, true);
  }

  //************************************************************************************************
  // user settings: flash or native live video playback

  public static UserVideoPrefs getUserVideoPrefs()
  {

    UserVideoPrefs vidFormat = UserVideoPrefs.Unknown;

    // The stored codes are 0 for Unknown, 1 for Native and 2 for Flash. Any other number, for
    // example 5, matches no case and leaves the result Unknown.
    int num = getIntPreference(PREFERENCES_CONSTANT_VIDEO_LIVE_FORMAT_SETTING_USER_EXP_DONT_CHANGE, 0);
    switch (num)
    {
      case 0: vidFormat = UserVideoPrefs.Unknown; break;
      case 1: vidFormat = UserVideoPrefs.Native; break;
      case 2: vidFormat = UserVideoPrefs.Flash; break;
    }
    return vidFormat;
  }

  public static void setUserVideoPrefs(UserVideoPrefs videoFormat)
  {
    // Writes the same codes that getUserVideoPrefs reads back. A null argument throws
    // NullPointerException when the switch evaluates it.
    switch (videoFormat)
    {
      case Unknown: setIntPreference(PREFERENCES_CONSTANT_VIDEO_LIVE_FORMAT_SETTING_USER_EXP_DONT_CHANGE, 0, true); break;
      case Native: setIntPreference(PREFERENCES_CONSTANT_VIDEO_LIVE_FORMAT_SETTING_USER_EXP_DONT_CHANGE, 1, true); break;
      case Flash: setIntPreference(PREFERENCES_CONSTANT_VIDEO_LIVE_FORMAT_SETTING_USER_EXP_DONT_CHANGE, 2, true); break;
    }
  }

  
  //************************************************************************************************
  //  - SAMSUNG EMULATOR TV IP ADDRESS

  public static String getSamTvEmulatorIp()
  {
    String url = getStringPrefernce(PREF_SAM_TV_EMULATOR_IP, "");
    return url;
  }

  public static void setSamTvEmulatorIp(String emulatorIp)
  {
    // Stores the value under PREF_SAM_TV_EMULATOR_IP, the key that getSamTvEmulatorIp reads.
    setStringPreference(PREF_SAM_TV_EMULATOR_IP, emulatorIp, true);
  }
  
  //************************************************************************************************
  //************************************************************************************************
  // - SAMSUNG EMULATOR TV APP ID

  public static String getSamTvEmulatorAppId()
  {
    String url = getStringPrefernce(PREF_SAM_TV_EMULATOR_APP_ID, "");
    return url;
  }

  public static void setSamTvEmulatorAppId(String emulatorAppId)
  {
    setStringPreference(PREF_SAM_TV_EMULATOR_APP_ID, emulatorAppId, true);
  }

}
