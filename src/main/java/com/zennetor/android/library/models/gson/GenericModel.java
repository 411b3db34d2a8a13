/*
 * Wraps one value of any type and shows it inside a Model2 label from toString.
 */
package com.zennetor.android.library.models.gson;

public class GenericModel<T> {

    T value;

    public GenericModel(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Model2 [value=" + value + "]";
    }

}
