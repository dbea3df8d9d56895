package com.obrenor.client.request_listener;

/**
 * NexmoRequestListener is an interface defined for responding to the eventual
 * result of an asynchronous request.
 * The onSuccess method will be called for successful requests and the type
 * of the result value will depend on the specific API called.
 * The onError method will be called when the request cannot be successfully
 * executed or completed for any reason and will return a NexmoApiError object.
 * This object will provide some details about why the request failed.
 * Each onXXXX method can be called only once and only one of them will be
 * called to inform the final outcome of each API call.
 */

public interface NexmoRequestListener<T> {

    /**
     * Called when the async operation was successful.
     *
     * @param result Result of the async API call.
     */
    void onSuccess(T result);

    /**
     * Called when a given operation has failed for any reason.
     *
     * @param apiError Details about the error
     */
    void onError(NexmoApiError apiError);
}
