/*
 * Abstract callback for a core request: onSuccess receives the typed result and onError receives a
 * CoreConversationApiError.
 */
package com.obrenor.clientcore;

import com.obrenor.clientcore.action_listener.CoreConversationApiError;

public abstract class ICoreAPIActionListener<T> {

    public abstract void onSuccess(T onSuccessValue);

    public abstract void onError(CoreConversationApiError error);

}
