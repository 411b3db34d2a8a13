/*
 * Holds favorite brand ids and favorite product and variant pairs that Gson reads from the
 * FavoriteBrands and FavoriteProducts keys, and tells whether a given pair is among them.
 */
package com.zennetor.android.library.models.favorites;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Favorites {

    @SerializedName("FavoriteBrands")
    private List<Integer> _favoriteBrands = new ArrayList<>();

    @SerializedName("FavoriteProducts")
    private List<FavoriteProduct> _favoriteProducts = new ArrayList<>();

    public List<Integer> getFavoriteBrands() {
        return _favoriteBrands;
    }

    public void setFavoriteBrands(List<Integer> _favoriteBrands) {
        this._favoriteBrands = _favoriteBrands;
    }

    public List<FavoriteProduct> getFavoriteProducts() {
        return _favoriteProducts;
    }

    public void setFavoriteProducts(List<FavoriteProduct> _favoriteProducts) {
        this._favoriteProducts = _favoriteProducts;
    }

    /**
     * Scans the list in order and returns on the first entry whose two ids both match.
     * Objects.equals treats null as equal to null. Example: with entries (5,7) and (5,null), the
     * query (5,null) matches the second and returns true, while (5,8) returns false. The list must
     * be non-null.
     */
    public boolean containsProduct(Integer productId, Integer variantId) {
        for (FavoriteProduct favProd : _favoriteProducts) {
            if (Objects.equals(favProd.getProductId(), productId) && Objects.equals(favProd.getVariantId(), variantId)) {
                return true;
            }
        }

        return false;
    }
}
