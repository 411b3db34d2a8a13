/*
 * A plain enum of seventeen lowercase constants with no fields or methods.
 */
package com.zennetor.android.library.enumerator;

public enum PdHideOption {
    hdr,
    topline,
    specchar,
    info,
    vid,
    desc,
    rev,
    share,
    tabs,
    more,
    branda,
    brandw,
    expanddesc,
    vav,
    recv,
    allrec,
    pdimg;
}
