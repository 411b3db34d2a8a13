package com.zennetor.android.library.helpers;

import android.content.Context;
import androidx.loader.content.Loader;

import com.zennetor.android.library.helpers.asyncloaders.NavigationLoader;
import com.zennetor.android.library.models.navigation.MenuLayout;

import java.util.Calendar;

/**
 * The navigation Helper to get the Menu Layout
 * 
 * 
 */
public class NavigationHelper {
	/**
	 * The cached layout is held for the process lifetime; once set, later calls answer at once
	 * without loading again.
	 */
	private static MenuLayout _menuLayout;
	private static NavigationLoader _navigationLoader = null;
	private static Calendar _lastSettingsRefreshDate = null;

	/**
	 * Returns the Menu Layout through the listener
	 * 
	 * @param ctx
	 *            - application context
	 * @param menuLayoutLoaderListener
	 */
	public static void getMenuLayout(Context ctx, final MenuLayoutLoaderListener menuLayoutLoaderListener) {
		if (_menuLayout != null) {
			menuLayoutLoaderListener.onMenuLayoutLoadDone(_menuLayout);
		} else {
			//Initialize the Navigation Loader to get the menu layout
			_navigationLoader = new NavigationLoader(ctx, LessmanHelper.getInstance().isLessman(), "");
			//Add the on load complete listener
			_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>() {
				@Override
				public void onLoadComplete(Loader<MenuLayout> loader, MenuLayout data) {
					NavigationLoader navLoader = (NavigationLoader)loader;
					
					//if there is an exception
					if(navLoader.getHasException()){
						//Show the network error that occured
						if(!navLoader.showDataError()){	//if we didn't show the data error, then let the listener handle it
							// The listener hears of a failure only when the loader did not already
							// show a data error itself.
							menuLayoutLoaderListener.onHandleNetworkError();
						}
					}else{
						//save the data locally
						_menuLayout = data;
						//set the last settings refresh
						setLastSettingsRefresh();
						//Run the on Menu Layout Done Callback
						menuLayoutLoaderListener.onMenuLayoutLoadDone(_menuLayout);
					}
				}
			});
		}
	}

	public static boolean getShouldRefreshSettings() {
		boolean shouldRefreshSettings = false;
		if (_lastSettingsRefreshDate != null) {
			// Only the day of the month is compared, so a refresh exactly one month later on the
			// same day is not detected. This stays false until a refresh time has been recorded.
			shouldRefreshSettings = TimeHlpr.getCalendar().get(Calendar.DAY_OF_MONTH) != _lastSettingsRefreshDate.get(Calendar.DAY_OF_MONTH);
		}
		return shouldRefreshSettings;
	}

	public static void setLastSettingsRefresh(){
		_lastSettingsRefreshDate = TimeHlpr.getCalendar();
	}
	
	/**
	 * Menu Layout Loading Listener
	 *
	 */
	public interface MenuLayoutLoaderListener{
		/**
		 * When the Menu Layout is done loading
		 * @param menuLayout
		 */
		public void onMenuLayoutLoadDone(MenuLayout menuLayout);
		/**
		 * Called when loading failed and no data error was shown
		 */
		public void onHandleNetworkError();
	}
}
