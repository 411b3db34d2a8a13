/*
 * Turns a supplied button into a drop-down picker over the fixed _networkData names. populateList
 * copies the names into _listData and installs the button's click handler. Each click builds a new
 * list view and a popup sized to the item count, then shows it below the button. Choosing an item
 * records it as the current network, dismisses the popup and dispatches a PGNetworkChange link
 * carrying an intent prepared by ProgramGuideIntentHelper. isNetwork and getNetworkID look up
 * names in the same array.
 */
package com.zennetor.android.library.widgets.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.adapters.CheckRightArrowMarkListAdapter;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.link.LinkHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.ProgramGuideIntentHelper;
import com.zennetor.android.library.widgets.buttons.HSNButton;
import com.zennetor.android.library.widgets.popups.HSNPopupWidget;

import java.util.ArrayList;

public class HSNChannelMenuWidget extends RelativeLayout {

    private final boolean _isCheckMark;
    private final int _minListWidth;
    private HSNPopupWidget _indicatorPopup;
    private ArrayList<String> _listData;
    private final HSNButton _channelButton;
    /**
     * The array order sets both the order of the list rows and the 1-based IDs returned by
     * getNetworkID.
     */
    private String[] _networkData = {"HSN", "HSN2"};
    private String _currentNetworkName;

    public HSNChannelMenuWidget(Context ctx, final int minListWidth, final HSNButton channelButton,
            final boolean isCheckMark) {
        super(ctx);
        _indicatorPopup = null;
        _listData = null;
        _minListWidth = minListWidth;
        _channelButton = channelButton;
        _isCheckMark = isCheckMark;
        // Until the user picks an entry, the current network is the first one.
        _currentNetworkName = _networkData[0];
        populateList();
    }

    /**
     * Each call rebuilds _listData and replaces the button's click listener, so it can be called
     * again without adding a second handler.
     */
    protected void populateList() {
        _listData = new ArrayList<String>();
        for (int index = 0, dataLength = _networkData.length; index < dataLength; index++) {
            _listData.add(_networkData[index]);
        }
        _channelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new background, list and popup are built on every click; nothing is reused
                // between openings.
                final GradientDrawable background = new GradientDrawable();
                background.setColor(Color.WHITE);
                background.setStroke(4, Color.BLACK);

                final HSNHeaderListView _listView = new HSNHeaderListView(getContext());
                _listView.setAdapter(new CheckRightArrowMarkListAdapter(getContext(), _listData, _minListWidth, 0, _isCheckMark));

                int listPadding = HSNResHlpr.getDensityOnlyLayoutDimenInt(4);
                _listView.setPadding(listPadding, listPadding, listPadding, listPadding);

                BackgroundHlpr.setBackgroundDrawable(_listView, background);

                _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final String network = _listData.get(position);
                        _currentNetworkName = network;
                        // The popup reference is cleared after dismissal, so a later click always
                        // creates a fresh one.
                        _indicatorPopup.dismiss();
                        _indicatorPopup = null;

                        // send user to program guide page w/ new network
                        Intent updateGuideIntent = new Intent();
                        // The helper instance is not kept; only the intent it was given is used
                        // afterwards.
                        new ProgramGuideIntentHelper(updateGuideIntent, network, null, -1, -1, -1, null, null);
                        LinkHlpr.processLink(getContext(), LinkType.PGNetworkChange, true, updateGuideIntent);
                    }
                });

                // The list is measured so its measured width can size the popup.
                _listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
                int numStores = _listData.size();
                // Height is 49 units per row minus one list padding; with the two networks this
                // gives 2×d(49) − d(4).
                int popupHeight = (HSNResHlpr.getDensityOnlyLayoutDimenInt(49) * numStores)- listPadding;

                _indicatorPopup = new HSNPopupWidget(getContext(), _channelButton, _listView.getMeasuredWidth(),
                        popupHeight);
                _indicatorPopup.setContentView(_listView);

                // Zero offsets place the popup directly below the button's bottom-left corner.
                _indicatorPopup.showAsDropDown(_channelButton, 0, 0);
            }
        });

    }

    public boolean isNetwork(final String networkName) {
        final int dataSize = _networkData.length;
        for (int i = 0; i < dataSize; i++) {
            // The match ignores case. A null networkName throws, because the call is made on it.
            if (networkName.equalsIgnoreCase(_networkData[i])) {
                return true;
            }
        }
        return false;
    }

    // returns 1 base index of network
    public String getNetworkID(final String network_name) {
        String network_id = "1";
        final int num_networks = _networkData.length;
        for (int i = 0; i < num_networks; i++) {
            if (network_name.trim().equals(_networkData[i])) {
                network_id = (i + 1) + "";
            }
        }
        return network_id;
    }

    public String getCurrentNetworkName() {
        return _currentNetworkName;
    }

}
