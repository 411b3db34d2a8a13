package com.zennetor.android.library.models.hsndevicedetection;

/**
 * Gson model for the NativeAppVersion object inside the device detection response; the app reads
 * none of its values, so no fields are mapped.
 */
public class NativeAppVersion {
}
