/*
 * Declares a callback that receives a request id and a data string.
 */
package com.pelvinex.checkout.hybrid;

interface ResultListener {
    void onResult(int requestId, String data);
}
