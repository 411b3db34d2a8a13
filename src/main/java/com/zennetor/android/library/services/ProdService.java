package com.zennetor.android.library.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.helpers.SearchResponseHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.models.products.SimpleProduct;
import com.zennetor.android.library.models.refinements.SearchResponse;

import java.util.ArrayList;

/**
 * Bound service that runs product searches for clients. It exposes a LocalBinder and a Messenger,
 * and results are reported to registered clients as MSG_SEARCH_* messages.
 */
public class ProdService extends Service {
	private static final String LOG_TAG = "ProdService";

	LocalBinder _localBinder = new LocalBinder();
	
	private NotificationManager _notificationManager;
    private final int HSN_NOTIFICATION_ID = 32423423;

    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_NEW_SEARCH = 3;
    public static final int MSG_ADD_SEARCH = 4;
    public static final int MSG_SEARCH_SUC = 5;
    public static final int MSG_SEARCH_FAIL_DATA = 6;
    public static final int MSG_SEARCH_FAIL_CONNECTION = 7;
    /**
     * Refinment/Search request intent key
     */
    public final static String REFINMENT_INTENT = "ProdService::RefinmentIntent";
	
    /**
     * The handler runs on its own thread, so the searches do not block the main thread.
     */
    private final HandlerThread _searchThread = new HandlerThread(LOG_TAG);
    {
        _searchThread.start();
    }
    Messenger _messenger = new Messenger(new IncomingHandler());
    
    /**
     * Holds the accumulated result: MSG_NEW_SEARCH replaces it, while MSG_ADD_SEARCH appends to
     * it.
     */
    private SearchResponse _searchResponse = null;
    private boolean _lastRequestSuc = false;
    
    private ArrayList<Messenger> _serviceClients = new ArrayList<Messenger>();
    
    public IBinder getMessengerBinder()
    {
    	return this._messenger.getBinder();
    }
    
    public SearchResponse getSearchResponse()
    {
    	return _searchResponse;
    }
    
    public boolean getLastRequestSuc()
    {
    	return _lastRequestSuc;
    }
	
	@Override
	public void onCreate() {
	    /*
	     * Create a new notification manager
	     */
	    _notificationManager = 
	    		(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    
	    showNotification();
	}
	
	@Override
	public void onDestroy() {
		 _notificationManager.cancel(HSN_NOTIFICATION_ID);
		 _searchThread.quit();
		 Toast.makeText(this, "Prod Service Stopped", Toast.LENGTH_SHORT).show();
	 }

	class IncomingHandler extends Handler {
		IncomingHandler() {
			super(_searchThread.getLooper());
		}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REGISTER_CLIENT:
                _serviceClients.add(msg.replyTo);
                break;
            case MSG_UNREGISTER_CLIENT:
                _serviceClients.remove(msg.replyTo);
                break;
            case MSG_NEW_SEARCH: 
            case MSG_ADD_SEARCH:
            	// A request starts as a data failure and becomes a success only after the search
            	// completes; a missing intent or a DataException leaves MSG_SEARCH_FAIL_DATA.
            	_lastRequestSuc = false;
            	
            	Message sendMsg = Message.obtain(null, MSG_SEARCH_FAIL_DATA);
            	
                Bundle bundle = msg.getData();
                // Sets the class loader so the app's Parcelable classes in the Bundle can be
                // rebuilt.
                bundle.setClassLoader(getClassLoader());
                
                Intent refinmentIntent = (Intent)bundle.getParcelable(REFINMENT_INTENT);
                if(refinmentIntent != null)
            	{
                	try {
                		SearchResponse sr = SearchResponseHlpr.getSearchResponse(refinmentIntent);
                		if(msg.what == MSG_NEW_SEARCH || _searchResponse == null)
                			_searchResponse = sr;
                		else
                		{
                			// Adding with no earlier result starts a new one, as MSG_NEW_SEARCH does. The
                			// product field is replaced, while simple products are appended to the
                			// existing list.
                			_searchResponse.setProducts(sr.getProducts());
                			for(SimpleProduct simpleProduct: sr.getSimpleProducts())
                			{
                				_searchResponse.getSimpleProducts().add(simpleProduct);
                			}
                		}
                		
                		_lastRequestSuc = true;
                		sendMsg = Message.obtain(null, MSG_SEARCH_SUC);
                	}
                	catch(PathUrlException ex)
                	{
                		// PathUrlException is reported to clients as a connection failure rather
                		// than a data failure.
                		sendMsg = Message.obtain(null, MSG_SEARCH_FAIL_CONNECTION);
                		HSNLog.logErrorMessage2(LOG_TAG, ex);
                	}
                	catch(DataException ex)
                	{
                		HSNLog.logErrorMessage2(LOG_TAG, ex);
                	}
            	}
                
                // A copy of the Message is sent to every client, walking from the end so that removing
                // a dead client does not shift the indices still to visit.
                for (int i=_serviceClients.size()-1; i>=0; i--) 
            	{
	                try {
	                	_serviceClients.get(i).send(Message.obtain(sendMsg));
	                } catch (RemoteException ex) {
	                    // The client is dead. Remove it from the list;
	                    // we are going through the list from back to front
	                    // so this is safe to do inside the loop.
	                	_serviceClients.remove(i);
	                	HSNLog.logErrorMessage2(LOG_TAG, ex);
	                }
            	}
                
                break;
            default:
                super.handleMessage(msg);
            }
        }
    }
	
	 private void showNotification() {
	 }
	 
	 /**
	  * Binding returns the LocalBinder for in-process use; remote clients reach the handler
	  * through getMessengerBinder.
	  */
	 @Override
	 public IBinder onBind(Intent intent) {
		 return _localBinder;
	 }
	 
	 public class LocalBinder extends Binder {
		 public ProdService getService() {
		    	// Return this instance of ProdService so clients can call public methods
		      return ProdService.this;
		 }
	 }
}
