/*
 * Bridges the conversation layer and the MRTCMedia engine: media requests (enable, disable,
 * suspend, resume, answer, DTMF) are translated into engine types and forwarded with a fresh
 * random request id, while signalling requests (offer, mute, terminate) go over the IRtcNetwork
 * given to init and report back through the completion handler passed in. Before signalling, a
 * prewarm leg registered under the conversation id can redirect the request: the leg's own
 * conversation and member ids are used, and an offer becomes a prewarm-leg creation. init must run
 * first, since it sets the network, application context and engine that the other methods rely on.
 */
package com.obrenor.clientcore.media;

import android.content.Context;

import com.obrenor.client.NexmoClientPrewarmLegManager;
import com.obrenor.client.PrewarmLeg;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.IRtcManager;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.media.enums.ERtcStreamType;
import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.PrewarmLegResponse;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.events.Rtc;
import com.obrenor.minirtcsdk.EMRTCMediaType;
import com.obrenor.minirtcsdk.EMRTCStreamType;
import com.obrenor.minirtcsdk.MRTCMedia;
import com.obrenor.minirtcsdk.MediaInfo;
import com.obrenor.minirtcsdk.SendHoldCompletionHandler;
import com.obrenor.minirtcsdk.SendMuteCompletionHandler;
import com.obrenor.minirtcsdk.SendOfferCompilationHandler;
import com.obrenor.minirtcsdk.SendRtcTerminateHandler;
import com.obrenor.utils.logger.ILogger;
import com.obrenor.utils.logger.Log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MRtcManager implements IRtcManager
{
	private static final   String                              TAG              = MRtcManager.class.getCanonicalName();
	/**
	 * Maps the client's media types to the engine's; only AUDIO and VIDEO have entries, filled
	 * once in the static block.
	 */
	private static final   Map<EMediaType, EMRTCMediaType>     mediaTypeMap     = new HashMap<>();
	/**
	 * Maps the stream directions NONE, SEND, RECEIVE and SEND_RECEIVE to the engine's stream
	 * types; any other key, including null, gets null from get.
	 */
	private static final   Map<ERtcStreamType, EMRTCStreamType> streamTypeMap    = new HashMap<>();
	/**
	 * Set by init; every signalling request goes through it.
	 */
	private   IRtcNetwork rtcNetwork;
	/**
	 * Engine instance created in initMedia; null until then.
	 */
	private   MRTCMedia   mRtcMedia;
	private   Context     applicationContext;
	/**
	 * Stays null when the no-argument constructor is used, yet sendMuteState, sendSdpOffer and
	 * sendTerminateRtc dereference it, so those need the one-argument constructor.
	 */
	private   NexmoClientPrewarmLegManager prewarmLegManager;

	static
	{
		mediaTypeMap.put( EMediaType.AUDIO, EMRTCMediaType.AUDIO );
		mediaTypeMap.put( EMediaType.VIDEO, EMRTCMediaType.VIDEO );

		streamTypeMap.put( ERtcStreamType.NONE, EMRTCStreamType.STREAM_TYPE_NONE );
		streamTypeMap.put( ERtcStreamType.SEND, EMRTCStreamType.STREAM_TYPE_SEND );
		streamTypeMap.put( ERtcStreamType.RECEIVE, EMRTCStreamType.STREAM_TYPE_RECEIVE );
		streamTypeMap.put( ERtcStreamType.SEND_RECEIVE, EMRTCStreamType.STREAM_TYPE_SEND_RECEIVE );
	}

	public MRtcManager()
	{
	}

	public MRtcManager(NexmoClientPrewarmLegManager prewarmLegManager)
	{
		this.prewarmLegManager = prewarmLegManager;
	}

	/**
	 * Builds an engine EnumSet by looking each input type up in mediaTypeMap; an empty input gives
	 * an empty set, which suspendMedia and resumeMedia treat as nothing to do. A type with no
	 * entry yields null, and EnumSet.add throws NullPointerException on null.
	 */
	private EnumSet<EMRTCMediaType> translateMediaType(EnumSet<EMediaType> mediaTypes)
	{

		Log.d( TAG, "MRtcManager:translateMediaType with mediaTypes:" + mediaTypes );

		EnumSet<EMRTCMediaType> translatedMediaTypes = EnumSet.noneOf( EMRTCMediaType.class );
		for(EMediaType mediaType : mediaTypes)
		{
			translatedMediaTypes.add( mediaTypeMap.get( mediaType ) );
		}

		return translatedMediaTypes;
	}

	/**
	 * Plain lookup in streamTypeMap, e.g. SEND_RECEIVE becomes STREAM_TYPE_SEND_RECEIVE.
	 */
	public EMRTCStreamType translateStreamType(ERtcStreamType streamType)
	{
		Log.d( TAG, "MRtcManager:translateStreamType with streamType:" + streamType );
		return streamTypeMap.get( streamType );
	}

	@Override
	public void sendHoldState(String rtcId,
	                          String conversationId,
	                          String fromMemberId,
	                          String toMemberId,
	                          String chargingReference,
	                          boolean hold,
	                          EnumSet<EMRTCMediaType> mediaTypes,
	                          String
			                          eventCallbackUUID,
	                          final SendHoldCompletionHandler sendHoldCompletionHandler)
	{
	}

	@Override
	public void answer(String mediaId,
	                   String sdp,
	                   String rtcId
	)
	{
		Log.d( TAG, "MRtcManager:answer with mediaId: " + mediaId + " sdp: " + sdp + " rtcId: " + rtcId );

		// Hands the remote answer SDP to the engine under a new random request id; the prewarm
		// path of sendSdpOffer also calls this once the server returns its answer.
		mRtcMedia.answerReceived( mediaId, sdp, rtcId, UUID.randomUUID().toString() );
	}

	@Override
	public void disableMedia(String mediaId)
	{
		Log.d( TAG, "MRtcManager:disableMedia with mediaId: " + mediaId );

		mRtcMedia.disableMedia( mediaId, UUID.randomUUID().toString() );
	}

	@Override
	public void enableMedia(MediaInfo mediaInfo, ERtcStreamType audioStreamType, ERtcStreamType videoStreamType)
	{
		Log.d( TAG, "MRtcManager:enableMedia with mediaInfo: " + mediaInfo + " audioStreamType: " + audioStreamType + " videoStreamType: " + videoStreamType );

		// Each direction is translated separately, so audio can be SEND while video is NONE.
		mRtcMedia.enableMedia( mediaInfo, translateStreamType( audioStreamType ), translateStreamType( videoStreamType ), UUID.randomUUID().toString() );
	}

	@Override
	public void init(IRtcNetwork rtcNetwork,
	                 Context context,
	                 ILogger.eLogLevel logLevel,
	                 long logKey,
	                 String[] iceServers,
	                 boolean isGoogleStunServersEnabled)
	{
		Log.d( TAG, "MRtcManager:init with rtcNetwork: " + rtcNetwork + " context: " + context );

		this.rtcNetwork = rtcNetwork;
		// Keeps the application context rather than the caller's, so the stored context is not
		// tied to whichever component called init.
		this.applicationContext = context.getApplicationContext();

		// Must come after the context is stored, because initMedia reads applicationContext.
		initMedia( logLevel, logKey, iceServers, isGoogleStunServersEnabled );
	}

	@Override
	public void initMedia(ILogger.eLogLevel logLevel, long logKey, String[] iceServers, boolean isGoogleStunServersEnabled)
	{
		Log.d( TAG, "MRtcManager:initMedia with logLevel: " + logLevel + " logKey: " + logKey + " iceServerUrls: " + Arrays.toString( iceServers ) + " useFirstIceCandidate: " + isGoogleStunServersEnabled );

		// The static engine setup runs before the instance is built; the instance receives this
		// manager plus the log and ICE settings.
		MRTCMedia.initialize( applicationContext );
		mRtcMedia = new MRTCMedia( this, logLevel, logKey, iceServers, isGoogleStunServersEnabled );
	}

	/**
	 * Only logs; the same holds for onError, onHoldStateChanged, onMuteStateChanged,
	 * onSendDTMFCallback and statusUpdate below.
	 */
	@Override
	public void onEarmuffStateChanged(String rtcId,
	                                  String conversationId,
	                                  String memberId,
	                                  String mediaId,
	                                  boolean isEarmuffed,
	                                  EnumSet<EMRTCMediaType> mediaTypes,
	                                  String eventCallbackUUID)
	{
		Log.d( TAG, "MRtcManager:onEarmuffStateChanged with rtcId: " + rtcId + " conversationId: " + conversationId + " memberId: " + memberId + " mediaId: " + mediaId + " isEarmuff: " + isEarmuffed + " mediaTypes: " + mediaTypes + " uuid: " + eventCallbackUUID );
	}

	@Override
	public void onError(String methodName,
	                    String rtcId,
	                    String errMsg,
	                    JSONObject context)
	{
		Log.d( TAG, "MRtcManager:onError with type: " + methodName + " uuid: " + rtcId + " errorDescription: " + errMsg );
	}

	@Override
	public void onHoldStateChanged(
			String rtcId,
			String conversationId,
			String memberId,
			String mediaId,
			boolean isHold,
			EnumSet<EMRTCMediaType> mediaTypes,
			String eventCallbackUUID
	)
	{
		Log.d( TAG, "MRtcManager:onHoldStateChanged with rtcId: " + rtcId + " conversationId: " + conversationId + " memberId: " + memberId + " mediaId: " + mediaId + " isHold: " + isHold + " mediaTypes: " + mediaTypes + " uuid: " + eventCallbackUUID );
	}

	@Override
	public void onMuteStateChanged(
			String rtcId,
			String conversationId,
			String memberId,
			String mediaId,
			boolean isMute,
			EnumSet<EMRTCMediaType> mediaTypes,
			String eventCallbackUUID
	)
	{
		Log.d( TAG, "MRtcManager:onMuteStateChanged with rtcId: " + rtcId + " conversationId: " + conversationId + " memberId: " + memberId + " mediaId: " + mediaId + " isMute: " + isMute + " mediaTypes: " + mediaTypes + " uuid: " + eventCallbackUUID );
	}

	@Override
	public void onSendDTMFCallback(String to, String digit, String uuid)
	{
		Log.d( TAG, "MRtcManager:onSendDTMFCallback with mediaId: " + to + " digit: " + digit + " uuid: " + uuid );
	}

	@Override
	public boolean resumeMedia(String mediaId, EnumSet<EMediaType> mediaTypes)
	{
		Log.d( TAG, "MRtcManager:resumeMedia with mediaId: " + mediaId + " mediaTypes: " + mediaTypes );

		EnumSet<EMRTCMediaType> translatedMediaTypes = translateMediaType( mediaTypes );

		// An empty translated set means no engine call and a false result; true only says the
		// request was passed on, not that the engine completed it.
		if(translatedMediaTypes.isEmpty())
		{
			Log.c( TAG, "MRtcManager:resumeMedia empty types" );
			return false;
		}

		mRtcMedia.resumeMedia( mediaId, translatedMediaTypes, UUID.randomUUID().toString() );

		return true;
	}

	@Override
	public void sendDTMFDigits(MediaInfo mediaInfo, String dtmfDigit, int toneDurationMs, int interDigitGap)
	{
		Log.d( TAG, "MRtcManager:sendDTMFDigits with mediaInfo: " + mediaInfo + " digits: " + dtmfDigit + " duration: " + toneDurationMs + " gap: " + interDigitGap );

		// The conversation id from the media info is passed where the engine takes a target.
		mRtcMedia.sendDTMFDigits( mediaInfo.getConversationId(), dtmfDigit, toneDurationMs, interDigitGap, UUID.randomUUID().toString() );
	}

	@Override
	public void sendMuteState(String rtcId,
	                          String conversationId,
	                          String memberId,
	                          String mediaId,
	                          boolean isMute,
	                          EnumSet<EMRTCMediaType> mediaTypes,
	                          String
			                          eventCallbackUUID, final SendMuteCompletionHandler
			                          sendMuteCompletionHandler)
	{
		Log.d( TAG, "MRtcManager:sendMuteState with rtcId: " + rtcId + " conversationId: " + conversationId + " memberId: " + memberId + " mediaId: " + mediaId + " isMute: " + isMute + " mediaTypes: " + mediaTypes + " uuid: " + eventCallbackUUID );

		// A prewarm leg registered under this conversation id replaces both ids with the leg's own
		// before signalling; with no leg the caller's ids are sent unchanged.
		PrewarmLeg prewarmLeg = prewarmLegManager.findPrewarmLeg( conversationId );
		if (prewarmLeg != null){
			conversationId = prewarmLeg.getConversationId();
			memberId = prewarmLeg.getMemberId();
		}

		// The mute flag becomes a suspend state: true sends ON, false sends OFF.
		rtcNetwork.rtcMute( applicationContext, conversationId, rtcId, memberId, ( isMute ? ESuspendState.ON : ESuspendState.OFF ), new ICoreAPIActionListener<Void>()
		{
			@Override
			public void onSuccess(Void data)
			{
				Log.d( TAG, "MRtcManager:sendMuteState:onSuccess()" );

				// The handler learns success as a boolean on both paths, each time with a new
				// random id.
				sendMuteCompletionHandler.handle( true, UUID.randomUUID().toString() );
			}

			@Override
			public void onError(CoreConversationApiError apiError)
			{
				Log.d( TAG, "MRtcManager:sendMuteState:onError() with apiError: " + apiError );

				sendMuteCompletionHandler.handle( false, UUID.randomUUID().toString() );
			}
		} );
	}

	@Override
	public void sendSdpOffer(String sdpOffer,
	                         String conversationId,
	                         String memberId,
	                         String mediaId,
	                         String requestId,
	                         final SendOfferCompilationHandler offerHandler)
	{
		Log.d( TAG, "MRtcManager:sendSdpOffer with sdp:" + sdpOffer + " conversationId:" + conversationId + " memberId:" + memberId + " mediaId: " + mediaId + " uuid: " + requestId );

		// A registered prewarm leg turns the offer into a prewarm-leg creation sent with only the
		// SDP and the OFFER type; conversationId and memberId are not used on that path.
		PrewarmLeg prewarmLeg = prewarmLegManager.findPrewarmLeg( conversationId );
		if(prewarmLeg != null){
			rtcNetwork.createPrewarmLeg( applicationContext, sdpOffer, ESdpType.OFFER, new ICoreAPIActionListener<PrewarmLegResponse>()
			{
				@Override
				public void onSuccess(final PrewarmLegResponse data)
				{
					// The rtc id is stored in the leg, then given to the offer handler, then the
					// answer SDP is fed to the engine under that same id, so leg, handler and
					// engine all share one rtc id.
					Log.d( TAG, "MRtcManager:createPrewarmLeg:onSuccess() with data: " + data );

					// Store rtc ID
					prewarmLeg.onSuccessfullyConnected( data.getRtcId() );
					// Notify sdk of new rtc ID
					offerHandler.handle( data.getRtcId(), UUID.randomUUID().toString() );
					// Send in SDP answer
					MRtcManager.this.answer( mediaId, data.getAnswerSdp(), data.getRtcId() );

				}

				@Override
				public void onError(CoreConversationApiError apiError)
				{
					Log.d( TAG, "MRtcManager:createPrewarmLeg:onError() with apiError: " + apiError );

					// Failure is reported to the leg only; the offer handler is not called.
					prewarmLeg.onErrorConnecting( apiError );
				}
			} );
		} else {
			// Without a prewarm leg the offer creates an rtc for the caller's conversation and
			// member, and the returned rtc id goes to the offer handler; a failure here is only
			// logged.
			rtcNetwork.rtcCreate( applicationContext, sdpOffer, conversationId, memberId, new ICoreAPIActionListener<Rtc>()
			{
				@Override
				public void onSuccess(Rtc data)
				{
					Log.d( TAG, "MRtcManager:sendSdpOffer:onSuccess() with data: " + data );

					offerHandler.handle( data.getId(), UUID.randomUUID().toString() );
				}

				@Override
				public void onError(CoreConversationApiError apiError)
				{
					Log.d( TAG, "MRtcManager:sendSdpOffer:onError() with apiError: " + apiError );
				}
			} );
		}

	}

	@Override
	public void sendTerminateRtc(String rtcId,
	                             String conversationId,
	                             String memberId,
	                             String mediaId,
	                             String requestId,
	                             final SendRtcTerminateHandler terminateHandler)
	{
		Log.d( TAG, "MRtcManager:terminateRtc with rtcId:" + rtcId + " conversationId:" + conversationId + " memberId:" + memberId + " uuid: " + requestId );

		// The leg is read before it is removed from the manager, so its ids are still available
		// for this terminate request even though later lookups for the conversation find nothing.
		PrewarmLeg prewarmLeg = prewarmLegManager.findPrewarmLeg( conversationId );

		prewarmLegManager.removePrewarmLeg( conversationId );

		if (prewarmLeg != null){
			conversationId = prewarmLeg.getConversationId();
			memberId = prewarmLeg.getMemberId();
		}

		// Sent with the leg's ids when a leg existed, otherwise with the caller's.
		rtcNetwork.rtcTerminate( applicationContext, conversationId, memberId, rtcId, new ICoreAPIActionListener<Void>()
		{
			@Override
			public void onSuccess(Void data)
			{
				Log.d( TAG, "MRtcManager:sendTerminateRtc:onSuccess() with data: " + data );

				terminateHandler.handle( UUID.randomUUID().toString() );
			}

			@Override
			public void onError(CoreConversationApiError apiError)
			{
				Log.d( TAG, "MRtcManager:sendTerminateRtc:onError() with apiError: " + apiError );
				// The handler runs on error too, so the caller is always notified, with no way to
				// tell failure from success.
				terminateHandler.handle( UUID.randomUUID().toString() );
			}
		} );
	}

	@Override
	public void statusUpdate(String serviceEventHandle,
	                         String callId,
	                         String memberId,
	                         String segmentReference)
	{
		Log.d( TAG, "MRtcManager:statusUpdate with status: " + serviceEventHandle + " conversationId: " + callId + " memberId: " + memberId + " mediaId: " + segmentReference );

	}

	@Override
	public boolean suspendMedia(String mediaId, EnumSet<EMediaType> mediaTypes)
	{
		Log.d( TAG, "MRtcManager:suspendMedia with mediaId: " + mediaId + " mediaTypes: " + mediaTypes );

		EnumSet<EMRTCMediaType> translatedMediaTypes = translateMediaType( mediaTypes );

		if(translatedMediaTypes.isEmpty())
		{
			Log.c( TAG, "MRtcManager:suspendMedia empty types" );
			return false;
		}

		mRtcMedia.suspendMedia( mediaId, translatedMediaTypes, UUID.randomUUID().toString() );

		return true;
	}
}
