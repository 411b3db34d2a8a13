/*
 * Builds a list of two drill-down menu sections from three chained navigation loads. The root
 * load's success registers the "HF" load, whose success adds a Health and Fitness section and
 * registers the "HF0035" load, whose success adds a Vitamins & Supplements section. The list is
 * returned at once and filled later by these listeners, so callers first get an empty list that
 * grows in place. Only the first call sets up the loads; later calls return the same list, even if
 * a load failed.
 */
package com.zennetor.android.library.helpers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.zennetor.android.library.helpers.asyncloaders.NavigationLoader;
import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.ArrayList;
import java.util.List;

public class LessmanMenuHelper
{
	public LessmanMenuHelper()
	{
	}

	private List<MenuSection> _drillDownLessMenuSections;
	/**
	 * Holds the most recent loader in the chain; each stage replaces it with the next one.
	 */
	private NavigationLoader  _navigationLoader = null;
	private MenuLayout        _menuLayout       = null;

	public List<MenuSection> LessmanMenuSections(Context ctx)
	{
		// The list is created before any load completes, so a failed stage leaves it empty or
		// partial and no later call sets up the loads again.
		if (_drillDownLessMenuSections == null)
		{
			_drillDownLessMenuSections = new ArrayList<>();
			_navigationLoader = new NavigationLoader(ctx, false, "");
			_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>()
			{
				@Override
				public void onLoadComplete(@NonNull Loader<MenuLayout> loader, @Nullable MenuLayout data)
				{
					NavigationLoader navigationLoader = (NavigationLoader)loader;

					if (navigationLoader.getHasException())
					{
						// Handle error
						navigationLoader.showDataError();
					}
					else
					{
						MenuSection drillDownHomeSection = new MenuSection();
						// Keeps the root layout; the HF0035 stage later overwrites it with its own
						// data.
						_menuLayout = data;


						_navigationLoader = new NavigationLoader(ctx, false, "HF");
						_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>()
						{
							@Override
							public void onLoadComplete(@NonNull Loader<MenuLayout> loader, @Nullable MenuLayout data)
							{
								NavigationLoader navigationLoader = (NavigationLoader)loader;

								if (navigationLoader.getHasException())
								{
									// Handle error
									navigationLoader.showDataError();
								}
								else
								{
									MenuSection drillDownHfSection = new MenuSection();
									drillDownHfSection = new MenuSection();
									drillDownHfSection.setName("Health and Fitness");
									drillDownHfSection.setLink("HF");
									drillDownHfSection.setType("Drilldown");
									drillDownHfSection.setIsTopLevelMenuLessman(true);
									// If several sections are named Department, the last one's
									// submenus win; with none, the HF section gets no submenus.
									List<MenuSection> _menuSections = data.getMenu().getMenuSections();
									for (MenuSection _menuSection : _menuSections)
									{
										if (_menuSection.getName().equalsIgnoreCase("Department"))
										{
											// copy the Department submenu items into the HF submenu.
											drillDownHfSection.setSubMenus(_menuSection.getSubMenu());
										}
									}
									// Inserted at index 0 so it stays first; the HF0035 stage then
									// inserts at index 1 after it.
									_drillDownLessMenuSections.add(0, drillDownHfSection);

									_navigationLoader = new NavigationLoader(ctx, false, "HF0035");
									_navigationLoader.registerListener(111, new Loader.OnLoadCompleteListener<MenuLayout>()
									{
										@Override
										public void onLoadComplete(@NonNull Loader<MenuLayout> loader, @Nullable MenuLayout data)
										{

											NavigationLoader navigationLoader = (NavigationLoader)loader;


											if (navigationLoader.getHasException())
											{
												// Handle error
												navigationLoader.showDataError();
											}
											else
											{
												MenuSection drillDownVsSection = new MenuSection();
												_menuLayout = data;

												drillDownVsSection = new MenuSection();
												drillDownVsSection.setName("Vitamins & Supplements");
												drillDownVsSection.setLink("HF0035");
												drillDownVsSection.setType("Drilldown");
												// Index 1 is valid here because the HF section was
												// added before this stage was registered.
												_drillDownLessMenuSections.add(1, drillDownVsSection);
											}
										}
									});
								}
							}
						});
					}
				}
			});
		}
		return _drillDownLessMenuSections;
	}

	public static synchronized LessmanMenuHelper getInstance()
	{
		if (_instance == null)
		{
			_instance = new LessmanMenuHelper();
		}

		return _instance;
	}

	private static LessmanMenuHelper _instance;
}
