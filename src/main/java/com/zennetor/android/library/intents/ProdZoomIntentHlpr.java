/*
 * Passes product-zoom data through an intent: an int id plus image name, image list and size
 * strings. Each value sits under an inline literal key that its getter and setter must share.
 */
package com.zennetor.android.library.intents;

import android.content.Intent;

public class ProdZoomIntentHlpr extends BaseIntentHelper {

    public ProdZoomIntentHlpr(Intent intent) {
        super(intent);
    }
    public int getWebPID() {

        // -1 is returned when no id was stored, because getIntExtra falls back to it.
        return getIntent().getIntExtra("IC::WebPID", -1);
    }
    public void setWebPID(int webPID) {
        getIntent().putExtra("IC::WebPID", webPID);
    }

    public String getImageName() {

        return getNonNullStringExtra("IC::IMAGENAME");
    }
    public void setImageName(String imageName) {
        getIntent().putExtra("IC::IMAGENAME", imageName);
    }

    public void setImageList(String imageList) {
        getIntent().putExtra("IC::IMAGELIST", imageList);
    }

    public String getImageList(){
        // Unset strings come back as "" through getNonNullStringExtra.
        return getNonNullStringExtra("IC::IMAGELIST");
    }

    public void setChangeImageSize(String size) {
        getIntent().putExtra("IC::CHANGE_IMAGE_SIZE", size);
    }
    public String getChangeImageSize(){
        return getNonNullStringExtra("IC::CHANGE_IMAGE_SIZE");
    }
}
