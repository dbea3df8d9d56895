package com.obrenor.client;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;

/**
 * Holds the state of a prewarmed leg; conversation, member and connection ids start null and are
 * filled in later through the setters or a successful connect.
 */
public class PrewarmLeg {

    private String conversationId;
    private String memberId;
    /**
     * The listener is fixed for the life of the leg and receives this same instance on success.
     */
    private final ICoreAPIActionListener<PrewarmLeg> connectionListener;
    private String connectionRtcId;
    private final String prewarmConversationId;

    public PrewarmLeg(ICoreAPIActionListener<PrewarmLeg> connectionListener, String prewarmConversationId) {
        this.connectionListener = connectionListener;
        this.prewarmConversationId = prewarmConversationId;
    }

    public String getConnectionRtcId() {
        return connectionRtcId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPrewarmConversationId() {
        return prewarmConversationId;
    }

    /**
     * Notify that something went wrong and there is no way anymore to use the prewarmed leg
     *
     * @param error the error that occurred
     */
    public void onErrorConnecting(CoreConversationApiError error) {
        // Only forwards the error; fields already set on the leg are left as they are.
        connectionListener.onError(error);
    }

    /**
     * Notify that the connection/member legs with the server is successful and it can be used to join the conversation
     *
     * @param connectionRtcId the connection rtc id
     */
    public void onSuccessfullyConnected(String connectionRtcId) {
        // The id is stored before notifying, so the listener sees it through getConnectionRtcId.
        this.connectionRtcId = connectionRtcId;
        connectionListener.onSuccess(this);
    }

    /**
     * Used internally by the client to set a connection rtc id
     *
     * @param connectionRtcId std connection rtc id
     */
    public void setConnectionRtcId(String connectionRtcId) {
        this.connectionRtcId = connectionRtcId;
    }

    /**
     * Used internally by the client to set a conversation id
     *
     * @param conversationId conversationId
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Used internally by the client to set a member id
     *
     * @param memberId memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
