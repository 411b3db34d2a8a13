/*
 * Shows a drop-down list popup under a menu header item and reports the chosen entry to the
 * subclass. The subclass supplies the entries, the saved selection, the non-default header text
 * and the handling of a choice. A click on the header opens or closes the popup, and a new popup
 * is built each time it opens. The popup, the header and a dismissed flag are shared by the click
 * handler, handleBack and the popup's dismiss listener.
 */
package com.zennetor.android.library.widgets.productgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zennetor.android.library.adapters.CheckRightArrowMarkListAdapter;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.widgets.navigation.HSNHeaderListView;
import com.zennetor.android.library.widgets.navigation.HSNMenuItem;
import com.zennetor.android.library.widgets.popups.HSNPopupWidget;

import java.util.ArrayList;

public abstract class ProductGridPopupWidget extends RelativeLayout
{
	/**
	 * Passed to the list adapter each time the popup is built; the adapter decides what it
	 * changes.
	 */
	private final boolean _isCheckMark;

	/**
	 * Gets the chosen text and its row position. The header shows the choice only when this
	 * returns true and header updating is on; otherwise the header goes back to its default text.
	 */
	protected abstract boolean  processMenuItem(String menuItem, int popupWindowIndex);

	/**
	 * Row marked as selected in the list; replaced by -1 when the item list is empty.
	 */
	protected abstract int getLastSavedSelectedIndex();

	/**
	 * Fetched again on every display. The returned list is changed in place (a placeholder is
	 * added when it is empty) and the click listener keeps it to look up rows by position.
	 */
	protected abstract ArrayList<String> getMenuItems();

	protected abstract String getNonDefaultItemSelected();

	/**
	 * Only row shown when there are no items; clicking it does nothing.
	 */
	private static final String NO_MENU_ITEM_STRING = " --- ";

	/**
	 * Cap on the list width in raw pixels; unlike the MDPI_ sizes it is not scaled for density.
	 */
	private final int MAX_WIDTH = 550;

	private static final int MDPI_CELL_HEIGHT_SIZE = 60;

	private static final int MDPI_LIST_PADDING_SIZE = 2;

	private static final int MDPI_LEFTSCREEN_PADDING_SIZE = 10;

	private static final int MDPI_BOTTOMSCREEN_PADDING_SIZE = 40;

	private final HSNMenuItem _menuItem;

	private HSNPopupWidget _indicatorPopup = null;

	/**
	 * Set true by the dismiss listener and false right after each show; handleBack reads it to
	 * decide whether to call subMenuHandleBack.
	 */
	private boolean _popupDismiss = false;

	private final RefinementChangeListener _refinementChangeListener;

	private final boolean _updateMenuHeader;

	protected RefinementChangeListener getRefinementChangeListener()
	{
		return _refinementChangeListener;
	}

	public ProductGridPopupWidget(final Context ctx, final HSNMenuItem menuItem, final RefinementChangeListener refinementChangeListener, final boolean updateMenuHeader, final boolean isCheckMark)
	{
		super(ctx);
		_menuItem = menuItem;
		_isCheckMark = isCheckMark;
		_refinementChangeListener = refinementChangeListener;
		_updateMenuHeader = updateMenuHeader;

		setupMenu2();
	}

	/**
	 * Returns true when a showing popup consumed the back press by closing; returns false when
	 * nothing is showing, so the caller handles back itself.
	 */
	public boolean handleBack()
	{
		if (isMenuDisplayed())
		{
			if (!_popupDismiss)
			{
				dismissMenu2();
				subMenuHandleBack();
			}
			else
				dismissMenu2();
			return true;
		}
		return false;
	}

	/**
	 * Unlike the setup in the constructor, this also puts the header back to its default text when
	 * there is no non-default text.
	 */
	public void updateMenuForIntent()
	{
		if (_updateMenuHeader)
		{
			final String nonDefaultText = getNonDefaultItemSelected();
			if (!GenHlpr.isStringEmpty(nonDefaultText))
				_menuItem.changeText(nonDefaultText);
			else
				_menuItem.setHeaderTextDefault();
		}
	}

	public void setMenuItem(final String selectedMenuItem)
	{
		// Example: prefix "Sort" and item "Price" give "Sort : Price".
		_menuItem.changeText(String.format("%s : %s", _menuItem.getHeaderTextPrefix(), selectedMenuItem));
	}

	/**
	 * Runs from the constructor, so a subclass's getNonDefaultItemSelected is called before that
	 * subclass's own constructor body has run.
	 */
	private void setupMenu2()
	{
		// setOnClickListener below makes the header clickable again, so the click toggle still
		// works after these calls.
		_menuItem.setClickable(false);
		_menuItem.setFocusable(false);
		_menuItem.setFocusableInTouchMode(false);

		_menuItem.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// A click while the popup is showing closes it; any other click builds and shows a
				// new popup.
				if ((_indicatorPopup != null) && _indicatorPopup.isShowing())
					_indicatorPopup.dismiss();
				else
					displayMenu2();
			}
		});
		if (_updateMenuHeader)
		{
			final String nonDefaultText = getNonDefaultItemSelected();
			if (!GenHlpr.isStringEmpty(nonDefaultText))
				_menuItem.changeText(nonDefaultText);
		}
	}

	protected void subMenuHandleBack()
	{
	}

	/**
	 * Reopens the popup with freshly fetched items; the flag is cleared first so back handling
	 * treats the popup as open.
	 */
	protected void subMenuRefresh2()
	{
		_popupDismiss = false;
		displayMenu2();
	}

	private void dismissMenu2()
	{
		if (_indicatorPopup != null)
			_indicatorPopup.dismiss();
	}

	private boolean isMenuDisplayed()
	{
		return (_indicatorPopup != null) && _indicatorPopup.isShowing();
	}

	private void displayMenu2()
	{
		final ArrayList<String> menuItems = getMenuItems();
		int currentSelectedIndex = getLastSavedSelectedIndex();
		// With no items, the placeholder row is shown and the -1 index leaves every row unmarked.
		if (menuItems.size() == 0)
		{
			menuItems.add(NO_MENU_ITEM_STRING);
			currentSelectedIndex = -1;
		}
		// The arrow stays on while the popup is open; the dismiss listener turns it off.
		_menuItem.setArrow(true);

		// Setup background
		final GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setStroke(2, Color.BLACK);

		final int listPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LIST_PADDING_SIZE);
		final int leftScreenPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LEFTSCREEN_PADDING_SIZE);

		// Example: usable width 720, left padding 15, list padding 3 gives 720 - 15 - 6 - 2 = 697,
		// which is then capped to 550.
		int width = HSNScreen.getUsableDisplayWidth2() - leftScreenPadding - (listPadding * 2) - 2;
		if (width > MAX_WIDTH)
			width = MAX_WIDTH;

		// Setup the adapter
		final HSNHeaderListView menuView = new HSNHeaderListView(getContext());
		menuView.setAdapter(new CheckRightArrowMarkListAdapter(getContext(), menuItems, width, currentSelectedIndex, _isCheckMark));
		menuView.setPadding(listPadding, listPadding, listPadding, listPadding);
		BackgroundHlpr.setBackgroundDrawable(menuView, background);

		// setup itemClickListener
		menuView.setOnItemClickListener(getOnItemClickListener(menuItems));

		// Calculate the size needed for the drop down
		menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY);
		final int numMenus = menuItems.size();
		// Example at density 2: a 120 px row × 3 rows - 4 px list padding = 356 px.
		int popupHeight = ((HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_CELL_HEIGHT_SIZE)) * numMenus) - listPadding;
		final int[] location = new int[2];
		_menuItem.getLocationOnScreen(location);
		int topYPos = location[1];
		// Space from the header's top edge to the bottom of the usable display, minus the bottom
		// padding. Example: display 1280, top 1000, padding 80 leaves 200, so a 356 px list is cut
		// down to 200.
		int screenHeight = (int) ((float) HSNScreen.getUsableDisplayHeight2() - (topYPos));
		screenHeight = screenHeight - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE);
		if (screenHeight < popupHeight)
			popupHeight = screenHeight;

		// The width comes from the measured list, and the height comes from the clamped estimate
		// above.
		_indicatorPopup = new HSNPopupWidget(getContext(), _menuItem, menuView.getMeasuredWidth(), popupHeight);
		_indicatorPopup.setContentView(menuView);
		_indicatorPopup.showAsDropDown(_menuItem, 0, listPadding);
		_indicatorPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				_popupDismiss = true;
				_menuItem.setArrow(false);
			}
		});
		// Cleared after the listener is attached, so the open popup counts as not dismissed.
		_popupDismiss = false;
	}

	/**
	 * The listener captures the same list that the adapter shows, so a click position maps
	 * straight to its row, including the placeholder.
	 */
	private AdapterView.OnItemClickListener getOnItemClickListener(final ArrayList<String> menuItems)
	{
		return new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// The popup is closed before the choice is handled, which also fires the dismiss
				// listener.
				dismissMenu2();
				final String checkMenu = menuItems.get(position);

				// Blank or placeholder rows return early and leave the header as it is.
				if ((checkMenu.trim().length() == 0) || (checkMenu.equals(NO_MENU_ITEM_STRING)))
					return;
				else
				{
					if (processMenuItem(menuItems.get(position), position) && _updateMenuHeader)
					{
						// With no prefix the header shows only the item; with a prefix it shows
						// "prefix : item".
						if (GenHlpr.isStringEmpty(_menuItem.getHeaderTextPrefix()))
							_menuItem.changeText(menuItems.get(position));
						else
							_menuItem.changeText(String.format("%s : %s", _menuItem.getHeaderTextPrefix(), menuItems.get(position)));
					}
					else
						_menuItem.setHeaderTextDefault();
				}
			}
		};
	}
}
