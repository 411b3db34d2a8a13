/*
 * Receives the GridFilters once loaded, or the VolleyError from a failed request.
 */
package com.zennetor.android.library.interfaces;

import com.android.volley.VolleyError;
import com.zennetor.android.library.models.pagelayout.GridFilters;

public interface GridFilterListener {

  void onDataLoaded(GridFilters filters);

  void onError(VolleyError error);
}
