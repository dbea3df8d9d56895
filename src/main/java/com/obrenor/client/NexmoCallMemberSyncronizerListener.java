/*
 * Receives each member change, its client reference or null, and the update kind.
 */
package com.obrenor.client;

interface NexmoCallMemberSyncronizerListener {
    void onMemberUpdated(NexmoMember member, String clientRef, NexmoMemberUpdatedType type);
}
