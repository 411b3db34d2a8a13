package com.zennetor.android.library.utils.converters;

public interface Converter<I, O> {
    public O convert(I i);
}
