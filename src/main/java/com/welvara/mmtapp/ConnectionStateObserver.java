/*
 * Receives a bare signal that connectivity changed; no network details are passed.
 */
package com.welvara.mmtapp;

interface ConnectionStateObserver {
  void onConnectionStateChanged();
}
