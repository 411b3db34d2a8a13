/*
 * Downloads text from a URL on a background thread and shows it in a SansTextView. AsyncTask
 * passes the first execute argument to doInBackground, which reads the response line by line.
 * onPostExecute then runs on the UI thread and sets the collected text on the view.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.os.AsyncTask;

import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The Class ViewHTMLLoader.
 */
public class ViewHTMLLoader extends AsyncTask<String, String, String> {
	private final static String LOG_TAG = "HSNLog.logErrorMessage2(LOG_TAG, ex);";
	
	/** The _html text. */
	private SansTextView _htmlText = null;
	
	/**
	 * Instantiates a new view html loader.
	 *
	 * @param htmlText the html text
	 */
	public ViewHTMLLoader(SansTextView htmlText) {
		_htmlText = htmlText;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(String... params) {
		// If the fetch or read fails, this is returned holding whatever was read so far, which may
		// be empty. Each line is prefixed with a newline, so lines a and b give a newline, a, a
		// newline, b.
		String totalOutput = "";
		HttpHlpr httpHlpr = HttpHlpr.newInstance();
		BufferedReader inputRead = null;
		try {
			BufferedInputStream inputStream = httpHlpr.getData(params[0], true);
			inputRead = new BufferedReader(new InputStreamReader(inputStream));
			String newInputLine;
			while ((newInputLine = inputRead.readLine()) !=null) {
				totalOutput = totalOutput + "\n" + newInputLine;
			}
		} catch (PathUrlException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		} catch (IOException ex) {
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		} finally {
			// inputRead is still null when getData throws, so only a reader that was actually
			// opened gets closed.
			if (inputRead != null) {
				try {
					inputRead.close();
				} catch (IOException ex) {
					HSNLog.logErrorMessage2(LOG_TAG, ex);
				}
			}
		}
		
		return totalOutput;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute(String passedData) {
		_htmlText.setText(passedData);
	}
}
