/*
 * Single-method generic callback through which a caller receives a value of type T.
 */
package com.dalbevia.iphone_ringtones_remix.data;

public interface CallbackListener<T> {
    void onCallback(T response);
}
