package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.FirebaseApp;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.features.branchio.BranchIoModelConverter;
import com.zennetor.android.library.helpers.GoogleAnalyticsHelper;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.deeplink.DeepLinker;
import com.zennetor.android.library.helpers.googletagmanager.ContainerHolderSingleton;
import com.zennetor.android.library.helpers.googletagmanager.ContainerLoadedCallback;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.models.branchio.BranchDeeplinkModel;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashAct extends Activity {

    private static final String LOG_TAG = "LoadingAct";
    /**
     * Delay before ShowSplashTask leaves the splash screen, counted from the end of
     * displaySplashImg.
     */
    private static final int SPLASH_SHOW_TIMER_MS = 2500;
    /**
     * Upper bound for the Tag Manager container load; the callback fires with a failed status when
     * it runs out.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;
    private static final String BRANCH_LOG_TAG = "BranchHandler";

    /**
     * %s is filled with the splash override name, for example "Holiday" gives
     * ..._Portrait_Holiday.png.
     */
    private String _splashPortraitPath = "https://img.splash.example/images/prod/mobile_splash/Android_Splash_Portrait_%s.png";
    private String _splashLandscapePath = "https://img.splash.example/images/prod/mobile_splash/Android_Splash_Landscape_%s.png";
    private ImageView _splashImage = null;
    private Timer _timer = new Timer();
    private boolean _timerScheduled = false;
    private boolean hasHandledDeepLink = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Check to ensure the WebView exists on device - if not, go to NoWebViewAct
        boolean webViewIsMissing = NoWebViewAct.checkWebViewMissing(this);
        // Without a WebView the rest of the app cannot run, so nothing else here is set up.
        if (webViewIsMissing) {
            startActivity(new Intent(this, NoWebViewAct.class));
            finish();
            return;
        }

        // Load app settings
        HSNSettings.init();

        // Clear WebView cache if the upgrade flag is set
        if (HSNPrefs.getIsUpgradeWebViewCacheClear()) {
            // Only built to clear the shared WebView cache; it is never attached to a view.
            WebView wv = new WebView(this);
            wv.clearCache(true);
            HSNPrefs.clearUpgradeWebViewCacheClear();
        }

        // Google Tag Manager Opening act...
        if (HSNNetwork.hasNetwork()) {
            // Wait until settings is done before we run splash screen animation
            HSNSettings.waitForSettings();
            // Open GTM to track the opening of the app
            TagManager tagManager = TagManager.getInstance(this.getApplication());
            // Make sure that Google Tag Manager logs verbose messages.
            tagManager.setVerboseLoggingEnabled(true);

            // Uses the settings, which is why waitForSettings must come first.
            ConcourseAnalytics.getInstance().trackSimpleEvent(this.getApplicationContext(), "openScreen",
                    "google_analytics_id", HSNSettings.getAppSettings().getGoogleAnalyticsId());

            // Set the interval, in seconds, at which locally dispatched hits are dispatched.
            // To disable local dispatching, set the value to 0.
            // To dispatch at the interval recommended by the GA servers, use -1.
            // Usage: setLocalDispatchPeriod(<interval seconds>);
            GoogleAnalytics.getInstance(getBaseContext()).setLocalDispatchPeriod(2);

            PendingResult<ContainerHolder> pending =
                    tagManager.loadContainerPreferNonDefault(
                            ConcourseAnalytics.getInstance().getGoogleTagManagerId(),
                            ConcourseAnalytics.getInstance().getDefaultContainer());

            // The onResult method will be called as soon as one of the following happens:
            //     1. A saved container is loaded
            //     2. If there is no saved container, a network container is loaded
            //     3. the 2-second timeout occurs
            pending.setResultCallback(new ResultCallback<ContainerHolder>() {
                @Override
                public void onResult(ContainerHolder containerHolder) {
                    // Stored before the status check, so a failed holder is still kept.
                    ContainerHolderSingleton.setContainerHolder(containerHolder);
                    Container container = containerHolder.getContainer();
                    // On failure or timeout no container callbacks are registered and the
                    // property-name event is skipped.
                    if (!containerHolder.getStatus().isSuccess()) {
                        HSNLog.logErrorMessage2("HSNShop", "failure loading container");
                        return;
                    }
                    ContainerHolderSingleton.setContainerHolder(containerHolder);
                    ContainerLoadedCallback.registerCallbacksForContainer(container, getApplicationContext());
                    containerHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                    //show the Google Analytics from GTM custom values.
                    String googlePropertyName = container.getString(HSNSettings.getAppSettings().getGoogleAnalyticsId());
                    if(googlePropertyName!=null && !googlePropertyName.isEmpty()){
                        ConcourseAnalytics.getInstance().trackSimpleEvent(getApplicationContext(), "openScreen",
                                "google_analytics_property_name", googlePropertyName);
                    }
                }
            }, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
        }

        // Initialize Firebase App
        FirebaseApp.initializeApp(this);

        hasHandledDeepLink = false;
        Intent splashIntent = getIntent();

        if (splashIntent.getData() != null && splashIntent.getData().toString().contains("hsnapp://")) {
            hasHandledDeepLink = true;
            deepLink(splashIntent.getData().toString());
        } else {

            // Orientation must be recorded before displaySplashImg, which chooses the image by
            // HSNScreen.getIsLandScape().
            updateDisplayDimen();
            setContentView(_splashImage = new ImageView(this), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            displaySplashImg();

            HSNAct.handleSessionCountTimeout(new HSNAct.SessionListener() {
                @Override
                public void onDone() {
                    HSNLog.logDebugMessage2(LOG_TAG, "Handle Session Count Timeout onDone. Init Fired");
                }
            });
        }



    }

    @Override
    protected void onStart() {
        super.onStart();

        // Populate GA attribution metadata
        String clientId = GoogleAnalyticsHelper.getGATracker(getApplicationContext());
        // Branch metadata is set before the session init below so it goes out with that request.
        if (!TextUtils.isEmpty(clientId)) {
            Branch.getInstance().setRequestMetadata("$google_analytics_client_id", clientId);
        }

        Uri splashIntentData = getIntent().getData();
        if (splashIntentData != null) {
            Branch.getInstance().setRequestMetadata("$criteo_deep_link_url", splashIntentData.toString());
        }

        // Define params callback baked into BranchReferralInitListener
        Branch.BranchReferralInitListener callback = new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // A Branch error is only logged; it never leaves the splash screen.
                if (error == null) {

                    if (!hasHandledDeepLink) {
                        handleBranchLink(referringParams);
                    }
                } else {
                    HSNLog.logErrorMessage2(BRANCH_LOG_TAG, error.getMessage());
                }
            }
        };

        // Branch check for referring URI
        Branch.sessionBuilder(this)
                .withCallback(callback)
                .withData(splashIntentData)
                .init();
    }

    /**
     * Is responsible for consuming branch params and performing deep link
     * based on the JSONObject returned via the callback
     * @param referringParams JSONObject of branch params
     */
    private void handleBranchLink(JSONObject referringParams) {
        BranchDeeplinkModel model = BranchIoModelConverter.parseJSON(referringParams);
        // Invalid or unparseable Branch data is ignored, and the normal splash flow carries on.
        if (model != null && model.isValidDeeplink()) {
            deepLink(model.getFormattedDeepLink());
        }
    }

    private void deepLink(String url) {
        try {
            // With no network, or a null or empty url, the no-connection screen is shown instead.
            if (HSNNetwork.hasNetwork() && !GenHlpr.isStringEmpty(url)) {
                // Wait until settings is done before we run splash screen animation
                HSNSettings.waitForSettings();

                ConcourseAnalytics.getInstance().trackDeeplinkURL(getApplicationContext(), url);

                String[] arrUrl = url.split("/");
                if (arrUrl.length > 2 && arrUrl[2] != null) {
                    DeepLinker deepLinker = new DeepLinker();
                    deepLinker.execute(this, url, "", true, DeeplinkLocation.SplashScreen);
                } else {
                    updateDisplayDimen();
                    setContentView(_splashImage = new ImageView(this), new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    displaySplashImg();

                    HSNAct.handleSessionCountTimeout(new HSNAct.SessionListener() {
                        @Override
                        public void onDone() {
                            HSNLog.logDebugMessage2(LOG_TAG, "Handle Session Count Timeout onDone. Init Fired");
                        }
                    });
                }
            } else {
                // No connection or no link to follow
                startActivity(new Intent(getApplication(), SplashNoConnectionAct.class));
            }
        } catch (Exception e) {
            HSNLog.logErrorMessage2(LOG_TAG, e);
            startActivity(new Intent(getApplication(), SplashNoConnectionAct.class));
        }
    }

    /**
     * Shows the bundled splash or a cached override image, downloading the override when it is not
     * cached, then schedules the move to home.
     */
    private void displaySplashImg() {

        try
        {

            // The override name comes from the app settings, so they must be loaded first.
            HSNSettings.waitForSettings();
            String overrideName = HSNSettings.getAppSettings().getSplashScreenOverride();
            // use the bundled splash if there is no override
            if (overrideName == null || overrideName.trim().isEmpty()) {
                setLocalSplashImage();
            } else {
                // set the scale type to fit center
                _splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (HSNScreen.getIsLandScape()) {

                    // The file name is tied to the app version, so an upgrade misses the cache and
                    // downloads again.
                    String imageName = overrideName + HSNAct.getAppVersion() + "landscape";

                    try
                    {
                        FileInputStream fis = openFileInput(imageName);
                        Bitmap b = BitmapFactory.decodeStream(fis);
                        // The stream is not closed if decodeStream throws.
                        fis.close();

                        //check the bitmap size before set to the view.
                        if (CheckBitMapLargeSize(b)) {
                            setLocalSplashImage();
                        } else {
                            _splashImage.setImageBitmap(b);
                        }

                    } catch (FileNotFoundException e) {
                        DownloadImgTask fi = new DownloadImgTask(this);
                        String _image_url = String.format(_splashLandscapePath, overrideName);

                        // If we have a previous iteration of the splash screen file name
                        // and what we are attempting to download is not the same file, we
                        // should delete the previous file to avoid quickly filling the devices
                        // flash memory.
                        if (!GenHlpr.isStringEmpty(HSNPrefs.getSplashScreenFileName()) &&
                                !imageName.equalsIgnoreCase(HSNPrefs.getSplashScreenFileName())) {
                            deletePreviousSplashScreen();
                        }
                        // The download runs in the background, so this launch still shows the
                        // bundled image.
                        fi.execute(new String[]{_image_url, imageName});
                        // since no image is cached we will display local image until then
                        setLocalSplashImage();

                    } catch (IOException e) {
                        HSNLog.logErrorMessage2(LOG_TAG, e);
                    }

                } else {

                    String imageName = overrideName + HSNAct.getAppVersion() + "portrait";

                    try
                    {
                        FileInputStream fis = openFileInput(imageName);
                        Bitmap b = BitmapFactory.decodeStream(fis);
                        fis.close();

                        //check the bitmap size before set to the view.
                        if (CheckBitMapLargeSize(b)) {
                            setLocalSplashImage();
                        } else {
                            _splashImage.setImageBitmap(b);
                        }

                    } catch (FileNotFoundException e) {
                        DownloadImgTask fi = new DownloadImgTask(this);
                        String _image_url = String.format(_splashPortraitPath, overrideName);

                        // If we have a previous iteration of the splash screen file name
                        // and what we are attempting to download is not the same file, we
                        // should delete the previous file to avoid quickly filling the devices
                        // flash memory.
                        if (!GenHlpr.isStringEmpty(HSNPrefs.getSplashScreenFileName()) &&
                                !imageName.equalsIgnoreCase(HSNPrefs.getSplashScreenFileName())) {
                            deletePreviousSplashScreen();
                        }
                        fi.execute(new String[]{_image_url, imageName});
                        // since no image is cached we will display local image until then
                        setLocalSplashImage();
                    } catch (IOException e) {
                        HSNLog.logErrorMessage2(LOG_TAG, e);
                    }
                }
            }

        } catch (OutOfMemoryError e) {
            HSNLog.logErrorMessage2(LOG_TAG, e.getMessage());
            finish();
        }

        // Schedule the move on from the splash screen
        ShowSplashTask task = new ShowSplashTask();
        // Each call schedules another task, including from onConfigurationChanged. A Timer cannot
        // be reused after cancel(), so scheduling after onPause would throw.
        _timer.schedule(task, SPLASH_SHOW_TIMER_MS);
        _timerScheduled = true;
    }

    /**
     * Runs on the Timer thread, not the UI thread.
     */
    class ShowSplashTask extends TimerTask {
        public ShowSplashTask() {
        }

        @Override
        public void run() {
            if (HSNNetwork.hasNetwork()) {
                // Wait until settings is done before we run splash screen animation
                HSNSettings.waitForSettings();

                AdWordsConversionReporter.reportWithConversionId(
                        SplashAct.this.getApplication(),
                        GoogleAnalyticsHelper.getGoogleAdWordsConversionId(),
                        GoogleAnalyticsHelper.getGoogleAdwordsAppInstallConversionLabel(),
                        "1.00",
                        false);

                Intent intent = new Intent(SplashAct.this.getApplication(),
                        ((HSNShopApp2) SplashAct.this.getApplication()).getAppNewActivityListener2().getHomeAct());
                // Opens the home activity with the "home" refinement.
                new RefinementIntentHelper(intent).setRefinement("home");
                startActivity(intent);
            } else {
                // No cell or wifi connection
                SplashAct.this.startActivity(new Intent(SplashAct.this.getApplication(),
                        SplashNoConnectionAct.class));
            }
            return;
        }
    }

    public void deletePreviousSplashScreen() {
        try {
            // Uses the name saved by saveSplashScreen, which is the previous download.
            this.deleteFile(HSNPrefs.getSplashScreenFileName());
        } catch (Exception ex) {
            HSNLog.logErrorMessage2(LOG_TAG, "Unable to delete previous splash screen", ex);
        }
    }

    private void setLocalSplashImage() {
        // Can run before onCreate creates the view; an ImageView created here is never set as the
        // content.
        if (_splashImage == null) {
            _splashImage = new ImageView(this);
        }
        _splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (HSNScreen.getIsLandScape()) {
            _splashImage.setImageResource(R.drawable.splash_landscape);
        } else {
            _splashImage.setImageResource(R.drawable.splash_portrait);
        }
    }

    /***
     * check the bitmap size before set it to the splash view
     * @param b bitmap to check
     * @return true if the bitmap exceeds the maximum splash size for the current orientation
     */
    public static boolean CheckBitMapLargeSize(Bitmap b) {
        boolean isBitamapSizeLarge = false;

        if (b != null) {

            if (HSNScreen.getIsLandScape()) {
                if (b.getHeight() > 768 || b.getWidth() > 1024) {
                    isBitamapSizeLarge = true;
                }
            } else {
                if (b.getHeight() > 1004 || b.getWidth() > 768) {
                    isBitamapSizeLarge = true;
                }
            }

            return isBitamapSizeLarge;
        }
        return false;
    }

    private void updateDisplayDimen() {
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            HSNScreen.setIsLandScape(true);
        } else {
            HSNScreen.setIsLandScape(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDisplayDimen();
        // Redraws the splash for the new orientation and starts another timer.
        displaySplashImg();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pending move to home. Finishing on every pause means the splash never comes
        // back to the foreground.
        if (_timerScheduled)
            _timer.cancel();
        ConcourseAnalytics.getInstance().triggerInAppMessagesForSessionStart();

        finish();
    }

    /**
     * Saves b as PNG in private app storage and records its name so the next download can delete
     * it. Does nothing when b is null.
     */
    public static void saveSplashScreen(Context ctx, Bitmap b, String picName) {
        FileOutputStream fos = null;
        if (b != null) {
            try {
                fos = ctx.openFileOutput(picName, Context.MODE_PRIVATE);
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The name is recorded only after the file is written and closed without error.
                fos.close();
                HSNPrefs.setSplashScreenFileName(picName);
            } catch (FileNotFoundException e) {
                HSNLog.logErrorMessage2(LOG_TAG, String.format("Splash Screen not found: %s", picName), e);
            } catch (IOException e) {
                HSNLog.logErrorMessage2(LOG_TAG, e);
            }

        }
    }
}
