/*
 * Carries an RTC answer event: the SDP answer text, an RTC id and a session id, on top of the
 * sender, conversation, timestamp and embedded info held by the RtcEvent base. All three values
 * are set once in the constructor and are only read through getters after that.
 */
package com.obrenor.clientcore.model.events;

import com.obrenor.utils.logger.Log;

public class RtcAnswerEvent extends RtcEvent {
    private static final String TAG = "RtcAnswerEvent";
    private final String sdpAnswer;
    private final String rtcId;
    private final String sessionId;

    public RtcAnswerEvent(String fromMemberId, String conversationId,
                          String timestamp, String answer,
                          String rtcId, String sessionId,
                          EventEmbeddedInfo embeddedInfo) {
        // Passes -1 as the event id, so every answer event gets that id whatever the caller has.
        super(-1, fromMemberId, conversationId, timestamp, embeddedInfo);
        Log.d(TAG, TAG + ":" + TAG + " with fromMemberId: " + fromMemberId +
                "conversationId: " + conversationId +
                " timestamp: " + timestamp +
                " answer: " + answer +
                " rtcId: " + rtcId +
                " sessionId: " + sessionId);

        this.sdpAnswer = answer;
        this.rtcId = rtcId;
        this.sessionId = sessionId;
    }

    public String getRtcId() {
        return rtcId;
    }

    public String getSdpAnswer() {
        return sdpAnswer;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        // Prints only the three answer fields and leaves out the base-class fields.
        return TAG + "{" +
                "sdpAnswer='" + sdpAnswer + '\'' +
                ", rtcId='" + rtcId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
