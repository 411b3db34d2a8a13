/*
 * Answers network-state queries through the system ConnectivityManager and relays connectivity
 * broadcasts to registered observers. The constructor registers the object as a BroadcastReceiver
 * for CONNECTIVITY_ACTION, so notifications start as soon as it is built. Each broadcast calls
 * onConnectionStateChanged on every observer without passing any details. The query methods
 * isConnected, isConnectedWifi and getConnectionType each read the active network again on every
 * call.
 */
package com.welvara.mmtapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

class ConnectionManagerImpl extends BroadcastReceiver implements ConnectionManager {

  private final Context context;
  /**
   * Duplicates are kept, so an observer added twice is notified twice, and each remove call takes
   * out one occurrence.
   */
  private final List<ConnectionStateObserver> observers;

  ConnectionManagerImpl(Context context) {
    this.context = context;
    this.observers = new ArrayList<ConnectionStateObserver>();

    context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override
  public boolean isConnected() {
    NetworkInfo networkInfo = getNetworkInfo();

    return networkInfo != null && networkInfo.isConnected();
  }

  @Override
  public boolean isConnectedWifi() {
    NetworkInfo networkInfo = getNetworkInfo();

    return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
  }

  @Override
  public String getConnectionType() {
    NetworkInfo networkInfo = getNetworkInfo();
    // Examples: no active network gives "No Connection", Wi-Fi gives "Wifi", mobile LTE gives
    // "4G", and a connected network of any other type, or a mobile subtype not listed below, stays
    // "Unknown".
    String connectionType = "No Connection";

    if(networkInfo != null && networkInfo.isConnected()) {
      connectionType = "Unknown";

      if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        connectionType = "Wifi";
      }
      else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

        switch (networkInfo.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            connectionType = "2G or earlier";
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
          case TelephonyManager.NETWORK_TYPE_HSPAP:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            connectionType = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            connectionType = "4G";
            break;
        }
      }
    }

    return connectionType;
  }

  private NetworkInfo getNetworkInfo() {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo can return null when there is no default network, and every caller
    // checks for that before using the result.
    return connectivityManager.getActiveNetworkInfo();
  }

  @Override
  public void addConnectionStateObserver(ConnectionStateObserver observer) {
    observers.add(observer);
  }

  @Override
  public void removeConnectionStateObserver(ConnectionStateObserver observer) {
    observers.remove(observer);
  }

  private void notifyConnectionStateObservers() {
    for(ConnectionStateObserver observer : observers) {
      observer.onConnectionStateChanged();
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent is ignored, so any connectivity broadcast triggers one round of notifications.
    notifyConnectionStateObservers();
  }
}
