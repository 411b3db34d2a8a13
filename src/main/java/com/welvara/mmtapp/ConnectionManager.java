/*
 * Lets callers query the current network state and register observers that are told about
 * connectivity changes.
 */
package com.welvara.mmtapp;

interface ConnectionManager {

  boolean isConnected();

  boolean isConnectedWifi();

  String getConnectionType();

  void addConnectionStateObserver(ConnectionStateObserver observer);

  void removeConnectionStateObserver(ConnectionStateObserver observer);
}
