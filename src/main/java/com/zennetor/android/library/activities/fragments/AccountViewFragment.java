/*
 * Builds an account menu screen inside a fragment: a nested layout holding an account list widget,
 * which is filled once navigation data for the "Account" menu arrives and is patched when customer
 * data arrives. onViewCreated starts both loads. processNavigationData reads the isSignedIn and
 * alertsCount fields that processCustomerData writes, and processCustomerData rewrites the sign-in
 * row if the list is already populated, so that row follows the customer whichever handler runs
 * last. Rows are SubMenu objects changed in place; clicks go through processSelection, which opens
 * links or toggles push state, and then refreshListView redraws the list.
 */
package com.zennetor.android.library.activities.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zennetor.android.library.R;
import com.zennetor.android.library.adapters.AccountViewAdapter;
import com.zennetor.android.library.enumerator.CustomerState;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.IntentHlpr;
import com.zennetor.android.library.helpers.ReferenceCheckerHelper;
import com.zennetor.android.library.helpers.concourseanalytics.ConcourseAnalytics;
import com.zennetor.android.library.helpers.customer.CustomerManager;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.log.HSNLog;
import com.zennetor.android.library.helpers.navigation.NavigationHelper;
import com.zennetor.android.library.helpers.navigation.TopLevelMenu;
import com.zennetor.android.library.helpers.prefs.HSNPrefsPush;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.PageLayoutIntentHelper;
import com.zennetor.android.library.interfaces.BaseActListener;
import com.zennetor.android.library.interfaces.CustomerLoadingListener;
import com.zennetor.android.library.interfaces.ErrorCallback;
import com.zennetor.android.library.interfaces.NavigationDataListener;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.navigation.SubMenu;
import com.zennetor.android.library.widgets.account.AccountListViewHeader;
import com.zennetor.android.library.widgets.account.AccountListViewWidget;

import java.util.ArrayList;

public class AccountViewFragment extends BaseFragment
{
    private final String LOG_CAT = AccountViewFragment.class.getSimpleName();

    /**
     * Set in onAttach only when the host activity implements BaseActListener; otherwise it stays
     * null, and every use below checks for null first.
     */
    protected BaseActListener mBaseActListener;
    /**
     * Makes attachViews build the view tree once per view creation; onCreateView resets it before
     * each call.
     */
    private boolean mAttachViews = false;
    private RelativeLayout mMainLayout = null;
    /**
     * Alert count from the last customer load, clamped to zero or more; passed to the adapter when
     * the list is built.
     */
    int alertsCount = 0;
    /**
     * True when the last loaded customer state was Hot or Warm; decides whether the first data row
     * reads Sign In or Sign Out.
     */
    boolean isSignedIn = false;

    public AccountViewFragment()
    {
    }

    public static AccountViewFragment newInstance()
    {
        AccountViewFragment fragment = new AccountViewFragment();
        return fragment;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // A host that does not implement the interface throws here; the exception is swallowed
            // and mBaseActListener stays null.
            mBaseActListener = (BaseActListener) activity;
        } catch (ClassCastException e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        FrameLayout _frameLayout = rootView.findViewById(R.id.mainlayout);
        // Reset so attachViews builds the full tree again for this new root view; if it were left
        // true, attachViews would return an empty layout.
        mAttachViews = false;
        _frameLayout.addView(attachViews());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Both loads start only after the view exists, because their handlers look up the list
        // view in the activity.
        loadNavigationData();
        loadCustomerData();
    }

    /**
     * Returns a new RelativeLayout on each call but fills it only while mAttachViews is false: the
     * outer layout, then a transparent LinearLayout, then the white mMainLayout that holds the
     * account list.
     */
    protected RelativeLayout attachViews()
    {
        RelativeLayout productDetailLayout = new RelativeLayout(getActivity());
        if (!mAttachViews)
        {
            RelativeLayout.LayoutParams relParams = null;
            int size;

            size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);
            relParams = new RelativeLayout.LayoutParams(size, size);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


            LinearLayout innerLayout = new LinearLayout(mActivity);
            innerLayout.setBackgroundColor(Color.TRANSPARENT);
            relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            productDetailLayout.addView(innerLayout, relParams);

            mMainLayout = new RelativeLayout(getActivity());
            mMainLayout.setPadding(0, 0, 0, 0);
            mMainLayout.setBackgroundColor(Color.WHITE);
            ViewGroup.LayoutParams layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            innerLayout.addView(mMainLayout, layParams);

            // Must run after mMainLayout is assigned, since addAccountMenuListView adds the widget
            // to it.
            addAccountMenuListView();

            mAttachViews = true;

        }

        return productDetailLayout;
    }

    /**
     * Adds the account list widget so it fills mMainLayout; attachViews must have created
     * mMainLayout first.
     */
    protected void addAccountMenuListView()
    {
        RelativeLayout.LayoutParams relParams;
        AccountListViewWidget mAccountListView = new AccountListViewWidget(mActivity);
        mAccountListView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.customerborder));
        mAccountListView.setId(561408);
        relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mMainLayout.addView(mAccountListView, relParams);
    }

    private void loadNavigationData()
    {
        NavigationHelper.loadInitialNavigationData(mActivity, new NavigationDataListener()
        {
            @Override
            public void onNavigationDataLoaded(TopLevelMenu topLevelMenu)
            {
                processNavigationData(topLevelMenu);
            }

            @Override
            public void onNavigationDataError()
            {
                displayNavigationErrorMessage();
            }
        });
    }

    private void loadCustomerData()
    {
        CustomerManager.getInstance().loadCustomer(new CustomerLoadingListener()
        {
            @Override
            public void customerLoaded(CustomerBO customer)
            {
                processCustomerData(customer);
            }

            @Override
            public void onCustomerLoadingError(Exception ex)
            {
                HSNLog.logErrorMessage2(LOG_CAT, "Customer Load call returned an error", ex);
            }
        });
    }


    protected void processSelection(SubMenu subMenu)
    {
        // A row without a type cannot be routed, so it is logged with its name and ignored.
        if(subMenu.getType() == null){
            HSNLog.logErrorMessage2(LOG_CAT,String.format("Type is Null. SubMenu Name %s ",subMenu.getName()));
            return;
        }

        // The type is lowercased before matching, so the "WebView" rows built in
        // processNavigationData match "webview"; types that match no case do nothing.
        switch (subMenu.getType().toLowerCase())
        {
            case "webview":
                // The Sign Out row also records the Cold state and resets the local customer
                // before its web view opens; Sign In only opens the link.
                if(subMenu.getName().equalsIgnoreCase("sign out")) {
                    ConcourseAnalytics.getInstance().trackCustomerState(CustomerState.Cold);
                    CustomerManager.getInstance().clearAndLoadCustomer();
                }

                LinkHlpr.processLink(mActivity, LinkType.WebViewLink, false, IntentHlpr.getWebViewHsnIntent(subMenu.getWapLink(), false));
                break;

            case "content":
                // Content rows pass their SubMenu link as the refinement of a ContentPage intent.
                Intent pageLayoutIntent = new Intent();
                String contentPageId = subMenu.getLink();
                PageLayoutIntentHelper helper = new PageLayoutIntentHelper(pageLayoutIntent);
                helper.setLinkType(LinkType.ContentPage);
                helper.setRefinement(contentPageId);

                LinkHlpr.processLink(mActivity, LinkType.ContentPage, false, pageLayoutIntent);
                break;
            case "disablepush":
             {
                // Disabling only stores the preference and flips this row to its enable form; the
                // row object is changed in place, so the list has to be refreshed to redraw it.
                HSNPrefsPush.setPushUserNotWants();
                ConcourseAnalytics.getInstance().setNotificationsDisabled(true);
                subMenu.setName("Enable Push Notifications");
                subMenu.setType("enablepush");
                refreshListView();
            }
            break;
            case "enablepush":
             {
                // Enabling depends on the system setting: if the app may post notifications, the
                // preference is stored and the row flips to disable; otherwise the settings dialog
                // is shown and the row stays unchanged.
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mActivity);
                boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                if (areNotificationsEnabled)
                {
                    HSNPrefsPush.setPushUserWants();
                    ConcourseAnalytics.getInstance().setNotificationsDisabled(false);
                    subMenu.setName("Disable Push Notifications");
                    subMenu.setType("disablepush");
                    refreshListView();
                }
                else
                {
                    displayAlertDialog();
                }
            }
            break;
        }
    }

    /**
     * Builds the list from the "Account" submenu: a null submenu shows the error dialog, and a
     * missing list view ends the method without change. The final order is header at position 0,
     * then the sign-in or sign-out row, the navigation rows, and the push toggle last;
     * processCustomerData and updateEnablePushFromSettings rely on this order.
     */
    protected void processNavigationData(TopLevelMenu topLevelMenu)
    {
        ArrayList<SubMenu> subMenus = NavigationHelper.getSubMenu("Account", topLevelMenu);
        if (subMenus == null)
        {
            displayNavigationErrorMessage();
        }
        else
        {
            AccountViewAdapter accountViewAdapter = new AccountViewAdapter(mActivity, subMenus, alertsCount);
            ListView accountListView = (ListView) mActivity.findViewById(561413);
            if (accountListView == null)
            {
                return;
            }

            AccountListViewHeader accountListViewHeader = new AccountListViewHeader(mActivity);
            accountListViewHeader.setId(561409);
            // Prepend the sign in / sign out entry
            SubMenu signInSubMenu = new SubMenu();
            // Uses isSignedIn as set by an earlier customer load; if the customer has not loaded
            // yet it is still false, and processCustomerData corrects the row later.
            if (isSignedIn)
            {
                signInSubMenu.setName("Sign Out");
                signInSubMenu.setWapLink("signout");
                signInSubMenu.setType("WebView");
                subMenus.add(0, signInSubMenu);
            }
            else
            {
                signInSubMenu.setName("Sign In");
                signInSubMenu.setWapLink("signin");
                signInSubMenu.setType("WebView");
                subMenus.add(0, signInSubMenu);
            }

            // Append the push notification toggle entry
            SubMenu pushSubMenu = new SubMenu();
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mActivity);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            // The row shows Disable only when the user preference and the system setting both
            // allow push; for example, the preference on but system notifications blocked gives an
            // Enable row.
            if (HSNPrefsPush.getPushUserWants() && areNotificationsEnabled)
            {
                pushSubMenu.setName("Disable Push Notifications");
                pushSubMenu.setType("disablepush");
            }
            else
            {
                pushSubMenu.setName("Enable Push Notifications");
                pushSubMenu.setType("enablepush");
            }
            subMenus.add(pushSubMenu);

            // Once a header is added, ListView wraps the adapter in a HeaderViewListAdapter; that
            // is why other methods unwrap it, and the header shifts every data row down by one
            // position.
            accountListView.addHeaderView(accountListViewHeader);
            accountListView.setAdapter(accountViewAdapter);


            accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The header sits at position 0 and yields no SubMenu here, so the null check
                    // keeps header clicks from reaching processSelection.
                    SubMenu subMenu = (SubMenu) parent.getItemAtPosition(position);
                    if (subMenu != null)
                    {
                        processSelection(subMenu);
                    }
                }
            });
        }
    }


    /**
     * Updates the host bag count and analytics, then the fields read by processNavigationData,
     * then the visible list if it exists.
     */
    private void processCustomerData(final CustomerBO customer)
    {
        try
        {
            if (ReferenceCheckerHelper.isNotNull(customer))
            {
                if (ReferenceCheckerHelper.isNotNull(mBaseActListener))
                {
                    mBaseActListener.updateBagCount(customer.bagItemCount);
                }

                ConcourseAnalytics.getInstance().trackCustomerId(mActivity, customer.customerId);
                // Null or non-positive alerts become 0; for example, alerts 3 stays 3 and alerts
                // -2 becomes 0.
                alertsCount = (customer.alerts != null && customer.alerts > 0) ? customer.alerts : 0;
                // Hot and Warm count as signed in; Cold or a null state count as signed out.
                isSignedIn = (customer.customerState != null && (customer.customerState.equals(CustomerState.Hot) || customer.customerState.equals(CustomerState.Warm)));
                ListView accountListView = (ListView) mActivity.findViewById(561413);
                if (accountListView == null)
                {
                    return;
                }

                // Unwraps the header adapter; any exception here, as when no adapter is set yet,
                // goes to the catch below and the rest of the update is skipped.
                AccountViewAdapter accountViewAdapter = (AccountViewAdapter) ((HeaderViewListAdapter) accountListView.getAdapter()).getWrappedAdapter();
                if (accountViewAdapter == null)
                {
                    return;
                }


                // Position 1 is the first data row, because the header takes position 0, and
                // processNavigationData put the sign-in row there.
                SubMenu subMenu = (SubMenu) accountListView.getItemAtPosition(1);
                if (subMenu != null)
                {
                    if (isSignedIn)
                    {
                        subMenu.setName("Sign Out");
                        subMenu.setWapLink("signout");
                    }
                    else
                    {
                        subMenu.setName("Sign In");
                        subMenu.setWapLink("signin");
                    }
                }


                accountViewAdapter.updateAlertCount(alertsCount);

            }

        } catch (Exception ex)
        {
            // Any failure during the update is logged at debug level and otherwise ignored.
            HSNLog.logDebugMessage2(LOG_CAT, ex.getMessage());
        }
    }


    /**
     * Cancel finishes the host activity and Try Again runs loadNavigationData again, which can
     * lead back here if it fails again; nothing is shown when the host lacks the listener.
     */
    private void displayNavigationErrorMessage()
    {
        try
        {
            if (mBaseActListener != null)
            {
                mBaseActListener.showDataErrorDialog(new ErrorCallback()
                {
                    @Override
                    public void onCancel()
                    {
                        mActivity.finish();
                    }

                    @Override
                    public void onTryAgain()
                    {
                        loadNavigationData();
                    }
                }, "the Account Page", false);
            }
        } catch (ClassCastException e)
        {
            HSNLog.logDebugMessage2(LOG_CAT, "Unable to cast activity to AccountViewActivity");
        } catch (Exception ex)
        {
            HSNLog.logDebugMessage2(LOG_CAT, ex.getMessage());
        }
    }


    /**
     * Tells the user that push must be turned on in system settings; Go to Settings opens this
     * app's details screen, and No Thanks only dismisses the dialog.
     */
    private void displayAlertDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("HSN Push Notifications");
        alertDialog.setMessage("To enable push notification from HSN, please enable in settings.");
        alertDialog.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                // Started from the activity rather than the fragment, so the result for request
                // code 808 is delivered to the activity.
                getActivity().startActivityForResult(intent, 808);
            }
        });
        alertDialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog.create();
        AlertDialog dlg = alertDialog.show();
        // The message view exists only after show, so it is centered afterwards; if it is absent,
        // the default gravity stays.
        TextView messageText = dlg.findViewById(android.R.id.message);
        if (messageText != null)
        {
            messageText.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Only switches the row to "Disable" when notifications are now on, and then also stores
     * that the user wants push.
     */
    public void updateEnablePushFromSettings()
    {

        // Reads the system setting again; if notifications are still blocked, nothing changes.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mActivity);
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (areNotificationsEnabled)
        {
            ListView accountListView = (ListView) mActivity.findViewById(561413);
            if (accountListView == null)
            {
                return;
            }
            // The count includes the header row, so count minus one is the last position, the push
            // toggle appended by processNavigationData; for example, a header plus 5 rows gives
            // count 6 and position 5.
            int listItems = accountListView.getAdapter().getCount();
            SubMenu subMenu = (SubMenu) accountListView.getItemAtPosition(listItems - 1); //last item
            if (subMenu != null)
            {
                HSNPrefsPush.setPushUserWants();
                ConcourseAnalytics.getInstance().setNotificationsDisabled(false);
                subMenu.setName("Disable Push Notifications");
                subMenu.setType("disablepush");
                refreshListView();
            }

        }
    }


    /**
     * Does nothing when the list is not in the activity.
     */
    private void refreshListView()
    {
        ListView accountListView = (ListView) mActivity.findViewById(561413);
        if (accountListView == null)
        {
            return;
        }
        refreshListView(accountListView);
    }

    /**
     * Unwraps the header adapter and notifies the account adapter, so rows whose SubMenu was
     * renamed in place are redrawn; any exception is logged instead of thrown.
     */
    private void refreshListView(ListView accountListView)
    {
        try
        {
            ListAdapter listAdapter = ((HeaderViewListAdapter) accountListView.getAdapter()).getWrappedAdapter();
            if (listAdapter instanceof AccountViewAdapter)
            {
                ((AccountViewAdapter) listAdapter).notifyDataSetChanged();
            }
        } catch (Exception ex)
        {
            HSNLog.logErrorMessage2(LOG_CAT, ex);
        }
    }
}
