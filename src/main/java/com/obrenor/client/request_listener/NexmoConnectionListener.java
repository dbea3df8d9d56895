/*
 * Client callback for connection status changes, with nested enums that translate the core
 * ILoginStateListener status and reason values into client values. A core status and reason can
 * each be mapped through its static converter to build the pair passed to
 * onConnectionStatusChange, which keeps the core enums out of the client API.
 */
package com.obrenor.client.request_listener;

import com.obrenor.clientcore.ILoginStateListener;

/**
 * Connection event listener
 */
public interface NexmoConnectionListener {
    /**
     * Notify connection status change with reason
     * which led to the status change
     * @param connectionStatus - status of connection
     * @param reason - reason which led to the status change
     */
    void onConnectionStatusChange(ConnectionStatus connectionStatus, ConnectionStatusReason reason);

    /**
     * Connection status
     */
    enum ConnectionStatus {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        UNKNOWN;

        /**
         * Maps each core status onto the client value of the same name; UNKNOWN has no core
         * counterpart and comes only from the default branch.
         */
        public static ConnectionStatus fromCoreConnectionStatus(ILoginStateListener.eConnectionStatus core_connectionStatus) {

            switch (core_connectionStatus) {

                case DISCONNECTED:
                    return DISCONNECTED;

                case CONNECTING:
                    return CONNECTING;

                case CONNECTED:
                    return CONNECTED;

                // Catches any core value without its own case, so a new core status yields UNKNOWN
                // instead of failing.
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Connection status change reasons
     */
    enum ConnectionStatusReason {
        LOGIN,
        LOGOUT,
        TOKEN_REFRESHED,
        TOKEN_INVALID,
        TOKEN_EXPIRED,
        TERMINATED,
        SESSION_INVALID,
        SESSION_ERROR,
        MAX_SESSIONS,
        NETWORK_ERROR,
        UNKNOWN;

        /**
         * Name-for-name mapping of core reasons; the core UNKNOWN reason has no case of its own
         * and reaches UNKNOWN through the default branch.
         */
        public static ConnectionStatusReason fromCoreConnectionStatusReason(ILoginStateListener.eConnectionStatusReason core_connectionStatusReason) {

            switch (core_connectionStatusReason) {

                case LOGIN:
                    return LOGIN;

                case LOGOUT:
                    return LOGOUT;

                case TOKEN_REFRESHED:
                    return TOKEN_REFRESHED;

                case TOKEN_INVALID:
                    return TOKEN_INVALID;

                case TOKEN_EXPIRED:
                    return TOKEN_EXPIRED;

                case TERMINATED:
                    return TERMINATED;

                case SESSION_INVALID:
                    return SESSION_INVALID;

                case SESSION_ERROR:
                    return SESSION_ERROR;

                case MAX_SESSIONS:
                    return MAX_SESSIONS;

                case NETWORK_ERROR:
                    return NETWORK_ERROR;

                // Any core reason without its own case, including the core UNKNOWN, becomes
                // UNKNOWN here.
                default:
                    return UNKNOWN;
            }
        }
    }
}
