/*
 * Continues a call after its conversation has been created. It fetches the conversation with all
 * members, joins the client user's name to a new NexmoCall built from it, and then invites the
 * target username. A failure while creating, fetching or joining is converted to a NexmoApiError
 * and sent to the listener's onError, which stops the chain. The invite receives the same
 * listener, so the final success or error comes from inviteMember.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.utils.logger.Log;

class NexmoClientClosure16 extends ICoreAPIActionListener<String> {
    /**
     * Supplies the core conversation client used for the fetch and the user whose name joins the
     * call.
     */
    final NexmoClient client;
    final NexmoRequestListener listener;
    final String username;

    @Override // com.obrenor.clientcore.ICoreAPIActionListener
    public void onSuccess(String conversationId) {
        String tag = NexmoClient.TAG;
        Log.d(tag, NexmoClient.TAG + "call:newConversation:onSuccess() with conversationId: " + conversationId);
        // Second step: loads the new conversation with all its members so that NexmoCall is built
        // from full data.
        this.client.coreConversationClient.getConversationInfoWithAllMembers(conversationId, new ICoreAPIActionListener<Conversation>() {
            @Override // com.obrenor.clientcore.ICoreAPIActionListener
            public void onSuccess(Conversation conversation) {
                String conversationTag = NexmoClient.TAG;
                Log.d(conversationTag, NexmoClient.TAG + "call:getConversationInfo:onSuccess() with conversation: " + conversation.toString());
                // Joins under the client user's name; the call passed to onSuccess is the one that
                // joined.
                new NexmoCall(conversation).joinMember(client.user.getName(), new NexmoRequestListener<NexmoCall>() {
                    @Override
                    public void onSuccess(NexmoCall result) {
                        String joinTag = NexmoClient.TAG;
                        Log.d(joinTag, NexmoClient.TAG + "call:joinMember:onSuccess() with call: " + result);
                        // Last step: the caller's listener is handed straight to the invite, which
                        // reports the overall result.
                        result.inviteMember(username, listener);
                    }

                    @Override
                    public void onError(NexmoApiError apiError) {
                        String joinTag = NexmoClient.TAG;
                        Log.d(joinTag, NexmoClient.TAG + "call:joinMember:onError() with error: " + apiError);
                        listener.onError(apiError);
                    }
                });
            }

            @Override
            public void onError(CoreConversationApiError error) {
                String conversationTag = NexmoClient.TAG;
                Log.d(conversationTag, NexmoClient.TAG + "call:getConversationInfo:onError() with error: " + error);
                // Core errors are converted with fromCoreError so the listener only ever sees
                // NexmoApiError.
                listener.onError(NexmoApiError.fromCoreError(error));
            }
        });
    }

    @Override // com.obrenor.clientcore.ICoreAPIActionListener
    public void onError(CoreConversationApiError error) {
        String tag = NexmoClient.TAG;
        Log.d(tag, NexmoClient.TAG + "call:newConversation:onError() with error: " + error);
        this.listener.onError(NexmoApiError.fromCoreError(error));
    }

    /**
     * Holds the client, the listener and the username to invite for use by the nested callbacks.
     */
    public NexmoClientClosure16(NexmoClient nexmoClient, NexmoRequestListener nexmoRequestListener, String username) {
        this.client = nexmoClient;
        this.listener = nexmoRequestListener;
        this.username = username;
    }
}
