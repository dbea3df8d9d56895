/*
 * Core contract for real-time media: set up the RTC layer, answer with an SDP, enable, suspend,
 * resume or disable media per connection, and send DTMF tones. It extends MRTCMediaCallback, so
 * each implementation also receives the media callbacks.
 */
package com.obrenor.clientcore;

import android.content.Context;

import com.obrenor.clientcore.media.IRtcNetwork;
import com.obrenor.clientcore.media.enums.ERtcStreamType;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.minirtcsdk.MRTCMediaCallback;
import com.obrenor.minirtcsdk.MediaInfo;
import com.obrenor.utils.logger.ILogger;

import java.util.EnumSet;

public interface IRtcManager extends MRTCMediaCallback {

    /**
     * Takes the network and Android context along with the same log levels, ICE server URLs and
     * relay flag that initMedia takes.
     */
    void init(IRtcNetwork network, Context context, ILogger.eLogLevel logLevel, long rtcLogLevel, String[] iceserverUrl, boolean useInternalRelayServer);

    void initMedia(ILogger.eLogLevel logLevel, long rtcLogLevel, String[] iceserverUrl, boolean useInternalRelayServer);

    void answer(String connectionId, String sdp, String rtcId);

    void enableMedia(MediaInfo mediaInfo, ERtcStreamType localStreamType, ERtcStreamType remoteStreamType);

    /**
     * Acts on the media types in enumSet for one connection; the boolean reports the outcome.
     */
    boolean resumeMedia(String connectionId, EnumSet<EMediaType> enumSet);

    boolean suspendMedia(String connectionId, EnumSet<EMediaType> enumSet);

    void disableMedia(String connectionId);

    void sendDTMFDigits(MediaInfo mediaInfo, String tone, int toneDurationMs, int interToneGapDurationMs);
}
