package com.obrenor.client;

import com.obrenor.clientcore.IKnockingMemberRequestListener;
import com.obrenor.clientcore.utils.TimeoutHandler;

/**
 * Hold all pending callbacks and objects related to made knocking request
 */
public class PendingServerKnockingRequest {

    //region private fields
    private final IKnockingMemberRequestListener knockingListener;
    /**
     * Both fields are fixed at construction; this object only groups the listener and its timeout
     * for one knocking request.
     */
    private final TimeoutHandler timeoutHandler;
    //endregion

    /**
     * Make core request object
     * @param knockingListener listener for returned result
     * @param timeoutHandler knocking timeout if not approved
     */
    public PendingServerKnockingRequest(IKnockingMemberRequestListener knockingListener, TimeoutHandler timeoutHandler) {
        this.knockingListener = knockingListener;
        this.timeoutHandler = timeoutHandler;
    }

    public IKnockingMemberRequestListener getKnockingListener() {
        return this.knockingListener;
    }

    public TimeoutHandler getTimeoutHandler() {
        return this.timeoutHandler;
    }
}
