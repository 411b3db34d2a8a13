package com.zennetor.android.library.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Class CacheSaveImageToDiskService.
 */
public class CacheSaveImageToDiskService extends IntentService {

	/**
	 * Instantiates a new cache save image to disk service.
	 */
	public CacheSaveImageToDiskService() {
		super(THREAD_NAME);
	}	
	
	/** 
	 * The Constant INTENT_BITMAP_KEY. 
	 */
	public static final String INTENT_BITMAP_KEY = "CSTDS::Bitmap";

	/** 
	 * The Constant INTENT_URL_KEY. 
	 */
	public static final String INTENT_URL_KEY = "CSTDS::Url";

	/**
	 * The thread name, also used as log tag.
	 */
	private static final String THREAD_NAME = "CacheSaveToDiskService";
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			
			// Need to set the helper with the external storage class
			HSNShop.getFileHlpr().startWatchingExternalStorage();

			

									
			Bitmap bitmap = (Bitmap) intent.getParcelableExtra(INTENT_BITMAP_KEY);		
			 String url = intent.getStringExtra(INTENT_URL_KEY);
				 
			 if(bitmap != null)
			 {
				 File file = null;
				 FileOutputStream out = null;
				 try {
					 // Save cache bitmap to disk
					 file = HSNShop.getFileHlpr().getWriteFile(url);
					 out = new FileOutputStream(file); 
					 
					 // The format is chosen by a case-insensitive substring of the URL; any URL
					 // without "PNG" is saved as JPEG.
					 if(url.toUpperCase().contains("PNG"))
					     bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					 else
					     bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				 } catch (FileNotFoundException ex) {
				 
				      HSNLog.logErrorMessage2(THREAD_NAME, String.format("Save Image to Disk, Url: %s", url), ex);  
				 } finally {
				       
				        // Closing is done in finally so the stream is released even if compress
				        // fails.
				        try{
				            if (out != null) out.close(); // do this in a finally so that if an exception is thrown 
				                                          // during the above, we don't leave the stream open              
				        } 
				        catch (IOException ex1){
				            HSNLog.logErrorMessage2(THREAD_NAME, String.format("Save Image to Disk, Url: %s", url), ex1);
				        }
				        
				 }  
			 }	
		} catch (Exception e){
			  HSNLog.logErrorMessage2(THREAD_NAME,e);  
		} catch (OutOfMemoryError e){
			  HSNLog.logErrorMessage2(THREAD_NAME,e.getMessage());  
		}
		
	}
	
    @Override
    public void onDestroy() {

        if(HSNShop.getFileHlpr() != null)
            HSNShop.getFileHlpr().stopWatchingExternalStorage();
        super.onDestroy();
    }
}
