/*
 * Core callback for connection status changes, with one enum for the three statuses and one for
 * the reasons. Each reason holds the set of server strings that classify as that reason. getState
 * turns an incoming string into a reason by searching those sets.
 */
package com.obrenor.clientcore;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public interface ILoginStateListener {

    void onConnectionStatusChange(eConnectionStatus status, eConnectionStatusReason error);

    enum eConnectionStatus {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    enum eConnectionStatusReason {

        LOGIN(new HashSet<String>(Collections.singletonList("session:success"))),
        LOGOUT(new HashSet<String>(Collections.singletonList("session:logged-out"))),
        TOKEN_REFRESHED(new HashSet<String>(Collections.singletonList("session:update-token:success"))),
        TOKEN_INVALID(new HashSet<String>(Collections.singletonList("system:error:invalid-token"))),
        /**
         * Three distinct server strings, including a socket disconnect message, all classify as an
         * expired token.
         */
        TOKEN_EXPIRED(new HashSet<String>(Arrays.asList("system:error:expired-token", "session:error:expired-token", "io server disconnect"))),
        TERMINATED(new HashSet<String>(Collections.singletonList("session:terminated"))),
        SESSION_INVALID(new HashSet<String>(Arrays.asList("session:invalid", "session:error:invalid"))),
        SESSION_ERROR(new HashSet<String>(Collections.singletonList("session:error"))),
        MAX_SESSIONS(new HashSet<String>(Collections.singletonList("session:error:max-open-sessions"))),
        NETWORK_ERROR(new HashSet<String>(Collections.singletonList("transport error"))),
        /**
         * Its set is empty, so getState never matches it and returns it only as the fallback.
         */
        UNKNOWN(new HashSet<String>());

        private final Set<String> mError;

        eConnectionStatusReason(Set<String> set) {
            this.mError = set;
        }

        /**
         * Scans the reasons in declaration order and returns the first one whose set contains
         * value, ignoring case. For example, "Transport Error" gives NETWORK_ERROR, and
         * "session:error:invalid" gives SESSION_INVALID rather than SESSION_ERROR, because
         * matching is exact and not by prefix. value must be non-null because it is the receiver
         * of equalsIgnoreCase.
         */
        public static eConnectionStatusReason getState(String value) {

            for (eConnectionStatusReason connectionStatusReason : eConnectionStatusReason.values()) {

                for (String error : connectionStatusReason.getError()) {
                    if (value.equalsIgnoreCase(error)) {
                        return connectionStatusReason;
                    }
                }
            }
            return UNKNOWN;
        }

        public Set<String> getError() {
            return this.mError;
        }

    }
}
