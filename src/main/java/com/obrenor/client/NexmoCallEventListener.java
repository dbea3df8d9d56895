package com.obrenor.client;

/**
 * Interface for listener implementations wishing to receive call events.
 */
public interface NexmoCallEventListener {
    /**
     * Triggered when a call member receives an audio earmuff setting update.
     *
     * @param status Whether earmuff is ON or OFF.
     * @param me     The relevant call member.
     */
    public void onEarmuffChanged(NexmoMediaActionState status, NexmoMember me);

    /**
     * Triggered when a call member's DTMF is transmitted.
     *
     * @param dtmfString The DTMF string.
     * @param member     The relevant call member.
     */
    public void onDTMF(String dtmfString, NexmoMember member);

    /**
     * Triggered when a call member's audio mute setting is updated.
     *
     * @param status Whether mute is ON or OFF.
     * @param me     The relevant call member.
     */
    public void onMuteChanged(NexmoMediaActionState status, NexmoMember me);

    /**
     * Triggered when a call member's status is updated (ringing, answered etc.).
     *
     * @param status Updated status.
     * @param me     The relevant call member.
     */
    public void onMemberStatusUpdated(NexmoCallMemberStatus status, NexmoMember me);
}
