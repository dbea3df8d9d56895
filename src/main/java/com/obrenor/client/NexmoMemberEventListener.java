package com.obrenor.client;

/**
 * NexmoMemberEventListener interface provides callbacks for member events for the given on which the interface is registered.
 */
public interface NexmoMemberEventListener {

    /**
     * onMemberAdded is a callback for when a specified member is added to a conversation.
     *
     * @param event  A NexmoMemberEvent object describing the event the registered user has initiated within the conversation.
     * @param member Details about the specified member that was added to the conversation.
     */
    void onMemberAdded(NexmoMemberEvent event, NexmoMemberSummary member);

    /**
     * onMemberInvited is a callback for when a specified member is invited within a conversation.
     *
     * @param event  A NexmoMemberEvent object describing the event the registered member has initiated within the conversation.
     * @param member Details about the specified member that was invited into the conversation.
     */
    void onMemberInvited(NexmoMemberEvent event, NexmoMemberSummary member);

    /**
     * onMemberRemoved is a callback for when a specified member is removed from a conversation.
     *
     * @param event  A NexmoMemberEvent object describing the event the registered member has initiated within the conversation.
     * @param member Details about the specified member that was removed from the conversation.
     */
    void onMemberRemoved(NexmoMemberEvent event, NexmoMemberSummary member);
}
