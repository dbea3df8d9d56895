package com.obrenor.client;

import com.obrenor.utils.logger.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Enum used to represent a call member's status.
 */
public enum NexmoCallMemberStatus {
    /**
     * Uninitialized.
     */
    UNINITIALIZED,
    /**
     * Call is ringing on the relevant member's device(s).
     */
    RINGING,
    /**
     * Call was answered by a member's user.
     */
    ANSWERED,
    /**
     * The member cancelled the call before it was answered.
     */
    CANCELLED,
    /**
     * Successfully started.
     */
    STARTED,
    /**
     * Call ended successfully.
     */
    COMPLETED,
    /**
     * Call failed.
     */
    FAILED,
    /**
     * Line busy.
     */
    BUSY,
    /**
     * Call expired (timed out).
     */
    TIMEOUT,
    /**
     * The member was rejected.
     */
    REJECTED,
    /**
     * Unknown status.
     */
    UNKNOWN;

    /**
     * Retrieve all <i>end</i> statuses.
     *
     * @return A list containing the <i>end</i> statuses
     */
    public static List<NexmoCallMemberStatus> EndStatuses() {
        // A new list is built on each call, with a fixed size. STARTED, ANSWERED and BUSY do not
        // count as end statuses.
        return Arrays.asList(CANCELLED, COMPLETED, FAILED, TIMEOUT, REJECTED);
    }

    /**
     * Retrieve call member status for a given id string.
     *
     * @param id The id string to look for a status for.
     * @return A valid member status, or {@link NexmoCallMemberStatus#UNKNOWN} if none could be found.
     */
    public static NexmoCallMemberStatus fromString(String id) {
        Log.d("NexmoCallMemberStatus", "NexmoCallMemberStatus id:" + id);
        for (NexmoCallMemberStatus callMemberStatus : NexmoCallMemberStatus.values()) {
            // Matching ignores case, and a null or unmatched id gives UNKNOWN without throwing.
            if (callMemberStatus.name().equalsIgnoreCase(id)) {
                return callMemberStatus;
            }
        }
        return UNKNOWN;
    }
}
