/*
 * Shows a dialog while a HandleSearchTask runs and turns its outcome into dialog messages or
 * SearchActivityListener calls. Static helpers also convert search terms between special
 * characters, tokens and the API query form. The constructor reads the display term, prepares one
 * dialog and starts the search at once. The task listener reuses that dialog: first for the
 * searching text, then for a no-result or error message, and it dismisses the dialog on success.
 * During the search, the back key or an outside touch cancels the task and reports onCancel.
 */
package com.zennetor.android.library.helpers.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.text.SansTextView;

/**
 * Search Helper class base methods.
 * A class representation for generic proceess to work with the search provideer.
 * 
 */
public class SearchHlpr extends Object {
	
	/* CONSTANTS */
	public static final String SEARCH_CONSTANT_DEFAULT_TERM_VALUE = "none";
	
	public static final String SEARCH_TERMS_RECENT_TERMS_LABEL_MESSAGE = "Your Recent Search Term";

	/* Special characters and their tokens, separated by '|' */
	private static final String[] SEARCH_TERM_TOKENS_VALUES = {"&|TokenAND", "&amp;|TokenAND", "-|TokenDASH",
			"'|TokenQUOTE", "&apos;|TokenQUOTE", "\"|TokenDQUOTE"};

	/**
	 * Holds the latest task so that runSearch and cancelSearch act on it.
	 */
	private HandleSearchTask _handleSearchTask = null;
	
	/**
	 * One dialog instance serves the searching, no-result and error views; its listeners are
	 * replaced at each stage.
	 */
	private HSNDialog _hsnDialog = null;
	
	private static final String SEARCHING_FOR_FORMAT = "Searching for %s";
	
	private static final String SEARCHING_GENERAL_MESSAGE = "Retrieving ...";
	
	private static final String SEARCHING_TITLE_MESSAGE = "Retrieving";
	
	public static final String SEARCH_NO_RESULTS_FOUND_MESSAGE = "Unable to retrieve any results";
	
	private static final String SEARCH_NO_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT = "No results found for your search '%s'";
	
	private static final String SEARCH_NO_RESULTS_TITLE_MESSAGE = "No results";
	
	private static final String SEARCH_ERROR_RESULTS_FOUND_MESSAGE = "Error trying to obtain search results. Please try again";
	
	private static final String SEARCH_ERROR_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT =
			"Error trying to obtain search results. Please try your search '%s' again";
	
	private static final String SEARCH_ERROR_RESULTS_TITLE_MESSAGE = "Search Error";

    /** Constructor.
     *
     * @param ctx
     *
     */
	public SearchHlpr(final Context ctx, final Intent refinementIntent, final SearchActivityListener searchActivityListener) {
		
		final RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(refinementIntent);
		// Captured once and used for every message; "none" in any case selects the generic texts.
		final String searchTermDisplayValue = refinementIntentHelper.getSearchTermDisplayValue();
		
		_hsnDialog = HSNDialog.newInstance(ctx);
		// Window features must be requested before content is set, so this precedes every
		// setContentView in the listener.
		_hsnDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

		// The search starts from the constructor, so creating a SearchHlpr is enough to launch it.
		runSearch(ctx, refinementIntent, new HandleSearchTask.Listener() {
			@Override
			public void onSearchNoResult(Intent refinementIntent) {
				if(searchTermDisplayValue.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
					showErrorNoResult(SEARCH_NO_RESULTS_TITLE_MESSAGE, SEARCH_NO_RESULTS_FOUND_MESSAGE);
				} else {
					showErrorNoResult(SEARCH_NO_RESULTS_TITLE_MESSAGE,
							String.format(SEARCH_NO_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT, searchTermDisplayValue));
				}
			}
			@Override
			public void onSearchError(Intent refinementIntent) {
				if(searchTermDisplayValue.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
					showErrorNoResult(SEARCH_ERROR_RESULTS_TITLE_MESSAGE, SEARCH_ERROR_RESULTS_FOUND_MESSAGE);
				} else {
					showErrorNoResult(SEARCH_ERROR_RESULTS_TITLE_MESSAGE,
							String.format(SEARCH_ERROR_RESULTS_FOUND_WITH_SEARCH_TERM_FORMAT, searchTermDisplayValue));
				}
			}
			@Override
			public void onSearchResult() {
				// The dialog closes before the caller is told, because the task has already
				// started the next page.
				if (_hsnDialog != null) {
					_hsnDialog.dismiss();
				}

				if(searchActivityListener != null) {
					searchActivityListener.onSearchResult();
				}
			}
			@Override
			public void onSearching(final Intent refinementIntent) {
				// Back during the search cancels the task, closes the dialog and reports onCancel.
				_hsnDialog.setListener(new HSNDialog.Listener() {
					@Override
					public void onBackPressed(final HSNDialog hsnDialog) {
						SearchHlpr.this.cancelSearch();
						hsnDialog.dismiss();
						
						if(searchActivityListener != null) {
							searchActivityListener.onCancel();
						}
					}
				});
				// An outside touch cancels the dialog, which reaches the OnCancelListener below
				// and does the same as back.
				_hsnDialog.setCanceledOnTouchOutside(true);
				_hsnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialogInterface) {
						SearchHlpr.this.cancelSearch();
						dialogInterface.dismiss();
						
						if(searchActivityListener != null) {
							searchActivityListener.onCancel();
						}
					}
				});
				_hsnDialog.setTitle(SEARCHING_TITLE_MESSAGE);
				final SansTextView searchingText = new SansTextView(ctx, true);
				if(searchTermDisplayValue.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
					searchingText.setText(SEARCHING_GENERAL_MESSAGE);
				} else {
					searchingText.setText(String.format(SEARCHING_FOR_FORMAT, searchTermDisplayValue));
				}
				searchingText.setTextSize(20);
				searchingText.setTextColor(Color.BLACK);
				searchingText.setBackgroundColor(Color.WHITE);
				searchingText.setGravity(Gravity.CENTER);
				int space = HSNResHlpr.getDensityOnlyLayoutDimenInt(20);
				searchingText.setPadding(space, space, space, space);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				_hsnDialog.setContentView(searchingText, lp);
				// Allowed only because FEATURE_LEFT_ICON was requested in the constructor; the
				// info icon marks progress, and showErrorNoResult uses the alert icon.
				_hsnDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_info);
				_hsnDialog.show();
			}
			private void showErrorNoResult(final String title, final String message) {
				_hsnDialog.setRemoveOnTouch(true);
				// From here on, back, cancel and dismiss all lead to onErrorNoResult rather than
				// onCancel, and the search is not cancelled again.
				_hsnDialog.setListener(new HSNDialog.Listener() {
					@Override
					public void onBackPressed(final HSNDialog hsnDialog) {
						hsnDialog.dismiss();
						
						if(searchActivityListener != null) {
							searchActivityListener.onErrorNoResult();
						}
					}
				});
				_hsnDialog.setCanceledOnTouchOutside(true);
				_hsnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(final DialogInterface dialogInterface) {
						dialogInterface.dismiss();
						
						if(searchActivityListener != null) {
							searchActivityListener.onErrorNoResult();
						}
					}
				});
				// This dismiss listener is set only for these messages, so any later dismiss of
				// this dialog, including one from cancelSearch, also reports onErrorNoResult.
				_hsnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialogInterface) {
						if(searchActivityListener != null) {
							searchActivityListener.onErrorNoResult();
						}
					}
				});
				_hsnDialog.setTitle(title);
				final SansTextView textView = new SansTextView(ctx, true);
				textView.setText(message);
				textView.setTextSize(20);
				textView.setBackgroundColor(Color.WHITE);
				textView.setTextColor(Color.BLACK);
				textView.setGravity(Gravity.CENTER);
				int space = HSNResHlpr.getDensityOnlyLayoutDimenInt(20);
				textView.setPadding(space, space, space, space);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				_hsnDialog.setContentView(textView, lp);
				_hsnDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
				_hsnDialog.show();
			}
		});

	}
	
	/**
	 * Optional caller hooks; every call site checks for null. onErrorNoResult covers both the
	 * empty outcome and the error outcome.
	 */
	public interface SearchActivityListener {
		void onSearchResult();
		void onErrorNoResult();
		void onCancel();
	}

	/**
	 * A new task is created only when none exists or the last one is not RUNNING, for example
	 * FINISHED, because an AsyncTask can execute only once.
	 */
	private void runSearch(final Context ctx, final Intent refinementIntent, final HandleSearchTask.Listener listener) {
		// Needed to ensure that there is only one search task per instance 
		if (_handleSearchTask == null || _handleSearchTask.getStatus()
				!= AsyncTask.Status.RUNNING) {
			_handleSearchTask = new HandleSearchTask(ctx, listener);
			_handleSearchTask.execute(refinementIntent);
		}
	}
	
	public void cancelSearch() {
		// The flag stops onPostExecute from acting even if the task finishes before cancel takes
		// effect; cancel(true) also interrupts the worker thread.
		if(_handleSearchTask != null) {
			_handleSearchTask.cancelSearch();
			_handleSearchTask.cancel(true);
		}
		if(_hsnDialog != null) {
			_hsnDialog.dismiss();
		}
	}
	
	/** Method to replace the special characters of a search term with their tokens.
	 * @param searchTerm The search term.
	 * @return String A search term parsed.
	 */
	public static String parseSpecialCharTerm(final String searchTerm) {
		// Each entry is split on a literal '|', since a bare "|" regex would match the empty
		// string. Every occurrence of the character is then replaced by its token, in table order:
		// "Tom & Jerry's" becomes "Tom TokenAND JerryTokenQUOTEs". Null and empty input are
		// returned as is.
		String searchKey = searchTerm;
		if(searchKey != null && !searchKey.equalsIgnoreCase("")) {
			for (String token : SEARCH_TERM_TOKENS_VALUES) {
				String tokenValues[] = token.split("[|]");
				searchKey = searchKey.replace(tokenValues[0], tokenValues[1]);
			}
		}
		return searchKey;
	}
	
	/** Method to replace the tokens of a search term with their special characters.
	 * @param searchTerm The search term.
	 * @return String A search term parsed.
	 */
	public static String parseTokensTerm(final String searchTerm) {
		// Swaps each token back in table order, so the first entry for a token wins: "aTokenANDb"
		// becomes "a&b". Null and empty input are returned unchanged.
		String searchKey = searchTerm;
		if(searchKey != null && !searchKey.equalsIgnoreCase("")) {
			for (String token : SEARCH_TERM_TOKENS_VALUES) {
				String tokenValues[] = token.split("[|]");
				searchKey = searchKey.replace(tokenValues[1], tokenValues[0]);
			}
		}
		return searchKey;
	}

	/** Method to get the search term with the format to work with HSNApi search.
	 * @param searchTerm The search term.
	 * @return String the search term parsed.
	 */
	public static String getApiSearchTerm (final String searchTerm) {
		// searchTerm must not be null. Tokens are applied before the filter so that special
		// characters survive as letters. Then every character other than letters, digits and
		// spaces is dropped, and spaces become %20: " Tom & Jerry! " gives
		// "Tom%20TokenAND%20Jerry". The default term is only trimmed.
		String searchText = searchTerm.trim();
		if (! searchText.equalsIgnoreCase(SEARCH_CONSTANT_DEFAULT_TERM_VALUE)) {
			searchText = parseSpecialCharTerm(searchText);
			searchText = searchText.replaceAll("[^a-zA-Z0-9 ]+", "");
			// Removes spaces left at the ends once characters are stripped: "a !" becomes "a".
			searchText = searchText.trim();
			searchText = searchText.replace(" ", "%20");
		}
		return searchText;
	}
	
}
