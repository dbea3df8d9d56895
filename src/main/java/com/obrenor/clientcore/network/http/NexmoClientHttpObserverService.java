/*
 * Declares one Retrofit call fetching a conversation from the same beta path as
 * getConversationInfoWithAllMembers, but returning an RxJava Observable that is consumed by
 * subscribing; Retrofit needs an RxJava call adapter registered to build it.
 */
package com.obrenor.clientcore.network.http;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import com.obrenor.clientcore.model.conversation.Conversation;

import io.reactivex.Observable;

public interface NexmoClientHttpObserverService
{
    @GET( "beta/conversations/{conversation_id}" )
    Observable<Conversation> getConversationInfo( @Header( "Authorization" ) String authHeader,
                                                  @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                  @Header( "User-Agent" ) String userAgentHeader,
                                                  @Path( "conversation_id" ) String conversationId
    );
}
