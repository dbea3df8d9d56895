package com.obrenor.client;

/**
 * Exception thrown when someone called the
 * build() more than once in the NexmoClient.Builder
 */
public class NexmoClientExceptionAlreadyBuilt extends  NexmoClientException {
    /**
     * Thrown when build() is called a second time; the existing instance comes from
     * NexmoClient.get().
     */
    public NexmoClientExceptionAlreadyBuilt(){
        super("NexmoClientExceptionAlreadyBuilt " +
                "NexmoClient.Builder().build() " +
                "can't called more than once, " +
                "use NexmoClient.get() to get the instance you had already build");

    }
}
