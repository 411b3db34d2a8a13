package com.zennetor.android.library.enumerator;

/**ReqObjSendType used to determine how a request object is being sent*/
public enum ReqObjSendType {
    /**
     * Plain constants; ordinal follows this order.
     */
    Unknown,
    ShareVideo,
    Key
}
