/*
 * Receives a loaded ProductDetail, or is asked to show a data error dialog with retry callbacks or
 * to handle a network error.
 */
package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.models.products.ProductDetail;

public interface ProductDetailListener {

  void onProductDetailDone(ProductDetail productDetail);

  void onShowDataErrorDialog(ErrorCallback errorCallback, String message);

  void onHandleNetworkError();
}
