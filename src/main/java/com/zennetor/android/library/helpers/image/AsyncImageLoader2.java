/*
 * Loads images by URL through a chain of memory, disk and network, and returns them either at once
 * or through callbacks. A lookup first checks one of two static SoftReference maps keyed by the
 * file helper's image key. A miss in loadBitmap queues a handler on one of up to ten worker
 * threads, and each worker decodes from the disk cache if the file is fresh or downloads it into a
 * cache file. The worker then stores the result in the matching memory map and posts a success or
 * failure message. Non-icon entries are cleared all at once after a minute without loads, while
 * icon entries stay until collected.
 */
package com.zennetor.android.library.helpers.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.helpers.api.FileHlpr;
import com.zennetor.android.library.helpers.api.HttpHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AsyncImageLoader2
{
	//--------------------------------------------------
	// Internal Vars
	//--------------------------------------------------
	private static final String LOG_TAG = "AsyncImageLoader";
	
	/**
	 * Message codes for ImageLoadHandler; any what value other than the success code is treated as
	 * a failure.
	 */
	private int HANDLER_MESSAGE_IMAGE_LOAD_SUC = 0;
	private int HANDLER_MESSAGE_IMAGE_LOAD_FAIL = 1;
	
	/**
	 * Disk cache lifetime in minutes for non-icon images; getReadFile turns 30 into 30*60*1000 =
	 * 1,800,000 ms.
	 */
	public static final int PRODUCT_THIRTY_MINUTES_CACHE_EXPIRE = 30;
	/**
	 * Icon disk lifetime: 24*60 = 1440 minutes, which is 86,400,000 ms.
	 */
	private static final int ICON_TWENTY4_HOUR_CACHE_EXPIRE_MINUTES = 24*60;
	
	/**
	 * Number of worker slots; handleImage spreads requests over slots 0 to 9 in turn.
	 */
	private static final int MAX_THREAD_COUNT = 10;
	/**
	 * Used only as the initial capacity of the soft cache map, which still accepts more than ten
	 * entries.
	 */
	private static final int SOFT_CACHE_CAPACITY = 10;
	/**
	 * Milliseconds without any load call after which the non-icon memory cache is cleared.
	 */
	private static final int DELAY_BEFORE_SOFT_CACHE_PURGE = 1000 * 60; //60 seconds
	
	//--------------------------------------------------
	// Image Caches
	//--------------------------------------------------
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> _softBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY); 
	/**
	 * Static like the soft cache, so every loader instance shares it; the purge timer never clears
	 * it, and an entry leaves only when a lookup finds its reference cleared.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> _iconCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	private String _imageCachePathName = "";
	
	//--------------------------------------------------
	// Thread Storage
	//--------------------------------------------------
	private ArrayList<ImageLoadThread> _imageLoadThreads = new ArrayList<AsyncImageLoader2.ImageLoadThread>();
	/**
	 * Running request counter that both keys entries in a worker's map and picks the worker slot.
	 */
	private int _imageCount = 0;
	
	//--------------------------------------------------
	// Timer for references
	//--------------------------------------------------
	private final Handler _softCachePurgeHandler = new Handler();
	/**
	 * Posted on _softCachePurgeHandler, whose Handler() constructor binds it to the Looper of the
	 * thread that created this loader, so the clear runs on that thread.
	 */
	private final Runnable _softCachePurger = new Runnable()
	{
		public void run()
		{
			_softBitmapCache.clear();
		}
	};
	
	protected abstract BitmapFactory.Options getBitmapFactoryOptions();
	
	/**
	 * Fetched once per instance; it gives the cache key for a URL, the read and write cache
	 * locations, and external storage watching.
	 */
	private final FileHlpr _fileHlpr = HSNShop.getFileHlpr();
	
	//--------------------------------------------------
	// Factory
	//--------------------------------------------------
	public static AsyncImageLoader2 newInstance()
	{
		AsyncImageLoader2 asyncImageLoader;
		
		if (Build.VERSION.SDK_INT < 4)
		{
			asyncImageLoader = new Api_BASE_01_AsyncImageLoader();
		}
		else
		{
			asyncImageLoader = new Api_DONUT_04_AsyncImageLoader();
		}
		
		return asyncImageLoader;
	}
	
	//--------------------------------------------------
	// Shutdown
	//--------------------------------------------------
	public void onPause()
	{
		// Each load call restarts storage watching. Requests still queued stay in the workers'
		// maps, where a later startThread can hand them on.
		if (_fileHlpr != null)
		{
			_fileHlpr.stopWatchingExternalStorage();
		}
		for (ImageLoadThread imageLoadThread : _imageLoadThreads)
		{
			stopThread(imageLoadThread);
		}
		
    	_softCachePurgeHandler.removeCallbacks(_softCachePurger);
	}
	
	//--------------------------------------------------
	// Soft Cache
	//--------------------------------------------------
	private void resetSoftCachePurgeTimer()
	{
		// Removing first keeps at most one purge pending, so every load pushes the clear a full 60
		// seconds out.
		_softCachePurgeHandler.removeCallbacks(_softCachePurger);
    	_softCachePurgeHandler.postDelayed(_softCachePurger, DELAY_BEFORE_SOFT_CACHE_PURGE);
    }
	
	private Bitmap getBitmapFromImageIconCache(String imageUrl)
	{
		return getBitmapFromSoftCache(_iconCache, imageUrl);
    }
	
	private Bitmap getBitmapFromImageSoftCache(String imageUrl)
	{
		return getBitmapFromSoftCache(_softBitmapCache, imageUrl);
    }
	
	private Bitmap getBitmapFromSoftCache(ConcurrentHashMap<String, SoftReference<Bitmap>> softCache, String imageUrl)
	{
		Bitmap bitmap = null;
		// Both caches are keyed by the file helper's key, not the raw URL, so URLs that map to the
		// same key share one entry.
		String key = _fileHlpr.getImageKey(imageUrl);
		SoftReference<Bitmap> bitmapReference = (SoftReference<Bitmap>)softCache.get(key);
		if (bitmapReference != null)
		{
			bitmap = (Bitmap) bitmapReference.get();
			if (bitmap != null)
			{
				return bitmap;
			}
			else
			{
				// Must have been garbage collected
				softCache.remove(key);
			}
		}
		
		return null;
    }
	
	//--------------------------------------------------
    // loadBitmapNonAsync
    //--------------------------------------------------
	public Bitmap loadBitmapNonAsync(String imageUrl)
    {
		// Runs the whole disk and network chain on the calling thread and blocks it; it reads and
		// fills only the non-icon cache and uses the 30 minute disk lifetime.
		resetSoftCachePurgeTimer();  
		_fileHlpr.startWatchingExternalStorage();
		
		Bitmap bitmap = getBitmapFromImageSoftCache(imageUrl);
        if (bitmap != null)
        {
        	return bitmap;
        }
                
        bitmap = getBitmap(imageUrl, false);
        if (bitmap != null)
        {
        	String key = _fileHlpr.getImageKey(imageUrl);
    		_softBitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
    		
    		return bitmap;
        }

        return null;
    }
	
	//--------------------------------------------------
    // LoadBitmap
    //--------------------------------------------------
	public Bitmap loadBitmap(String imageUrl, final ImageCallback imageCallback, String tag, boolean isIcon)
    {
		// A memory hit is returned at once; on a miss this returns null, and the bitmap or a
		// failure arrives later through imageCallback.
		resetSoftCachePurgeTimer();  
		_fileHlpr.startWatchingExternalStorage();
        
		Bitmap bitmap;
		
		if (isIcon)
		{
			bitmap = getBitmapFromImageIconCache(imageUrl);
		}
		else
		{
			bitmap = getBitmapFromImageSoftCache(imageUrl);
		}
		
        if (bitmap != null)
        {
        	return bitmap;
        }
        
        //If we get to this point, then we obviously couldn't find an image in cache.
        //  So we need to 'set up' an async call to find that image.
        
        ImageLoadHandler imageLoadHandler = new ImageLoadHandler(imageUrl, imageCallback, tag, isIcon);
    	// The handler was created on this thread, so its Handler() base needs this thread's Looper
    	// and runs the callbacks there.
    	handleImage(imageLoadHandler);
    	
        return null;
    }
	
    private void handleImage(ImageLoadHandler imageLoadHandler)
    {
    	// Slot trace: count 1 gives 1 % 10 = 1, minus one, slot 0; count 10 gives 0, which maps to
    	// slot 9; count 11 wraps back to slot 0.
    	_imageCount++;
    	int threadIdx = (_imageCount % MAX_THREAD_COUNT);
    	if (threadIdx > 0)
    	{
    		threadIdx--;
    	}
    	else
    	{
    		threadIdx = (MAX_THREAD_COUNT - 1);
    	}
    	
    	ImageLoadThread runner;
    	// Slots fill in order on first use: during the first ten requests the list size equals the
    	// slot index, so the new worker is appended exactly at that index.
    	if (_imageLoadThreads.size() <= threadIdx)
    	{
    		runner = new ImageLoadThread();
    		_imageLoadThreads.add(runner);
    	}
    	else
    	{
	    	runner = _imageLoadThreads.get(threadIdx);
    	}

    	// Queued before startThread so that a replacement worker inherits the request through the
    	// shared map.
    	runner.addImage(_imageCount, imageLoadHandler);
    	startThread(threadIdx, runner);
    }
    
    /**
     * Synchronized on this loader, the same monitor hasImages uses, so a worker cannot set _done
     * between this check and the replacement.
     */
    private synchronized void startThread(int threadIdx, ImageLoadThread runner)
    {
    	if(runner != null)
    	{
    		// A Thread cannot be started twice, so a finished worker, or one whose last check
    		// found its map empty, is swapped for a new thread that takes over the same map and
    		// slot.
    		if (runner.getState() == Thread.State.TERMINATED || runner._done)
    		{
    			ConcurrentHashMap<Integer, ImageLoadHandler> images = runner.getImages();
    			runner.interrupt();
    			
    			runner = new ImageLoadThread(images);
    			_imageLoadThreads.set(threadIdx, runner);
    		}
    	}
    	
    	// A worker that is already running simply picks up the new entry on its next pass.
    	if (!runner.isAlive())
    	{
    		runner.start();
    	}
    }
    
    private synchronized void stopThread(ImageLoadThread runner)
    {
    	if(runner != null)
    	{
    		if (runner.isAlive())
    		{
    			runner.interrupt();
    		}
    	}
    }
    
    public String getImageCachePathName()
    {
    	return _imageCachePathName;
    }
    
  //--------------------------------------------------
    // GetReadFile
    //--------------------------------------------------
    private File getReadFile(String url, boolean isIcon)
    {
		// The cache file is returned only while it is younger than its lifetime. For example, a
		// non-icon file modified at t is usable until t + 1,800,000 ms.
		int expireTimeInMinutes = PRODUCT_THIRTY_MINUTES_CACHE_EXPIRE;
		if(isIcon == true)
		{
			expireTimeInMinutes = ICON_TWENTY4_HOUR_CACHE_EXPIRE_MINUTES;
		}
		
		File imageFile = new File(_fileHlpr.getReadImageCache(), _fileHlpr.getImageKey(url));
		// A missing file reports lastModified 0, so its expiry lies in the past and null is
		// returned.
		long expireTime = (imageFile.lastModified() + ((expireTimeInMinutes * 60) * 1000));
		// A lifetime of zero or less would skip the age check; neither constant here is that
		// small.
		if (expireTimeInMinutes <= 0 || new Date().getTime() <= expireTime)
		{
			// File was cached recently, so reuse.
			return imageFile;
		}

		return null;
    }
  //--------------------------------------------------
    // GetBitmap
    //--------------------------------------------------
	private Bitmap getBitmap(String url, boolean isIcon)
    {		
		Bitmap bitmap = null;
		
		// isIcon only selects the disk lifetime here; the caller decides which memory cache
		// receives the result.
		File bitmapReadFile = getReadFile(url, isIcon);
		
		// Check the file cache for the image.
		if (bitmapReadFile != null)
		{
			// A missing or undecodable cache file leaves null, which falls through to a fresh
			// download.
			bitmap = decodeFile(bitmapReadFile, true);
		}

		if (bitmap == null)
		{
			bitmap = loadImageFromUrl(url);
		}
		
		return bitmap;
    }

	//--------------------------------------------------
    // LoadImageFromUrl
    //--------------------------------------------------
	private Bitmap loadImageFromUrl(String url)
    {
		File bitmapWriteFile = null;
		try
		{
			// Resolved before the network call so the general catch can delete it.
			bitmapWriteFile = _fileHlpr.getWriteFile(url);
			
			HttpHlpr httpHelper = HttpHlpr.newInstance();
			// A null stream returns null without writing or logging anything.
			InputStream is = httpHelper.getData(url, false);
			if (is != null)
			{
				FlushedInputStream fis = new FlushedInputStream(is);
				OutputStream os = new FileOutputStream(bitmapWriteFile);
				
				// Copy errors are logged inside CopyStream and rethrown, so a partial file is not
				// decoded below.
				CopyStream(fis, os);
				
				httpHelper.closeClient();
				os.close();
				is.close();
				
				return decodeFile(bitmapWriteFile, false);
			}
		}
		catch (SocketException ex)
		{
			// Socket errors are only logged; the write file is kept here, unlike in the general
			// case.
			HSNLog.logErrorMessage2(LOG_TAG, String.format("ImageLoader: loadImageFromUrl: %s", url), ex);
		}
		catch (Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, String.format("ImageLoader: loadImageFromUrl: %s", url), ex);
			// This also catches the RuntimeException that CopyStream throws, so a partial download
			// is removed and a later getReadFile will not return it.
			if (bitmapWriteFile != null)
			{
				bitmapWriteFile.delete();
			}
		}

		return null;
    }
	
	/**
	 * 
	 * @param bitmapFile File to decode as a Bitmap object.
	 * @param tryingCache true when reading the file cache; a missing file is then not logged.
	 * @return Bitmap object, or null on failure
	 */
	private Bitmap decodeFile(File bitmapFile, boolean tryingCache)
	{
		Bitmap bmpRetval = null;
		
		FileInputStream fis = null;
        try
        {
	        fis = new FileInputStream(bitmapFile);
        
			try
	        {
				// Options come from the subclass that newInstance picked.
				BitmapFactory.Options bo = getBitmapFactoryOptions();
				bmpRetval = BitmapFactory.decodeStream(fis, null, bo);
	        }
	        catch (OutOfMemoryError ex)
			{
	        	// Out-of-memory gives null instead of ending the thread; the finally block still
	        	// closes the stream.
	        	HSNLog.logErrorMessage2(LOG_TAG, ex.getMessage());
	        	return null;
			}
        }
		catch (FileNotFoundException ex)
        {
			if (!tryingCache)
			{
        		HSNLog.logErrorMessage2(LOG_TAG, ex);
			}
        }
		catch (Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
        finally
        {
        	try
        	{
        		if (fis != null)
                {
    		        fis.close();
                }
        	}
        	catch (Exception ex)
        	{
        		HSNLog.logErrorMessage2(LOG_TAG, ex);
        		// A failed close throws away even a decoded bitmap, so the caller gets null.
        		bmpRetval = null;
        	}
        }
        
		return bmpRetval;
    }
    
	private void CopyStream(InputStream is, OutputStream os)
	{
        try
        {
            // Copies in 1024-byte chunks until read returns -1.
            final int iBUFFER_SIZE = 1024;
            int count = 0;
            byte[] bytes = new byte[iBUFFER_SIZE];
            while (true)
            {
                count = is.read(bytes, 0, iBUFFER_SIZE);
                if (count == -1)
                {
                    break;
                }
                
                os.write(bytes, 0, count);
            }
        }
        catch (Exception ex)
        {
        	HSNLog.logErrorMessage2(LOG_TAG, ex);
        	throw new RuntimeException(ex);
        }        
    }

    //--------------------------------------------------
    // Callbacks
    //--------------------------------------------------
	
	/**
	 * Defines a callback for the LoadBitmap event
	 */
	public interface ImageCallback
	{
		/**
		 * This callback occurs when the image successfully loads.
		 * 
		 * @param bitmap - downloaded Bitmap object
		 * @param imageUrl - Url of the image.
		 * @param tag - Optional parameter to pass through.
		 */
		public void imageLoaded(Bitmap bitmap, String imageUrl, String tag);
		
		/**
		 * This callback occurs when the image failes to load.
		 * 
		 * @param imageUrl - Url of the image that failed.
		 * @param tag - Optional parameter to pass through.
		 */
		public void imageFailedLoad(String imageUrl, String tag);
	}
	
	/**
	 * Carries one request's URL, tag, icon flag and callback; as a Handler of the requesting
	 * thread, it receives the worker's messages on that thread.
	 */
	private class ImageLoadHandler extends Handler
	{
		String _imageUrl = null;
		ImageCallback _imageCallback = null;
		String _tag = "";
		boolean _isIcon = false;
		
		public ImageLoadHandler(String imageUrl, ImageCallback imageCallback, String tag, boolean isIcon)
		{
			_imageUrl = imageUrl;
			_imageCallback = imageCallback;
			_tag = tag;
			_isIcon = isIcon;
		}


		@Override
		public void handleMessage(Message message)
		{
			// Failure messages carry a null obj, so only the success branch reads it.
			if(message.what == HANDLER_MESSAGE_IMAGE_LOAD_SUC)
			{
				_imageCallback.imageLoaded((Bitmap) message.obj, _imageUrl, _tag);
			}
			else
			{
				_imageCallback.imageFailedLoad(_imageUrl, _tag);
			}
		}
		
		public String getImageUrl()
		{
			return _imageUrl;
		}
		
		public boolean getIsIcon()
		{
			return _isIcon;
		}
	}

	private class ImageLoadThread extends Thread
	{
		ConcurrentHashMap<Integer, ImageLoadHandler> _images = null;
		/**
		 * Set by hasImages when the map was empty; startThread treats it the same as a terminated
		 * thread.
		 */
		boolean _done = false;
		
		private boolean hasImages()
		{
			// Takes the outer loader's lock so this check is ordered against startThread's look at
			// _done.
			synchronized (AsyncImageLoader2.this)
			{
				_done = (_images.size() == 0);
				return !_done;
			}
		}
		
		public ImageLoadThread()
		{
			_images = new ConcurrentHashMap<Integer, ImageLoadHandler>();
		}
		
		/**
		 * Takes over an earlier worker's map, keeping its unprocessed requests.
		 */
		public ImageLoadThread(ConcurrentHashMap<Integer, ImageLoadHandler> images)
		{
			_images = images;
		}
		
		public ConcurrentHashMap<Integer, ImageLoadHandler> getImages()
		{
			return _images;
		}
		
		public void addImage(Integer key, ImageLoadHandler imageLoadHandler)
		{
			_images.put(key, imageLoadHandler);
		}
		
		public void run()
		{
			// Each pass handles one entry and then breaks, so emptiness and _done are checked
			// again between images; which entry comes first follows the map's iteration order, not
			// the order requests arrived.
			while (hasImages())
			{
				for (Integer key : _images.keySet())
				{
					ImageLoadHandler imageLoadHandler = _images.get(key);
					String imageUrl = imageLoadHandler.getImageUrl();
					boolean isIcon = imageLoadHandler.getIsIcon();
					
					Bitmap bitmap = getBitmap(imageUrl, isIcon);
					if (bitmap != null)
					{
						if (isIcon == true)
						{
							_iconCache.put(_fileHlpr.getImageKey(imageUrl), new SoftReference<Bitmap>(bitmap));
						}
						else
						{
							_softBitmapCache.put(_fileHlpr.getImageKey(imageUrl), new SoftReference<Bitmap>(bitmap));
						}
			    		// obtainMessage targets this request's handler, so the callback runs on
			    		// the requesting thread's Looper.
			    		Message message = imageLoadHandler.obtainMessage(HANDLER_MESSAGE_IMAGE_LOAD_SUC, bitmap);
						imageLoadHandler.sendMessage(message);
					}
					else 
					{
						Message message = imageLoadHandler.obtainMessage(HANDLER_MESSAGE_IMAGE_LOAD_FAIL, bitmap);
						imageLoadHandler.sendMessage(message);
					}
					// Removed only after the message is sent, so a request stays in the map until
					// its answer is posted.
					_images.remove(key);
					break;
				}
			}
		}

	}
	
    //--------------------------------------------------
    // Wrappers/Inner Classes
    //--------------------------------------------------
	
	static class FlushedInputStream extends FilterInputStream
	{
	    /**
	     * <p>Wraps an existing {@link InputStream} so that {@link #skip(long)} keeps 
         * going by reading a byte when the wrapped stream skips nothing, 
         * until the requested count is skipped or the end is reached.</p>
	     *
	     * @param inputStream {@link InputStream} to wrap
	     */
	    public FlushedInputStream(InputStream inputStream)
	    {
	        super(inputStream);
	    }
	    
	    /**
	     * Example: with n = 100 and the wrapped stream skipping 0, one byte is read and counted as
	     * 1, and the loop asks for the remaining 99; end of stream stops early and returns the
	     * smaller total.
	     */
	    @Override
	    public long skip(long n) throws IOException
	    {
	        long totalBytesSkipped = 0L;
	        while (totalBytesSkipped < n)
	        {
	            long bytesSkipped = in.skip(n - totalBytesSkipped);
	            if (bytesSkipped == 0L)
	            {
	                  int b = read();
	                  if (b < 0)
	                  {
	                      break;  // we reached EOF
	                  } 
	                  else
	                  {
	                      bytesSkipped = 1; // we read one byte
	                  }
	            }
	            
	            totalBytesSkipped += bytesSkipped;
	        }
	        return totalBytesSkipped;
	    }
	}

}
