/*
 * Runs the shared screen base for the app's activities: it builds a two-pane navigation drawer,
 * loads menu data, turns menu taps into navigation, and handles resume-time checks such as
 * network, push prompt, upgrade, review prompt and badge counts. onCreate creates the action bar
 * helper, or attaches views at once for dialogs, and starts MenuSetup(""). Each menu load, whether
 * through NavigationLoader or a cached Volley request, ends in sectionSetup, which rebuilds the
 * left section list and the drawer, or in drawerSetup, which rebuilds only the expandable list. A
 * tap flows from the group or child listener to drawerItemSelected and then ProcessMenuSection,
 * which may push an entry onto _drillDownMenuSections and call LoadMenu for the next level. That
 * trail is kept in step with the fragment back stack by onBackPressed, and the static badge counts
 * are drawn whenever the options menu is rebuilt.
 */
package com.zennetor.android.library.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.content.Loader;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zennetor.android.library.HSNShop;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.shared.NoConnectionAct;
import com.zennetor.android.library.activities.shared.productgrid.ProductGridListFragment;
import com.zennetor.android.library.adapters.drawer.ExpandableListAdapter;
import com.zennetor.android.library.adapters.drawer.MenuSectionAdapter;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.enumerator.DeviceType;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ProductGridSortType;
import com.zennetor.android.library.helpers.HSNColors;
import com.zennetor.android.library.helpers.HSNTypefaces;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.LessmanHelper;
import com.zennetor.android.library.helpers.LessmanMenuHelper;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.ReviewPromptHlpr;
import com.zennetor.android.library.helpers.UIHelper;
import com.zennetor.android.library.helpers.UpgradeHelper;
import com.zennetor.android.library.helpers.UrlHlpr;
import com.zennetor.android.library.helpers.act.HSNAct;
import com.zennetor.android.library.helpers.api.ActionBarHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.asyncloaders.NavigationLoader;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.cookie.HSNCookie;
import com.zennetor.android.library.helpers.customer.CustomerManager;
import com.zennetor.android.library.helpers.favs.HSNFavorites;
import com.zennetor.android.library.helpers.image.HSNImageHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.navigation.PageLayoutOrGrid;
import com.zennetor.android.library.helpers.navigation.TopLevelMenu;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.prefs.HSNPrefsRefinement;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.helpers.search.HSNSearch;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.helpers.volley.VolleyHelper;
import com.zennetor.android.library.helpers.volley.VolleySingleton;
import com.zennetor.android.library.helpers.wwwapi.HSNApiPathHelper;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.CustomerLoadingListener;
import com.zennetor.android.library.interfaces.DialogListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;
import com.zennetor.android.library.persistance.GsonRequest;
import com.zennetor.android.library.widgets.api.ErrorDialog;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.popups.HSNAlert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Base Activity for all main view parts of the application */
public abstract class BaseActDialog extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener, DialogListener, BaseActListener {
	private static final String LOG_TAG = "BaseActivity";
	/**
	 * Marker substring: any changed preference key that contains it counts as an environment
	 * change in onSharedPreferenceChanged.
	 */
	private static final String PREF_CONTAINS_ENV = "::ENV::";
	/**
	 * Request code handed to the Play services error dialog and matched again in onActivityResult
	 * to retry push registration.
	 */
	private static final int REQUEST_GOOGLE_PLAY_SERVICES = 100;

	/**
	 * Static, so the counts are shared by every activity built on this base; whichever one next
	 * rebuilds its options menu shows the latest value. updateBagCount writes the bag count and
	 * GetUnreadMessageCountTask writes the inbox count.
	 */
	protected static int mBagCount;
	protected static int mInboxCount;

	/**
	 * Group rows and child map for the section picked in the left list; both are cleared and
	 * refilled on each left-list tap.
	 */
	private List<ReturnObject> _menuOptionsCopy;
	/**
	 * The sections from the most recent menu load; drawerBuildData reads them to fill the
	 * expandable list.
	 */
	private List<MenuSection> menuSections;
	/**
	 * Sections shown in the left column. They are set only while null, so later drill-down loads
	 * do not replace them, except where menuSectionBuidData restores them from menuSectionsBase.
	 */
	private List<MenuSection> menuSectionsCopy;
	/**
	 * Static copy of the sections from the last main-menu response in MenuSetup; shared across
	 * instances and used to restore the left column after an alternate-menu build.
	 */
	private static List<MenuSection> menuSectionsBase;
	private ExpandableListAdapter _adapter;
	private MenuSectionAdapter _menuSectionAdapter;
	private ListView _sectionList;
	private DrawerLayout _drawerLayout;
	private ExpandableListView _drawerList;
	/**
	 * Group rows and child map built by UIHelper for the expandable list; the click listeners
	 * index into these with the positions they receive.
	 */
	private List<ReturnObject> _menuOptions;
	public Intent _gridIntent;
	/**
	 * Breadcrumb trail of the levels drilled into, with the last entry as the current level. Empty
	 * means not drilled down (see isDrillDown). Its links are compared with fragment back stack
	 * entry names in onBackPressed, so both must stay in step.
	 */
	private List<MenuSection> _drillDownMenuSections;
	/**
	 * Static once-per-process flag, set after customer identity has been sent for a Hot or Warm
	 * customer, so later loads skip logLocalyticsCustomer.
	 */
	private static boolean mHasSentLocalyticsCustomer = false;
	private ListView _menuSectionList;
	private HashMap<String, MenuSection> _menuOptionsChild;
	private HashMap<String, MenuSection> _menuOptionsChildCopy;
	/**
	 * Link of a pending drill-down. It is acted on when the drawer closes, and
	 * SetPageLoadForDrilldown resets it to "" after use. The marker values "LessmanSection",
	 * "main" and "shop" change how the drawer listeners and drawerBuildData treat it.
	 */
	private String _drillDownLink;
	private List<MenuSection> _drillDownTopLevelLessmanMenuSections;
	/**
	 * Analytics tag and value captured when an item is chosen; SetMenuManualLinkClick reports them
	 * when the drawer closes and then clears both.
	 */
	private String _cmTag;
	private String _cmValue;
	private MenuSection _menuSectionSelected;
	private ErrorDialog _errorDialog = null;
	/**
	 * Static: set true by MenuSetup and LoadMenu and cleared on every back press; the home
	 * activity's onResume reloads the menu only while it is false.
	 */
	private static boolean _menuLoaded = false;
	private ProgressDialog _progressDialog;
	private boolean _isActivityRunning = false;
	/**
	 * Set once per environment change so the action bar refresh runs once; onResume resets it
	 * after deciding whether to show the environment alert.
	 */
	private boolean _prefChanged = false;
	/**
	 * Counts onResume passes with the app not closing; the upgrade and review checks run only when
	 * it equals 1, so they fire on the first resume of an instance.
	 */
	private int _resumeCount = 0;
	private ActionBarHelper _actionBarHlpr = null;
	private boolean _closeApp = false;
	/**
	 * Guards attachViews so handleAttachingViews runs it at most once per instance.
	 */
	private boolean _viewsAttached = false;
	private boolean _isHomePage = false;
	private NavigationLoader _navigationLoader = null;
	/**
	 * One-shot override that forces the main menu in the next load; drawerBuildData clears it.
	 */
	private boolean _mainMenuSelected = false;
	/**
	 * One-shot override set for a top-level drill-down section; the next MenuSetup or LoadMenu
	 * forces the main-menu request and clears it.
	 */
	private boolean _topLevelLessman = false;
	/**
	 * Computed in the group click listeners from the clicked row's Value11 and Value13. When true,
	 * closing the drawer does not drill further, and the page opens directly.
	 */
	private boolean _isLastMenuSection = false;
	/**
	 * Set when the hamburger item closes the drawer, so onDrawerClosed consumes it instead of
	 * running a pending drill-down.
	 */
	private boolean _isHamburgerMenuClicked = false;

	protected boolean areViewsAttached() {
		return _viewsAttached;
	}

	@Override
	public ActionBarHelper getActionBarHelper() {
		return _actionBarHlpr;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {
        // Reacts only after the settings screen has been visited. The !_prefChanged test makes the
        // action bar update run once per change, until onResume clears the flag.
        if (HSNPrefs.getBeenToPrefs()) {
        	// Contains Environment Setting
    		if (key.contains(PREF_CONTAINS_ENV) && !_prefChanged) {
    			_prefChanged = true;
    			if (_actionBarHlpr != null) {
    				// Update Action Bar
    				_actionBarHlpr.updateDisplaySettings();
    			}
    		}
        }
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The analytics helper sees the new intent first. Views are attached here if they were not
        // attached earlier.
        ConcourseAnalytics.getInstance().onNewIntent(this, intent);

        if (!_viewsAttached) {
        	attachViews();
        }

        // setIntent must come before the hook so that getIntent() inside onHandleNewIntent and
        // later MenuSetup or LoadMenu calls read the new intent's refinement.
        setIntent(intent);
        onHandleNewIntent(intent);
    }

	// Override this as needed
    protected void onHandleNewIntent(Intent intent) {

    }

    /**
     * Updates the screen helper's height from the action bar before attachViews, so derived
     * layouts measure against it. Called from onCreateOptionsMenu for normal screens and from
     * onCreate for dialogs, which have no action bar helper.
     */
    private void handleAttachingViews() {
        if (!_viewsAttached) {
        	// Confirm or get info on height
        	HSNScreen.updateHeightForActionbar(_actionBarHlpr);

	    	// Attach screen views
	    	attachViews();

	    	// Views attached
	    	_viewsAttached = true;
        }
    }

    /** Derived classes should implement to attach views */
	protected abstract void attachViews();

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		if (_actionBarHlpr != null) {
			_actionBarHlpr.setupActionBar(getMenuInflater(), menu);
			_actionBarHlpr.handleSearchOnConfigChanged();

			// Set Search Hint
			setSearchHint();
		}

		handleAttachingViews();

		// Each lookup is null-checked step by step because menus inflated without the bag or inbox
		// item, or without the badge view, must skip the badge quietly.
		final MenuItem bagCountMenuItem = menu.findItem(R.id.options_menu_bag);
	    if (bagCountMenuItem != null) {
		    final View count = bagCountMenuItem.getActionView();
			if (count != null) {
				final TextView bagCountBag = (TextView) count.findViewById(R.id.bag_badge_text);
				if (bagCountBag != null) {
					if (mBagCount > 0) {
						bagCountBag.setText(String.valueOf(mBagCount));
						bagCountBag.setVisibility(View.VISIBLE);
					} else {
						bagCountBag.setVisibility(View.INVISIBLE);
					}
				}
			}
	    }

	    final MenuItem inboxCountMenuItem = menu.findItem(R.id.options_menu_inbox);
	    if (inboxCountMenuItem != null) {
	    	final View count = inboxCountMenuItem.getActionView();
	    	if (count != null) {
	    		final TextView inboxCount = (TextView) count.findViewById(R.id.inbox_badge_text);
	    		if (inboxCount != null) {
	    			if (mInboxCount > 0) {
	    				inboxCount.setText(String.valueOf(mInboxCount));
	    				inboxCount.setVisibility(View.VISIBLE);
	    			} else {
	    				inboxCount.setVisibility(View.INVISIBLE);
	    			}
	    		}
	    	}
	    }

		return true;
	}

    /** Derived classes should implement to set search hint if needed */
    public void setSearchHint() {

    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		HSNScreen.onConfigurationChanged();
		invalidateOptionsMenu();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Load only the Main Menu with Lessmans
		_drillDownTopLevelLessmanMenuSections = LessmanMenuHelper.getInstance().LessmanMenuSections(this);
	}
	
	/**
	 * True once onCreate has chosen to finish the home activity for a close request; onResume then
	 * skips all of its work.
	 */
	protected boolean getIsCloseApp()
	{
		return _closeApp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_progressDialog = new ProgressDialog(this);
		_progressDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);

		if ((this.getClass() == ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct()) && (this.getIntent().getBooleanExtra("INTENT_BOOLEAN_CLOSE_APP", false))) {
			// close the app here....
			_closeApp = true;
			finish();
		}
		else {
			// Check for Lock Screen Orientation
			HSNScreen.checkForLockScreenOrientation();

			// Create ActionBarHelper
			if (!getIsDialog()) {
				_actionBarHlpr = ActionBarHelper.newInstance(this, getActionBar());
			}
			else {
				// Dialogs have no ActionBarHelper so attach views now
				handleAttachingViews();
			}
		}
		_drillDownMenuSections = new ArrayList<MenuSection>();
		_resumeCount = 0;

		// Register preference changed listener
		HSNPrefs.registerOnSharedPreferenceChangeListener(this);
		// The empty refinement requests the top-level menu; the result fills both the left list
		// and the drawer through sectionSetup.
		MenuSetup("");
	}

	/**
	 * Chooses between the alternate-menu loader and the navigation API, then always rebuilds both
	 * panes through sectionSetup. The choice goes in order. On home the local flag stays false,
	 * though the helper is still told "Home". Otherwise an empty, null or "all" taxonomy uses the
	 * global check, and any other taxonomy is checked by name. Refinement "HF0035" or an
	 * ingredient sub-link then forces true, and _mainMenuSelected or a pending _topLevelLessman
	 * forces false. Example: refinement "hf0035" with _mainMenuSelected set ends false, so the API
	 * path runs.
	 */
	private void MenuSetup(String refinement) {
		PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(getIntent());
		final String taxonomy = pageLayoutIntentHelper.getRefinement();
		boolean isLessman = false;
		_menuLoaded = true;
		
		if (_isHomePage || this.getClass() == ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct()) {
			LessmanHelper.getInstance().isLessman("Home");
		}
		else {
			// If taxonomy empty or All treat as Global page
			if (taxonomy == null || taxonomy.equalsIgnoreCase("") || taxonomy.equalsIgnoreCase("all")) {
				isLessman = LessmanHelper.getInstance().isLessman();
			}
			else {
				isLessman = LessmanHelper.getInstance().isLessman(taxonomy);
			}
		}
		
		// Default Lessman Menu for Ingredients link
		if(refinement.contains("HF0035") || refinement.equalsIgnoreCase("hf0035") || isLessmanIngredientSubSection(refinement)) {
			isLessman = true;
		}

		// Determine if Lessman Menu or Main Menu
		if (_mainMenuSelected) {
			isLessman = false;
		}
		
		// Consumed here, so only the one load after a top-level drill-down is forced onto the main
		// menu.
		if (_topLevelLessman) {
			isLessman = false;
			_topLevelLessman = false;
		}

		// Shown before either request; each success callback dismisses it.
		showProgressDialog();

		if (isLessman) {
			_navigationLoader = new NavigationLoader(this, isLessman, refinement);
			_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>() {
				public void onLoadComplete(Loader<MenuLayout> loader, MenuLayout menuLayout) {
					final NavigationLoader navigationLoader = (NavigationLoader)loader;
					dismissProgressDialog();

					// A loader failure shows the loader's own data error when it can; only if that
					// returns false does the no-connection screen open.
					if (navigationLoader.getHasException()) {
						if (!navigationLoader.showDataError()) {
							handleNetworkError();
						}
					} else {
						menuSections = menuLayout.getMenu().getMenuSections();
						if(menuSectionsCopy == null) {
							// The left column keeps the first loaded sections; later loads only
							// change menuSections.
							menuSectionsCopy = menuLayout.getMenu().getMenuSections();
						}

						sectionSetup(false, true);
					}
				}
			});
		}
		else {
			// URL is the API base plus "/api/navigation/" plus the refinement. For example,
			// refinement "abc" asks for base + "/api/navigation/abc", and "" asks for base +
			// "/api/navigation/". Headers carry the API cookies.
			final GsonRequest<TopLevelMenu> gsonRequest = new GsonRequest<TopLevelMenu>(
				HSNPrefsUrl.getHSNApiUrl() + String.format("/api/navigation/%s", refinement),
				TopLevelMenu.class, VolleyHelper.getApiHeadersWithCookies(),
				new Response.Listener<TopLevelMenu>() {
					@Override
					public void onResponse(TopLevelMenu response) {
						if (response != null) {
							try {
								dismissProgressDialog();
							}
							catch (Exception e) {
								HSNLog.logErrorMessage2(LOG_TAG, e);
							}

							menuSections = response.menuSections;
							// The only place the static menuSectionsBase is written;
							// menuSectionBuidData copies it back into menuSectionsCopy.
							menuSectionsBase = response.menuSections;

							if (menuSectionsCopy == null) {
								menuSectionsCopy = response.menuSections;
							}

							sectionSetup(false, false);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley failure sends the user to the no-connection screen.
						handleNetworkError();
					}
				});

			// Add caching to request
			gsonRequest.setShouldCache(true);

			// Add request to queue
			VolleySingleton.getInstance(this).addToRequestQueue(gsonRequest);
		}  
	}

	/**
	 * Same alternate-menu or main-menu choice as MenuSetup, but called for each drill-down and
	 * back step. A non-empty refinement makes drawerSetup redraw only the expandable list as a
	 * refinement. The main-menu path uses sectionSetup instead only when the intent's taxonomy is
	 * "home" and the refinement is empty, which rebuilds both panes.
	 */
	public void LoadMenu(String refinement) {
		PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(getIntent());
		final String taxonomy = pageLayoutIntentHelper.getRefinement();
		boolean isLessman = false;
		_menuLoaded = true;
		
		if (_isHomePage || this.getClass() == ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct()) {
			LessmanHelper.getInstance().isLessman("Home");
		}
		else {
			// If taxonomy empty or All treat as Global page
			if (taxonomy == null || taxonomy.equalsIgnoreCase("") || taxonomy.equalsIgnoreCase("all")) {
				isLessman = LessmanHelper.getInstance().isLessman();
			}
			else {
				isLessman = LessmanHelper.getInstance().isLessman(taxonomy);
			}
		}

		// Default Lessman Menu for Ingredients link
		if(refinement.contains("HF0035") || refinement.equalsIgnoreCase("hf0035") || isLessmanIngredientSubSection(refinement)) {
			isLessman = true;
		}

		// Determine if Lessman Menu or Main Menu
		if (_mainMenuSelected) {
			isLessman = false;
		}
		
		// Determine if Lessman Menu or Main Menu
		if (_topLevelLessman) {
			isLessman = false;
			_topLevelLessman = false;
		}

		// Final copy so the asynchronous callbacks below can test whether this load was for a
		// sub-level.
		final String lastRefinement = refinement;
		showProgressDialog();
		
		if (isLessman) {
			_navigationLoader = new NavigationLoader(this, isLessman, refinement);
			_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>() {
				public void onLoadComplete(Loader<MenuLayout> loader, MenuLayout menuLayout) {
					final NavigationLoader navigationLoader = (NavigationLoader)loader;
					dismissProgressDialog();

					if (navigationLoader.getHasException()) {
						if (!navigationLoader.showDataError()) {
							handleNetworkError();
						}
					} else {
						menuSections = menuLayout.getMenu().getMenuSections();
						if(menuSectionsCopy == null) {
							menuSectionsCopy = menuLayout.getMenu().getMenuSections();
						}

						drawerSetup(!lastRefinement.isEmpty());
					}
				}
			});
		}
		else {
			final GsonRequest<TopLevelMenu> gsonRequest = new GsonRequest<TopLevelMenu>(
				HSNPrefsUrl.getHSNApiUrl() + String.format("/api/navigation/%s", refinement),
				TopLevelMenu.class, VolleyHelper.getApiHeadersWithCookies(),
				new Response.Listener<TopLevelMenu>() {
					@Override
					public void onResponse(TopLevelMenu response) {
						if (response != null) {
							dismissProgressDialog();

							menuSections = response.menuSections;

							if(menuSectionsCopy == null) {
								menuSectionsCopy = response.menuSections;
							}

							// Example: the home activity calling LoadMenu("") with taxonomy "home"
							// rebuilds both panes; LoadMenu("abc") calls drawerSetup(true).
							if (taxonomy.equalsIgnoreCase("home") && lastRefinement.isEmpty()) {
								sectionSetup(false, false);
							}
							else {
								drawerSetup(!lastRefinement.isEmpty());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handleNetworkError();
					}
				});

			// Add caching to request
			gsonRequest.setShouldCache(true);

			// Add request to queue
			VolleySingleton.getInstance(this).addToRequestQueue(gsonRequest);
		}
	}

	@Override
	public void onBackPressed() {

		_menuLoaded = false;

		try {
			Fragment baseFragment = getFragmentManager().findFragmentById(R.id.content_frame);

			if (baseFragment != null && baseFragment instanceof ProductGridListFragment) {
				ProductGridListFragment gridFragment = (ProductGridListFragment)baseFragment;

				// A true return means the grid consumed the press, for example by closing its own
				// state, so menu and back stack stay as they are.
				if (gridFragment.onBackPressed()) {
					return;
				}
			}

			if (getFragmentManager().getBackStackEntryCount() > 0) {
				if (getFragmentManager().getBackStackEntryCount() > 1) {

					// Read before any pop: this is the refinement reloaded after the pop.
					String refinement = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 2).getName();

					// On a tablet with no trail there is nothing to step back through, so the
					// activity finishes.
					if (_drillDownMenuSections.size() == 0 && HSNShop.getDeviceType() == DeviceType.Tablet) {
						this.finish();
					} else {
						if (HSNShop.getDeviceType() == DeviceType.Phone)
						{
							// Phone: keeps only trail entries whose link matches some back stack
							// name, ignoring case, adding an entry once per matching name. If the
							// trail is then as long as the stack, the last entry goes so the trail
							// ends at the level being returned to. Example: stack [a,b,c] and
							// trail [a,b,c] give [a,b,c], and 3 equals 3 so the trail becomes
							// [a,b]. One pop leaves [a,b], and LoadMenu("b") follows.
							List<MenuSection> adjustedDrillDown = new ArrayList<MenuSection>();

							Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
							while (itr.hasNext()) {
								MenuSection drillDownMenuSectionCopy = itr.next();

								for(int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
									if (getFragmentManager().getBackStackEntryAt(i).getName().equalsIgnoreCase(drillDownMenuSectionCopy.getLink()))
									{
										adjustedDrillDown.add(drillDownMenuSectionCopy);
									}
								}
							}

							_drillDownMenuSections.clear();
							_drillDownMenuSections.addAll(adjustedDrillDown);

							//if duplicate add I need to remove 1 more
							if (_drillDownMenuSections.size() == getFragmentManager().getBackStackEntryCount()) {
								//remove last
								_drillDownMenuSections.remove(_drillDownMenuSections.get(_drillDownMenuSections.size() - 1));
							}

							getFragmentManager().popBackStackImmediate();

							LoadMenu(refinement);
						} else {
							// Tablet: same filter but each back stack name adds at most one trail
							// entry. The last entry is dropped when it does not match the name at
							// count-2, two entries are popped, and the page for the new last trail
							// link opens. Example: stack [a,b,c] and trail [a,b,c]; the name at
							// index 1 is "b", which is not "c", so the trail becomes [a,b].
							// Popping two leaves [a], the page for "b" opens with showStorefront
							// true, and LoadMenu("b") follows.
							List<MenuSection> adjustedDrillDown = new ArrayList<MenuSection>();

							Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
							while (itr.hasNext()) {
								MenuSection drillDownMenuSectionCopy = itr.next();

								for(int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
									if (getFragmentManager().getBackStackEntryAt(i).getName().equalsIgnoreCase(drillDownMenuSectionCopy.getLink()))
									{
										boolean addSection = true;
										Iterator<MenuSection> adjustItr = adjustedDrillDown.iterator();
										while (adjustItr.hasNext()) {
											MenuSection adjustedSectionCopy = adjustItr.next();
											if(adjustedSectionCopy.getLink().equalsIgnoreCase(getFragmentManager().getBackStackEntryAt(i).getName())) {
												addSection = false;
											}
										}
										if (addSection) {
											adjustedDrillDown.add(drillDownMenuSectionCopy);
										}
									}
								}
							}

							_drillDownMenuSections.clear();
							_drillDownMenuSections.addAll(adjustedDrillDown);

							//if duplicate add I need to remove 1 more
							if (getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 2).getName().equalsIgnoreCase(_drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getLink()) != true) {
								_drillDownMenuSections.remove(_drillDownMenuSections.get(_drillDownMenuSections.size() - 1));
							}
							getFragmentManager().popBackStackImmediate();
							getFragmentManager().popBackStackImmediate();

							Intent gridIntent = new Intent();
							PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
							String link = _drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getLink();
							pageLayoutIntentHelper.setRefinement(link);
							pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							_gridIntent = new Intent();
							_gridIntent = gridIntent;

							LessmanHelper.getInstance().isLessman(link);

							boolean showStorefront = true;
							// An empty stack after the pops means the top level is shown, so the
							// storefront view is turned off.
							if(0 == getFragmentManager().getBackStackEntryCount())
							{
								showStorefront = false;
							}
							PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, this, showStorefront);

							LoadMenu(refinement);
						}
					}
				}
				else {
					// Leaving the only level: an empty trail makes isDrillDown() false, and
					// sectionSetup redraws the top-level panes.
					_drillDownMenuSections.clear();
					getFragmentManager().popBackStackImmediate();

					sectionSetup(false, false);
				}
			}
			else {
				super.onBackPressed();
			}
		}
		catch (Exception e) {
			HSNLog.logErrorMessage2(LOG_TAG, e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.getClass() == ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct())	{
			_isHomePage = true;
			if(!_menuLoaded) {
				LoadMenu("");
			}
		}

		// Keeps the soft keyboard hidden whenever a screen comes back to the front.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Determine if app was closed
		if (!_closeApp)
		{
			// Take care of Session Timeout
			HSNAct.handleSessionCountTimeout(new HSNAct.SessionListener() {
				@Override
				public void onDone() {
					HSNLog.logDebugMessage2(LOG_TAG, "Handle Session Count Timeout. Init Fired");
				}
			});

			// Handle search overriding
			setSearchOverride();

			// Count Resume hits
			_resumeCount++;

			// Activity is running
			_isActivityRunning = true;

			// Validate the app has network connectivity
			if (HSNNetwork.hasNetwork()) {
				// Environment Changed
				if (_prefChanged && !enviromentChanged()) {
					// Alert the user that they need to go back
					new HSNAlert(true, this, "Environment Change",
							"Not able to refresh content for environment change. The api/url call was provided containing the environment. Please press \"Back\"");
				}

				// Make sure we reset preference change
				_prefChanged = false;

				// Update Settings Defaults
				PreferenceManager.setDefaultValues(this.getApplicationContext(), R.xml.hsn_preferences, false);

				// Check for Push notifications
				checkPush();

				// Load Customer
				if (_isHomePage) {
					loadCustomer();
				}

				// The task holds the activity weakly and skips its update if the activity is gone
				// or finishing.
				GetUnreadMessageCountTask inboxMessageCountTask = new GetUnreadMessageCountTask(BaseActDialog.this);
				inboxMessageCountTask.execute();

				// Reload favorites when returning from background
				HSNShopApp2 myApp = (HSNShopApp2) this.getApplication();
				// Checked before stopActivityTransitionTimer below; onPause starts that timer, and
				// the application uses it to decide whether the app went to the background.
				if (myApp.wasInBackground()) {
					HSNFavorites.getInstance(getApplicationContext()).loadHSNFavorites();
				}

				// stop timer for activity transition
				myApp.stopActivityTransitionTimer();

				// Async task to handle long running operations
				new BaseActAfterResumeTask().execute(this);
			} else {
				// Start No Connection Activity
				Intent intentStay = new Intent(this, NoConnectionAct.class);
				startActivity(intentStay);
			}
		}
	}
	
	/**
	 * Redraws only the expandable list for the current level; a layout without drawer_layout makes
	 * it a no-op. On phones the drawer is locked open, and for a top-level load it is closed at
	 * once. setDrawerListener replaces any earlier listener, so each rebuild installs a fresh one.
	 */
	private void drawerSetup(boolean isRefinement) {

		_drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		if (_drawerLayout == null) { return; }

		if (HSNShop.getDeviceType() == DeviceType.Phone) {
			_drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

			if (!isRefinement) {
				_drawerLayout.closeDrawer(Gravity.RIGHT);
			}
		}

		drawerList(isRefinement);

		_drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			public void onDrawerSlide(View drawerView, float slideOffset) {}

			// Clears focus from whatever view holds it, so the open drawer is not sharing input
			// with a field below, and switches the hamburger icon to its close form.
			public void onDrawerOpened(View drawerView) {
				// remove focus from current control that is focused any
				// drawer opens
				View currentControlWithFocus = BaseActDialog.this.getCurrentFocus();
				if (null != currentControlWithFocus) {
					currentControlWithFocus.clearFocus();
				}

				if (_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger) != null) {
					_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger_close));
				}
			}

			// A pending drill-down link is acted on only when the drawer closes, except for "shop"
			// and the ingredient sub-links. A hamburger close just consumes its flag, and a
			// last-level section only closes. Any other case reports the saved analytics and opens
			// the page for the link. The icon is reset to the plain hamburger in every case.
			public void onDrawerClosed(View drawerView) {
				if (_drillDownLink != null && !_drillDownLink.equalsIgnoreCase("shop") && !isLessmanIngredientSubSection(_drillDownLink)) {
					if (_isHamburgerMenuClicked) {
						_isHamburgerMenuClicked = false;
						_drawerLayout.closeDrawer(Gravity.END);
					} else if (!_isLastMenuSection) {
						SetMenuManualLinkClick();
						SetPageLoadForDrilldown();
					} else {
						_drawerLayout.closeDrawer(Gravity.END);
					}
				}
				_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger));
			}

			public void onDrawerStateChanged(int newState) {}
		});
	}

	/**
	 * Rebuilds both panes: initMenu sets up the left column and its adapters, and
	 * menuSectionListSetUp wires the left list's clicks. sectionSetup's close listener also treats
	 * the link "main" as nothing to open.
	 */
	private void sectionSetup(boolean isRefinement, boolean isLessman) {

		_drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		if (_drawerLayout == null) { return; }

		if (HSNShop.getDeviceType() == DeviceType.Phone) {
			_drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);

			if (!isRefinement) {
				_drawerLayout.closeDrawer(Gravity.RIGHT);
			}
		}

		initMenu(isLessman);
		menuSectionListSetUp(isLessman);

		_drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			public void onDrawerSlide(View drawerView, float slideOffset) {}

			public void onDrawerOpened(View drawerView) {
				// remove focus from current control that is focused any
				// drawer opens
				View currentControlWithFocus = BaseActDialog.this.getCurrentFocus();
				if (null != currentControlWithFocus) {
					currentControlWithFocus.clearFocus();
				}

				if (_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger) != null) {
					_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger_close));
				}
			}

			public void onDrawerClosed(View drawerView) {
				// Differs from drawerSetup's listener only by also skipping the "main" link.
				if (_drillDownLink != null && !_drillDownLink.equalsIgnoreCase("main") && !_drillDownLink.equalsIgnoreCase("shop") && !isLessmanIngredientSubSection(_drillDownLink)) {
					if (_isHamburgerMenuClicked) {
						_isHamburgerMenuClicked = false;
						_drawerLayout.closeDrawer(Gravity.END);
					} else if (!_isLastMenuSection) {
						SetMenuManualLinkClick();
						SetPageLoadForDrilldown();
					} else {
						_drawerLayout.closeDrawer(Gravity.END);
					}
				}
				_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger));
			}

			public void onDrawerStateChanged(int newState) {}
		});
	}

	/**
	 * size()>1 && size()>2 together require at least three trail entries; the result is true only
	 * when the last one is named "ingredients", ignoring case.
	 */
	private boolean isLessmanMenuIngredientsSection() {
		boolean ingredients = false;

		if (_drillDownMenuSections != null && _drillDownMenuSections.size() > 1 && _drillDownMenuSections.size() > 2) {
			if (_drillDownMenuSections.get(_drillDownMenuSections.size() -1).getName() != null && _drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getName().equalsIgnoreCase("ingredients")) {
				ingredients = true;
			}
		}

		return ingredients;
	}

	/**
	 * Exact, case-insensitive match against the three ingredient sub-links; null gives false.
	 */
	private boolean isLessmanIngredientSubSection(String value) {
		boolean isLMIngredientSubSection = false;

		if (value != null && (value.equalsIgnoreCase("andrew-lessman-app-menu-ac") || value.equalsIgnoreCase("andrew-lessman-app-menu-dl") || value.equalsIgnoreCase("andrew-lessman-app-menu-mz"))) {
			isLMIngredientSubSection = true;
		}

		return isLMIngredientSubSection;
	}

	private void setMenuSectionListAdapter(boolean isLessman) {
		menuSectionBuidData(isLessman);
		SetMenuSectionAdapter();
	}

	/**
	 * After drawerBuildData, an empty trail means the top level, so sectionSetup redraws both
	 * panes. For a refinement the adapter is shown only if the last trail entry has a child entry
	 * with a submenu, is "shop all vitamins", or is the ingredients section. Otherwise the level
	 * has nothing to expand: it is dropped from the trail, its page opens, the drawer closes and
	 * the click is reported.
	 */
	private void drawerSetListAdapter(boolean isRefinement) {
		drawerBuildData(isRefinement);
		if (_drillDownMenuSections.size() == 0) {
			sectionSetup(false, false);
		} else {
			if (isRefinement) {
				boolean isVitaminsSupplementsSection = false;
				// True only on phones when there are exactly three rows, row 1 is "vitamins &
				// supplements", row 2 is not "ingredients", and the link is not the
				// "LessmanSection" marker; in that case the drawer is closed after the list is
				// shown.
				if (_menuOptions.size() == 3 && HSNShop.getDeviceType() == DeviceType.Phone && _menuOptions.get(1).Value1.equalsIgnoreCase("vitamins & supplements") && !_menuOptions.get(2).Value1.equalsIgnoreCase("ingredients") && !_drillDownLink.equalsIgnoreCase("LessmanSection")) {
					isVitaminsSupplementsSection = true;
				}
				if (_menuOptionsChild.get(_drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getName()) != null && _menuOptionsChild.get(_drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getName()).getSubMenu() != null) {
					SetAdapter();
					if (isVitaminsSupplementsSection) {
						_drawerLayout.closeDrawer(Gravity.END);
					}
				} else if (_drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getName() != null && _drillDownMenuSections.get(_drillDownMenuSections.size() - 1).getName().equalsIgnoreCase("shop all vitamins")) {
					SetAdapter();
					if (isVitaminsSupplementsSection) {
						_drawerLayout.closeDrawer(Gravity.END);
					}
				} else if (isLessmanMenuIngredientsSection() == true) {
					SetAdapter();
					if (isVitaminsSupplementsSection) {
						_drawerLayout.closeDrawer(Gravity.END);
					}
				} else {
					// The last entry is removed before SetPageLoadForDrilldown, which opens the
					// page for _drillDownLink and then clears it.
					_drillDownMenuSections.remove((_drillDownMenuSections.get(_drillDownMenuSections.size() - 1)));
					SetPageLoadForDrilldown();
					_drawerLayout.closeDrawer(Gravity.END);

					SetMenuManualLinkClick();

					if (_mainMenuSelected) {
						_drillDownMenuSections.clear();
						LoadMenu("");
					}

					return;
				}
			} else {
				SetAdapter();
			}
		}
	}

	/**
	 * A new adapter is built on each call, so the list always reflects the latest _menuOptions.
	 * With a divider height of 0 the blue colour is not drawn, and the group indicator is hidden.
	 */
	private void SetAdapter() {
		_adapter = new ExpandableListAdapter(this, _menuOptions, _menuOptionsChild);

		// Divider color
		ColorDrawable lineColor = new ColorDrawable(HSNColors.getHsnBlue(this));

		_drawerList.setDivider(lineColor);

		_drawerList.setDividerHeight(0);
		_drawerList.setGroupIndicator(null);
		_drawerList.setAdapter(_adapter);
	}

	/**
	 * Left column adapter over menuSectionsCopy, with a 1-pixel grey divider between sections.
	 */
	private void SetMenuSectionAdapter() {
		_menuSectionAdapter = new MenuSectionAdapter(this, menuSectionsCopy);

		// Create a gray color to be used as the divide color
		ColorDrawable lineColor = new ColorDrawable(0xFF888888);

		_sectionList.setDivider(lineColor);

		_sectionList.setDividerHeight(1);
		_sectionList.setAdapter(_menuSectionAdapter);
	}

	/**
	 * A left-list tap resets the visible rows to the normal style, highlights the tapped row, and
	 * clears the copies, the trail and the whole fragment back stack so the drawer starts fresh
	 * for that section. A section with submenus fills the drawer from the copies; one without
	 * opens its link in a web view. Only rows currently laid out are restyled, because
	 * getChildCount counts visible children.
	 */
	private void menuSectionListSetUp(boolean isLessman) {
		_menuSectionList = (ListView) findViewById(R.id.menuSectionList);
		_sectionList.setBackgroundColor(0xFFF5F5F5);
		_menuOptionsCopy = new ArrayList<ReturnObject>();
		_menuOptionsChildCopy = new HashMap<String, MenuSection>();

		_menuSectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				_isLastMenuSection = false; 
				_menuSectionSelected = menuSectionsCopy.get(position);
				int count = parent.getChildCount();
				Typeface typeHeader = HSNTypefaces.getHsnFontMedium(BaseActDialog.this);
				for (int i = 0; i < count; i++) {
					View v = parent.getChildAt(i);
					v.setBackgroundColor(0xFFF5F5F5);
					// Each row must be a RelativeLayout whose first child is the TextView; the
					// casts throw for any other row layout.
					TextView textView = (TextView)((RelativeLayout)v).getChildAt(0);
					textView.setTextColor(HSNColors.getHsnBlack(BaseActDialog.this));
					textView.setTypeface(typeHeader, Typeface.NORMAL);
				}
				view.setBackgroundColor(HSNColors.getHsnBlue(BaseActDialog.this));
				TextView textView = ((TextView)((RelativeLayout)view).getChildAt(0));
				textView.setTextColor(HSNColors.getHsnWhite(BaseActDialog.this));
				textView.setTypeface(typeHeader, Typeface.BOLD);
				_menuOptionsCopy.clear();
				_menuOptionsChildCopy.clear();
				_drillDownMenuSections.clear();
				while(BaseActDialog.this.getFragmentManager().getBackStackEntryCount() > 0) {
					BaseActDialog.this.getFragmentManager().popBackStackImmediate();
				}
				if (null!=_menuSectionSelected.getSubMenu() && _menuSectionSelected.getSubMenu().size() > 0) {

					UIHelper.drawerBuildMenuSectionChildData(_menuOptionsCopy, _menuOptionsChildCopy, BaseActDialog.this, _menuSectionSelected, false, _drillDownMenuSections);
					_adapter = new ExpandableListAdapter(BaseActDialog.this, _menuOptionsCopy, _menuOptionsChildCopy);
					ColorDrawable lineColor = new ColorDrawable(0xFF888888);
					_drawerList.setDivider(lineColor);
					_drawerList.setDividerHeight(1);
					_drawerList.setGroupIndicator(null);
					_drawerList.setAdapter(_adapter);
					_adapter.notifyDataSetChanged();
				} else {
					LinkHlpr.processLink(BaseActDialog.this, LinkType.WebViewLink, true,
							IntentHlpr.getWebViewIntent(_menuSectionSelected.getLink(), false));
				}
			}
		});

		// For the main menu, row 0 is clicked programmatically so the first section is selected
		// and the drawer is filled as soon as the menu loads.
		if(!isLessman) {
			_menuSectionList.performItemClick(_menuSectionList.getAdapter().getView(0, null, null), 0, _menuSectionList.getItemIdAtPosition(0));
		}

	}

	/**
	 * On tablets the left drawer loses its margins and takes half the usable display width, for
	 * example 1600 pixels gives 800. The section list adapter is then set, and the group and child
	 * listeners route taps to drawerItemSelected.
	 */
	private void initMenu(boolean isLessman) {
		_drawerList = (ExpandableListView) findViewById(R.id.left_drawer_list);
		findViewById(R.id.menuSeparator).setBackgroundColor(0xFFDDDDDD);

		if (HSNShop.getDeviceType() == DeviceType.Tablet) {
			LinearLayout leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);

			if (leftDrawer == null) {
				return;
			}
			
			// Adjust size of Drawer based on Device
			DrawerLayout.LayoutParams leftDrawerParams = (DrawerLayout.LayoutParams) leftDrawer.getLayoutParams();

			leftDrawerParams.setMargins(0, 0, 0, 0);
			int idrawerListWidht = HSNScreen.getUsableDisplayWidth2() / 2;
			leftDrawerParams.width = idrawerListWidht;
			leftDrawer.setLayoutParams(leftDrawerParams);
		}
		
		_sectionList = (ListView) findViewById(R.id.menuSectionList);
		_sectionList.setBackgroundColor(0xFFF5F5F5);

		if(_sectionList == null) { return; }

		setMenuSectionListAdapter(isLessman);

		if (_drawerList == null) { return; }

		// Setup the menu and auto hide
		_drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				try {
					int promotionCount = HSNPrefsRefinement.getPromotionCount();
					Boolean continueProcess = true;
					Boolean isDrillDown = false;
					MenuSection drillMenuSection = null;

					// Works out _isLastMenuSection from the clicked row before routing, because
					// the drawer-close listener reads it later.
					if (_menuOptions != null && _menuOptions.size() >= groupPosition) {
						_isLastMenuSection = _menuOptions.get(groupPosition).Value11 && !_menuOptions.get(groupPosition).Value13;
					}

					// When drilled down, a group position indexes the trail directly. Such a group
					// row is acted on only for a DrillDown type, the names "shop all vitamins" or
					// "ingredients", or the alternate-menu type, with child position 0 and isChild
					// false. Outside a drill-down the group position is passed as both group and
					// child.
					if (isDrillDown()) {
						drillMenuSection = _drillDownMenuSections.get(groupPosition);
						isDrillDown = true;
					}

					if (continueProcess) {
						if (isDrillDown) {
							if ((null != drillMenuSection) && (null != drillMenuSection.getType()) && (drillMenuSection.getType().equalsIgnoreCase("DrillDown")) || drillMenuSection.getName().equalsIgnoreCase("shop all vitamins") || drillMenuSection.getName().equalsIgnoreCase("ingredients") || drillMenuSection.getType().equalsIgnoreCase("Lessman")) {
								drawerItemSelected(groupPosition, 0, promotionCount, false);
							}
						} else {
							drawerItemSelected(groupPosition, groupPosition, promotionCount, true);
						}
					}
				}
				catch (Exception e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
					// Any failure while routing a group tap is logged, and the top-level menu is
					// reloaded so the drawer recovers.
					LoadMenu("");
				}

				// false leaves the list free to do its normal expand or collapse.
				return false;
			}});

			_drawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
					int promotionCount = HSNPrefsRefinement.getPromotionCount();
					int _pgroupPosition = groupPosition;
					// When the first row's Value12 is set, the group index is lowered by one
					// before routing; for example group 3 becomes 2.
					if(_menuOptions.get(0).Value12) {
						_pgroupPosition = _pgroupPosition - 1;
					}
					drawerItemSelected(_pgroupPosition, childPosition, promotionCount, true);

					return false;
				}});
	}

	/**
	 * Same listeners as initMenu, installed after drawerSetListAdapter fills the list for the
	 * current drill-down level.
	 */
	private void drawerList(boolean isRefinement) {
		_drawerList = (ExpandableListView) findViewById(R.id.left_drawer_list);

		if (_drawerList == null) { return; }

		drawerSetListAdapter(isRefinement);

		// Setup the menu and auto hide
		_drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				try {
					int promotionCount = HSNPrefsRefinement.getPromotionCount();
					Boolean continueProcess = true;
					Boolean isDrillDown = false;
					MenuSection drillMenuSection = null;

					if (_menuOptions != null && _menuOptions.size() >= groupPosition) {
						_isLastMenuSection = _menuOptions.get(groupPosition).Value11 && !_menuOptions.get(groupPosition).Value13;
					}

					if (isDrillDown()) {
						drillMenuSection = _drillDownMenuSections.get(groupPosition);
						isDrillDown = true;
					}

					if (continueProcess) {
						if (isDrillDown) {
							if ((null != drillMenuSection) && (null != drillMenuSection.getType()) && (drillMenuSection.getType().equalsIgnoreCase("DrillDown")) || drillMenuSection.getName().equalsIgnoreCase("shop all vitamins") || drillMenuSection.getName().equalsIgnoreCase("ingredients") || drillMenuSection.getType().equalsIgnoreCase("Lessman")) {
								drawerItemSelected(groupPosition, 0, promotionCount, false);
							}
						} else {
							drawerItemSelected(groupPosition, groupPosition, promotionCount, true);
						}
					}
				}
				catch (Exception e) {
					HSNLog.logErrorMessage2(LOG_TAG, e);
					LoadMenu("");
				}

				return false;
			}});

			_drawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
					int promotionCount = HSNPrefsRefinement.getPromotionCount();
					int _pgroupPosition = groupPosition;
					if(_menuOptions.get(0).Value12) {
						_pgroupPosition = _pgroupPosition - 1;
					}
					drawerItemSelected(_pgroupPosition, childPosition, promotionCount, true);

					return false;
				}});
	}

	/**
	 * Rebuilds _menuOptions and _menuOptionsChild from scratch. If the loaded menu is the
	 * alternate one and the trail is empty, the trail is seeded with the top-level alternate
	 * sections and treated as a refinement unless the main menu was picked. _mainMenuSelected is
	 * consumed here.
	 */
	private void drawerBuildData(boolean isRefinement) {
		_menuOptions = new ArrayList<ReturnObject>();
		_menuOptionsChild = new HashMap<String, MenuSection>();

		if (menuSections != null && menuSections.size() > 0 && menuSections.get(0).getIsLessman() == true) {
			if (_drillDownMenuSections != null && _drillDownMenuSections.size() == 0) {
				_drillDownMenuSections.addAll(_drillDownTopLevelLessmanMenuSections);
				if (!_mainMenuSelected) {
					isRefinement = true;
				}
			}
		}

		if (_mainMenuSelected) {
			_mainMenuSelected = false;
		}

		// Under "vitamins & supplements", and not for the "LessmanSection" marker or an ingredient
		// sub-link, the trail is cut to its first two entries. Inside the ingredients section it
		// is cut only for the link "hf0035". Example: [A, vitamins & supplements, X, Y] becomes
		// [A, vitamins & supplements].
		if (_drillDownMenuSections != null && _drillDownMenuSections.size() > 1 && _drillDownMenuSections.get(1).getName().equalsIgnoreCase("vitamins & supplements") && !_drillDownLink.equalsIgnoreCase("LessmanSection") && !isLessmanIngredientSubSection(_drillDownLink)) {
			if (isLessmanMenuIngredientsSection() != true) {
				int i = 0;
				Iterator<MenuSection> itr = _drillDownMenuSections.iterator();

				while (itr.hasNext()) {
					MenuSection section = itr.next();
					if (i > 1) {
						itr.remove();
					}
					i++;
				}
			}
			else {
				if (_drillDownLink.equalsIgnoreCase("hf0035")) {
					int j = 0;
					Iterator<MenuSection> itr = _drillDownMenuSections.iterator();

					while (itr.hasNext()) {
						MenuSection section = itr.next();
						if (j > 1) {
							itr.remove();
						}
						j++;
					}
				}
			}
		}

		UIHelper.drawerBuildData(_menuOptions, _menuOptionsChild, BaseActDialog.this, menuSections, isRefinement, _drillDownMenuSections);
	}

	/**
	 * For the alternate menu the trail becomes a new copy of the trimmed top-level list, and the
	 * drawer is built from the current menuSectionsCopy as a refinement. The left column is then
	 * switched back to the last main-menu sections. For the main menu only the left column is
	 * rebuilt.
	 */
	private void menuSectionBuidData(boolean isLessman) {
		if (isLessman) {
			_menuOptions = new ArrayList<ReturnObject>();
			_menuOptionsChild = new HashMap<String, MenuSection>();

			if (_drillDownTopLevelLessmanMenuSections != null) {
				if (_drillDownTopLevelLessmanMenuSections != null) {
					if (_drillDownTopLevelLessmanMenuSections.size() > 2) {
						// The top-level Lessman list is cut to two levels in place. The drill-down
						// list starts as a copy of it, so later edits to the history leave it as is.
						_drillDownTopLevelLessmanMenuSections.subList(2, _drillDownTopLevelLessmanMenuSections.size()).clear();
					}
					_drillDownMenuSections = new ArrayList<MenuSection>(_drillDownTopLevelLessmanMenuSections);

					UIHelper.drawerBuildData(_menuOptions, _menuOptionsChild, this, menuSectionsCopy, true, _drillDownMenuSections);
					_adapter = new ExpandableListAdapter(this, _menuOptions, _menuOptionsChild);
					ColorDrawable lineColor = new ColorDrawable(0xFF888888);
					_drawerList.setDivider(lineColor);
					_drawerList.setDividerHeight(0);
					_drawerList.setGroupIndicator(null);
					_drawerList.setAdapter(_adapter);
					_adapter.notifyDataSetChanged();
				}

				// menuSectionsBase is static, so the left column can show sections loaded by
				// another instance of this base.
				menuSectionsCopy = menuSectionsBase;
				UIHelper.drawerBuildDataLeftColumn(menuSectionsCopy, this);
			}
		}
		else {
			UIHelper.drawerBuildDataLeftColumn(menuSectionsCopy, this);
		}
	}

	/**
	 * When drilled down, the group position picks the trail entry. Otherwise the section selected
	 * in the left list is used, and the "about" section goes to drawerAboutActions. Nothing
	 * happens if no left section has been selected yet.
	 */
	private void drawerItemSelected(int groupPosition, int childPosition, int promotionCount, boolean isChild) {
		if (isDrillDown()) {
			MenuSection menuSection = _drillDownMenuSections.get(groupPosition);
			String cmName = menuSection.getName();
			ProcessMenuSection(menuSection, childPosition, cmName, isChild);
		}
		else {
			if (_menuSectionSelected != null && !_menuSectionSelected.getName().equalsIgnoreCase("about")) {
				MenuSection menuSection = _menuSectionSelected;
				String cmName = menuSection.getName();
				ProcessMenuSection(menuSection, childPosition, cmName, isChild);
			}
			else if (_menuSectionSelected != null && _menuSectionSelected.getName().equalsIgnoreCase("about")) {
				drawerAboutActions(childPosition);
			}
		}
	}

	/**
	 * Reports a header event, then opens the "todays-special" page through the API base URL in a
	 * web view intent marked as a search redirect.
	 */
	private void handleSpecialProductView() {
		final String cm_re = "menu-_-Header-_-TS";
		String pageName = "(null)";
		String prodUrl = "http://m.store.example";
		String cm_sp_Param = "?cm_sp=" + cm_re;
		String cm_re_Param = "&cm_re=" + cm_re;
		String referUrl = "http://m.store.example";
		String cmValue = "Menu";
		handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param); 

		String specialProductLink = UrlHlpr.addBaseHsnApiUrl("todays-special");

		Intent gridIntent = new Intent();
		WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(gridIntent);
		webViewIntentHelper.setUrl(specialProductLink);
		webViewIntentHelper.setSpecialProductId("todays-special");
		webViewIntentHelper.setIsSearchRedirect(true);

		LinkHlpr.processLink(BaseActDialog.this, LinkType.SpecialProductView, false, gridIntent);
	}

	/**
	 * The trail is non-empty exactly while the user is below the top level; several handlers
	 * switch on this.
	 */
	private boolean isDrillDown() {
		if (_drillDownMenuSections != null && _drillDownMenuSections.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Every tap in the about section reports an "About" event. Child 1 asks before clearing the
	 * saved search suggestions, and child 2 opens settings with CLEAR_TOP and closes the drawer.
	 * The clear-history event is sent when the dialog opens, before the user answers.
	 */
	private void drawerAboutActions(int childPosition) {
		final String cm_re = "menu-_-About-_-NA";
		String pageName = "(null)";
		String prodUrl = "http://m.store.example";
		String cm_sp_Param = "?cm_sp=" + cm_re;
		String cm_re_Param = "&cm_re=" + cm_re;
		String referUrl = "http://m.store.example";
		String cmValue = "About";
		handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param); 

		if (childPosition == 1) {
			new HSNAlert(true, true, this, "Clear Search History", "Are you sure you want to clear your search history?", "Yes", "No", new HSNAlert.HSNAlertCallBack() {
				@Override
				public void alertOkClick()
				{
					//clear search history
					SearchRecentSuggestions suggestions = new SearchRecentSuggestions(BaseActDialog.this, HSNSearch.getSearchSuggestionProviderAuthority(), SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES | SearchRecentSuggestionsProvider.DATABASE_MODE_2LINES);
					suggestions.clearHistory();
				}

				@Override
				public void alertCancelClick() {
					// cancel
				}
			});

			final String cm_re1 = "menu-_-About-_-ClearSearchHistory";
			String pageName1 = "(null)";
			String prodUrl1 = "http://m.store.example";
			String cm_sp_Param1 = "?cm_sp=" + cm_re1;
			String cm_re_Param1 = "&cm_re=" + cm_re1;
			String referUrl1 = "http://m.store.example";
			String cmValue1 = "ClearSearchHistory";
			handleCoreMetricsManualLinkClick(this, cmValue1, pageName1, prodUrl1, referUrl1, cm_sp_Param1, cm_re_Param1);   
		} else if (childPosition == 2) {
			Intent intent = new Intent();
			intent.putExtra("SETTINGS_INTENT_VALUE", "?951159?");

			// To ensure that there is only one instance of settings exists
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			LinkHlpr.processLink(BaseActDialog.this, LinkType.SettingsLink, false, intent);
			_drawerLayout.closeDrawer(Gravity.END);
		}        
	}

	/**
	 * Runs only when a tag is saved and the trail is non-empty. If the first trail entry is
	 * "shoes", the whole tag is lower-cased and "fashion" becomes "shoes"; for example
	 * "Menu-_-Fashion-_-Boots" becomes "menu-_-shoes-_-boots". Both saved values are cleared
	 * afterwards so the next drawer close does not report them again.
	 */
	private void SetMenuManualLinkClick() {
		if (_cmTag != null && _cmTag.length() > 0 && _drillDownMenuSections != null && _drillDownMenuSections.size() > 0) {
			// Shoes sections carry the fashion tag, report them as shoes
			if(_drillDownMenuSections.get(0) != null && _drillDownMenuSections.get(0).getName().equalsIgnoreCase("shoes"))  {
				_cmTag = _cmTag.toLowerCase().replace("fashion", "shoes");
			}
			String prodUrl = "http://m.store.example";
			String cm_sp_Param = "?cm_sp=" + _cmTag;
			String cm_re_Param = "&cm_re=" + _cmTag;
			String referUrl = "http://m.store.example";
			String cmValue = "Menu";
			handleCoreMetricsManualLinkClick(this, _cmValue, cmValue, prodUrl, referUrl, cm_sp_Param, cm_re_Param);
			_cmTag = "";
			_cmValue = "";
		}
	}

	/**
	 * Phones only: opens the page or grid for the pending link with the default sort, passing
	 * _isLastMenuSection as the third argument, which onBackPressed passes as showStorefront. The
	 * link is then cleared.
	 */
	private void SetPageLoadForDrilldown() {
		if (HSNShop.getDeviceType() == DeviceType.Phone) {
			if (_drillDownLink != null && _drillDownLink.length() > 0 ) {

				Intent gridIntent = new Intent();
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
				pageLayoutIntentHelper.setRefinement(_drillDownLink);
				pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

				_gridIntent = new Intent();
				_gridIntent = gridIntent;

				LessmanHelper.getInstance().isLessman(_drillDownLink);
				PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, this, _isLastMenuSection);

				// Set back to empty so it does not hit twice
				_drillDownLink = "";
			}
		}
	}

	/** Derived classes can override this to set search overriding */
	protected void setSearchOverride() {
		// Default clears any search redirect target, so searches go to the standard results.
		HSNSearch.clearSearchRedirectAct();
	}

	/** Derived classes can override this to detect environment change */
	protected boolean enviromentChanged() {
		// Returning false means onResume shows the environment alert after a change; subclasses
		// that can reload return true.
		return false;
	}

	/**
	 * Asked once. The positive callback carries the decline label, so alertOkClick records "does
	 * not want" and alertCancelClick records "wants" and checks Play services. After the first
	 * prompt, Play services are checked on each resume while the user wants push.
	 */
	private void checkPush() {
		if (!HSNPrefsPush.getIsPushPrompted()) {
			new HSNAlert(true, true, this, "Enable Push Notifications",
					"Would you like to receive Push Notifications?\n\nYou can always enable/disable push from the 'Account' page.",
					"Don't enable Push Notifications", "Enable Push Notifications", new HSNAlert.HSNAlertCallBack() {
				@Override
				public void alertOkClick() {
					// Message has been prompted
					HSNPrefsPush.setPushPrompted();

					// User does not want push
					HSNPrefsPush.setPushUserNotWants();
				}

				@Override
				public void alertCancelClick() {
					// Message has been prompted
					HSNPrefsPush.setPushPrompted();

					// User does want push
					HSNPrefsPush.setPushUserWants();

					checkPlayServices();
				}
			});
		} else if (HSNPrefsPush.getPushUserWants()) {
			// Since user want to go ahead and try to hook up to push service
			checkPlayServices();
		}
	}

	/**
	 * Success registers for push and enables notifications. A user-resolvable error shows Google's
	 * fix dialog with REQUEST_GOOGLE_PLAY_SERVICES, or a toast if it cannot be shown. Any other
	 * error only shows a toast.
	 */
	private void checkPlayServices() {
		GoogleApiAvailability gcmAvailCheckUtil = GoogleApiAvailability.getInstance();
		int resultCode = gcmAvailCheckUtil.isGooglePlayServicesAvailable(this);

		if (resultCode == ConnectionResult.SUCCESS) {
			// Good to go
			ConcourseAnalytics.getInstance().registerPush();
			
			// Localytics messaging
			ConcourseAnalytics.getInstance().setNotificationsDisabled(false);
		}
		else if (gcmAvailCheckUtil.isUserResolvableError(resultCode)) {
			if (!gcmAvailCheckUtil.showErrorDialogFragment(this, resultCode, REQUEST_GOOGLE_PLAY_SERVICES)) {
				Toast.makeText(this, gcmAvailCheckUtil.getErrorString(resultCode), Toast.LENGTH_LONG).show();
			}
		}
		else {
			Toast.makeText(this, gcmAvailCheckUtil.getErrorString(resultCode), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the Play services dialog retries registration; registerPush is the
		// only call made here.
		if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
			if (resultCode == Activity.RESULT_OK) {
				ConcourseAnalytics.getInstance().registerPush();
			}
		}
	}

	/**
	 * doInBackground runs the subclass hook off the main thread. onPostExecute runs on it,
	 * checking upgrade before the review prompt so the two dialogs come in that order.
	 */
	private class BaseActAfterResumeTask extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... params) {
			afterResumeAsyncTasks();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Check if we need an upgrade
			checkUpgrade();

			// Check for review prompt
			checkReviewPrompt();

			// UI Related Updates on UI thread
			afterResumeUITasks();
		}

	}

	/** Derived classes can override this to run tasks after on resume is completed */
	protected void afterResumeAsyncTasks() {

	}

	/**
	 * Only on the first resume of the home activity. Cancelling a required upgrade or going to the
	 * store finishes the activity; cancelling an optional new version does nothing.
	 */
	private void checkUpgrade() {
		// Check for upgrade before request for review
		if ((_resumeCount == 1) && ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct() == this.getClass()) {
			new UpgradeHelper(this, new UpgradeHelper.Listener() {
				@Override
				public void onUpgradeCancel() {
					finish();
				}
	
				@Override
				public void onNewVerCancel() {
	
				}
	
				@Override
				public void onGotoMarket() {
					finish();
				}
			});
		}
	}

	/** Check for review prompt */
	private void checkReviewPrompt() {
		// Ask for review after upgrade process is complete
		if ((_resumeCount == 1) && ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct() == this.getClass()) {
			// The start-up trigger is cleared after showing, so the prompt appears once per
			// trigger.
			if (HSNShop.getReviewPromptAtStart()) {
				// Advise User to review app
				new ReviewPromptHlpr(this, getLayoutInflater());
				// Clear trigger so prompt is not requested again
				HSNShop.clearReviewPromptAtStart();
			}
		}
	}

	/** Derived classes can override this to run UI related tasks after on resume is completed */
	protected void afterResumeUITasks() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		_isActivityRunning = false;

		// Stop SyncManager
		CookieSyncManager.getInstance().stopSync();

		HSNImageHlpr.onPause();

		HSNSettings.onPause();

		HSNCookie.onPause();

		// start timer for activity transition
		((HSNShopApp2) this.getApplication()).startActivityTransitionTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismiss Progress Dialog
		dismissProgressDialog();

		// Set activity running false
		_isActivityRunning = false;
	}

	@Override
	public void showDataErrorDialog(String memo) {
		showDataErrorDialog(null, memo);
	}

	/** BaseActDialog Method for Network handling */
	public void handleNetworkError() {
		// Redirect Based of NoConnectionActivity
		Intent intentStay = new Intent(this, NoConnectionAct.class);
		startActivity(intentStay);
	}

	public void showDataErrorDialog(final ErrorCallback errorCallback, final String memo) {
		showDataErrorDialog(errorCallback, memo, true);
	}

	/**
	 * At most one error dialog is shown; calls while it is visible return at once. memo is placed
	 * into the HTML message. Back dismisses and calls onCancel, a tap dismisses and calls
	 * onTryAgain, and a null callback only dismisses.
	 */
	public void showDataErrorDialog(final ErrorCallback errorCallback, final String memo, final boolean show) {
		// Check if already showing and get out
		if (_errorDialog != null && _errorDialog.isShowing()) {
			return;
		}

		_errorDialog = ErrorDialog.newInstance(this, 
				Html.fromHtml(String.format("Not able to retrieve all needed data for %s<br /><br />Tap here to try again.<br />Press back key to cancel.", memo)), 
				new ErrorDialog.ErrorListener() {
				@Override
				public void onBackPressed(HSNDialog hsnDialog) {
					hsnDialog.dismiss();

					if (errorCallback != null) {
						errorCallback.onCancel();
					}
				}
				@Override
				public void onTextTab(HSNDialog hsnDialog) {
					hsnDialog.dismiss();

					if (errorCallback != null) {
						errorCallback.onTryAgain();
					}
				}
			}, show);
	}

	public boolean getIsActRunning() {
		return _isActivityRunning;
	}

	@Override
	public boolean onSearchRequested() {
		// Starts search with no initial query and no global search, then also returns the
		// framework's own result.
		this.startSearch(null, false, null, false);
		return super.onSearchRequested();
	}

	/** Method that closes the search view and reset logo */
	private boolean optionMenuHandled()	{
		if (_actionBarHlpr != null) {
			_actionBarHlpr.clearSearchView();
		}

		return true;
	}

	/**
	 * Takes the text after the last '=' in cm_re, splits it on "-_-", and needs at least three
	 * parts or it throws. Example: "&cm_re=menu-_-About-_-NA" gives category "RE:menu", action
	 * "about" and label "", because "NA" is blanked. Other labels are lower-cased with
	 * "addfeature" removed, and the event is sent as "openScreen".
	 */
	private void handleCoreMetricsManualLinkClick(Context context, String pageId, String pageName,
			String url, String referrerUrl, String queryParam, String cm_re) {

		String cm_re_1 = cm_re.substring(cm_re.lastIndexOf("=") + 1);
		String[] str = cm_re_1.split("-_-");

		String eventCategory = "RE:" + str[0].toLowerCase();
		String eventAction = str[1].toLowerCase();
		String labelTmp = str[2];
		if (labelTmp.equalsIgnoreCase("na")) {
			labelTmp = "";
		}
		else {
			labelTmp = str[2].toLowerCase();
		}

		labelTmp = labelTmp.replace("addfeature", "");
		String eventLabel = labelTmp;

		ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(),
				"openScreen", eventAction, eventLabel,
				eventCategory, "0", null, null, null,
				null, null, null, null, null, null, null);
	}

	/**
	 * Three paths. With a submenu and a child tap, the picked submenu item is routed by its type.
	 * Otherwise a non-null section is routed by its own type. A null section while drilled down
	 * pushes the next level from the trail. Saved tag, value and drill link are reset first.
	 * Returns true when a path handled the tap.
	 */
	private boolean ProcessMenuSection(MenuSection menuSection, int childPosition, String cmValue, boolean isChild) {
		_cmTag = "";
		_cmValue = cmValue; 
		_drillDownLink = "";

		if (menuSection != null) {

			ArrayList<SubMenu> subMenu = menuSection.getSubMenu();
			if (subMenu != null && subMenu.size() > 0 && isChild) {
				String cmName = null;
				String cmTag = "";
				String type = "";
				SubMenu selectSubMenu = null;
				SubMenu selectedSubMenu = null;
				MenuSection selectMenuSection1 = null;

				// Only a child position inside the submenu selects an item, and "divider" rows are
				// skipped.
				if (subMenu.size() > childPosition) {
					selectSubMenu = subMenu.get(childPosition);
					cmName = selectSubMenu.getName();
				}

				if (selectSubMenu != null && !selectSubMenu.getName().equalsIgnoreCase("divider")) {
					// Alternate-menu section: the tag and link are saved for the drawer close.
					// Unless an ingredient sub-link is involved, or the section is "ingredients",
					// the trail is pruned. Alternate-type entries other than this section and any
					// "shop all vitamins" entry go, then back-to-back duplicates by name, so [A,
					// A, B] becomes [A, B].
					if (menuSection.getIsLessman()) {
						Intent gridIntent = new Intent();
						PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
						String link = selectSubMenu.getLink();
						cmTag = selectSubMenu.getCmTag();

						_cmTag = cmTag;
						_drillDownLink = link;

						String test = "";

						if ((!isLessmanIngredientSubSection(link) && !isLessmanIngredientSubSection(menuSection.getLink() != null ? menuSection.getLink() : "")) || menuSection.getName().equalsIgnoreCase("ingredients")) {
							Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
							while (itr.hasNext()) {

								MenuSection drillDownMenuSectionCopy = itr.next();
								if (drillDownMenuSectionCopy.getName().equalsIgnoreCase(menuSection.getName()) != true && drillDownMenuSectionCopy.getType() != null && drillDownMenuSectionCopy.getType().equalsIgnoreCase("lessman") || drillDownMenuSectionCopy.getName().equalsIgnoreCase("shop all vitamins")) {
									itr.remove();
								}
							}

							Iterator<MenuSection> itr2 = _drillDownMenuSections.iterator();
							while (itr2.hasNext()) {
								MenuSection drillDownMenuSectionCopy = itr2.next();

								if (drillDownMenuSectionCopy.getName().equalsIgnoreCase(test)) {
									itr2.remove();
								}
								test = drillDownMenuSectionCopy.getName();
							}
						}

						// Ingredient sub-link: unless the trail already has four entries, a
						// Drilldown entry flagged as alternate menu is pushed and loaded. The
						// drawer closes only when the item's own link is not a sub-link.
						if (isLessmanIngredientSubSection(link) || isLessmanIngredientSubSection(menuSection.getLink() != null ? menuSection.getLink() : "")) {
							if (_drillDownMenuSections.size() != 4) {
								MenuSection menuSectionObj = new MenuSection();
								menuSectionObj.setName(selectSubMenu.getName());
								menuSectionObj.setLink(link);
								menuSectionObj.setType("Drilldown");
								menuSectionObj.setIsLessman(true);
								_drillDownMenuSections.add(menuSectionObj);

								LoadMenu(link);
							}
							if (!isLessmanIngredientSubSection(link)) {
								_drawerLayout.closeDrawer(Gravity.END);
							}
						}
						else {
							// Other alternate-menu items reload "HF0035" unless the trail already
							// has three entries; the drawer closes either way.
							if (_drillDownMenuSections.size() != 3) {
								LoadMenu("HF0035");
								_drawerLayout.closeDrawer(Gravity.END);
							}
							else {
								_drawerLayout.closeDrawer(Gravity.END);
							}
						}

						// Tablets open the page at once; phones wait for the drawer to close and
						// use the saved _drillDownLink.
						if (HSNShop.getDeviceType() == DeviceType.Tablet) {
							pageLayoutIntentHelper.setRefinement(link);
							pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							_gridIntent = new Intent();
							_gridIntent = gridIntent;

							LessmanHelper.getInstance().isLessman(link);

							PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, _isLastMenuSection);
						}
					}
					else {
						// A submenu type "product" wins. When drilled down, the type comes from
						// the last trail entry if it is DrillDown, or else from that entry's
						// submenu at the same child position. Otherwise the submenu item's own
						// type is used.
						if (selectSubMenu.getType() != null && selectSubMenu.getType().equalsIgnoreCase("product")) {
							type = selectSubMenu.getType();
						}
						else if (isDrillDown()) {
							List<MenuSection> drillDownMenuSections = _drillDownMenuSections;
							selectMenuSection1 = drillDownMenuSections.get(drillDownMenuSections.size() - 1);

							ArrayList<SubMenu> selectSubMenu1 = selectMenuSection1.getSubMenu();
							if (selectSubMenu1 != null && selectSubMenu1.size() > 0) {
								selectedSubMenu = selectSubMenu1.get(childPosition);
							}
							if (selectMenuSection1.getType() != null && selectMenuSection1.getType().equalsIgnoreCase("DrillDown")) {
								type = selectMenuSection1.getType();
							}
							else {
								type = selectedSubMenu.getType();
							}
						}
						else {
							type = selectSubMenu.getType();
						}

						// A submenu or drill-down level with no type is handled as an unknown type.
						type = GenHlpr.getNonNullStr(type);
						if (type.equalsIgnoreCase("account-signin")) {
							LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(selectSubMenu.getLink(), false));
						}
						else if (type.equalsIgnoreCase("WebView"))
						{
							// Help items and tags containing "showhosts" or "channelfinder" open
							// the item's WAP link; other web views use its normal link.
							if (cmValue.equalsIgnoreCase("help") || 
									selectSubMenu.getCmTag().toLowerCase().contains("showhosts") || 
									selectSubMenu.getCmTag().toLowerCase().contains("channelfinder")) {
								LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(selectSubMenu.getWapLink(), false));
							} else {
								LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(selectSubMenu.getLink(), false));
							}
						}
						else if (type.equalsIgnoreCase("ProductList")) {
							Intent refinementIntent = new Intent();
							RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
							String link = selectSubMenu.getLink();
							refinementIntentHelper.setRefinement(link);
							refinementIntentHelper.setTitle(selectSubMenu.getName());
							refinementIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							LinkHlpr.processLink(this, LinkType.ProductsViewLink, true, refinementIntent);
						}
						else if (type.equalsIgnoreCase("Store")) {
							Intent gridIntent = new Intent();
							PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
							String link = selectSubMenu.getLink();
							pageLayoutIntentHelper.setRefinement(link);
							pageLayoutIntentHelper.setTitle(selectSubMenu.getName());
							pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							LinkHlpr.processLink(this, LinkType.StoreFrontLink, true, gridIntent);
						}
						else if (type.equalsIgnoreCase("specialproduct")) {
							handleSpecialProductView();
						}
						else if (type.equalsIgnoreCase("HeaderLink")) {
							Intent gridIntent = new Intent();
							PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
							String link = selectSubMenu.getLink();
							pageLayoutIntentHelper.setRefinement(link);
							pageLayoutIntentHelper.setTitle(menuSection.getName());
							pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							LinkHlpr.processLink(this, LinkType.StoreFrontLink, true, gridIntent);
						}
						else if (type.equalsIgnoreCase("Content") && menuSection.getName().equalsIgnoreCase("shop")) {
							Intent gridIntent = new Intent();
							PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
							String link = selectSubMenu.getLink();
							cmTag = selectSubMenu.getCmTag();
							_cmTag = cmTag;
							_drillDownLink = link;

							MenuSection menuSectionObj = new MenuSection();
							menuSectionObj.setName(selectSubMenu.getName());
							menuSectionObj.setLink(link);
							menuSectionObj.setType("Drilldown");
							menuSectionObj.setSubMenus(subMenu);
							_drillDownMenuSections.add(menuSectionObj);

							LoadMenu(link);

							if (HSNShop.getDeviceType() == DeviceType.Tablet) {
								pageLayoutIntentHelper.setRefinement(link);
								pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

								_gridIntent = new Intent();
								_gridIntent = gridIntent;

								LessmanHelper.getInstance().isLessman(link);

								PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, _isLastMenuSection);
							}
						}
						else if (!type.equalsIgnoreCase("Content") && !selectSubMenu.getIsFeatured()) {
							if (type.equalsIgnoreCase("DrillDown")) {
								Intent gridIntent = new Intent();
								PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
								String itemName = "";
								String link = "";
								// Name, tag and link come from the drill-level submenu item for a
								// child tap, or from the last trail entry otherwise; any missing
								// value becomes "", which makes the following LoadMenu request the
								// top-level menu.
								if (isChild) {
									itemName = selectedSubMenu != null ? selectedSubMenu.getName() : "";
									if (selectedSubMenu != null && selectedSubMenu.getCmTag() != null) {
										cmTag = selectedSubMenu.getCmTag();
									}
									link = selectedSubMenu != null ? selectedSubMenu.getLink() : "";
								}
								else {
									itemName = selectMenuSection1 != null ? selectMenuSection1.getName() : "";
									if (selectMenuSection1 != null && selectMenuSection1.getCmTag() != null) {
										cmTag = selectMenuSection1.getCmTag();
									}
									link = selectMenuSection1 != null && selectMenuSection1.getLink() != null ? selectMenuSection1.getLink() : "";
								}

								_cmTag = cmTag;
								_drillDownLink = link;
								cmName = itemName;

								MenuSection menuSectionObj = new MenuSection();
								menuSectionObj.setName(itemName);
								menuSectionObj.setLink(link);
								menuSectionObj.setType("Drilldown");
								_drillDownMenuSections.add(menuSectionObj);

								LoadMenu(link);

								if (HSNShop.getDeviceType() == DeviceType.Tablet) {
									pageLayoutIntentHelper.setRefinement(link);
									pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

									_gridIntent = new Intent();
									_gridIntent = gridIntent;

									LessmanHelper.getInstance().isLessman(link);

									PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, _isLastMenuSection);
								}
							}
							else if (type.equalsIgnoreCase("ContentPage")) {
								Intent gridIntent = new Intent();
								PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
								String link = selectSubMenu.getLink();
								pageLayoutIntentHelper.setLinkType(LinkType.ContentPage);
								pageLayoutIntentHelper.setRefinement(link);
								pageLayoutIntentHelper.setTitle(selectSubMenu.getName());

								LinkHlpr.processLink(this, LinkType.ContentPage, false, gridIntent);
							}
							else if (type.equalsIgnoreCase("Watch")) {
								String name = selectSubMenu.getName();
								// The live video helper gets false when the upper-cased name
								// contains the checked marker and true otherwise; the drawer
								// closes in both cases.
								if (name.toUpperCase().contains("HSN2")) {
									_drawerLayout.closeDrawer(Gravity.END);
									VideoHlpr.handleLiveHSNVideo(this, false);

								} else {
									VideoHlpr.handleLiveHSNVideo(this, true);
									_drawerLayout.closeDrawer(Gravity.END);
								}
							}
							else if (type.equalsIgnoreCase("ProgramGuide")) {
								if (HSNShop.getDeviceType() == DeviceType.Phone) {
									LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getProgramGuideWebViewIntent());
								}
								else {
									String departmentName = "None";
									String categoryName = "None";
									String subCategoryName = "None";
									String brandName = "None";
									String storefront = "None";

									String programGuideGlobalGroup = "PROGRAMGUIDE";
									String programGuideShowGroup = "SHOPTHESHOW";

									// Show
									if (cmName.indexOf("Show") > 0) {
										//This is ShopTheShow View
										storefront = programGuideShowGroup;
									}
									else {
										//This is ProgramGuide View
										storefront = programGuideGlobalGroup;
									}

									String eventCategory = String.format("PT:%s|SF:%s", "WATCH", "None");
									String eventAction = String.format("D:%s|C:%s", departmentName, categoryName);
									String eventLabel = String.format("SC:%s|B:%s", subCategoryName, brandName);

									ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(),
											"metric", eventAction, eventLabel,
											eventCategory, "0",
											"1",
											"WATCH",
											storefront, "",
											storefront, departmentName,
											categoryName, subCategoryName, 
											brandName, "0");

									LinkHlpr.processLink(this, LinkType.ProgramGuideLink, true, new Intent());
								}
							}
							else if (type.equalsIgnoreCase("ROAList")) {
								LinkHlpr.processLink(this, LinkType.ItemsRecentlyAiredLink, true, new Intent());
							}
							else if (type.equalsIgnoreCase("ShopTheShow")) {
								if (HSNShop.getDeviceType() == DeviceType.Phone) {
									LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getProgramGuideWebViewIntent());
								}
								else {
									String departmentName = "None";
									String categoryName = "None";
									String subCategoryName = "None";
									String brandName = "None";
									String storefront = "None";

									String programGuideGlobalGroup = "PROGRAMGUIDE";
									String programGuideShowGroup = "SHOPTHESHOW";

									// Show
									if (cmName.indexOf("Show") > 0) {
										//This is ShopTheShow View
										storefront = programGuideShowGroup;
									}
									else {
										//This is ProgramGuide View
										storefront = programGuideGlobalGroup;
									}

									String eventCategory = String.format("PT:%s|SF:%s", "WATCH", "None");
									String eventAction = String.format("D:%s|C:%s", departmentName, categoryName);
									String eventLabel = String.format("SC:%s|B:%s", subCategoryName, brandName);

									ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(),
											"metric", eventAction, eventLabel,
											eventCategory, "0",
											"1",
											"WATCH",
											storefront, "",
											storefront, departmentName,
											categoryName, subCategoryName, 
											brandName, "0");

									LinkHlpr.processLink(this, LinkType.ProgramGuideLink, true, new Intent());
								}
							}
							else if (type.equalsIgnoreCase("lessman")) {
								// No navigation for this type: type is replaced by the item's
								// link, which only changes the tracking checks below.
								type = selectSubMenu.getLink();
							}
							else if (type.equalsIgnoreCase("product")) {
								final String slug = "slug";
								String link = selectSubMenu.getLink();
								// The path template is filled with the literal "slug" and the
								// item's link, for example base + "/products/slug/123"; the trail
								// is cleared because the product page leaves the menu.
								final String prodUrl = String.format(UrlHlpr.addBaseHsnApiUrl("/products/%s/%s"), slug, link);

								LinkHlpr.processLink(this, LinkType.WebViewLink, false, IntentHlpr.getWebViewIntent(prodUrl, false));
								this._drillDownMenuSections.clear();

								_drawerLayout.closeDrawer(Gravity.END);
							}
						}
						else {
							// Storefront fallback. "id:" in a link becomes "id." for the
							// refinement. The feature event uses the third trail entry's name as
							// its value, or "" with fewer entries. A tracking failure is logged so
							// the page still opens.
							Intent gridIntent = new Intent();
							PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
							String link = selectSubMenu.getLink();

							// Menu links may use "id:" where the refinement expects "id."
							if (link != null && link.contains("id:")) {
								link = link.replace("id:", "id.");
							}

							pageLayoutIntentHelper.setRefinement(link);
							pageLayoutIntentHelper.setTitle(selectSubMenu.getName());
							pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

							try {
								String cmValueFeature = this._drillDownMenuSections.size() > 2 ? this._drillDownMenuSections.get(2).getName() :"";
								if (cmName.equalsIgnoreCase("Fun Ways to Shop") == false) {
									String featureName = selectSubMenu.getName();
									String featureNameRemoveWhiteSpace = GenHlpr.RemoveWhitespaceAndAmpersand(featureName.replaceAll("[^a-zA-Z0-9 ]+","").trim());
									final String cm_re_Feature = featureNameRemoveWhiteSpace.indexOf("SeeAll") > -1 ? selectSubMenu.getCmTag() : selectSubMenu.getCmTag();
									String pageNameFeature = "(null)";
									String prodUrlFeature = "http://m.store.example";
									String referUrlFeature = "http://m.store.example";
									String cm_sp_ParamFeature = "?cm_sp=" + cm_re_Feature;
									String cm_re_ParamFeature = "&cm_re=" + cm_re_Feature;
									handleCoreMetricsManualLinkClick(this, cmValueFeature, pageNameFeature, prodUrlFeature, referUrlFeature, cm_sp_ParamFeature, cm_re_ParamFeature);
								}
							}
							catch (Exception ex) {
								HSNLog.logErrorMessage2(LOG_TAG, ex);
							} 

							LinkHlpr.processLink(this, LinkType.StoreFrontLink, true, gridIntent);
						}
					}
				}

				// Normalises a null tag so the indexOf test below cannot fail on null.
				if (_cmTag == null) {
					_cmTag = "";
				}

				// Track Shop Page Navigation
				if (cmValue != null) {
					// Navigation is tracked only when the value is not "ingredients", the item is
					// not featured, the type is not DrillDown or SpecialProduct, the tag lacks
					// "Lessman", and a name exists. Watch, Arcade, Help, About, Community and
					// Blogs give "menu-_-<value>-_-<name>", HeaderLink gives
					// "menu-_-Header-_-<name>", and anything else gives "menu-_-Shop-_-<name>".
					if (!cmValue.equalsIgnoreCase("ingredients") &&
							!selectSubMenu.getIsFeatured() && 
							!type.equalsIgnoreCase("DrillDown") && 
							_cmTag.indexOf("Lessman") < 0 &&
							!GenHlpr.isStringEmpty(cmName)) {

						if (!type.equalsIgnoreCase("SpecialProduct")) {
							String cm_re = "";
							boolean doCoreMetricsTracking = true;

							if (cmValue.equalsIgnoreCase("Watch") || cmValue.equalsIgnoreCase("Arcade") ||
								cmValue.equalsIgnoreCase("Help") || cmValue.equalsIgnoreCase("About") ||
								cmValue.equalsIgnoreCase("Community") || cmValue.equalsIgnoreCase("Blogs")) {

								String formattedName = GenHlpr.RemoveWhitespaceAndAmpersandSpecialRules(cmName.replaceAll("[^a-zA-Z0-9 ]+", "")).toLowerCase();
								String formattedValue = cmValue.replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase();
								cm_re = String.format("menu-_-%s-_-%s", formattedValue, formattedName);
							}
							else {
								if (type.equalsIgnoreCase("HeaderLink")) {
									cmName = cmName.replaceAll("[^a-zA-Z0-9 ]+", "");
									cmName = GenHlpr.RemoveWhitespaceAndAmpersandSpecialRules(cmName).toLowerCase();
									cm_re = String.format("menu-_-Header-_-%s", cmName);
								}
								else {
									// "&" becomes "and" before other symbols are stripped, so
									// "Bath & Body" keeps its meaning as "Bath and Body" before
									// the whitespace helper runs.
									cmName = cmName.replace("&", "and");
									cmName = cmName.replaceAll("[^a-zA-Z0-9 ]+", "");
									cmName = GenHlpr.RemoveWhitespaceAndAmpersandSpecialRules(cmName).toLowerCase();
									cm_re = String.format("menu-_-Shop-_-%s", cmName);
								}
							}

							// "content" items on phones are not tracked here.
							if (type.equalsIgnoreCase("content") && HSNShop.getDeviceType() == DeviceType.Phone) {
								doCoreMetricsTracking = false;
							}

							if (doCoreMetricsTracking) {

								final String cm_re1 = cm_re;
								String pageName = "(null)";
								String prodUrl = "http://m.store.example";
								String cm_sp_Param = "?cm_sp=" + cm_re1;
								String cm_re_Param = "&cm_re=" + cm_re1;
								String referUrl = "http://m.store.example";
								handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param); 
							}
						}
					}
				}

				return true;
			}

			// Section-level routing, used for group taps and sections without submenus; the
			// section's own type picks the target.
			String type = menuSection.getType();
			if (type.equalsIgnoreCase("WebView")) {
				LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getWebViewIntent(menuSection.getLink(), false));
			}
			else if (type.equalsIgnoreCase("ProductList")) {
				Intent refinementIntent = new Intent();
				RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
				String link = menuSection.getLink();
				refinementIntentHelper.setRefinement(link);
				refinementIntentHelper.setTitle(menuSection.getName());
				refinementIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

				LinkHlpr.processLink(this, LinkType.ProductsViewLink, true, refinementIntent);
			}
			else if (type.equalsIgnoreCase("Store") || type.equalsIgnoreCase("Content")) {
				Intent gridIntent = new Intent();
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
				String link = menuSection.getLink();
				pageLayoutIntentHelper.setRefinement(link);
				pageLayoutIntentHelper.setTitle(menuSection.getName());
				pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

				LinkHlpr.processLink(this, LinkType.StoreFrontLink, true, gridIntent);
			}
			else if (type.equalsIgnoreCase("ContentPage")) {
				Intent gridIntent = new Intent();
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
				String link = menuSection.getLink();
				pageLayoutIntentHelper.setLinkType(LinkType.ContentPage);
				pageLayoutIntentHelper.setRefinement(link);
				pageLayoutIntentHelper.setTitle(menuSection.getName());

				LinkHlpr.processLink(this, LinkType.ContentPage, false, gridIntent);
			}
			else if (type.equalsIgnoreCase("DrillDown")) {
				String link = menuSection.getLink();
				_cmTag = menuSection.getCmTag();
				_cmValue = cmValue;
				_drillDownLink = link;

				if (menuSection.getIsTopLevelMenuLessman()) {
					_topLevelLessman = true;
				}

				if ("".equals(link)) {
					MenuSetup("");
				}
				else if (!_isLastMenuSection) {
					LoadMenu(link);
				}

				if (!link.equalsIgnoreCase("main")) {
					// Read as (tablet and link not "shop") or last level.
					if (HSNShop.getDeviceType() == DeviceType.Tablet && !menuSection.getLink().equalsIgnoreCase("shop") || _isLastMenuSection) {
						Intent gridIntent = new Intent();
						PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
						pageLayoutIntentHelper.setRefinement(link);
						pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

						_gridIntent = new Intent();
						_gridIntent = gridIntent;

						LessmanHelper.getInstance().isLessman(link);

						if (HSNShop.getDeviceType() == DeviceType.Phone) {
							PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, false);
						}
						else {
							PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, false);
						}

						if (_isLastMenuSection) {
							String formatText = GenHlpr.RemoveWhitespace(_drillDownMenuSections.get(0).getName().replace("&", "and"));
							String cm_re;
							// With one trail entry the tag is "menu-_-Shop-_-<section>"; with more
							// it is "menu-_-<first trail entry>-_-<section>".
							if (_drillDownMenuSections.size() == 1) {
								String formatMenuName = GenHlpr.RemoveWhitespace(menuSection.getName().replace("&", "and"));
								cm_re = String.format("menu-_-Shop-_-%s", GenHlpr.RemoveWhitespaceAndAmpersandSpecialRules(formatMenuName.replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim()));
							}
							else {
								cm_re = String.format("menu-_-%s-_-%s",
										GenHlpr.RemoveWhitespaceAndAmpersandSpecialRules(formatText.replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim()),
										GenHlpr.RemoveWhitespaceAndAmpersand(menuSection.getName().replaceAll("[^a-zA-Z0-9 ]+", "").toLowerCase().trim()));
							}

							String pageName = "(null)";
							String prodUrl = "http://m.store.example";
							String cm_sp_Param = "?cm_sp=" + cm_re;
							String cm_re_Param = "&cm_re=" + cm_re;
							String referUrl = "http://m.store.example";
							handleCoreMetricsManualLinkClick(this, "Menu", pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param);

							_drawerLayout.closeDrawer(Gravity.END);
						}
					}

					// Drop the drill down entries after the selected section
					if (!link.equalsIgnoreCase("hf0035")) {
						// Cuts the trail after the selected section, so [A,B,C,D] with B selected
						// becomes [A,B]. If the section is not in the trail, indexOf gives -1 and
						// every entry goes.
						int idx = _drillDownMenuSections.indexOf(menuSection);
						Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
						while (itr.hasNext()) {
							MenuSection drillDownMenuSectionCopy = itr.next();
							if (_drillDownMenuSections.indexOf(drillDownMenuSectionCopy) > idx) {
								itr.remove();
							}
						}
					}
				}
			}
			else if (type.equalsIgnoreCase("lessman") && _drillDownMenuSections.size() == 4) {
				String link = menuSection.getLink();
				_cmTag = menuSection.getCmTag();
				_cmValue = cmValue;

				LoadMenu(link);

				int idx = _drillDownMenuSections.indexOf(menuSection);
				Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
				while (itr.hasNext()) {
					MenuSection drillDownMenuSectionCopy = itr.next();
					if (_drillDownMenuSections.indexOf(drillDownMenuSectionCopy) > idx) {
						itr.remove();
					}
				}
			}
			else if (type.equalsIgnoreCase("lessman")) {
				// The "LessmanSection" marker makes drawerBuildData and drawerSetListAdapter skip
				// their "vitamins & supplements" handling; the trail is then pruned and
				// deduplicated as in the submenu path.
				_drillDownLink = "LessmanSection";
				_isLastMenuSection = false;

				String test = "";

				Iterator<MenuSection> itr = _drillDownMenuSections.iterator();
				while (itr.hasNext()) {
					MenuSection drillDownMenuSectionCopy = itr.next();
					if (drillDownMenuSectionCopy.getName().equalsIgnoreCase(menuSection.getName()) != true && drillDownMenuSectionCopy.getType() != null && drillDownMenuSectionCopy.getType().equalsIgnoreCase("lessman") || drillDownMenuSectionCopy.getName().equalsIgnoreCase("shop all vitamins")) {
						itr.remove();
					}
				}

				Iterator<MenuSection> itr2 = _drillDownMenuSections.iterator();
				while (itr2.hasNext()) {
					MenuSection drillDownMenuSectionCopy = itr2.next();

					if (drillDownMenuSectionCopy.getName().equalsIgnoreCase(test)) {
						itr2.remove();
					}
					test = drillDownMenuSectionCopy.getName();
				}

				if (_drillDownMenuSections.size() != 4) {
					LoadMenu("HF0035");
				}
			}
			else if (type.equalsIgnoreCase("Watch")) {
				String name = menuSection.getName();
				if (name.toUpperCase().indexOf("HSN2") >= 0) {
					VideoHlpr.handleLiveHSNVideo(this, false);
				}
				else {
					VideoHlpr.handleLiveHSNVideo(this, true);
				}
			}
			else if (type.equalsIgnoreCase("ProgramGuide") || type.equalsIgnoreCase("ShopTheShow")) {
				if (HSNShop.getDeviceType() == DeviceType.Phone) {
					LinkHlpr.processLink(this, LinkType.WebViewLink, true, IntentHlpr.getProgramGuideWebViewIntent());
				}
				else {
					LinkHlpr.processLink(this, LinkType.ProgramGuideLink, true, new Intent());
				}
			}
			else if (type.equalsIgnoreCase("header")) {
				Intent gridIntent = new Intent();
				PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
				String link = menuSection.getLink();
				pageLayoutIntentHelper.setRefinement(link);
				pageLayoutIntentHelper.setTitle(menuSection.getName());
				pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

				LinkHlpr.processLink(this, LinkType.StoreFrontLink, true, gridIntent);
			}

			// Reports every section tap except drill-down and alternate-menu ones. Value "Bag"
			// uses "CheckOut" in the tag, a display type of HeaderLink uses "Header", and anything
			// else uses the value itself, followed by the section name.
			if (!menuSection.getType().equalsIgnoreCase("DrillDown") && !menuSection.getType().equalsIgnoreCase("lessman")) {
				String cm_re;
				if (cmValue != null && cmValue.equalsIgnoreCase("Bag")) {
					cm_re = String.format("menu-_-%s-_-%s", "CheckOut", GenHlpr.RemoveWhitespace(menuSection.getName()));
				}
				else if (menuSection.getDisplayType() != null && menuSection.getDisplayType().equalsIgnoreCase("HeaderLink")) {
					cm_re = String.format("menu-_-Header-_-%s", GenHlpr.RemoveWhitespaceAndAmpersand(menuSection.getName()));
				}
				else {
					cm_re = String.format("menu-_-%s-_-%s", cmValue, GenHlpr.RemoveWhitespace(menuSection.getName()));
				}

				String pageName = "(null)";
				String prodUrl = "http://m.store.example";
				String cm_sp_Param = "?cm_sp=" + cm_re;
				String cm_re_Param = "&cm_re=" + cm_re;
				String referUrl = "http://m.store.example";
				handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param);
			}

			return true;
		}

		// No section but drilled down: the next level comes from the last trail entry's submenu at
		// childPosition for a child tap, or from the entry itself. It is pushed, loaded and opened
		// with its name as title. false means nothing handled the tap.
		if (isDrillDown())	{
			MenuSection drillDownSection = null;
			SubMenu drillDownSubMenu = null;
			List<MenuSection> drillDownMenuSections = _drillDownMenuSections;
			drillDownSection = drillDownMenuSections.get(drillDownMenuSections.size() - 1);

			ArrayList<SubMenu> drillDownSubMenus = drillDownSection.getSubMenu();
			if (drillDownSubMenus != null && drillDownSubMenus.size() > 0) {
				drillDownSubMenu = drillDownSubMenus.get(childPosition);
			}

			Intent gridIntent = new Intent();
			PageLayoutIntentHelper pageLayoutIntentHelper = new PageLayoutIntentHelper(gridIntent);
			String link = "";
			if (isChild) {
				link = drillDownSubMenu.getLink();
			}
			else {
				link = drillDownSection.getLink();
			}

			String name = "";
			if (isChild) {
				name = drillDownSubMenu.getName();
			}
			else {
				name = drillDownSection.getName();
			}

			MenuSection menuSectionObj = new MenuSection();
			menuSectionObj.setName(name);
			menuSectionObj.setLink(link);
			menuSectionObj.setType("Drilldown");
			_drillDownMenuSections.add(menuSectionObj);

			LoadMenu(link);

			pageLayoutIntentHelper.setRefinement(link);
			pageLayoutIntentHelper.setTitle(name);
			pageLayoutIntentHelper.setProductGridSortType(ProductGridSortType.getDefault());

			PageLayoutOrGrid.determinePageLayoutOrGrid(gridIntent, BaseActDialog.this, _isLastMenuSection);

			return true;
		}
		return false;
	}

	/**
	 * Restarts the home activity with CLEAR_TOP and the close flag; its onCreate sees the flag and
	 * finishes, and this activity finishes too, closing the stack.
	 */
	private void closeApp() {
		Intent intent = new Intent(this, ((HSNShopApp2)this.getApplicationContext()).getAppNewActivityListener2().getHomeAct());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
		this.startActivity(intent);
		finish();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Refreshes the action bar while an environment change is pending.
		if (_prefChanged && _actionBarHlpr != null) {
			_actionBarHlpr.updateDisplaySettings();
		}

		// Set Image for Search View
		final MenuItem searchMenuItem = menu.findItem(R.id.options_menu_search);
		if (searchMenuItem != null) {
			final SearchView searchView = (SearchView) searchMenuItem.getActionView();
			if (searchView != null) {			    
				// Looks up the framework's own search button by resource name so its image can be
				// replaced with the app's search icon.
				final int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
				final ImageView v = (ImageView) searchView.findViewById(searchImgId);
				v.setImageResource(R.drawable.search);
			}
		}

		if (_actionBarHlpr != null) {
			if (_actionBarHlpr.getOptionsMenu() != null) {
				if (_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger) != null) {
					// The hamburger icon follows the drawer state whenever the menu is prepared.
					if (_drawerLayout != null && _drawerLayout.isDrawerOpen(Gravity.END)) {
						_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger_close));
					} else {
						_actionBarHlpr.getOptionsMenu().findItem(R.id.options_menu_hamburger).setIcon(getResources().getDrawable(R.drawable.hamburger));
					}
				}
			}
		}
		// Prepare menu
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			LessmanHelper.getInstance().isLessman("Home");
			LinkHlpr.processLink(this, LinkType.HomeLink, false, new Intent());
			final String cm_re = "menu-_-Home-_-NA";
			String pageName = "(null)";
			String prodUrl = "http://m.store.example";
			String cm_sp_Param = "?cm_sp=" + cm_re;
			String cm_re_Param = "&cm_re=" + cm_re;
			String referUrl = "http://m.store.example";
			String cmValue = "Home";
			handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param); 
			return optionMenuHandled();
		}

		if (itemId == R.id.options_menu_hamburger) {

			if (_drawerLayout == null) {
				return false;
			}

			if (_drawerLayout.isDrawerOpen(Gravity.END)) {
				if (HSNShop.getDeviceType() == DeviceType.Phone) {
					final String cm_re1 = "menu-_-Header-_-Shop";
					String pageName1 = "(null)";
					String prodUrl1 = "http://m.store.example";
					String cm_sp_Param1 = "?cm_sp=" + cm_re1;
					String cm_re_Param1 = "&cm_re=" + cm_re1;
					String referUrl1 = "http://m.store.example";
					String cmValue1 = "Menu";
					handleCoreMetricsManualLinkClick(this, cmValue1, pageName1, prodUrl1, referUrl1, cm_sp_Param1, cm_re_Param1);
				}

				// Set before closing so the drawer-close listener sees it and skips the pending
				// drill-down.
				_isHamburgerMenuClicked = true;
				_drawerLayout.closeDrawer(Gravity.END);

				String eventCategory = "RE:menu";
				String eventAction = "close";
				String eventLabel = "na";

				ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(),
						"metric", eventAction, eventLabel,
						eventCategory, "0", null, null, null,
						null, null, null, null, null, null, null);
			}
			else {
				_drawerLayout.openDrawer(Gravity.END);

				String eventCategory = "RE:menu";
				String eventAction = "open";
				String eventLabel = "na";

				ConcourseAnalytics.getInstance().trackEvent(getApplicationContext(),
						"metric", eventAction, eventLabel,
						eventCategory, "0", null, null, null,
						null, null, null, null, null, null, null);
			}

			return optionMenuHandled();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Failures while dismissing, such as a window already gone, are only logged.
	 */
	protected void dismissProgressDialog() {
		try
		{
			if (_progressDialog != null && _progressDialog.isShowing())
			{
				_progressDialog.dismiss();
			}
		}
		catch (final Exception e)
		{
			HSNLog.logErrorMessage2(LOG_TAG, e);
		}
	}

	protected void showProgressDialog() {
		try
		{
			// Skipped when already showing or while the activity is finishing, since showing a
			// dialog on a finishing activity can fail; other failures are logged.
			if (_progressDialog != null && !_progressDialog.isShowing() && !this.isFinishing()) {
				_progressDialog.setMessage("Loading...");
				_progressDialog.show();
			}
		}
		catch (final Exception ex) {
			HSNLog.logErrorMessage2(LOG_TAG, "ShowProgress Error", ex);
		}
	}

	/**
	 * Public with a single View parameter, the form a layout's onClick attribute needs; it reports
	 * a header event and opens the account view.
	 */
	public void account_menu_onclick(View v) {
		final String cm_re = "global-_-header-_-account";
		String pageName = "(null)";
		String prodUrl = "http://m.store.example";
		String cm_sp_Param = "?cm_sp=" + cm_re;
		String cm_re_Param = "&cm_re=" + cm_re;
		String referUrl = "http://m.store.example";
		String cmValue = "Header";
		
		handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param); 
		LinkHlpr.processLink(BaseActDialog.this, LinkType.AccountViewLink, true, new Intent());
	}

	public void favorites_menu_onclick(View v) {
		final String cm_re = "global-_-header-_-favorites";
		String pageName = "(null)";
		String prodUrl = "http://m.store.example";
		String cm_sp_Param = "?cm_sp=" + cm_re;
		String cm_re_Param = "&cm_re=" + cm_re;
		String referUrl = "http://m.store.example";
		String cmValue = "Header";

		handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param);

		LinkHlpr.processLink(BaseActDialog.this, LinkType.WebViewLink, true,
				IntentHlpr.getWebViewIntent(HSNApiPathHelper.getFavoritesLinkUrl(), false));
	}

	public void bag_menu_onclick(View v) {
		final String cm_re = "global-_-header-_-bag";
		String pageName = "(null)";
		String prodUrl = "http://m.store.example";
		String cm_sp_Param = "?cm_sp=" + cm_re;
		String cm_re_Param = "&cm_re=" + cm_re;
		String referUrl = "http://m.store.example";
		String cmValue = "Header";
		handleCoreMetricsManualLinkClick(this, cmValue, pageName, prodUrl, referUrl, cm_sp_Param, cm_re_Param);

		LinkHlpr.processLink(BaseActDialog.this, LinkType.WebViewLink, true,
				IntentHlpr.getWebViewIntent(HSNApiPathHelper.getBagLinkUrl(), false));
	}

	public void inbox_menu_onclick(View v) {
		ConcourseAnalytics.getInstance().trackInboxViewed(this);
		LinkHlpr.processLink(this, LinkType.MessageInbox, true, new Intent());
	}

	/** Loads Customer and updates data */
	public void loadCustomer() {
		// On a non-null customer, identity is sent once per process if not sent already, the bag
		// badge is updated, and the analytics providers get the customer. Load errors are only
		// logged.
		CustomerManager.getInstance().loadCustomer(new CustomerLoadingListener() {
			@Override
			public void customerLoaded(CustomerBO customerBO) {
				if (ReferenceCheckerHelper.isNotNull(customerBO)) {
					if (!mHasSentLocalyticsCustomer) {
						logLocalyticsCustomer(customerBO);
					}

					// Update the cart badge
					updateBagCount(customerBO.bagItemCount);
					ConcourseAnalytics.getInstance().updateProvidersWithCustomer(customerBO);
				}
			}

			@Override
			public void onCustomerLoadingError(Exception ex) {
				HSNLog.logErrorMessage2(LOG_TAG, "Load Customer call had an error", ex);
			}
		});
	}

	@Override
	public void updateBagCount(int bagCount) {
		mBagCount = bagCount;

		super.invalidateOptionsMenu();
	}

	private void logLocalyticsCustomer(CustomerBO customer) {
		// Identity is sent, and the flag set, only for Hot or Warm customers, so other states are
		// tried again on the next load; the state itself is tracked for any non-null state.
		if (customer != null && customer.customerState != null) {
			if (customer.customerState == CustomerState.Hot || customer.customerState == CustomerState.Warm) {
				ConcourseAnalytics.getInstance().setCustomerInformation(customer.customerId, customer.name, customer.email);
				mHasSentLocalyticsCustomer = true;
			}

			ConcourseAnalytics.getInstance().trackCustomerState(customer.customerState);
		}
	}

	/**
	 * Static with a weak reference, so the pending count query does not keep a closed activity in
	 * memory.
	 */
	private static class GetUnreadMessageCountTask extends AsyncTask<Void, Void, Integer> {
		private WeakReference<BaseActDialog> activityReference;

		GetUnreadMessageCountTask(final BaseActDialog context) {
			activityReference = new WeakReference<>(context);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return ConcourseAnalytics.getInstance().getInboxCampaignsUnreadCount();
		}

		@Override
		protected void onPostExecute(final Integer unreadCount) {

			final BaseActDialog activity = activityReference.get();
			// If the activity was collected or is finishing, the count is dropped and the shared
			// inbox count keeps its old value.
			if (activity == null || activity.isFinishing()) return;

			mInboxCount = unreadCount;

			// Update view
			activity.invalidateOptionsMenu();
		}
	}
}
