/*
 * Resolves the app's cache directories on external storage when it is mounted and on the internal
 * cache otherwise. It tracks the mount state through a broadcast receiver and names image files by
 * a hash of their URL. It also clears or trims the cache by size and age. Subclasses chosen by SDK
 * level supply the directory format strings and the external directory lookup. The availability
 * flags start false, so startWatchingExternalStorage must run before any external directory can be
 * chosen. useInternal also clears the flags, so after one fallback every later lookup stays
 * internal until the next storage broadcast.
 */
package com.zennetor.android.library.helpers.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import com.zennetor.android.library.helpers.api.API_BASE_01.Api_BASE_01_FileHlpr;
import com.zennetor.android.library.helpers.api.API_FROYO_08.Api_FROYO_08_FileHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.threads.ThreadHlpr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class FileHlpr {
	private static final String LOG_TAG = "FileHlpr";
	
	//true if device has sdcard
	//whether the storage space is available
	private boolean _externalStorageAvailable = false;
	/**
	 * Set by updateExternalStorageState and cleared by useInternal. Reads need only "available",
	 * while writes need "writeable".
	 */
	private boolean _externalStorageWriteable = false;
	private boolean _watching = false;
	private Context _ctx = null;	
    /**
     * 1024 * 100000 = 102,400,000 bytes. checkCacheSize trims once the cache exceeds this.
     */
    private final int CACHE_MAX_DISK_SIZE = 1024 * 100000;
    /**
     * The trim target: 0.75 * 102,400,000 = 76,800,000 bytes.
     */
    private final double CACHE_MAX_DISK_SIZE_PERCENT = 0.75;

    /**
     * A file with this name tells the Android media scanner to skip the directory.
     */
    public static final String NO_MEDIA_FILE_NAME = ".nomedia";

	
	private BroadcastReceiver _externalStorageReceiver = null;
	
	public FileHlpr(Context ctx) { _ctx = ctx; }
	
	protected Context getContext() { return _ctx; }
	
	public static FileHlpr newInstance(Context context) {		
		FileHlpr ret;
		
		// Below SDK 8 the base helper is used, and from 8 on the Froyo helper.
		if (Build.VERSION.SDK_INT < 8) {
			ret = new Api_BASE_01_FileHlpr(context);
		}
		else {
			ret = new Api_FROYO_08_FileHlpr(context);
		}
		
		return ret;
	}

	protected abstract File getExternalCacheDir(String dirLocation);
	
	//return the file reference to the write cache location
	public File getWriteFile(String fromUrl) {
		// Creates the image cache directory if needed. A null fromUrl gives a null key, and the
		// File constructor then throws NullPointerException.
		File ref = new File(this.getWriteImageCache(true), this.getImageKey(fromUrl));
		return ref;
	}

	/** Generate a value to use as the location within the base directory. Will use the same file name for the same image URI.
	 * @param imageUrl	the image URL
	 * @return	the key used to identify the image
	 */
	public String getImageKey(String imageUrl) {
		String ret = null;
		
		// The decimal String.hashCode, which can be negative, such as "-12345". Different URLs
		// with the same hash map to the same file.
		if (imageUrl != null) ret = String.valueOf(imageUrl.hashCode());
		
		return ret;
	}
	
	protected boolean getExternalStorageAvailable() { return _externalStorageAvailable; }
	protected boolean getExternalStorageWriteable() { return _externalStorageWriteable; }

	protected abstract String getDataImageDirLocFormat();
	
	protected abstract String getCacheImageDirLocFormat();
	
	protected abstract String getCacheDirLocFormat();
	
	protected String getAppDataDirLocation() {
	    // The app's package name is put into the format string the subclass supplies. The two
	    // methods below do the same for their formats.
	    return String.format(getDataImageDirLocFormat(), _ctx.getApplicationContext().getPackageName());
	}
	
	protected String getAppImagesCacheDirLocation() {
	    return String.format(getCacheImageDirLocFormat(), _ctx.getApplicationContext().getPackageName());
	}	
	
	protected String getAppCacheDirLocation() {
	    return String.format(getCacheDirLocFormat(), _ctx.getApplicationContext().getPackageName());
	}
		
	private void updateExternalStorageState() {
		String state = Environment.getExternalStorageState();
	 
		// Mounted sets both flags, read-only sets only "available", and any other state clears
		// both.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			_externalStorageWriteable = true;
			_externalStorageAvailable = true;
	  	} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	    	_externalStorageAvailable = true;
	    	_externalStorageWriteable = false;
	  	} else {
	  		_externalStorageWriteable = false;
	   		_externalStorageAvailable = false;
	  	}
	}
	
	public void startWatchingExternalStorage() {
	    // The _watching guard keeps repeated calls from registering a second receiver.
	    if (!_watching) {
	    	_externalStorageReceiver = new BroadcastReceiver() {
	    		@Override
	    		public void onReceive(Context context, Intent intent) {
	    			updateExternalStorageState();
	    		}
	    	};
	    	
	    	IntentFilter filter = new IntentFilter();
	    	// Only mount and removal broadcasts update the flags.
	    	filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	    	filter.addAction(Intent.ACTION_MEDIA_REMOVED);
	    	_ctx.registerReceiver(_externalStorageReceiver, filter);
	    	// Reads the state at once, because the receiver only fires on later changes.
	    	this.updateExternalStorageState();			
	    	_watching = true;
	    }
	 }

	
	public void stopWatchingExternalStorage() {
	    if (_watching) {
	    	if (_externalStorageReceiver != null) _ctx.unregisterReceiver(_externalStorageReceiver);
	    	_watching = false;
	    }
		
	    // Also stops any clear running in the background.
	    if(_clearCacheWorker!=null){
	    	ThreadHlpr.stopThread(_clearCacheWorker);
		}
	}
	
    /** Clear the base cache directory on a background thread.
     */
    public void clearCache() {
    	// Each call replaces the previous worker with a new thread.
    	if(_clearCacheWorker!=null)
    		ThreadHlpr.stopThread(_clearCacheWorker);
    	_clearCacheWorker = new ClearCacheWorker();
    	ThreadHlpr.startThread(_clearCacheWorker);
    }

    private ClearCacheWorker	_clearCacheWorker = null;
    /**
     * Lets one clear wait for the previous one. It is counted down only when a clear reaches its
     * end without interruption.
     */
    CountDownLatch _countDownLatch = null;
    
	private class ClearCacheWorker extends Thread {
		@Override
		public void run() {
			clearCacheBackground();
		}
	}
	
	private void clearCacheBackground() {
		try{
			// Waits at most 3 seconds and ignores the timeout result, so two clears can overlap.
			// An interrupt jumps to the catch and leaves the new latch uncounted.
			if(_countDownLatch!=null)
				_countDownLatch.await(3000, TimeUnit.MILLISECONDS);
			_countDownLatch = new CountDownLatch(1);
			// create is false, so the directory is never made here. It may resolve to the internal
			// cache directory.
			File dir = getWriteBaseCache(false);
			if (dir.exists()) {			
		        File dirCurrent = null;
		        File files[] = null;
		        // Walks the tree depth-first with an explicit stack instead of recursion.
		        Stack<File> dirlist = new Stack<File>();
		        dirlist.clear();
		
		        dirlist.push(dir);
		
		        while (!dirlist.isEmpty()) {
		            dirCurrent = dirlist.pop();
		
		            files = dirCurrent.listFiles();
		            if (files == null) {
		                continue; //directory missing or unreadable
		            }
		
		            // The file list is checked for null here, as in checkCacheSize. Only
		            // files are deleted; the directories stay in place.
		            for (File ff: files) {
		            	if (ff.isDirectory()) {
		                    dirlist.push(ff);
		                } else {
		                	ff.delete();
		                }
		            }
		        }			
			}
			_countDownLatch.countDown();
		}catch (InterruptedException e){
			HSNLog.logCountDownLatchTimeout2("FileHlpr", "clearCacheBackground");
		}
	}
	

	public File getWriteBaseCache(boolean create) {
		File ret = null;
		
		// With create true, the directory is made, and a failed mkdirs falls back to internal
		// storage. The read variants never create it.
		ret = this.getCacheDir(this.getAppCacheDirLocation(), true, create);
		
		return ret;
	}	
	
	public File getReadBaseCache() {
		File ret = null;
		
		ret = this.getCacheDir(this.getAppCacheDirLocation(), false, false);

		return ret;
	}
	
	public File getWriteImageCache(boolean create) {
		File ret = null;
		
		ret = this.getCacheDir(this.getAppImagesCacheDirLocation(), true, create);
		
		return ret;
	}	
	
	public File getReadImageCache() {
		File ret = null;
		
		ret = this.getCacheDir(this.getAppImagesCacheDirLocation(), false, false);

		return ret;
	}
	
	private File getCacheDir(String dirLocation, boolean isWriteable, boolean create) {		
		File ret = null;
		
		// For example, with a read-only card, reads use external storage while writes fall back to
		// internal storage.
		if ((this._externalStorageAvailable && !isWriteable) || (this._externalStorageWriteable && isWriteable)) {
			ret = this.getExternalCacheDir(dirLocation);
			if (ret != null) {
				File nomediaFile = new File(ret, NO_MEDIA_FILE_NAME);
			}
		}
		
		//if we have not gotten a location use phones internal storage 
		if (ret==null) ret = this.useInternal(ret, isWriteable);
		
		if (ret!=null) {
			//if directory doesn't exists, create it
			if (!ret.exists() && create) {
				if (isWriteable) {
					if (!ret.mkdirs()) ret = this.useInternal(ret, isWriteable);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Ignores both arguments. It always returns the context cache directory and clears both flags.
	 */
	private File useInternal(File ret, boolean isWriteable) {		
		this._externalStorageWriteable = false;
		this._externalStorageAvailable = false;
		ret = _ctx.getCacheDir();
		
		return ret;
	}
	
	/**
	 * Chooses external or internal from the live mount state, not from the flags. A null or empty
	 * containFileName matches every file. Files modified more than 20 minutes ago are deleted.
	 * Newer files are deleted when clearCache is true and are otherwise counted toward the size
	 * and kept for trimming.
	 */
	public void checkCacheSize(String containFileName, boolean clearCache) {

		long cacheSize = 0;
		File dir;
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(),this.getAppCacheDirLocation());		
		} else {
			dir = _ctx.getCacheDir();			
		}
		
        File dirCurrent = null;
        File files[] = null;
        Stack<File> dirlist = new Stack<File>();
        dirlist.clear();

        dirlist.push(dir);

        
        ArrayList<Pair> fileList = new ArrayList<Pair>();
        
        while (!dirlist.isEmpty()) {
            dirCurrent = dirlist.pop();

            files = dirCurrent.listFiles();
            if (files == null) {
                continue; //directory missing or unreadable
            }

            for (File ff: files) {
            	if (ff.isDirectory()){
                    dirlist.push(ff);
                } else {
                	if(containFileName != null && !containFileName.equalsIgnoreCase("") && !ff.getName().contains(containFileName)){
                 	   continue; //only parse files that contain substring in it
                    } 
				
	                // The cutoff is recomputed per file as now minus 1,200,000 ms.
	                long timeNow = Calendar.getInstance().getTimeInMillis() - (1000*60*20); //20min ago
	                if(ff.lastModified()<timeNow){
	                	try{
		                	ff.delete();
	                	}catch (Exception e){
	                		HSNLog.logErrorMessage2("FileHlpr", e);
	                	}
	                }else{
	                	if(clearCache){
	                		ff.delete();
	                	}else{
		                	cacheSize += ff.length();
		                	fileList.add(new Pair(ff)); 
	                	}
	                }
                }
            }
        }
        
        int cacheMaxPercent = (int) (CACHE_MAX_DISK_SIZE * CACHE_MAX_DISK_SIZE_PERCENT);
        // The trim counts only the newer files that were kept. For example, 110,000,000 bytes
        // gives (110,000,000 − 76,800,000) / 10000 = 3320 files to delete.
        if(cacheSize>CACHE_MAX_DISK_SIZE){
           //delete the oldest files, one per 10K block over the reduced target size
           	long numberToDelete = (cacheSize-cacheMaxPercent)/10000;
        	Pair[] pairs = new Pair[fileList.size()];
        	fileList.toArray(pairs);
        	// Pair ordering puts the oldest files first, so the oldest are deleted first.
        	Arrays.sort(pairs);
        	// Caps the count at 75% of the file list. For example, 3320 requested with 1000 files
        	// deletes 750.
        	if(numberToDelete>pairs.length){
        		numberToDelete = (long) (pairs.length*CACHE_MAX_DISK_SIZE_PERCENT);
        	}
        	for(int i = 0; i < numberToDelete; i++){
        		File file = pairs[i].f;
        		file.delete();
        	}
        }
	}

	//orders files by last modified time, oldest first
	private class Pair implements Comparable<Object> {
		public File f;
		public long t;

		public Pair(File file) {
			f = file;
			t = file.lastModified();
		}

		@Override
		public int compareTo(Object o) {
			// A non-Pair argument throws ClassCastException.
			long u = ((Pair) o).t;
			// Compares instead of subtracting, so the long difference never has to fit in the int
			// result.
			return t < u ? -1 : t == u ? 0 : 1;
		}
	}
}
