package com.zennetor.android.library.helpers.deeplink.actions;

import android.content.Context;

import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.NetworkType;
import com.zennetor.android.library.helpers.api.VideoHlpr;
import com.zennetor.android.library.helpers.deeplink.Deeplink;

/**
 * Deep link action that starts live video for the network named by the deep link value.
 */
public class WatchAction extends BaseAction
{
    public WatchAction(Deeplink dl){
        super(dl);
    }

    /**
     * Watch Action
     * @param c This is the current context so that it if necessary something can be launched !RequiredField
     * @param toBeLoggedMessageBody Title to be used when logging  !RequiredField
     * @param sendMessageToGap Used to indicate if this is coming from a Gap command
     * @param originLocation Indicates where this deep link was called from.  So that we can tag appropriately
     */
    @Override
    public void execute(Context c, String toBeLoggedMessageBody, Boolean sendMessageToGap, DeeplinkLocation originLocation){
        NetworkType networkType = NetworkType.fromDeeplink(deeplink.getDeeplinkValue());
        // The flag is true only when the value maps to NetworkType.HSN; any other network,
        // including one not recognised, gives false.
        VideoHlpr.handleLiveHSNVideo(c, networkType == NetworkType.HSN);
    }
}
