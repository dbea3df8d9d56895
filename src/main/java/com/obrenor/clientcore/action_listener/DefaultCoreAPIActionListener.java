package com.obrenor.clientcore.action_listener;

import com.obrenor.clientcore.ICoreAPIActionListener;

/**
 * simple class representing default core action listener logic with error handling
 */
public class DefaultCoreAPIActionListener<T> extends ICoreAPIActionListener<T> {

    /**
     * reference ICoreAPIActionListener for delegating to the caller the onError and onSuccess calls.
     */
    private final ICoreAPIActionListener<T> apiActionListener;

    /**
     * reference ICoreClientActionErrorHandler for delegating to the caller the core error handling.
     */
    private final ICoreClientActionErrorHandler errorHandler;

    /**
     * Neither argument may be null, because onError calls both without a check.
     */
    public DefaultCoreAPIActionListener(ICoreAPIActionListener<T> apiListener, ICoreClientActionErrorHandler errorHandler){
        this.apiActionListener = apiListener;
        this.errorHandler = errorHandler;
    }

    /**
     * The caller's listener is told first, then the shared handler; if the listener throws,
     * handleError is not reached.
     */
    @Override
    public void onError(CoreConversationApiError exception) {
        apiActionListener.onError(exception);
        errorHandler.handleError(exception);
    }

    /**
     * Success goes only to the caller's listener.
     */
    @Override
    public void onSuccess(T obj) {
        apiActionListener.onSuccess(obj);
    }
}
