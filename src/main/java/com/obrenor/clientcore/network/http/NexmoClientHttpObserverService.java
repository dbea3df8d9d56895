package com.obrenor.clientcore.network.http;

import Yx.GET;
import Yx.Header;
import Yx.Path;

import com.obrenor.clientcore.model.conversation.Conversation;

import ps.Observable;

/**
 * Same conversation lookup as the beta endpoint in NexmoClientHttpService, but it returns an
 * Observable instead of a call object.
 */
public interface NexmoClientHttpObserverService
{
    /**
     * Path is relative to the base URL. The conversation id fills the template segment.
     */
    @GET( "beta/conversations/{conversation_id}" )
    Observable<Conversation> getConversationInfo( @Header( "Authorization" ) String authHeader,
                                                  @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                  @Header( "User-Agent" ) String userAgentHeader,
                                                  @Path( "conversation_id" ) String conversationId
    );
}
