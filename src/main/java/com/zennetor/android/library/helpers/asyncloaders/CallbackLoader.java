/*
 * A generic loader whose background work comes from a caller-supplied ParserCallback. The loader
 * returns what getData produces and stores its PathUrlException or DataException on the loader
 * instead of throwing.
 */
package com.zennetor.android.library.helpers.asyncloaders;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.log.HSNLog;

/**
 * The Class CallbackLoader.
 */
public class CallbackLoader<D> extends HSNBaseLoader<D> {
	private static final String LOG_TAG = "CallbackLoader";
	
	public interface ParserCallback<D> {
		public D getData() throws PathUrlException, DataException;
	}
	
	private ParserCallback<D> _parserCallback = null;
	
	public CallbackLoader(Context context, ParserCallback<D> parserCallback) {
		super(context);
		_parserCallback = parserCallback;
		onForceLoad();
	}

	@Override
	public D loadInBackground() {
		// When the inherited sleep flag is set, the load first waits two seconds and then clears
		// the flag, so only this load is delayed. An interrupt is only logged, and the data is
		// still fetched.
		if (getSleepThread()){
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
				HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
			removeSleepThread();
		}
		
		D data = null;
		
		try {
			data = _parserCallback.getData();
			clearException();
		} catch (PathUrlException ex) {
			setPathUrlException(ex);
		} catch (DataException ex) {
			setDataException(ex);
		}
		
		return data;
	}
}
