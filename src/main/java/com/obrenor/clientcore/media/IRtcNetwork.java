/*
 * Declares the network calls a media manager uses to signal an rtc session (create, offer, answer,
 * mute, terminate) and to create a prewarm leg from an SDP, each reporting its outcome through the
 * listener it is given.
 */
package com.obrenor.clientcore.media;

import android.content.Context;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.media.enums.ESdpType;
import com.obrenor.clientcore.model.PrewarmLegResponse;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.events.Rtc;

public interface IRtcNetwork
{
	/**
	 * The suspend state carries the mute flag; MRtcManager maps true to ON and false to OFF.
	 */
	void rtcMute(Context context, String conversationId, String rtcId, String memberId,
	             ESuspendState suspendState, ICoreAPIActionListener<Void> listener);

	void rtcAnswer(Context context, String conversationId, String rtcId, String answer, ICoreAPIActionListener<Void> listener);

	void rtcCreate(Context context, String sdp, String conversationId, String memberId, ICoreAPIActionListener<Rtc> listener);

	void rtcTerminate(Context context, String conversationId, String memberId, String rtcId, ICoreAPIActionListener<Void> listener);

	void rtcOffer(Context context, String conversationId, String rtcId, String offer, ICoreAPIActionListener<Void> listener);

	/**
	 * Takes no conversation or member id; the response supplies the rtc id and answer SDP that
	 * MRtcManager uses next.
	 */
	void createPrewarmLeg(Context context, String sdp, ESdpType sdpType, ICoreAPIActionListener<PrewarmLegResponse> listener);
}
