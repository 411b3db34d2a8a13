/*
 * Resolves cache and data directories by joining a relative location under the external storage
 * root. The context goes to the parent class, which obtains the three location formats through the
 * getters below and passes a location to getExternalCacheDir.
 */
package com.zennetor.android.library.helpers.api.API_BASE_01;

import android.content.Context;
import android.os.Environment;

import com.zennetor.android.library.helpers.api.FileHlpr;

import java.io.File;

public class Api_BASE_01_FileHlpr extends FileHlpr {
	/**
	 * Each format holds one %s placeholder, and the cache and image formats nest under the data
	 * format, so all three share one root.
	 */
	private final String DATA_DIR_LOCATION_FORMAT			= "/Android/data/%s";
	private final String CACHE_DIR_LOCATION_FORMAT			= "/Android/data/%s/cache";
	private final String CACHE_IMAGES_DIR_LOCATION_FORMAT	= "/Android/data/%s/cache/images";

	//-----------------------------------------
	// Constructor Methods
	//-----------------------------------------
	public Api_BASE_01_FileHlpr(Context context) {
		super(context);
	}
	//-----------------------------------------

	//-----------------------------------------
	// Overriden Methods
	//-----------------------------------------
	@Override
	protected File getExternalCacheDir(String strDirLocFormat) {
		// No String.format happens here; the argument is joined as a child path, e.g.
		// "/Android/data/x/cache" becomes that path under the external storage directory.
		return new File(Environment.getExternalStorageDirectory(), strDirLocFormat);
	}

	@Override
	protected String getCacheImageDirLocFormat() {
		return CACHE_IMAGES_DIR_LOCATION_FORMAT;
	}

	@Override
	protected String getCacheDirLocFormat() {
		return CACHE_DIR_LOCATION_FORMAT;
	}

	@Override
	protected String getDataImageDirLocFormat() {
		// The data getter returns the plain data directory format, not an images subfolder.
		return DATA_DIR_LOCATION_FORMAT;
	}
	//-----------------------------------------
}
