package com.obrenor.client;

/**
 * Exception thrown when there is a problem related to the NexmoClient.
 */
class NexmoClientException extends Exception {

    /**
     * Exception thrown when there is a problem related to the NexmoClient.
     * @param message Detailed message describing why this problem is happened
     */
    public NexmoClientException(String message) {
        super(message);
    }
}
