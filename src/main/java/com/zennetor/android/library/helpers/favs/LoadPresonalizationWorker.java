/*
 * Runs HSNFavs.loadPresonalization on its own thread; HSNFavs.resetPersonalization2 starts it and
 * HSNFavs.onPause stops it.
 */
package com.zennetor.android.library.helpers.favs;

public class LoadPresonalizationWorker extends Thread {
	// Log tag.
	private static final String LOG_TAG = "LoadPresonalizationWorker";

	@Override
	public void run() {
		// Returns without fetching when another load already holds the loading flag.
		HSNFavs.loadPresonalization();
	}
}
