package com.zennetor.android.library.interfaces;

import android.content.Intent;

import com.zennetor.android.library.models.refinements.NavGroup;

import java.util.ArrayList;

/**
 * Notified with a new intent when refinements change. It also exposes the current intent and nav
 * groups.
 */
public interface RefinementChangeListener {

  void onRefinementChange(Intent intent);

  Intent getIntent();

  ArrayList<NavGroup> getNavGroups();

}
