/*
 * Generic single-method callback that receives a core event of type T.
 */
package com.obrenor.clientcore;

public interface ICoreEventListener<T> {
    void onEvent(T event);
}
