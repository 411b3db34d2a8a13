/*
 * Keeps one process-wide holder of push notification fields (message ID, URL, type, store,
 * description, product, sort) that callers read or overwrite through plain getters and setters.
 * getInstance creates the holder on its first call and returns that same object afterwards, so a
 * value set by one caller is what every later reader sees.
 */
package com.zennetor.android.library.models;

public class PushNotifyData {
    private static PushNotifyData instance = null;

    private String _messageId = null;
    private String _url = null;
    private String _type = null;
    private String _store = null;
    private String _desc = null;
    private String _product = null;
    private String _sort = null;

    protected PushNotifyData() {

    }

    /**
     * Returns the same object on every call after the first; nothing here resets its fields, so
     * values stay until a setter replaces them.
     */
    public static PushNotifyData getInstance() {
        if (null == instance) {
            instance = new PushNotifyData();
        }
        return instance;
    }

    public String getMessageID() {
        return _messageId;
    }

    public void setMessageID(String messageID) {
        this._messageId = messageID;
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        this._type = type;
    }

    public String getDesc() {
        return _desc;
    }

    public void setDesc(String desc) {
        this._desc = desc;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        this._url = url;
    }

    public String getStore() {
        return _store;
    }

    public void setStore(String store) {
        this._store = store;
    }

    public String getSort() {
        return _sort;
    }

    public void setSort(String sort) {
        this._sort = sort;
    }

    public String getProduct() {
        return _product;
    }

    public void setProduct(String product) {
        this._product = product;
    }
}
