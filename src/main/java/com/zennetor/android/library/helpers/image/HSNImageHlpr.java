package com.zennetor.android.library.helpers.image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.ImageRecipe;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.base.HSNBase;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.widgets.images.BaseImageWidget;
import com.zennetor.android.library.widgets.images.HSNImage;

import java.util.UUID;

/**
 * Helper for loading images and missing-image placeholders
 * 
 */
public class HSNImageHlpr extends HSNBase {

    private static final String LOG_TAG = "HSNImageHlpr";

    private static AsyncImageLoader2 _asyncImageLoader;

    private static final String VERSION_FORMAT_ADD_QUERY = "%s&v=%s";

    private static final String VERSION_FORMAT_NEW_QUERY = "%s?v=%s";

    /**
     * Initialize
     */
    public static void init() {
        if (_asyncImageLoader == null) {
            _asyncImageLoader = AsyncImageLoader2.newInstance();
        }
    }

    /**
     * Get Missing Image Drawable based on ImageReceipe
     * 
     * @param receipe
     *            Image Receipe size
     */
    public static Drawable loadMissingImageDrawable_5_8_0(ImageRecipe receipe) {
        // Plain white fallback returned whenever the resource lookup throws, so callers never
        // receive null.
        Drawable d = new ColorDrawable(0xFFFFFFFF);
        try {
            // Default for any recipe without its own case, so every recipe falls back to the 126
            // placeholder.
            int drawableId = R.drawable.missing_icn126;

            switch (receipe) {
                case icn45:
                    drawableId = R.drawable.missing_icn45;
                    break;
                case icn80:
                    drawableId = R.drawable.missing_icn80;
                    break;
                case icn110:
                    drawableId = R.drawable.missing_icn110;
                    break;
                case icn126:
                    drawableId = R.drawable.missing_icn126;
                    break;
                case icn165:
                    drawableId = R.drawable.missing_icn165;
                    break;
                case icn225:
                    drawableId = R.drawable.missing_icn225;
                    break;
                case pd180:
                    drawableId = R.drawable.missing_pd180;
                    break;
                case pd300:
                    drawableId = R.drawable.missing_pd300;
                    break;
                case pd400:
                    drawableId = R.drawable.missing_pd400;
                    break;
                case pd600:
                    drawableId = R.drawable.missing_pd600;
                    break;
                case rocs1200:
                    drawableId = R.drawable.missing_rocs1200;
                    break;
            }

            HSNLog.logDebugMessage2(LOG_TAG, "missing image " + receipe.toString());

            d = HSNImageHlpr.getApp().getResources().getDrawable(drawableId);
        } catch (OutOfMemoryError e) {
            HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
        } catch (Exception e) {
            HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
        }
        return d;
    }

    /**
     * On Pause
     */
    public static void onPause() {
        if (_asyncImageLoader != null) {
            _asyncImageLoader.onPause();
        }
    }

    /**
     * Check whether the URL uses the new format with the #RECIPE# placeholder
     * 
     * @param imageUrl
     *            URL
     */
    private static boolean useNewImageUrl(String imageUrl) {
        // Matching is case-insensitive here, but the later replace is case-sensitive, so only the
        // exact upper-case "#RECIPE#" is substituted.
        return !GenHlpr.isStringEmpty(imageUrl) && imageUrl.toUpperCase().contains("#RECIPE#");
    }

    /**
     * Load Image of the correct size for From URL
     * 
     * @param rv
     *            RemoteViews
     * @param viewId
     *            View ID
     * @param options
     *            Recipe Options
     * @param imageUrl
     *            Image URL, New Fromat
     * @param imageName
     *            Image Name old format
     * @param webPid
     *            PID, used to pick the image server
     */
    public static void loadLazyImageUrlById_5_8_0(RemoteViews rv, int viewId, ImageRecipe options, String imageUrl,
        String imageName, int webPid) {
        // Callers may arrive before init(); the loader is created lazily here, and init() is a
        // no-op once it exists.
        if (_asyncImageLoader == null) {
            init();
        }

        Bitmap bmp = null;
        if (useNewImageUrl(imageUrl)) {
            // Loads on the calling thread, because RemoteViews must be filled before they are
            // pushed. A null bitmap leaves the view's current image as it is.
            bmp = _asyncImageLoader.loadBitmapNonAsync(getImageUrlForImageUrlReceipe_5_8_0(options, imageUrl));
        } else {
            bmp = _asyncImageLoader.loadBitmapNonAsync(getImageUrlForImageNameReceipe_5_8_0(options, imageName, webPid));
        }

        if (bmp != null) {
            rv.setImageViewBitmap(viewId, bmp);
        }
    }

    /**
     * Load Image of the correct size for From URL
     * 
     * @param imageView
     *            Image
     * @param imageUrl
     *            URL (This should be in the new format, ans should be full, such as http: or https:
     */
    public static void loadLazyImageByFullUrl_5_8_0(HSNImage imageView, String imageUrl) {
        if (_asyncImageLoader == null) {
            init();
        }

        // fix for spaces
        imageUrl = imageUrl.replace(" ", "%20");

        // A full URL gets the cache version appended unless it already carries one.
        imageUrl = checkHasVersion(imageUrl);

        loadLazyImageWithDensity_5_8_0(imageView, imageUrl);
    }

    /**
     * Load only the Bitmap From URL; the callback gets it, also when it is already cached
     * 
     * @param imageUrl
     *            URL, full as for loadLazyImageByFullUrl_5_8_0
     * @param imageCallback
     *            Callback for the loaded Bitmap
     * @param tag
     *            Tag passed back to the callback
     */
    public static void loadLazyBitmapOnlyByFullUrl_5_8_0(String imageUrl, AsyncImageLoader2.ImageCallback imageCallback, String tag) {
        if (_asyncImageLoader == null) {
            init();
        }

        imageUrl = checkHasVersion(imageUrl.replace(" ", "%20"));

        Bitmap bitmap = _asyncImageLoader.loadBitmap(imageUrl, imageCallback, tag, false);
        if (bitmap != null) {
            imageCallback.imageLoaded(bitmap, imageUrl, tag);
        }
    }

    /**
     * Load Image of the correct size for From URL
     * 
     * @param imageView
     *            Image
     * @param imageUrl
     *            URL (This should be in the new format, ans should be full, such as http: or https:
     * @param webPid
     *            PID, not used here
     */
    public static void loadLazyImageByFullUrl_5_8_0(HSNImage imageView, String imageUrl, int webPid) {
        if (_asyncImageLoader == null) {
            init();
        }

        // Unlike the overload without webPid, this one does no space escaping or version check; it
        // only fills the recipe and adds a scheme.
        imageUrl = getImageUrlForImageUrlReceipe_5_8_0(imageView.getImageReceipe(), imageUrl);

        loadLazyImageWithDensity_5_8_0(imageView, imageUrl);
    }

    /**
     * Load Image of the correct size for From URL
     * 
     * @param imageView
     *            Image
     * @param imageUrl
     *            URL (This can be the new format with the #Receipe# or old version with recipe in the query string
     * @param imageName
     *            Image Name old format
     * @param webPid
     *            PID, used to pick the image server
     */
    public static void loadLazyImage_5_8_0(BaseImageWidget imageView, String imageUrl, String imageName, int webPid) {
        if (_asyncImageLoader == null) {
            init();
        }

        // A URL with the recipe placeholder wins; otherwise the URL is ignored and the image name
        // builds the old-style URL.
        if (useNewImageUrl(imageUrl)) {
            loadLazyImageWithDensity_5_8_0(imageView, getImageUrlForImageUrlReceipe_5_8_0(imageView.getImageReceipe(),
                imageUrl));
        } else {
            loadLazyImageWithDensity_5_8_0(imageView, getImageUrlForImageNameReceipe_5_8_0(imageView.getImageReceipe(),
                imageName, webPid));
        }
    }

    /**
     * Get URL for Image based on options
     * 
     * @param options
     *            Recipe Options
     * @param imageUrl
     *            Image URL, New Format
     */
    private static String getImageUrlForImageUrlReceipe_5_8_0(ImageRecipe options, String imageUrl) {
        if (_asyncImageLoader == null) {
            init();
        }

        // Protocol-relative URLs ("//host/path") get https so the loader has an absolute address.
        if (imageUrl.startsWith("//")) {
            imageUrl = String.format("https:%s", imageUrl);
        }

        // The placeholder is replaced by the enum constant name, e.g. pd300 gives "pd300".
        return imageUrl.replace("#RECIPE#", options.name());
    }

    /**
     * Get URL for Image name based on options
     * 
     * @param options
     *            Recipe Options
     * @param imageName
     *            Image Name old format
     * @param webPid
     *            PID, used to pick the image server
     */
    private static String getImageUrlForImageNameReceipe_5_8_0(ImageRecipe options, String imageName, int webPid) {
        if (_asyncImageLoader == null) {
            init();
        }

        // The "~~" in the host is a marker that getImageServerUrl_5_8_0 replaces to pick the
        // server, so it must stay in this template.
        String url =
            String.format("https://dyn-images~~.hsni.com/is/image/HomeShoppingNetwork/%s?$%s$&v=%s", imageName,
                options.name(), getImageCacheVersion_5_8_0());

        url = getImageServerUrl_5_8_0(url, webPid);

        return url;
    }

    /**
     * Check for an image version, and apply a default one.
     * 
     * @param imageUrl
     */
    private static String checkHasVersion(String imageUrl) {
        if (imageUrl.contains("dyn-images.hsni.com")) {
            // dyn-images URLs should not carry a version, so remove it
            imageUrl = imageUrl.replace("%v=", "");
        } else {
            // Any "v=" in the URL, even inside another parameter name, counts as an existing
            // version.
            if (!imageUrl.contains("v=")) {
                // With an existing query the version is appended with "&", otherwise a new query
                // is started with "?".
                if (imageUrl.contains("?")) {
                    imageUrl = String.format(VERSION_FORMAT_ADD_QUERY, imageUrl, getImageCacheVersion_5_8_0());
                } else {
                    imageUrl = String.format(VERSION_FORMAT_NEW_QUERY, imageUrl, getImageCacheVersion_5_8_0());
                }
            }
        }

        return imageUrl;
    }

    /**
     * Get the image cache 'version'
     */
    private static String getImageCacheVersion_5_8_0() {
        // Every URL built or versioned in this class carries this value, so changing it changes
        // every image cache key.
        return HSNSettings.getImageCacheVersion2(true);
    }

    /**
     * Get Image Url From Server
     */
    private static String getImageServerUrl_5_8_0(String url, int webPid) {

        // Example: webPid 4 yields "dyn-images", webPid 7 yields "dyn-images2". A negative odd PID
        // gives a remainder of -1, so it also goes to the second server.
        if (url.contains("~~")) {
            if (webPid % 2 == 0) {
                // even PIDs use the first image server, odd ones the second
                url = url.replace("~~", "");
            } else {
                url = url.replace("~~", "2");
            }
        }

        return url;
    }

    /**
     * Load Lazy Images for High Density Image Urls
     * 
     * @param view
     *            HSN Image
     * @param imageUrl
     *            Image URL
     */
    private static void loadLazyImageWithDensity_5_8_0(final BaseImageWidget view, String imageUrl) {
        if (view != null && imageUrl != null && !GenHlpr.isStringEmpty(imageUrl)) {
            if (view != null && imageUrl != null && !GenHlpr.isStringEmpty(imageUrl)) {
                // A fresh tag is made on every call, so the inequality check below always passes
                // and each call starts a new load.
                final String _currentTag = UUID.randomUUID().toString();
                String viewTag = (String) view.getTag();
                if (viewTag == null || !viewTag.equals(_currentTag)) {
                    // The parent is captured now because the callback runs later and finds the
                    // view by tag through it.
                    final View parentView = view.getParent() == null ? null : (View) view.getParent();
                    if (imageUrl != null) {
                        // The tag ties the asynchronous result to this request; if the view is
                        // reused and re-tagged, findViewWithTag no longer finds it and the stale
                        // bitmap is dropped.
                        view.setTag(_currentTag);

                        AsyncImageLoader2.ImageCallback ic = new AsyncImageLoader2.ImageCallback() {
                            @Override
                            public void imageLoaded(Bitmap bitmap, String imageUrl, String tag) {
                                // Just to be sure that no crash
                                if (parentView != null) {
                                    // The lookup is by tag, not by the captured view, so only a
                                    // view still carrying this request's tag is updated.
                                    BaseImageWidget tempView = (BaseImageWidget) parentView.findViewWithTag(tag);
                                    if (tempView != null) {
                                        tempView.setImageBitmap(bitmap);
                                    }
                                }
                            }

                            @Override
                            public void imageFailedLoad(String imageUrl, String tag) {
                                // Just to be sure that no crash
                                if (parentView != null) {
                                    BaseImageWidget tempView = (BaseImageWidget) parentView.findViewWithTag(tag);
                                    // Failure is passed on only when the widget has registered its
                                    // own callback.
                                    if (tempView != null && tempView.getImageCallback() != null) {
                                        tempView.getImageCallback().imageFailedLoad(imageUrl);
                                    }
                                }
                            }
                        };

                        Bitmap bitmap =
                            _asyncImageLoader.loadBitmap(imageUrl, ic, _currentTag, view.getIsIcon());

                        // A null result means the bitmap is not ready yet; the placeholder shows
                        // until the callback delivers it.
                        if (bitmap == null) {
                            view.setPlaceHolder();
                        } else {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } else if (view != null) {
            // A null view or empty URL hides the widget instead of leaving a stale image.
            view.setVisibility(View.GONE);
        }
    }
}
