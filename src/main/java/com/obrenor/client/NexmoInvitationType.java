/*
 * Lists the kinds of invitation: plain, with media, or PSTN.
 */
package com.obrenor.client;

public enum NexmoInvitationType {
    INVITE,
    INVITE_WITH_MEDIA,
    INVITE_PSTN;
}
