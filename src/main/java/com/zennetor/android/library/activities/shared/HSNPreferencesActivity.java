/*
 * Hidden settings screen that, once access is granted in onResume, inflates the preference XML and
 * wires each entry to a debug action: picking the API server, setting a preview date and A/B code,
 * opening a URL in a web view, clearing the WebView cache, copying the customer id, showing
 * version and display metrics, and forcing a crash. Access comes from a matching intent extra, a
 * non-production environment or enabled settings display, or a password prompt. Every setup step
 * looks entries up through _prefMan, so LoadPrefs must run first. Any shared-preference change
 * sets a flag that makes onPause refresh HSNSettings, and onPause always finishes the activity.
 */
package com.zennetor.android.library.activities.shared;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zennetor.android.library.R;
import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.PreviewHelper;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.api.API_DONUT_04.Api_DONUT_04_DisplayMericsHelper;
import com.zennetor.android.library.helpers.api.GenHlpr;
import com.zennetor.android.library.helpers.customer.CustomerManager;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.network.HSNNetwork;
import com.zennetor.android.library.helpers.prefs.HSNPrefs;
import com.zennetor.android.library.helpers.prefs.HSNPrefsEnv;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPreview;
import com.zennetor.android.library.helpers.prefs.HSNPrefsUrl;
import com.zennetor.android.library.helpers.settings.HSNSettings;
import com.zennetor.android.library.intents.WebViewIntentHelper;
import com.zennetor.android.library.interfaces.ActListener;
import com.zennetor.android.library.interfaces.CustomerLoadingListener;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.settings.enviroment.Item;
import com.zennetor.android.library.models.settings.enviroment.Server;
import com.zennetor.android.library.widgets.api.HSNDialog;
import com.zennetor.android.library.widgets.popups.HSNAlert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressWarnings("deprecation")


public class HSNPreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ActListener {
	private final static String LOG_TAG = "HSNPreferencesActivity";
	private ListPreference _hsnApiPref = null;
	private EditText _passwordText = null;
	/**
	 * Set only by LoadPrefs; onResume and onPause touch the preference screen's listener only when
	 * it is true, because before LoadPrefs no preference screen has been added.
	 */
	private boolean _hasAccess = false;
	/**
	 * Set by onSharedPreferenceChanged for any key; onPause then refreshes HSNSettings once.
	 */
	private boolean _prefUpdated = false;
	/**
	 * True between onResume and onPause, and reported to ActListener callers through
	 * getIsActRunning.
	 */
	private boolean _isActivityRunning = false;
	private PreferenceManager _prefMan = null;
	/**
	 * Supplies the API server entries, their index values and the Item list that updateEnv reads
	 * by the same position.
	 */
	private Server _hsnApiServer = null;
	
	HSNDialog _dialog = null;
	/**
	 * Set by the force-crash item; onPause checks it before anything else.
	 */
	private boolean _forceCrash = false;
	
	@SuppressWarnings("ConstantConditions")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Preferences are not loaded here; onResume loads them through checkAccess, so a visit
		// that never passes the access check still records having been to prefs.
		HSNPrefs.setBeenToPrefs(true);
	}
	
	/**
	 * Builds the screen once access is granted. addPreferencesFromResource must come before any
	 * findPreference call, and _prefMan must be set before the update and setup helpers, which all
	 * look up their entries through it.
	 */
	private void LoadPrefs(){
		_dialog = HSNDialog.newInstance(this);
		_dialog.setRemoveOnTouch(true);
		_hasAccess = true;
		
		
		addPreferencesFromResource(R.xml.hsn_preferences);
		// Registering here covers the password path, where LoadPrefs runs from the alert callback
		// after onResume has already checked _hasAccess.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		_prefMan = getPreferenceManager();
		
		
		updateDensityInfo();
		updateSettingsDisplay();
		updateAppInfoVersion();
		
		setupRequestAppSettingsJson();
		setupCustomerId();
		setupForceSendCrachLogClick();
		setupCacheClearClick();
		setupPreviewDateTimeClick();
		setupABCodeClick();
		setupOpenWebview();
		
		setupEnvironments();	
	}
	
	/**
	 * Callbacks through which updateEnv hands the chosen server's URL, title and environment to
	 * whatever stores them.
	 */
	private interface OnUpdateEnv{
		void urlUpdate(String url);
		void envUpdate(Environment env);
		void envDetailUpdate(String envDetail);
	}
	
	/**
	 * Applies a chosen server by position: index picks the entry text for the summary and the Item
	 * whose URL, title and environment go to onUpdateEnv. The index must be valid for both
	 * server.getEntries() and server.getItems(), which are read as parallel lists; for index 2 the
	 * third entry becomes the summary and the third Item is stored.
	 */
	private void updateEnv(int index, ListPreference listPrefs, Server server, OnUpdateEnv onUpdateEnv){
		listPrefs.setValueIndex(index);
        listPrefs.setSummary(server.getEntries()[index]);
        
        onUpdateEnv.urlUpdate(((Item) server.getItems().get(index)).getUrl());
        onUpdateEnv.envDetailUpdate(((Item) server.getItems().get(index)).getTitle());
        onUpdateEnv.envUpdate(((Item) server.getItems().get(index)).getEnvironment());
        
	}
	
	private OnUpdateEnv getHSNAPIOnUpdateUnv()
	{
		return new OnUpdateEnv(){
			@Override
			public void urlUpdate(String url) { HSNPrefsUrl.setHSNApiUrl(url); }
			@Override
			public void envUpdate(Environment env) { HSNPrefsEnv.setHSNApiEnvrioment(env); updateAppInfoVersion();}
			@Override
			public void envDetailUpdate(String envDetail) { HSNPrefsEnv.setHSNApiEnvriomentDetail(envDetail); }
			
		};
	}
	
	private void setupEnvironments(){
		String _hsnApiUrlKey = getString(R.string.prefs_hsn_api_url_key);

		_hsnApiPref = (ListPreference) _prefMan.findPreference(_hsnApiUrlKey);
		_hsnApiPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	         @Override
	         public boolean onPreferenceChange(Preference preference, Object newValue) {
	        	// newValue is the entry value string and is parsed as the index into the server
	        	// lists, so entry values must be numeric strings such as "0" and "1".
	        	updateEnv(Integer.valueOf((String) newValue), _hsnApiPref, _hsnApiServer, getHSNAPIOnUpdateUnv());
	            // updateEnv has already set the value through setValueIndex, so returning false
	            // stops the preference from applying newValue a second time.
	            return false;
	         }
	    });
		
		// Kept disabled until the entries are filled; updateSummaries enables it.
		_hsnApiPref.setEnabled(false);
	    _hsnApiServer = new Server();
	    updateEnvPrefs(_hsnApiPref, _hsnApiServer);

        updateSummaries();
	}
	
	private void updateEnvPrefs(ListPreference envPrefs, Server server)
	{
	   // Entry titles and their index strings come from the same Server, so a picked value maps
	   // back into getItems() by position.
	   envPrefs.setEntries(server.getEntries());
	   envPrefs.setEntryValues(server.getIndexes());
	}
	
	/**
	 * Shows the stored preview date in the summary and opens a combined date and time picker on
	 * click; Set stores the picked moment and Reset stores an empty string.
	 */
	private void setupPreviewDateTimeClick()
	{
		final Preference previewKeyPref = _prefMan.findPreference(getString(R.string.prefs_preview_display));

        String preview = HSNPrefsPreview.getPageLayoutPreviewDateString();
        if (GenHlpr.isStringEmpty(preview))
            previewKeyPref.setSummary("Not Set");
        else
            previewKeyPref.setSummary("Date/Time: " + preview);

		previewKeyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					final View dialogView = View.inflate(HSNPreferencesActivity.this, R.layout.date_time_picker, null);
					final AlertDialog alertDialog = new AlertDialog.Builder(HSNPreferencesActivity.this).create();

                    // Pickers start at the stored date when there is one; otherwise they keep
                    // their own defaults.
                    if (!GenHlpr.isStringEmpty(HSNPrefsPreview.getPageLayoutPreviewDateString())) {
                        String previewDate = HSNPrefsPreview.getPageLayoutPreviewDateString();
                        if (!GenHlpr.isStringEmpty(previewDate)) {
                            final Calendar cal = Calendar.getInstance();
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                                // Parsing expects the dash pattern; if it throws, the error is
                                // logged and cal keeps the current time, so the pickers show now.
                                cal.setTime(sdf.parse(previewDate));
                            } catch (Exception ex) {
                                HSNLog.logErrorMessage2(LOG_TAG, ex);
                            }

                            if (cal != null) {
                                DatePicker datePicker =
                                        (DatePicker)dialogView.findViewById(R.id.date_picker);
                                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                                TimePicker timePicker =
                                        (TimePicker) dialogView.findViewById(R.id.time_picker);
                                timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                                timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

                            }
                        }
                    }

					dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DatePicker datePicker =
									(DatePicker)dialogView.findViewById(R.id.date_picker);
							TimePicker timePicker =
									(TimePicker)dialogView.findViewById(R.id.time_picker);

							// DatePicker months are zero-based like Calendar's, so month index 0
							// is formatted as 01 below.
							Calendar calendar = new GregorianCalendar(datePicker.getYear(),
                                    datePicker.getMonth(),
									datePicker.getDayOfMonth(),
									timePicker.getCurrentHour(),
									timePicker.getCurrentMinute());

							// Stored as MM/dd/yyyy HH:mm with no seconds, and the same text
							// becomes the summary.
							SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
							String previewDateTime = sdf.format(calendar.getTime());
                            HSNPrefsPreview.setPreviewDate(previewDateTime);
                            previewKeyPref.setSummary(previewDateTime);
							alertDialog.dismiss();
						}
					});
					
					dialogView.findViewById(R.id.date_time_reset).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            // An empty string is the not-set state that the summary check above
                            // shows as Not Set.
                            HSNPrefsPreview.setPreviewDate("");
                            previewKeyPref.setSummary("Not Set");
                            alertDialog.dismiss();
						}
					});

					alertDialog.setView(dialogView);
					alertDialog.show();
					
					return true;
				}
		});
	}
	
	/**
	 * Mirrors the stored A/B code into the list's summary and value, and writes every change back
	 * through HSNPrefsPreview.
	 */
	private void setupABCodeClick()
	{
		final ListPreference abTestCodePref = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_preview_ab_code));
		
		String preview = HSNPrefsPreview.getPreviewABCode();
		if(GenHlpr.isStringEmpty(preview))
		{
			abTestCodePref.setSummary("Not Set");
		}
		else
		{
			abTestCodePref.setSummary("Test Id: " + preview);
			// Only a non-empty code is selected, so with none stored the list keeps whatever value
			// it already holds.
			abTestCodePref.setValue(preview);
		}
		
		abTestCodePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				
				if(GenHlpr.isStringEmpty(newValue.toString()))
				{
					 abTestCodePref.setSummary("Not Set");
				}
				else
				{
					abTestCodePref.setSummary("Test Id: " + newValue.toString());
				}
				HSNPrefsPreview.setPreviewABCode(newValue.toString());
				
				// Returning true also lets the ListPreference keep the chosen value.
				return true;
			}
			
		});
	}
	
	/**
	 * Turns an entered URL into a web view link: the text is run through the preview and A/B code
	 * formatters and handed to LinkHlpr inside an intent.
	 */
	private void setupOpenWebview()
	{
		final EditTextPreference editTextPreference = (EditTextPreference)_prefMan.findPreference(getString(R.string.prefs_open_webview_key));

		// Reset to the scheme prefix on every load, so the field does not show the last URL
		// opened.
		editTextPreference.setText("https://");

		editTextPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Intent webViewIntent = new Intent();
				WebViewIntentHelper webViewIntentHelper = new WebViewIntentHelper(webViewIntent);
				String url = (String)newValue;
				url = PreviewHelper.setupPreviewFormat(url);
                url = PreviewHelper.setupAbCodeFormat(url);
				webViewIntentHelper.setUrl(url);
				// The URL reaches LinkHlpr only through webViewIntent, which the helper filled
				// above.
				LinkHlpr.processLink(HSNPreferencesActivity.this, LinkType.WebViewLink,false, webViewIntent);
				return true;
			}
		});
	}
	
	private void setupCacheClearClick()
	{
		// A list preference without entries serves as a clickable action item
		final ListPreference clearWebViewCachePref = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_webview_cache_clear_cache_key));
		clearWebViewCachePref.setEntries(new String[]{});
		clearWebViewCachePref.setEntryValues(new String[]{});

		clearWebViewCachePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A throwaway WebView is enough, since clearCache acts on the app's shared WebView
				// cache, and true also removes disk files. Finishing afterwards runs onPause.
				WebView webView = new WebView(HSNPreferencesActivity.this);
				webView.clearCache(true);
				finish();
				return true;
			}
		});
	}
	
	private void setupRequestAppSettingsJson()
	{
		// Fills the request-settings item with no entries and a click listener that returns false,
		// so no action of its own runs on click.
		ListPreference listPreferenceRequestJson = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_request_settings_key));
		// A list preference without entries serves as a clickable action item
		
		listPreferenceRequestJson.setEntries(new String[]{});
		listPreferenceRequestJson.setEntryValues(new String[]{});
		
	    listPreferenceRequestJson.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		     @Override
		     public boolean onPreferenceClick(Preference preference) {
		    	 return false;
		     }
		});
	}
	
	/**
	 * Fetches the customer on click and copies its id to the clipboard; the summary then shows the
	 * id.
	 */
	private void setupCustomerId()
	{
		final ListPreference customerIdPref = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_cust_id_key));
		customerIdPref.setEnabled(false);
		customerIdPref.setSummary("Click to Fetch");
		// A single entry keeps the list usable as a clickable item; its label and value "0" are
		// not read back in this class.
		customerIdPref.setEntries(new String[]{"Copying to Clipboard"});
		customerIdPref.setEntryValues(new String[]{"0"});
		customerIdPref.setEnabled(true);
		
		customerIdPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		     @Override
		     public boolean onPreferenceClick(Preference preference) {
		    	
		    	// loadCustomer reports through the listener, so the clipboard, toast and summary
		    	// updates happen in the callback, not before the click returns.
		    	CustomerManager.getInstance().loadCustomer(new CustomerLoadingListener() {
					
					@Override
					public void customerLoaded(CustomerBO customer) {
						// A null customer is handled like a load error: the title changes to a
						// retry message, a toast repeats it and the failure is logged.
						if(ReferenceCheckerHelper.isNotNull(customer))
						{
			    			String value = customer.customerId;
							ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("CustomerId", value);
							clipboard.setPrimaryClip(clip);
							Toast.makeText(HSNPreferencesActivity.this, "Customer Id copied to clipboard.", Toast.LENGTH_LONG).show();
							customerIdPref.setSummary(customer.customerId);
		    			}		    				
						else
						{
			    			
			    			customerIdPref.setTitle("Unable to retrieve. Please close and try again.");
			    			Toast.makeText(HSNPreferencesActivity.this, "Unable to retrieve. Please close and try again.", Toast.LENGTH_LONG).show();
			    			HSNLog.logErrorMessage2(LOG_TAG, "Customer Load call had an error");
			    		}
					}
					
					@Override
					public void onCustomerLoadingError(Exception ex) {
		    			customerIdPref.setTitle("Unable to retrieve. Please close and try again.");
		    			Toast.makeText(HSNPreferencesActivity.this, "Unable to retrieve. Please close and try again.", Toast.LENGTH_LONG).show();
		    			HSNLog.logErrorMessage2(LOG_TAG, "Customer Load call had an error");
					}
				});
		    	
		    	return true;
		     }
		});
	}
	
	/**
	 * Sets _forceCrash and finishes; the crash itself happens in onPause, which runs as the
	 * activity leaves the screen.
	 */
	private void setupForceSendCrachLogClick()
	{
		// A list preference without entries serves as a clickable action item
		final ListPreference sendCrashPref = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_force_send_crash_log_key));
		sendCrashPref.setEntries(new String[]{});
		sendCrashPref.setEntryValues(new String[]{});
		
		sendCrashPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		     @Override
		     public boolean onPreferenceClick(Preference preference) {
		    	 _forceCrash = true;
		    	 finish();
		    	 return false;
		     }
		});
	}
	
	@SuppressWarnings("deprecation")
	private void updateAppInfoVersion()
	{
		// Called on load and again after each API environment change, so it reads the stored
		// environment every time.
		Environment hsnapiEnvironment = HSNPrefsEnv.getHSNAPIEnvironment();
		ListPreference appInfoVersion = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_app_info_version_key));
		ListPreference appInfoVersionCode = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_app_info_version_code));
		// Both version rows are disabled and only show information in their titles.
		appInfoVersionCode.setEnabled(false);
		
		try
		{
			// If package info can't be read, the error is logged and the version-code title stays
			// unchanged.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);	 
			int versionNumber = packageInfo.versionCode;
			appInfoVersionCode.setTitle(String.valueOf(versionNumber));
		}
		catch(Exception ex)
		{
			HSNLog.logErrorMessage2(LOG_TAG, ex);
		}
		
		appInfoVersion.setEnabled(false);
		// Development shows the fixed label MQA2 in place of its name; any other environment
		// prints its toString() after the build number.
		if(hsnapiEnvironment == Environment.Development){
			appInfoVersion.setTitle(String.format("%s (Crash Logging: %s)", HSNLog.getBuildNumber(), "MQA2"));
		}
		else{
			appInfoVersion.setTitle(String.format("%s (Crash Logging: %s)", HSNLog.getBuildNumber(), hsnapiEnvironment.toString()));
		}
	}
	
	
	@SuppressWarnings("deprecation")
	private void updateDensityInfo()
	{
		ListPreference screenDensity = (ListPreference)_prefMan.findPreference(getString(R.string.prefs_screen_key));
		   int desityDpi = Api_DONUT_04_DisplayMericsHelper.getDensityDpi(this);
		   CharSequence[] entries = new CharSequence[7];
		   CharSequence[] entryValues = new CharSequence[7];
		   entryValues[0] = String.valueOf(this.getResources().getDisplayMetrics().density);
		   entryValues[1] = String.valueOf(desityDpi);
		   entryValues[2] = String.valueOf(getResources().getDisplayMetrics().scaledDensity);
		   entryValues[3] = String.valueOf(getResources().getDisplayMetrics().widthPixels);
		   entryValues[4] = String.valueOf(getResources().getDisplayMetrics().heightPixels);
		   entryValues[5] = String.valueOf(getResources().getDisplayMetrics().xdpi);
		   entryValues[6] = String.valueOf(getResources().getDisplayMetrics().ydpi);
		   
		   entries[0]     = "Density: "        + String.valueOf(this.getResources().getDisplayMetrics().density);
		   entries[1]     = "Density Dpi: "    + String.valueOf(desityDpi);
		   entries[2]     = "Scaled Density: " + String.valueOf(getResources().getDisplayMetrics().scaledDensity);
		   entries[3]     = "Width Pixels: "   + String.valueOf(getResources().getDisplayMetrics().widthPixels);
		   entries[4]     = "Height Pixels: "  + String.valueOf(getResources().getDisplayMetrics().heightPixels);
		   entries[5]     = "X Dpi: "          + String.valueOf(getResources().getDisplayMetrics().xdpi);
		   entries[6]     = "Y Dpi: "          + String.valueOf(getResources().getDisplayMetrics().ydpi);
		   
		   screenDensity.setEntryValues(entryValues);
		   screenDensity.setEntries(entries);
	}
	
	
	@SuppressWarnings("deprecation")
	private void updateSettingsDisplay()
	{
		CheckBoxPreference settingsDebugOverlay = (CheckBoxPreference)_prefMan.findPreference(getString(R.string.prefs_settings_key));
		// Ticks the settings checkbox on every load; if it was stored unchecked, the write reaches
		// the listener registered in LoadPrefs and sets _prefUpdated.
		settingsDebugOverlay.setChecked(true);
	}
	

	@Override
	protected void onResume()
	{
		super.onResume();
		_isActivityRunning = true;
		
		// Without a network the no-connection screen opens instead; that pauses this activity, and
		// onPause finishes it.
		if(!HSNNetwork.hasNetwork())
		{
			startActivity(new Intent(this, NoConnectionAct.class));
		}
		else
		{
			checkAccess();
		}
		
		if(_hasAccess) getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * Grants access in three ways, tried in order: an intent extra equal to the access code
	 * ignoring case, a non-production environment or enabled settings display, or a password typed
	 * into an alert. A wrong password or cancel finishes the activity without loading anything.
	 */
	private void checkAccess()
	{
		final String image_server_key = "?951159?";
		
		// The access code may also arrive as an intent extra, which opens the settings directly.
		String intentPassword = getIntent().getStringExtra("SETTINGS_INTENT_VALUE");
		// An empty or missing extra short-circuits to false before any comparison.
		if(!GenHlpr.isStringEmpty(intentPassword) ? (image_server_key).equalsIgnoreCase(intentPassword) : false)
		{
			LoadPrefs();
		}
		else
		{
			// Outside production, or when settings display is enabled, no password is asked.
			if(!(GenHlpr.getIsProdEnviroment()) || HSNPrefs.getDisplaySettings())
			{
				LoadPrefs();
			}
			else
			{
				_passwordText = new EditText(this);
		    	// Masks typed characters; the alert's OK callback reads the text back from this
		    	// field.
		    	_passwordText.setTransformationMethod(new PasswordTransformationMethod());
				HSNAlert alert = new HSNAlert(false, true, this, "", "", null, null, new HSNAlert.HSNAlertCallBack() {
					
					@Override
					public void alertOkClick() {
						if((image_server_key).equalsIgnoreCase((_passwordText.getText().toString())))
							LoadPrefs();
						else
							finish();
					}
					
					@Override
					public void alertCancelClick() {
						finish();
					}
				});
				
				alert.setView(_passwordText);
				alert.show();
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if(_forceCrash)
		{
			// Deliberate crash so that a crash log gets sent
			@SuppressWarnings("null")
			String forcedCrash = null;
			// The null dereference throws NullPointerException here, so the steps below do not run
			// in that case.
			forcedCrash.length();
		}
			
		_isActivityRunning = false;
		if(_hasAccess) getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		
		// One refresh per visit, however many keys changed.
		if(_prefUpdated)
			HSNSettings.refreshSettings();

        // Every pause ends the activity, so each visit starts again with the access check.
        finish();
	}
	
	

	/**
	 * Enables the server list and shows, as its summary, the entry text that contains the stored
	 * API URL.
	 */
	private void updateSummaries()
	{
		if(_hsnApiServer != null)
		{
			_hsnApiPref.setEnabled(true);
       	 	_hsnApiPref.setSummary(getMessageForListPref(HSNPrefsUrl.getHSNApiUrl(), _hsnApiServer.getEntries()));
		}
		else
		{
			_dialog.setTitle("Ops! Not able to look ALL 4 Server Settings (Native Server, Browse Server, CoreMetrics, Image Server)");
			_dialog.show();
		}
	}
	
	/**
	 * Linear search returning the first entry whose text contains listPrefValue, or an empty
	 * message when none does; listPrefValue must not be null, since String.contains rejects null.
	 */
	private CharSequence getMessageForListPref(String listPrefValue, CharSequence[] entries)
	{
		CharSequence message = "";
		
		for(CharSequence se : entries)
			if(se.toString().contains(listPrefValue))
			{
				message = se;
				break;
			}
		return message;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key counts, including writes made by this screen's own setup code.
		_prefUpdated = true;
	}

	@Override
	public boolean getIsActRunning() {
		return _isActivityRunning;
	}

}
