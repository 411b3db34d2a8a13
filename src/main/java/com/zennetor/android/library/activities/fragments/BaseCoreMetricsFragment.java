/*
 * Base fragment that, when created, reads page layout JSON, deep link parameters and two search
 * flags from its arguments for subclasses to use.
 */
package com.zennetor.android.library.activities.fragments;

import android.os.Bundle;

public class BaseCoreMetricsFragment extends BaseFragment
{
	
	protected String _pageLayoutJson;
	protected String _deepLinkParms;
	protected boolean _isSearchRedirect;
	protected boolean _isSuggestedSearch;

	public BaseCoreMetricsFragment()
	{
		// Required empty public constructor
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments, the fields keep their defaults: null strings and false flags.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
        	_pageLayoutJson = bundle.getString("pageLayout");
            _deepLinkParms = bundle.getString("deepLinkParms");
            _isSearchRedirect = bundle.getBoolean("issearchdirect");
            _isSuggestedSearch = bundle.getBoolean("issuggestedsearch");
        }
    }
}
