/*
 * Holds a server choice: the title and url are fixed at construction, while the Environment starts
 * null and stays null until setEnvironment is called.
 */
package com.zennetor.android.library.models.settings.enviroment;

import com.zennetor.android.library.enumerator.Environment;

/**
 * One selectable API server: a display title and its base url.
 */
public class Item {
	private String mTitle;
	private String mUrl;
	private Environment mEnvironment;

	public Item(String title, String url) {
		mTitle = title;
		mUrl = url;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public Environment getEnvironment() {
		return mEnvironment;
	}

	public void setEnvironment(Environment environment) {
		mEnvironment = environment;
	}
}
