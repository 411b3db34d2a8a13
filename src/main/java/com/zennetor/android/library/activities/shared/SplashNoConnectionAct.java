/*
 * Shows a no-connection screen and waits for the user or the network to retry the splash. A
 * connectivity receiver, registered in onCreate and removed in onDestroy, calls checkConnectivity,
 * which restarts SplashAct once a network is present; a touch restarts it either way. The
 * _closeApp flag, shared by these paths and onPause, decides whether leaving this screen retries
 * the splash or asks the home activity to close the app.
 */
package com.zennetor.android.library.activities.shared;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.network.HSNNetwork;

public class SplashNoConnectionAct extends Activity {

    private static final String LOG_TAG = "SplashNoConnectionAct";
    /**
     * Stays true until a retry starts; while it is true, onPause sends the home activity a close
     * request.
     */
    private boolean _closeApp = true;
    private BroadcastReceiver _networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkConnectivity();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection_act_layout);

        // Register network change receiver
        registerReceiver(_networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver never outlives the activity.
        unregisterReceiver(_networkReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving without a retry, for example by Back or Home, starts the home activity with
        // CLEAR_TOP and the close-app extra; the screen then finishes in every case.
        if (_closeApp) {
            Intent mainIntent = new Intent(this,
                    ((HSNShopApp2) getApplicationContext()).getAppNewActivityListener2().getHomeAct());
            mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("INTENT_BOOLEAN_CLOSE_APP", true);
            startActivity(mainIntent);
        }
        finish();
    }

    private void checkConnectivity() {
        if (HSNNetwork.hasNetwork()) {
            // Cleared before finish so the onPause that follows does not also send the close
            // request to the home activity.
            _closeApp = false;
            SplashNoConnectionAct.this.startActivity(new Intent(SplashNoConnectionAct.this,
                    SplashAct.class));
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch retries the splash whether or not there is a network; onPause then
        // finishes this activity.
        if (_closeApp) {
            _closeApp = false;
            SplashNoConnectionAct.this.startActivity(new Intent(SplashNoConnectionAct.this,
                    SplashAct.class));
        }
        return true;
    }
}
