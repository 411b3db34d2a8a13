/*
 * A dialog-style activity that lists brand groups taken from its launch intent. attachViews builds
 * a transparent popup with a close button pinned at the top right. Beside it an inner layout holds
 * a frame with a dark gray border, pulled up and right by negative margins so the button overlaps
 * the frame's corner. The Brands view goes inside that frame. The window is sized to 95% of the
 * usable display and resized on rotation.
 */
package com.zennetor.android.library.activities.shared;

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
import com.zennetor.android.library.intents.BrandsLinkIntentHelper;
import com.zennetor.android.library.models.Dimen;
import com.zennetor.android.library.models.pagelayout.BrandGroup;
import com.zennetor.android.library.widgets.cms.Brands;
import com.zennetor.android.library.widgets.images.IconImage;

import java.util.ArrayList;

public class BrandsListAct extends BaseDialog {

    private  int CLOSE_BTN_LAYOUT_ID = 332333224;
    private RelativeLayout _mainLayout = null;
    private Brands _brands = null;
    private int _displayWidth = -1;
    private int _displayHeight = -1;

    private float _screenSizeMultiplier;
    private static final int MDPI_VIEW_MARGIN = 25;
    private int _viewMargin = MDPI_VIEW_MARGIN;
    private static final float REDUCE_WINDOW_PERCENT_SIZE = .95f;
    private static final float PORTRAIT_PERCENT_SIZE = .95f;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showRotatedLayout();
    }


    @Override
    protected void attachViews() {
        // Taps outside the window do not close it; only the close button finishes the activity.
        setFinishOnTouchOutside(false);

        _screenSizeMultiplier = HSNResHlpr.getAppscreenSizeMultiplier2();
        _viewMargin = HSNResHlpr.getDensityOnlyLayoutDimenInt(MDPI_VIEW_MARGIN);
        // For example, a usable width of 1080 gives (int)(1080 * 0.95) = 1026. The first height
        // includes the action bar, while showRotatedLayout later uses the height without it.
        _displayWidth = (int) (HSNScreen.getUsableDisplayWidth2() * PORTRAIT_PERCENT_SIZE);
        _displayHeight = (int) (HSNScreen.getUsableDisplayHeightWithActionBar2() * PORTRAIT_PERCENT_SIZE);

        RelativeLayout popupLayout = new RelativeLayout(this);
        popupLayout.setBackgroundColor(0);

        IconImage closeBtn = new IconImage(this, true, -1);
        closeBtn.setId(CLOSE_BTN_LAYOUT_ID);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This one density-scaled size sets both the close button's box and, below, the overlap
        // spacing.
        int size = HSNResHlpr.getDensityOnlyLayoutDimenInt(40);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(size, size);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        popupLayout.addView(closeBtn, relParams);
        closeBtn.setDimen(new Dimen(40, 40));
        closeBtn.setImageDrawable2(getResources().getDrawable(R.drawable.close_icon));

        // With size 60, space is 40. The inner layout gets 20 padding on its left and bottom, and
        // margins of -40 slide it under the close button so the button sits over the bordered
        // frame's corner.
        int space = size *2 / 3;
        LinearLayout innerLayout = new LinearLayout(this);
        innerLayout.setBackgroundColor(0);
        innerLayout.setPadding(space/2, 0, 0, space/2);
        relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.LEFT_OF, CLOSE_BTN_LAYOUT_ID);
        relParams.addRule(RelativeLayout.BELOW, CLOSE_BTN_LAYOUT_ID);
        relParams.topMargin = -space;
        relParams.rightMargin = -space;
        popupLayout.addView(innerLayout, relParams);

        _mainLayout = new RelativeLayout(this);
        // The border scales with the screen size multiplier. Padding by the same amount keeps the
        // brands content off the stroke.
        int border = HSNResHlpr.getScreenSizeLayoutDimenInt(2, _screenSizeMultiplier);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0); // transparent
        background.setStroke(border, Color.DKGRAY);
        BackgroundHlpr.setBackgroundDrawable(_mainLayout, background);
        _mainLayout.setPadding(border, border, border, border);
        innerLayout.addView(_mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inner layout overlaps the button, so bringing the button to the front keeps it drawn
        // on top and tappable.
        closeBtn.bringToFront();

        // finally set the view, and we're done
        setContentView(popupLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after setContentView and replaces the wrap-content window size with the 95%
        // dimensions computed above.
        reduceWindowSize();
        // Needs _mainLayout, which is built above.
        addBrandsView();
    }

    private void showRotatedLayout() {
        // Recomputed from the post-rotation display, so width and height swap roles when
        // orientation changes.
        _displayWidth = (int) (HSNScreen.getUsableDisplayWidth2() * REDUCE_WINDOW_PERCENT_SIZE);
        _displayHeight = (int) (HSNScreen.getUsableDisplayHeight2() * REDUCE_WINDOW_PERCENT_SIZE);
        reduceWindowSize();
    }

    private void reduceWindowSize(){
        getWindow().setLayout(_displayWidth, _displayHeight);
    }

    private void addBrandsView(){
        BrandsLinkIntentHelper brandsLinkIntentHelper = new BrandsLinkIntentHelper(getIntent());
        ArrayList<BrandGroup> brandGroups = brandsLinkIntentHelper.getBrandGroups();
        _brands = new Brands(this, brandGroups);
        _mainLayout.addView(_brands, getBrandsLayoutParams());
    }


    private RelativeLayout.LayoutParams getBrandsLayoutParams() {
        // Brands spans the frame's width and sizes its height to its content.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return rlp;
    }


}
