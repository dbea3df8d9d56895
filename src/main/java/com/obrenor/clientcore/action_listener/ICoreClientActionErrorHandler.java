package com.obrenor.clientcore.action_listener;

/**
 * Error handling for Core Independent actions.
 */
public interface ICoreClientActionErrorHandler {

    /**
     * handle Error for core API calls
     * @param exception thrown exception to be handled.
     */
    void handleError(CoreConversationApiError exception);
}
