/*
 * Places the cache directory under the app's external files directory and supplies the relative
 * path suffixes that the base file helper reads for cache and image locations.
 */
package com.zennetor.android.library.helpers.api.API_FROYO_08;

import android.content.Context;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_FileHlpr;

import java.io.File;

public class Api_FROYO_08_FileHlpr extends Api_BASE_01_FileHlpr
{

	private final String DATA_DIR_LOCATION_FORMAT = "";
	private final String CACHE_DIR_LOCATION_FORMAT = "/cache";
	private final String CACHE_IMAGES_DIR_LOCATION_FORMAT = "/cache/images";

	public Api_FROYO_08_FileHlpr(final Context context)
	{
		super(context);
	}

	@Override
	protected File getExternalCacheDir(final String cacheDirSuffix)
	{
		File externalCacheDir = null;

		File externalDir = getContext().getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is unavailable, so null is
		// returned instead of a path.
		if (externalDir != null)
		{
			// Example: the suffix "/cache/images" gives <external files dir>/cache/images; the
			// directory itself is not created here.
			externalCacheDir = new File(externalDir, cacheDirSuffix);
		}

		return externalCacheDir;
	}

	@Override
	protected String getCacheImageDirLocFormat()
	{
		return CACHE_IMAGES_DIR_LOCATION_FORMAT;
	}

	@Override
	protected String getCacheDirLocFormat()
	{
		return CACHE_DIR_LOCATION_FORMAT;
	}

	@Override
	protected String getDataImageDirLocFormat()
	{
		return DATA_DIR_LOCATION_FORMAT;
	}

}
