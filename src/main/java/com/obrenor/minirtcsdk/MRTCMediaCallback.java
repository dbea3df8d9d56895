package com.obrenor.minirtcsdk;

import java.util.EnumSet;

import org.json.JSONObject;

/** Callback interface for MRTCMedia communication */
public interface MRTCMediaCallback {

    /** This function is called to provide an indication about the current Mute state (independent of other party).
     * @param mediaId mediaId same mediaId as the mediaId passed in earmuff
     * @param rtcId rtcId same rtcId as the rtcId passed in earmuff
     * @param isEarmuffed true when audio data is muted
     * @param changedMediaTypes the changes media types
     * @param trackingId logging ID making it easier to identify the different API calls
     */
    void onEarmuffStateChanged(String mediaId, String rtcId, String myIdentity, String otherIdentity, boolean isEarmuffed, EnumSet<EMRTCMediaType> changedMediaTypes, String trackingId);

    /** This function is called after it has been called calling MRTCMedia.createMedia or
     * Media.enableAudio or Media.enableVideo with RequestOffer option. The error object
     * has the following field ["ErrorCode" : Integer, "ErrorcodeMessage": String],
     * for a full list of error codes @see MRTCError object
     * @param mediaId same mediaId as passed in createMedia
     * @param rtcId same rtcId as passed in createMedia
     * @param trackingId logging ID making it easier to identify the different API calls
     * @param error JSON Object with error information.
     */
    void onError(String mediaId, String rtcId, String trackingId, JSONObject error);

    /** This function is called to give an indication about the Hold state of the
     * media connection, this is independant from the hold state on the other side.
     * @param mediaId same mediaId as the mediaId passed in holdMedia or resumeMedia
     * @param rtcId same rtcId as the rtcId passed in holdMedia or resumeMedia
     * @param isHeld hold state of the connection
     * @param changedMediaTypes the changes media types
     * @param trackingId logging ID making it easier to identify the different API calls
     */
    void onHoldStateChanged(String mediaId, String rtcId, String myIdentity, String otherIdentity, boolean isHeld, EnumSet<EMRTCMediaType> changedMediaTypes, String trackingId);

    /** This function is called to give an indication about the Mute state of the
     * media connection, this is independent from the mute state (hold state) on the other side
     * @param mediaId same mediaId as the mediaId passed in disableMedia
     * @param rtcId same rtcId as the rtcId passed in disableMedia
     * @param isEarmuffed true when audio data is muted
     * @param changedMediaTypes the changes media types
     * @param trackingId logging ID making it easier to identify the different API calls
     */
    void onMuteStateChanged(String mediaId, String rtcId, String myIdentity, String otherIdentity, boolean isEarmuffed, EnumSet<EMRTCMediaType> changedMediaTypes, String trackingId);

    /** Acknownowledge from the function call MRTCMedia.sendDTMFDigits.
     */
    void onSendDTMFCallback(String mediaId, String rtcId, String trackingId);

    /** MRTCMedia ask the application layer to send the given hold state to the backend.
     * Note: this is an optional function MRTCMedia can send hold state, but it's typically only used if audio is disabled.
     *
     * @param mediaId mediaId to which the hold state is sent
     * @param rtcId rtcId to which the hold state is sent
     * @param trackingId logging ID making it easier to identify the different API calls
     * @param conversationId ID of the conversation the mediaId and rtcId connection belongs to. If not known set return null
     * @param isHeld true if the connection is muted (no audio data)
     * @param handler SendHoldCompletionHandler to inform the MRTCMedia about result of the operation. If the function isn't used, it can be ignored
     */
    void sendHoldState(String mediaId, String rtcId, String conversationId,String from, String to, boolean isHeld, EnumSet<EMRTCMediaType> mediaTypes, String trackingId, SendHoldCompletionHandler handler);

    /** MRTCMedia ask the application layer to send the given mute state to the backend.
     * Note: this is an optional function MRTCMedia can send mute state as audio data is missing
     *
     * @param mediaId mediaId to which the mute state is sent
     * @param rtcId rtcId to which the mute state is sent
     * @param conversationId ID of the conversation the mediaId and rtcId connection belongs to If not known set eturn null
     * @param isMuted true if the connection is muted (no audio data)
     * @param trackingId logging ID making it easier to identify the different API calls
     * @param handler SendMuteCompilationHandler to inform the MRTCMedia about result of the operation. If the function isn't used, it can be ignored
     */
    void sendMuteState(String mediaId, String rtcId, String conversationId, String from, boolean isMuted, EnumSet<EMRTCMediaType> mediaTypes, String trackingId,  SendMuteCompletionHandler handler);

    /** MRTCMedia ask the application layer to send the given sdpOffer using the
     *  given mediaInfo parameters to the backend.
     * @param mediaId mediaId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param rtcId rtcId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param conversationId ID of the conversation the mediaId and rtcId connection belongs to
     * @param sdpOffer SDP offer that is generated as an offer to the given mediaInfo
     * @param trackingId logging ID making it easier to identify the different API calls
     * @param handler SendOfferCompiationHandler to inform the MRTCMedia about the result
     */
    void sendSdpOffer(String mediaId, String rtcId, String conversationId, String sdpOffer, String trackingId, SendOfferCompilationHandler handler);

    /** MRTCMedia ask the application layer to send rtc terminate to the backend
     * Note: this can be call when the backend stops to send valid offers to sendSdpOffer()
     *
     * @param mediaId mediaId to which the rtc terminate is sent
     * @param rtcId rtcId to which the rtc terminate is sent
     * @param trackingId logging ID making it easier to identify the different API calls
     * @param sendRtcTerminateHandler SendRtcTerminateHandler must be called with the result of this operation
     */
    void sendTerminateRtc(String mediaId, String rtcId, String from, String to, String trackingId, SendRtcTerminateHandler sendRtcTerminateHandler);

    /** This function is called from the MRTCMedia when the status about a given mediaId +
     * rtcId is changed. F.ex. CREATED -> READY -> ACTIVE -> TERMINATED or
     * CREATED -> TERMINATED <br>
     * <br>
     * TERMINATED status is send from all MiniRTC SDK medias types if
     * they are disabled, disconnected or any other state, so it's
     * safe to delete the mediaId and all allocated resources assoiated to it.<br>
     * As an example:<br>
     * private void closeMetaInfo(String mediaId, String rtcId, String trackingId) {<br>
     *   if(mediaId.equals(this.mediaId) && rtcId.equals(this.rtcId)) {<br>
     *     this.mediaId = null;<br>
     *     this.rtcId = null;<br>
     *   }<br>
     * }
     *
     * @param mediaId Same mediaId as the mediaId passed in createMedia, disableMedia, holdMedia etc
     * @param rtcId Same rtcId as the rtcId passed in createMedia, disableMedia, holdMedia etc
     * @param status status of the media call. Valid values are: MRTCMediaStatus[CREATED,ENABLED,READY,ACTIVE,TERMINATED]
     * @param trackingId logging ID making it easier to identify the different API calls
     */
    void statusUpdate(String mediaId, String rtcId, String status, String trackingId);
}
