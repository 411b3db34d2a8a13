/*
 * Shows a single-line, horizontally scrollable trail of breadcrumb links, followed by a product
 * count, and is built only in code. showBreadcrumbs turns each breadcrumb into a clickable span
 * that hands the current intent to the listener. When there are no crumbs, it falls back to the
 * intent's title or hides the view. showLoading and showRememberBreadcrumbs share one saved
 * string, so the restore call only brings back real text after a loading call.
 */
package com.zennetor.android.library.widgets.breadcrumbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.helpers.LessmanHelper;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.intents.RefinementIntentHelper;
import com.zennetor.android.library.interfaces.RefinementChangeListener;
import com.zennetor.android.library.models.refinements.Breadcrumb;
import com.zennetor.android.library.widgets.text.SansTextView;

import java.util.ArrayList;

public class BreadcrumbsView2 extends RelativeLayout {

    private SansTextView _breadCrumbText = null;
    private HorizontalScrollView _scrollView = null;
    private final Listener _listener;

    /**
     * Holds the text saved by showLoading. It starts empty, so restoring before any loading call
     * clears the breadcrumb text.
     */
    private String _remeberTextForLoading = "";
    private static final int MDPI_TEXT_SIZE = 14;
    private static final int TEXT_COLOR_LESSMAN = Color.rgb(0, 119, 204);
    private static final int TEXT_COLOR = Color.BLACK;


    public static interface Listener extends RefinementChangeListener {
        void onFavsClick();
    }

    /**
     * Inflating from XML always throws, so this view can only be created in code with a listener.
     */
    public BreadcrumbsView2(Context ctx, AttributeSet atts) {
        super(ctx, atts);
        throw new UnsupportedOperationException("NOT IMPLEMENTED!");
    }


    public BreadcrumbsView2(Context context, Listener listener) {
        super(context);
        this._listener = listener;
        inflateView();
    }

    public void showLoading() {
        // The current text is saved before it is overwritten. Calling this twice in a row saves
        // "Loading ..." itself, and the later restore then shows that instead of the crumbs.
        this._remeberTextForLoading = this._breadCrumbText.getText().toString();
        this._breadCrumbText.setText("Loading ...");
    }

    public void showRememberBreadcrumbs() {
        this._breadCrumbText.setText(this._remeberTextForLoading);
    }

    private void inflateView() {
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);

        relParams.leftMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(5);
        {
            this._scrollView = new HorizontalScrollView(getContext());
            this._scrollView.fullScroll(View.FOCUS_RIGHT);

            RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the scroller to the left of the sibling with id breadcrumbs_fav_heart in this
            // layout, so the crumbs end where that view begins.
            scrollParams.addRule(RelativeLayout.LEFT_OF, R.id.breadcrumbs_fav_heart);
            scrollParams.addRule(RelativeLayout.CENTER_VERTICAL);
            {
                this._breadCrumbText = new SansTextView(getContext(), true);
                if (LessmanHelper.getInstance().isLessman()) {
                    this._breadCrumbText.setTextColor(TEXT_COLOR_LESSMAN);
                    this._breadCrumbText.setLinkTextColor(TEXT_COLOR_LESSMAN);
                } else {
                    this._breadCrumbText.setTextColor(TEXT_COLOR);
                    this._breadCrumbText.setLinkTextColor(TEXT_COLOR);
                }
                this._breadCrumbText.setSingleLine();

                /*
                 * WARNING!!!!!!
                 * Make sure you keep this as an absolute value and NOT density adjusted.
                 */
                this._breadCrumbText.setTextSize(MDPI_TEXT_SIZE);
                this._breadCrumbText.setGravity(Gravity.LEFT | Gravity.CENTER);
                this._breadCrumbText.setPadding(8, 0, 0, 0);

                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                this._scrollView.addView(this._breadCrumbText, textParams);
            }
            addView(this._scrollView, scrollParams);
        }
    }

    /**
     * The income intent *should* have refinements
     */
    public void showBreadcrumbs(ArrayList<Breadcrumb> breadcrumbs, final Intent currentIntent, int totalProductCount, boolean isFav) {

        // A null or empty list goes to the fallback branch, which reads a title from currentIntent
        // instead.
        if (breadcrumbs != null && breadcrumbs.size() > 0) {
            setVisibility(RelativeLayout.VISIBLE);    // Show view

            if (this._breadCrumbText != null) {

                // Add the stored refinements to create breadcrumbs
                SpannableStringBuilder crumbsText = new SpannableStringBuilder();

                for (final Breadcrumb breadcrumb : breadcrumbs) {
                    // Only crumbs whose position is below the list size become links followed by "
                    // > ". Any other crumb is appended as plain, possibly styled text with no
                    // separator. With three crumbs at positions 1, 2 and 3, the first two are
                    // links and the last is plain, giving "A > B > C".
                    if (breadcrumb.getPostion() < breadcrumbs.size()) {
                        // Concatenation flattens the parsed HTML to a plain string, so its length
                        // matches exactly the characters the span must cover.
                        String crumbs = "" + Html.fromHtml(breadcrumb.getName());
                        crumbsText.append(crumbs);

                        // Captured per crumb, so each span refines to its own crumb rather than to
                        // the last one in the loop.
                        final String currentRef = breadcrumb.getRestInfo().getRefinement();

                        HSNClickableSpan clickableSpanForCrumbs = new HSNClickableSpan(false) {

                            @Override
                            public void onClick(View widget) {
                                // The helper wraps the same intent object that is passed on next,
                                // so the listener receives currentIntent after setRefinement has
                                // run on it.
                                RefinementIntentHelper ref = new RefinementIntentHelper(currentIntent);
                                ref.setRefinement(currentRef);

                                // Call to refresh the screen with the new refinement
                                _listener.onRefinementChange(currentIntent);
                            }
                        };
                        // The span starts at the builder length minus the crumb length, so it
                        // covers just the crumb. With "A > " already present and "Shoes" appended,
                        // it spans 4 to 9, and the separator appended next stays outside it.
                        crumbsText.setSpan(clickableSpanForCrumbs, crumbsText.length() - crumbs.length(), crumbsText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        crumbsText.append(" > ");
                    } else {
                        crumbsText.append(Html.fromHtml(breadcrumb.getName()));
                    }
                }

                // Without this movement method, touches on the text would not reach the clickable
                // spans.
                this._breadCrumbText.setMovementMethod(LinkMovementMethod.getInstance());
                // For a count of 42, this appends "  (42)  " after the last crumb.
                String crumbs = "  (" + totalProductCount + ")  ";
                crumbsText.append(crumbs); //The Refinements Bar Accessory
                this._breadCrumbText.setText(crumbsText);

                // Posted with a 100 ms delay so the scroll runs after the new text can be
                // measured, keeping the end of the trail and the count in view.
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100L);
            }
        } else {
            if (this._breadCrumbText != null) {
                RefinementIntentHelper refinementIntentHelper = new RefinementIntentHelper(currentIntent);
                final String breadcrumb = refinementIntentHelper.getTitle();
                // Blank or whitespace-only titles count as missing and hide the view with GONE, so
                // it takes no space.
                if (breadcrumb == null || breadcrumb.trim().length() == 0) {
                    this.setVisibility(View.GONE);  // No breadcrumbs, hide view to get the space
                } else {
                    this._breadCrumbText.setText(breadcrumb);
                    this.setVisibility(View.VISIBLE);   // There is breadcrum information, show title
                }
            } else {
                this.setVisibility(View.GONE);  // We can't set the text on the breadcrumb view, hide
            }
        }
    }
}
