package com.obrenor.client;

/**
 * Class containing default Client SDK settings.
 */
public class Defaults {
    /**
     * The prefix for in-app call identifiers.
     */
    /* package */ static final String IN_APP_CALL_PREFIX = "CALL_";

    /**
     * Maximum amount of conversations to fetch.
     */
    /* package */ static final int MAX_CONVERSATION_LIST_SIZE = 30;
}
