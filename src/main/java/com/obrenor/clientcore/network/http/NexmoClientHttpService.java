/*
 * Declares the Retrofit REST calls for conversations, users, members, events, RTC, knocking and
 * push devices; Retrofit turns each method into an HTTP request on the base URL of the client that
 * creates it. Every method takes the same three leading headers, authorization, trace id and user
 * agent, then path, query or body arguments. Paths have no leading slash, so they append to the
 * base URL's path, and bodies and replies go through the client's converter, Gson in a client from
 * HttpManager.buildService. Prefixes beta, beta2 and v0.3 are mixed, so one resource can be
 * reached through two prefixes.
 */
package com.obrenor.clientcore.network.http;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.obrenor.clientcore.model.KnockingCreateResponse;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.PrewarmLegResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.conversation.ConversationId;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.Rtc;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.clientcore.model.member.MemberId;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.clientcore.model.request_info.CustomEventInfo;
import com.obrenor.clientcore.model.request_info.DTMFInfo;
import com.obrenor.clientcore.model.request_info.ImageMessageInfo;
import com.obrenor.clientcore.model.request_info.KnockingNewInfo;
import com.obrenor.clientcore.model.request_info.MemberInfo;
import com.obrenor.clientcore.model.request_info.MemberMediaInfo;
import com.obrenor.clientcore.model.request_info.PrewarmLegInfo;
import com.obrenor.clientcore.model.request_info.PushNotificationsInfo;
import com.obrenor.clientcore.model.request_info.ReferenceEventInfo;
import com.obrenor.clientcore.model.request_info.RtcAnswerInfo;
import com.obrenor.clientcore.model.request_info.RtcCreateInfo;
import com.obrenor.clientcore.model.request_info.RtcEarmuffInfo;
import com.obrenor.clientcore.model.request_info.RtcMuteInfo;
import com.obrenor.clientcore.model.request_info.RtcOfferInfo;
import com.obrenor.clientcore.model.request_info.TextMessageInfo;
import com.obrenor.clientcore.model.user.User;

/**
 * Silences an IDE inspection about Javadoc; it has no effect on how Retrofit reads the interface.
 */
@SuppressWarnings( "JavaDoc" )
public interface NexmoClientHttpService
{
    /**
     * Serializes the whole Conversation object as the JSON body, despite the parameter name, and
     * parses the reply into a ConversationId.
     */
    @POST( "beta/conversations" )
    Call<ConversationId> createConversation( @Header( "Authorization" ) String authHeader,
                                                @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                @Header( "User-Agent" ) String userAgentHeader,
                                                @Body Conversation conversationName
    );


    /**
     * Posts leg settings to beta/legs, outside any conversation path, and parses the reply into a
     * PrewarmLegResponse.
     */
    @POST( "beta/legs" )
    Call<PrewarmLegResponse> createPrewarmLeg( @Header( "Authorization" ) String authHeader,
                                                  @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                  @Header( "User-Agent" ) String userAgentHeader,
                                                  @Body PrewarmLegInfo prewarmLegInfo
    );


    /**
     * Fetches a conversation through the v0.3 path; getConversationInfoWithAllMembers reads the
     * same conversation id through the beta path.
     */
    @GET( "v0.3/conversations/{conversation_id}" )
    Call<Conversation> getConversationInfo( @Header( "Authorization" ) String authHeader,
                                               @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                               @Header( "User-Agent" ) String userAgentHeader,
                                               @Path( "conversation_id" ) String conversationId
    );


    /**
     * If successful, returns a Conversation containing a populated list of all members.
     */
    @GET( "beta/conversations/{conversation_id}" )
    Call<Conversation> getConversationInfoWithAllMembers( @Header( "Authorization" ) String authHeader,
                                                             @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                             @Header( "User-Agent" ) String userAgentHeader,
                                                             @Path( "conversation_id" ) String conversationId
    );


    /**
     * Fetches one user; the reply JSON maps into User through its serialized names, e.g. image_url
     * into imageUrl.
     */
    @GET( "beta/users/{user_id}" )
    Call<User> getUserInfo( @Header( "Authorization" ) String authHeader,
                               @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                               @Header( "User-Agent" ) String userAgentHeader,
                               @Path( "user_id" ) String userId
    );


    /**
     * Adds a member through the v0.3 members path with a MemberInfo body and parses the reply into
     * a MemberId.
     */
    @POST( "v0.3/conversations/{conversation_id}/members" )
    Call<MemberId> addUserToConversation( @Header( "Authorization" ) String authHeader,
                                             @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                             @Header( "User-Agent" ) String userAgentHeader,
                                             @Path( "conversation_id" ) String conversationId,
                                             @Body MemberInfo memberInfo
    );


    /**
     * Same members route as addUserToConversation but under the beta prefix, with a
     * MemberMediaInfo body instead of MemberInfo.
     */
    @POST( "beta/conversations/{conversation_id}/members" )
    Call<MemberId> addUserWithMediaToConversation( @Header( "Authorization" ) String authHeader,
                                                      @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                      @Header( "User-Agent" ) String userAgentHeader,
                                                      @Path( "conversation_id" ) String conversationId,
                                                      @Body MemberMediaInfo memberMediaInfo
    );


    /**
     * Removes a member named by both path ids; no body is sent, and Call<Void> discards any reply
     * body, so success is judged from the status code alone.
     */
    @DELETE( "beta/conversations/{conversation_id}/members/{member_id}" )
    Call<Void> removeMemberFromConversation( @Header( "Authorization" ) String authHeader,
                                                @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                @Header( "User-Agent" ) String userAgentHeader,
                                                @Path( "conversation_id" ) String conversationId,
                                                @Path( "member_id" ) String memberId
    );


    /**
     * Fetches one member by id through v0.3; getConversationMyMember uses the same route with the
     * literal segment me in place of the member id.
     */
    @GET( "v0.3/conversations/{conversation_id}/members/{member_id}" )
    Call<Member> getConversationMemberById( @Header( "Authorization" ) String authHeader,
                                               @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                               @Header( "User-Agent" ) String userAgentHeader,
                                               @Path( "conversation_id" ) String conversationId,
                                               @Path( "member_id" ) String memberId
    );


    /** Use this method to retrieve {@link Member} data of the caller. */
    @GET( "v0.3/conversations/{conversation_id}/members/me" )
    Call<Member> getConversationMyMember( @Header( "Authorization" ) String authHeader,
                                             @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                             @Header( "User-Agent" ) String userAgentHeader,
                                             @Path( "conversation_id" ) String conversationId
    );


    @GET( "beta2/users/{user_id}/conversations" )
    Call<PageResponse<Conversation>> getConversationsPage(
            @Header( "Authorization" ) String authHeader,
            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
            @Header( "User-Agent" ) String userAgentHeader,
            @Path( "user_id" ) String userId,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "page_size" ) Integer pageSize,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "order" ) String order,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "state" ) String state,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "cursor" ) String cursor
    );


    /**
     * Pages a conversation's events; the range bounds are Integers so they can be null and
     * dropped, and queries appear in parameter order, so startId 5, pageSize 10 and all else null
     * give start_id=5&page_size=10. A non-null eventType is sent as event_type.
     */
    @GET( "beta2/conversations/{conversation_id}/events" )
    Call<PageResponse<Event>> getEventsPage( @Header( "Authorization" ) String authHeader,
                                                              @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                              @Header( "User-Agent" ) String userAgentHeader,
                                                              @Path( "conversation_id" ) String conversationId,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                                                                      @Query( "start_id" ) Integer startId,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                                                                      @Query( "end_id" ) Integer endId,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                                                                      @Query( "page_size" ) Integer pageSize,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                                                                      @Query( "order" ) String order,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                                                                      @Query( "cursor" ) String cursor,
                                                              @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
            @Query( "event_type" ) String eventType
    );


    /**
     * Pages member summaries with the same range, size, order and cursor arguments as
     * getEventsPage, minus the event type filter.
     */
    @GET( "beta2/conversations/{conversation_id}/members" )
    Call<PageResponse<MemberSummary>> getMembersPage(
            @Header( "Authorization" ) String authHeader,
            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
            @Header( "User-Agent" ) String userAgentHeader,
            @Path( "conversation_id" ) String conversationId,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "start_id" ) Integer startId,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "end_id" ) Integer endId,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "page_size" ) Integer pageSize,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "order" ) String order,
            @SuppressWarnings( "OptionalUsedAsFieldOrParameterType" )
                    @Query( "cursor" ) String cursor
    );


    /**
     * One of several methods that post to this same events path with the same headers; the
     * serialized body class is the only thing that tells these requests apart on the wire.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> sendCustomEvent( @Header( "Authorization" ) String authHeader,
                                   @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                   @Header( "User-Agent" ) String userAgentHeader,
                                   @Path( "conversation_id" ) String conversationId,
                                   @Body CustomEventInfo customEventInfo
    );


    /**
     * Posts a DTMFInfo body to the shared events path; like sendCustomEvent, nothing is parsed
     * from the reply.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> sendDTMF( @Header( "Authorization" ) String authHeader,
                            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                            @Header( "User-Agent" ) String userAgentHeader,
                            @Path( "conversation_id" ) String conversationId,
                            @Body DTMFInfo dtmfInfo
    );


    /**
     * Posts an ImageMessageInfo as plain JSON to the events path; unlike
     * ImageHttpService.uploadAttachment, this request is not multipart.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> sendImageMessage( @Header( "Authorization" ) String authHeader,
                                    @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                    @Header( "User-Agent" ) String userAgentHeader,
                                    @Path( "conversation_id" ) String conversationId,
                                    @Body ImageMessageInfo imageMessageInfo
    );


    /**
     * Posts a ReferenceEventInfo to the shared events path with no parsed reply.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> sendReferenceEvent( @Header( "Authorization" ) String authHeader,
                                      @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                      @Header( "User-Agent" ) String userAgentHeader,
                                      @Path( "conversation_id" ) String conversationId,
                                      @Body ReferenceEventInfo referenceEventInfo
    );


    /**
     * Posts a TextMessageInfo to the shared events path; with Call<Void>, any data the reply holds
     * is not read.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> sendTextMessage( @Header( "Authorization" ) String authHeader,
                                   @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                   @Header( "User-Agent" ) String userAgentHeader,
                                   @Path( "conversation_id" ) String conversationId,
                                   @Body TextMessageInfo textMessageInfo
    );


    /**
     * Opens an RTC in a conversation and parses the reply into Rtc; the later RTC calls address it
     * by an rtc_id path segment.
     */
    @POST( "beta/conversations/{conversation_id}/rtc" )
    Call<Rtc> createRTC( @Header( "Authorization" ) String authHeader,
                            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                            @Header( "User-Agent" ) String userAgentHeader,
                            @Path( "conversation_id" ) String conversationId,
                            @Body RtcCreateInfo rtcCreateInfo
    );


    /**
     * Posts to the same rtc/{rtc_id} path as RTCOffer; only the body type differs, RtcAnswerInfo
     * here.
     */
    @POST( "beta/conversations/{conversation_id}/rtc/{rtc_id}" )
    Call<Void> RTCAnswer( @Header( "Authorization" ) String authHeader,
                             @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                             @Header( "User-Agent" ) String userAgentHeader,
                             @Path( "conversation_id" ) String conversationId,
                             @Path( "rtc_id" ) String rtcId,
                             @Body RtcAnswerInfo rtcAnswerInfo
    );


    /**
     * Offer counterpart of RTCAnswer on the identical path, carrying an RtcOfferInfo body.
     */
    @POST( "beta/conversations/{conversation_id}/rtc/{rtc_id}" )
    Call<Void> RTCOffer( @Header( "Authorization" ) String authHeader,
                            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                            @Header( "User-Agent" ) String userAgentHeader,
                            @Path( "conversation_id" ) String conversationId,
                            @Path( "rtc_id" ) String rtcId,
                            @Body RtcOfferInfo rtcOfferInfo
    );


    @HTTP( method = "DELETE", path = "beta/conversations/{conversation_id}/rtc/{rtc_id}" )
    Call<Void> terminateRTC( @Header( "Authorization" ) String authHeader,
                                @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                @Header( "User-Agent" ) String userAgentHeader,
                                @Path( "conversation_id" ) String conversationId,
                                @Path( "rtc_id" ) String rtcId,
                                @Query( "from" ) String memberId,
                                @Query( "originating_session" ) String originatingSessionId
    );


    /**
     * Deletes one event through the beta2 path, naming the acting member in the from query; a null
     * memberId leaves from out of the URL.
     */
    @HTTP( method = "DELETE", path = "beta2/conversations/{conversation_id}/events/{event_id}" )
    Call<Void> deleteEvent( @Header( "Authorization" ) String authHeader,
                               @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                               @Header( "User-Agent" ) String userAgentHeader,
                               @Path( "conversation_id" ) String conversationId,
                               @Path( "event_id" ) String eventId,
                               @Query( "from" ) String memberId
    );


    /**
     * Posts an RtcEarmuffInfo to the general events path, not the rtc path, so it travels like any
     * other conversation event.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> rtcEarmuff( @Header( "Authorization" ) String authHeader,
                              @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                              @Header( "User-Agent" ) String userAgentHeader,
                              @Path( "conversation_id" ) String conversationId,
                              @Body RtcEarmuffInfo rtcEarmuffInfo
    );


    /**
     * Mute counterpart of rtcEarmuff, also on the events path, with an RtcMuteInfo body.
     */
    @POST( "beta/conversations/{conversation_id}/events" )
    Call<Void> rtcMute( @Header( "Authorization" ) String authHeader,
                           @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                           @Header( "User-Agent" ) String userAgentHeader,
                           @Path( "conversation_id" ) String conversationId,
                           @Body RtcMuteInfo rtcMuteInfo
    );


    /**
     * Posts a KnockingNewInfo to beta/knocking, outside any conversation path, and parses a
     * KnockingCreateResponse; KnockingDelete takes a knocking id in its path.
     */
    @POST( "beta/knocking" )
    Call<KnockingCreateResponse> KnockingCreate( @Header( "Authorization" ) String authHeader,
                                                    @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                                    @Header( "User-Agent" ) String userAgentHeader,
                                                    @Body KnockingNewInfo knockingNewInfo
    );


    /**
     * Deletes by knocking id with no body; only the status code reports the outcome.
     */
    @DELETE( "beta/knocking/{knocking_id}" )
    Call<Void> KnockingDelete( @Header( "Authorization" ) String authHeader,
                                  @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                  @Header( "User-Agent" ) String userAgentHeader,
                                  @Path( "knocking_id" ) String knockingId
    );


    /**
     * PUT of a PushNotificationsInfo body to the device path; disablePushNotifications sends
     * DELETE to the same path.
     */
    @PUT( "beta/devices/{device_id}" )
    Call<Void> enablePushNotifications( @Header( "Authorization" ) String authHeader,
                                           @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                           @Header( "User-Agent" ) String userAgentHeader,
                                           @Path( "device_id" ) String device_id,
                                           @Body PushNotificationsInfo pushNotificationsInfo
    );


    /**
     * DELETE on the same device path that enablePushNotifications writes to, with no body and no
     * parsed reply.
     */
    @DELETE( "beta/devices/{device_id}" )
    Call<Void> disablePushNotifications( @Header( "Authorization" ) String authHeader,
                                            @Header( "X-Nexmo-Trace-Id" ) String traceIdHeader,
                                            @Header( "User-Agent" ) String userAgentHeader,
                                            @Path( "device_id" ) String device_id
    );

}
