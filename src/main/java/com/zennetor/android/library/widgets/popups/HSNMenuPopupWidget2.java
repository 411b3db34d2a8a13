/*
 * Drives a drop-down menu attached to an HSNMenuItem header. A subclass supplies the entries, the
 * saved selection, the non-default header text and the handling of a chosen entry. The constructor
 * wires the header's click listener, which toggles a fresh HSNPopupWidget that displayMenu2 builds
 * around a bordered list. Picking an entry dismisses the popup and passes the entry to
 * processMenuItem; when header updates are enabled, it then rewrites the header text. The
 * _popupDismiss flag, cleared on each display and set by the dismiss listener, is shared with
 * handleBack.
 */
package com.zennetor.android.library.widgets.popups;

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

import java.util.ArrayList;

public abstract class HSNMenuPopupWidget2 extends RelativeLayout {
	private static final String NO_MENU_ITEM_STRING = " --- ";
	private static final int MDPI_LIST_PADDING_SIZE = 2;
	private static final int MDPI_LEFTSCREEN_PADDING_SIZE = 10;
	private static final int MDPI_BOTTOMSCREEN_PADDING_SIZE = 40;
	private static final int MDPI_CELL_HEIGHT_SIZE = 45;

	/**
	 * True once the current popup has been dismissed; displayMenu2 and subMenuRefresh2 reset it to
	 * false.
	 */
	private boolean _popupDismiss = false;
	private final boolean _isCheckMark;
	private final boolean _updateMenuHeader;

	protected RefinementChangeListener getRefinementChangeListener() {
		return _refinementChangeListener;
	}
	private final RefinementChangeListener _refinementChangeListener;
	private final HSNMenuItem _menuItem;
	private final int MAX_WIDTH = 600;

	public HSNMenuPopupWidget2(Context ctx, 
			HSNMenuItem menuItem,
			RefinementChangeListener refinementChangeListener, boolean updateMenuHeader, boolean isCheckMark) {
		super(ctx);
		this._menuItem = menuItem;
		this._isCheckMark = isCheckMark;
		this._refinementChangeListener = refinementChangeListener;
		this._updateMenuHeader = updateMenuHeader;
		// setupMenu2 calls the abstract getNonDefaultItemSelected, so a subclass override runs
		// here before the subclass constructor body and sees its own fields at their default
		// values.
		setupMenu2();
	}

	/**
	 * Returns true only when the popup is showing, so the caller can treat the back press as
	 * consumed; the subMenuHandleBack hook runs only if _popupDismiss was still false when
	 * checked.
	 */
	public boolean handleBack() {
		boolean ret = false;
		if (isMenuDisplayed()) {
			ret = true;
			if (!_popupDismiss) {
				this.dismisMenu2();
				subMenuHandleBack();
			} else {
				dismisMenu2();
			}
		}
		return ret;
	}

	protected void subMenuHandleBack() {

	}

	/**
	 * Builds and shows a new popup from the current getMenuItems result.
	 */
	protected void subMenuRefresh2() {
		_popupDismiss = false;
		this.displayMenu2();
	}

	private HSNPopupWidget _indicatorPopup = null;
	protected abstract boolean processMenuItem(String item,int index);
	protected abstract ArrayList<String> getMenuItems();
	protected abstract int getLastSavedSelectedIndex();
	protected abstract String getNonDefaultItemSelected();

	/**
	 * Falls back to the default header text when the non-default text is empty; does nothing when
	 * header updates are off.
	 */
	public void updateMenuForIntent() {
		if (_updateMenuHeader) {
			String nonDefaultText = this.getNonDefaultItemSelected();
			if (!GenHlpr.isStringEmpty(nonDefaultText)) {
				_menuItem.changeText(nonDefaultText);
			} else {
				_menuItem.setHeaderTextDefault();
			}	
		}
	}

	private void setupMenu2() {
		_menuItem.setClickable(false);
		_menuItem.setFocusable(false);
		_menuItem.setFocusableInTouchMode(false);
		// Each header tap toggles: it dismisses a showing popup, otherwise it builds a new one.
		_menuItem.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (_indicatorPopup != null && _indicatorPopup.isShowing()) {
					_indicatorPopup.dismiss();
				} else {
					displayMenu2();
				}
			}
		});

		// Unlike updateMenuForIntent, an empty non-default text leaves the header text unchanged
		// here.
		if (_updateMenuHeader) {
			String nonDefaultText = getNonDefaultItemSelected();
			if (!GenHlpr.isStringEmpty(nonDefaultText)) {
				_menuItem.changeText(nonDefaultText);
			}	
		}
	}

	private boolean isMenuDisplayed() {
		return _indicatorPopup != null && _indicatorPopup.isShowing();
	}

	private void dismisMenu2() {
		if (_indicatorPopup != null) {
			_indicatorPopup.dismiss();
		}
	}

	private void displayMenu2() {
		final ArrayList<String> menuItems = getMenuItems();
		int currentSelectedIndex = (int)getLastSavedSelectedIndex();

		// An empty list gets a single placeholder entry and no selection; the placeholder is added
		// to the list object getMenuItems returned, and the click listener ignores it.
		if (menuItems.size() == 0) {
			menuItems.add(NO_MENU_ITEM_STRING);
			currentSelectedIndex = -1;
		}
		_menuItem.setArrow(true);

		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(2, Color.BLACK);

		int listPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LIST_PADDING_SIZE);
		// Example: usable width 720, left padding 10 and list padding 2 give 720 - 10 - 4 - 2 =
		// 704, which the cap reduces to 600; this width goes to the adapter, while the popup uses
		// the list's measured width.
		int width = HSNScreen.getUsableDisplayWidth2() - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_LEFTSCREEN_PADDING_SIZE) - 2*listPadding - 2;
		if (width > MAX_WIDTH) {
			width = MAX_WIDTH;
		}

		HSNHeaderListView menuView = new HSNHeaderListView(getContext());
		CheckRightArrowMarkListAdapter adp = new CheckRightArrowMarkListAdapter(getContext(), menuItems,width,currentSelectedIndex,_isCheckMark);
		menuView.setAdapter(adp);
		menuView.setPadding(listPadding, listPadding, listPadding,listPadding);
		BackgroundHlpr.setBackgroundDrawable(menuView, border);
		menuView.setOnItemClickListener(getOnItemClickListener(menuItems));
		menuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY);


		int numMenus = menuItems.size();
		
		// One cell height per entry minus one list padding: with cell height 45 and padding 2,
		// four entries give 178. The next step caps this to the space between the header's top on
		// screen and the usable display bottom, less the bottom padding.
		int popupHeight = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_CELL_HEIGHT_SIZE)*numMenus - listPadding;

		int[] location = new int[2];
		_menuItem.getLocationOnScreen(location);
		popupHeight = Math.min(
				((int)(float)(HSNScreen.getUsableDisplayHeight2() - location[1]) - HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_BOTTOMSCREEN_PADDING_SIZE)) , 
				popupHeight);
		
		// Every display creates a new popup, so _indicatorPopup refers to the latest one.
		_indicatorPopup = new HSNPopupWidget(getContext(), _menuItem, menuView.getMeasuredWidth(), popupHeight);

		_indicatorPopup.setContentView(menuView);
		_indicatorPopup.showAsDropDown(_menuItem,0,listPadding);

		// Sets the flag and hides the header arrow however the popup closes.
		_indicatorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				_popupDismiss = true;
				_menuItem.setArrow(false);

			}
		});
		// Cleared after showing, so the menu counts as open until the dismiss listener fires.
		_popupDismiss = false;
	}

	private AdapterView.OnItemClickListener getOnItemClickListener(final ArrayList<String> menuItems) {
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup closes before any check, so blank or placeholder taps also dismiss it.
				dismisMenu2();
				String checkMenu = menuItems.get(position);
				if (checkMenu.trim().length() == 0 || checkMenu.equals(NO_MENU_ITEM_STRING)) {
					return;
				}
				
				// processMenuItem reports whether the selection changed. Only a change with header
				// updates enabled writes the entry into the header, as "prefix : entry" when a
				// prefix exists, e.g. "Sort : Price". Any other outcome, including header updates
				// being off, resets the header to its default text.
				boolean isChange = processMenuItem(menuItems.get(position), position);
				if (isChange && _updateMenuHeader) {
					if (_menuItem.getHeaderTextPrefix().isEmpty()) {
						_menuItem.changeText(menuItems.get(position));
					} else {
						_menuItem.changeText(String.format("%s : %s", _menuItem.getHeaderTextPrefix(),menuItems.get(position)));						
					}
				} else {
					_menuItem.setHeaderTextDefault();
				}	
			}
		};
	}
}
