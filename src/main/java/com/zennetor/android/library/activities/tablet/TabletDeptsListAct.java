/*
 * Shows a department list from the launching intent in a dialog-style window, with a round close
 * button overlapping the top-right corner of a framed panel. attachViews sizes the window from the
 * usable display, builds the view tree (a transparent root, the close button, an inner layout with
 * offsets, and the framed _mainLayout), applies the size, and only then fills _mainLayout with a
 * Departments view. The window size lives in _displayWidth and _displayHeight, and
 * showRotatedLayout recomputes them on each configuration change. addDepartmentsView needs
 * _mainLayout, so it must run after the view tree is built.
 */
package com.zennetor.android.library.activities.tablet;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennetor.android.library.R;
import com.zennetor.android.library.activities.BaseDialog;
import com.zennetor.android.library.helpers.api.BackgroundHlpr;
import com.zennetor.android.library.helpers.screen.HSNResHlpr;
import com.zennetor.android.library.helpers.screen.HSNScreen;
import com.zennetor.android.library.intents.DepartmentsLinkIntentHelper;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.BreadBoxLink;
import com.zennetor.android.library.widgets.cms.Departments;
import com.zennetor.android.library.widgets.images.IconImage;

import java.util.ArrayList;

public class TabletDeptsListAct extends BaseDialog {

    //Percent of full screen size
    private static final float PORTRAIT_PERCENT_SIZE = 0.95f;
    private static final float REDUCE_WINDOW_PERCENT_SIZE = 0.95f;
    /**
     * Margin in mdpi units; attachViews scales it by screen density and stores the result in
     * _viewMargin.
     */
    private static final int MDPI_VIEW_MARGIN = 25;

    /**
     * Fixed id so that innerLayout's LEFT_OF and BELOW rules can point at the close button inside
     * the same RelativeLayout.
     */
    private int CLOSE_BTN_LAYOUT_ID = 332333224;

    /**
     * Read once in attachViews and used to scale the frame's border width with screen size.
     */
    private float _screenSizeMultiplier;

    private RelativeLayout _mainLayout = null;
    private Departments _departments = null;

    /**
     * Pixel sizes, -1 until attachViews or showRotatedLayout computes them; reduceWindowSize
     * passes them to the window.
     */
    private int _displayWidth = -1;
    private int _displayHeight = -1;
    private int _viewMargin = MDPI_VIEW_MARGIN;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation the usable display changes, so the window is sized again to 95% of the
        // new width and height.
        showRotatedLayout();
    }

    @Override
    protected void attachViews() {
        // Touches outside the window do not close it, so the close button's finish() is the way
        // out shown here.
        setFinishOnTouchOutside(false);

        _screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();

        _viewMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_VIEW_MARGIN);

        //Size the window relative to the usable display
        _displayWidth = (int) (HSNScreen.getUsableDisplayWidth2() * PORTRAIT_PERCENT_SIZE);
        // The cast truncates: a usable width of 1280 gives (int)(1280 * 0.95) = 1216 pixels.
        _displayHeight = (int) ((HSNScreen.getUsableDisplayHeightWithActionBar2() * PORTRAIT_PERCENT_SIZE));

        //Add main page container view
        RelativeLayout popupLayout = new RelativeLayout(this);
        popupLayout.setBackgroundColor(Color.TRANSPARENT);

        //Add close button
        IconImage closeBtn = new IconImage(this, true, -1.0f);
        closeBtn.setId(CLOSE_BTN_LAYOUT_ID);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View btn) {

                finish();
            }

        });
        // 40 mdpi units scaled by density only, giving a square button of size by size pixels at
        // the top-right.
        int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        popupLayout.addView(closeBtn, relParams);
        closeBtn.setDimen(new Dimen(40.0f, 40.0f));
        closeBtn.setImageDrawable2(getResources().getDrawable(R.drawable.close_icon));

        //Add padding to faceplate
        int space = size * 2 / 3;
        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setBackgroundColor(Color.TRANSPARENT);
        innerLayout.setPadding(space / 2, 0, 0, space / 2);
        relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.LEFT_OF, CLOSE_BTN_LAYOUT_ID);
        relParams.addRule(RelativeLayout.BELOW, CLOSE_BTN_LAYOUT_ID);
        relParams.topMargin = -space;
        relParams.rightMargin = -space;
        popupLayout.addView(innerLayout, relParams);

        _mainLayout = new RelativeLayout(this);
        // The border width is used as both stroke width and padding, so the departments view sits
        // inside the grey stroke and not on top of it.
        int border = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        background.setStroke(border, Color.DKGRAY);

        BackgroundHlpr.setBackgroundDrawable(_mainLayout, background);

        _mainLayout.setPadding(border, border, border, border);
        innerLayout.addView(_mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //Ensure the close view is on the highest z-order.
        closeBtn.bringToFront();

        //Set main layout
        setContentView(popupLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sets the window itself to _displayWidth by _displayHeight pixels, because the root view
        // was given only wrap_content.
        reduceWindowSize();

        //Load the departments list
        addDepartmentsView();
    }

    private void showRotatedLayout() {

        //Size the window relative to the usable display
        _displayWidth = (int) (HSNScreen.getUsableDisplayWidth2() * PORTRAIT_PERCENT_SIZE);
        // Unlike attachViews, the height here comes from getUsableDisplayHeight2 and not the
        // variant with the action bar.
        _displayHeight = (int) ((HSNScreen.getUsableDisplayHeight2() * PORTRAIT_PERCENT_SIZE));

        reduceWindowSize();
    }

    private void reduceWindowSize() {

        getWindow().setLayout(_displayWidth, _displayHeight);
    }

    private void addDepartmentsView() {

        //Get the department data
        DepartmentsLinkIntentHelper departmentsLinkIntentHelper = new DepartmentsLinkIntentHelper(this.getIntent());
        // The list of department links is read from the intent that started this activity.
        ArrayList<BreadBoxLink> breadBoxLinks = departmentsLinkIntentHelper.getDepartments();

        //Get view layout and add it to this layout
        _departments = new Departments(this, breadBoxLinks);
        // _mainLayout must already exist from attachViews; the list spans the frame's width and
        // takes its own height.
        _mainLayout.addView(_departments, getDepartmentsLayoutParams());
    }

    private RelativeLayout.LayoutParams getDepartmentsLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }
}
