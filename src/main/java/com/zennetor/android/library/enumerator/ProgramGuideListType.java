package com.zennetor.android.library.enumerator;

/**program guide list item types*/
public enum ProgramGuideListType {
    /**the current item is ProgramInfo*/
    ProgramInfo,
    /**
     * Group kinds a program guide list item can take besides ProgramInfo.
     */
    ShowProductsGalleryGroup,
    HostProductsGalleryGroup,
    GuestProductsGalleryGroup,
    SetProductsGalleryGroup
}
