/*
 * Bridges a native media engine, identified by the pointer given at construction, and a Java
 * MRTCMediaCallback. Control and media methods (enable, disable, mute, hold, earmuff, DTMF
 * sending, answers, call-state and network changes) pass their arguments to static native methods
 * along with nativeObjectPtr, and throw if that pointer is 0. Event methods (state changes, SDP
 * offers, status updates, terminate, errors, DTMF callbacks) pass to the callback, turning audio
 * and video flags into an EnumSet, and throw until initialized() has run. For offers, terminates
 * and mutes, the callback gets a handler whose handle() reports the result back to native code.
 */
package com.obrenor.minirtcsdk;

import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import com.obrenor.minirtcsdk.devicelayer.ENetworkState;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MRTCMediaNative {

    /**
     * Log tag shared by every log line in the class.
     */
    private static final String TAG = "MRTCMedia";

    /**
     * Set only by initialized() and never cleared; every method that uses mrtcMediaCallback checks
     * it first.
     */
    private boolean isInitialized = false;

    /**
     * Passed as the last argument of every native call. It is final, so a 0 given at construction
     * stays 0 and each native-forwarding method then throws.
     */
    private final long nativeObjectPtr;
    /**
     * Null until initialized(); the isInitialized checks keep the event methods from dereferencing
     * it before then.
     */
    private MRTCMediaCallback mrtcMediaCallback;

    /**
     * Milliseconds, used both as the tone length for startTone and as the sleep before the
     * generator is released.
     */
    private static final int DtmfPlayDuration = 100;
    /**
     * ToneGenerator volume on its 0–100 scale, so DTMF feedback plays at full volume.
     */
    private static final int DtmfPlayVolume = 100;

    /**
     * The pointer is not checked here; each native-forwarding method checks it when called.
     */
    public MRTCMediaNative(long nativeObjectPtr) {
        Log.d(TAG, "MRTCMediaNative const");
        this.nativeObjectPtr = nativeObjectPtr;

        mrtcMediaCallback = null;
    }

    /**
     * Must run before any event method, or they throw IllegalStateException; calling it again
     * replaces the stored callback.
     */
    public void initialized(MRTCMediaCallback mrtcMediaCallback, final AssetManager asset_manager) {
        Log.d(TAG, "initialized");
        isInitialized = true;
        this.mrtcMediaCallback = mrtcMediaCallback;
    }

    /**
     * The ids are unpacked from mediaInfo and passed to native code one by one; a null mediaInfo
     * throws NullPointerException at the log line, before the pointer check.
     */
    public void enableMedia(MediaInfo mediaInfo, int enableAudio, int enableVideo, String uuid) {
        Log.d(TAG, mediaInfo.toString() + " enableAudio=" + enableAudio + " enableVideo=" + enableVideo + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("enableMedia nativeObjectPtr 0");
        }

        nativeEnableMedia(
                mediaInfo.getConversationId(),
                mediaInfo.getMemberId(),
                mediaInfo.getMediaId(),
                enableAudio, enableVideo,
                uuid,
                nativeObjectPtr);
    }

    /**
     * Tells native code to stop the given media; it needs only the mediaId, not the conversation
     * or member.
     */
    public void disableMedia(String mediaId, String uuid) {
        Log.d(TAG, "mediaId=" + mediaId);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("enableMedia nativeObjectPtr 0");
        }

        nativeDisableMedia(mediaId, uuid, nativeObjectPtr);
    }

    /**
     * Passes a mute change to the callback; for example audio=true, video=false reaches it as
     * {AUDIO}.
     */
    public void onMuteStateChanged(String rtcId, String conversationId, String memberId, String mediaId, boolean isMute, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "rtcId=" + rtcId +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " isMute=" + isMute +
                " audio=" + audio +
                " video=" + video +
                " uuid = " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.onMuteStateChanged was not called before calling sendTerminateRtc.");
        }

        mrtcMediaCallback.onMuteStateChanged(rtcId, conversationId, memberId, mediaId, isMute, translateMediaType(audio, video), uuid);
    }

    /**
     * Same flow as onMuteStateChanged, for hold.
     */
    public void onHoldStateChanged(String rtcId, String conversationId, String memberId, String mediaId, boolean isHold, boolean audio, boolean video, String uuid) {

        Log.d(TAG, "rtcId=" + rtcId +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " isHold=" + isHold +
                " audio=" + audio +
                " video=" + video +
                " uuid = " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.onHoldStateChanged was not called before calling sendTerminateRtc.");
        }

        mrtcMediaCallback.onHoldStateChanged(rtcId, conversationId, memberId, mediaId, isHold, translateMediaType(audio, video), uuid);
    }

    /**
     * Same flow as onMuteStateChanged, for earmuff.
     */
    public void onEarmuffStateChanged(String rtcId, String conversationId, String memberId, String mediaId, boolean isEarmuff, boolean audio, boolean video, String uuid) {

        Log.d(TAG, "rtcId=" + rtcId +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " isEarmuff=" + isEarmuff +
                " audio=" + audio +
                " video=" + video +
                " uuid: " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.onEarmuffStateChanged was not called before calling sendTerminateRtc.");
        }

        mrtcMediaCallback.onEarmuffStateChanged(rtcId, conversationId, memberId, mediaId, isEarmuff, translateMediaType(audio, video), uuid);
    }

    /**
     * streamId is not sent to the callback but is captured for the completion handler, so native
     * code can match the reply to this offer's stream.
     */
    public void sendSdpOffer(final String sdp, final String streamId, final String conversationId, final String memberId, final String mediaId, final int sdpType, final String uuid) {
        Log.d(TAG, "sendSdpOffer sdp=" + sdp +
                " streamId=" + streamId +

                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " sdpType=" + sdpType);
        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.sendSdpOffer was not called before calling sendSdpOffer.");
        }

        // The handler's own uuid parameter shadows the outer one, so native code gets the uuid the
        // callback supplies along with the rtcId it assigned.
        mrtcMediaCallback.sendSdpOffer(sdp, conversationId, memberId, mediaId, uuid, new SendOfferCompilationHandler() {
            @Override
            public void handle(String rtcId, String uuid) {
                Log.d(TAG, "rtcId=" + rtcId +
                        " uuid = " + uuid);

                nativeSendOfferCompile(mediaId, streamId, rtcId, uuid, nativeObjectPtr);
            }
        });
    }

    /**
     * Passed to the callback unchanged; no native call follows.
     */
    public void statusUpdate(String status, String conversationId, String memberId, String mediaId) {
        Log.d(TAG, "statusUpdate status=" + status +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.statusUpdate was not called before calling statusUpdate.");
        }

        mrtcMediaCallback.statusUpdate(status, conversationId, memberId, mediaId);
    }

    /**
     * The handler closes the round trip by telling native code the terminate went out, using the
     * captured mediaId and rtcId and the uuid the callback supplies.
     */
    public void sendTerminateRtc(final String rtcId, final String conversationId, final String memberId, final String mediaId, final String uuid) {
        Log.d(TAG, "rtcId=" + rtcId +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " uuid = " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.sendTerminateRtc was not called before calling sendTerminateRtc.");
        }

        mrtcMediaCallback.sendTerminateRtc(rtcId, conversationId, memberId, mediaId, uuid, new SendRtcTerminateHandler() {
            @Override
            public void handle(String uuid) {
                Log.d(TAG, "rtcId=" + rtcId +
                        " conversationId=" + conversationId +
                        " memberId=" + memberId +
                        " mediaId=" + mediaId +
                        " uuid = " + uuid);

                nativeSendTerminateRtcCompile(mediaId,rtcId,uuid,nativeObjectPtr);
            }
        });
    }

    /**
     * The int state reaches native code unchanged.
     */
    public void onCallStateChanged(int callstate) {
        Log.d(TAG, "onCallStateChanged state=" + callstate);

        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("onCallStateChanged nativeObjectPtr 0");
        }

        nativeCallStateChanged(callstate, nativeObjectPtr);
    }

    /**
     * The callback still runs when dataString is null or not valid JSON; in both cases it gets
     * null data, so it must accept that.
     */
    public void onError(String statuscode, String clientreference, String errorDescription, String dataString) {
        Log.d(TAG, "onError: type=" + statuscode +
                " uuid=" + clientreference +
                " errorDescription=" + errorDescription +
                " dataString= " + dataString);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.onError was not called before calling sendTerminateRtc.");
        }

        JSONObject dataJson = null;
        try {
            // A null dataString yields null without parsing.
            dataJson = dataString != null ? new JSONObject(dataString) : null;
            Log.d(TAG, "onError dataJson=" + dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "onError: failed to parse the dataJson");
        }

        mrtcMediaCallback.onError(statuscode, clientreference, errorDescription, dataJson);
    }

    /**
     * The enum reaches native code as the int from getValue().
     */
    public void onNetworkChanged(ENetworkState state) {
        Log.d(TAG, " state=" + state);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("onNetworkChanged nativeObjectPtr 0");
        }

        nativeNetworkChanged(state.getValue(), nativeObjectPtr);
    }

    /**
     * Suspend is a mute: isMute=true for the selected audio and/or video tracks.
     */
    public void suspendMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "suspendMedia() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("enableMedia nativeObjectPtr 0");
        }

        nativeSetMuteState(mediaId, true, audio, video, uuid, nativeObjectPtr);

    }

    /**
     * Reverse of suspendMedia: the same native call with isMute=false.
     */
    public void resumeMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "muteState() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("enableMedia nativeObjectPtr 0");
        }

        nativeSetMuteState(mediaId, false, audio, video, uuid, nativeObjectPtr);
    }

    /**
     * Requests a hold via nativeSetHoldState with isHold=true.
     */
    public void holdMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "holdMedia() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("hold nativeObjectPtr 0");
        }

        nativeSetHoldState(mediaId, true, audio, video, uuid, nativeObjectPtr);
    }

    /**
     * Same native call as holdMedia with isHold=false.
     */
    public void unholdMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "unholdMedia() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "unhold 0");
            throw new RuntimeException("unhold nativeObjectPtr 0");
        }

        nativeSetHoldState(mediaId, false, audio, video, uuid, nativeObjectPtr);
    }

    /**
     * Requests an earmuff via nativeSetEarmuffState with isEarmuff=true.
     */
    public void earmuffMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "earmuffMedia() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("earmuffMedia nativeObjectPtr 0");
        }

        nativeSetEarmuffState(mediaId, true, audio, video, uuid, nativeObjectPtr);
    }

    /**
     * Same native call as earmuffMedia with isEarmuff=false.
     */
    public void unearmuffMedia(String mediaId, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "unearmuffMedia() mediaId=" + mediaId + " audio=" + audio + " video=" + video + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "unearmuffMedia 0");
            throw new RuntimeException("unhold nativeObjectPtr 0");
        }

        nativeSetEarmuffState(mediaId, false, audio, video, uuid, nativeObjectPtr);
    }

    /**
     * Plays local DTMF feedback only; sending digits to the peer is done by sendDTMFDigits.
     */
    public void playDTMF(String streamId, final String digit) {
        Log.d(TAG, "playDTMF streamId=" + streamId + " digit: " + digit);
        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.playDTMF was not called before calling onSendDTMFCallback.");
        }

        // A new thread for each digit keeps the 100 ms sleep off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A fresh generator per digit is released at the end of run(), so generators
                    // do not pile up across calls.
                    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, DtmfPlayVolume);
                    toneGenerator.stopTone();
                    final int toneId = DtmfTones.getDTMFToneForDigit(digit);
                    // -1 means DtmfTones found no tone for the digit; nothing plays and the
                    // generator is released right away.
                    if (toneId != -1) {
                        toneGenerator.startTone(toneId, DtmfPlayDuration);
                        // Waits for the tone to finish, since releasing the generator earlier
                        // would cut it off.
                        Thread.sleep(DtmfPlayDuration);
                    }
                    toneGenerator.release();
                } catch (InterruptedException ex) {
                    Log.e(TAG, "error while try to play " + digit + " dtmf");
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                }
            }
        }.start();
    }

    /**
     * duration and gap pass to native code unchanged; no range check here.
     */
    public void sendDTMFDigits(String mediaId, String digits, int duration, int gap, String uuid) {
        Log.d(TAG, "mediaId=" + mediaId + " digits=" + digits + " duration=" + duration + " gap=" + gap + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("answerReceived nativeObjectPtr 0");
        }
        nativeSendDTMFDigits(mediaId, digits, duration, gap, uuid, nativeObjectPtr);
    }

    /**
     * Passes a digit event for the given media to the callback.
     */
    public void onSendDTMFCallback(String mediaId, String digit, String uuid) {
        Log.d(TAG, "onSendDTMFCallback mediaId=" + mediaId + " digit=" + digit);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.sendDTMF was not called before calling onSendDTMFCallback.");
        }

        mrtcMediaCallback.onSendDTMFCallback(mediaId, digit, uuid);
    }

    /**
     * Passes the remote SDP answer and the rtcId to native code for the given media.
     */
    public void answerReceived(final String mediaId, String sdp, String rtcId, String uuid) {
        Log.d(TAG, "mediaId=" + mediaId + " rtcId=" + rtcId + " uuid = " + uuid);
        if (nativeObjectPtr == 0) {
            Log.e(TAG, "nativeObjectPtr 0");
            throw new RuntimeException("answerReceived nativeObjectPtr 0");
        }
        nativeAnswerReceived(mediaId, sdp, rtcId, uuid, nativeObjectPtr);
    }

    /**
     * The completion handler only logs the result; nothing is reported back to native code for
     * hold, unlike mute.
     */
    public void sendHoldState(final String rtcId, final String sdp, final String conversationId, final String memberId, final String mediaId, boolean isHold, boolean audio, boolean video, String uuid) {
        Log.d(TAG, "rtcId=" + rtcId +
                " sdp= " + sdp +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " isHold=" + isHold +
                " audio=" + audio +
                " video=" + video +
                " uuid = " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.sendHoldState was not called before calling sendTerminateRtc.");
        }

        // Audio and video flags reach the callback as an EnumSet.
        mrtcMediaCallback.sendHoldState(rtcId, sdp, conversationId, memberId, mediaId, isHold, translateMediaType(audio, video), uuid, new SendHoldCompletionHandler() {
            @Override
            public void handle(boolean isSuccess, String uuid) {
                Log.d(TAG, "isSuccess: " + isSuccess + " uuid: " + uuid);
            }
        });
    }

    /**
     * All parameters are final so the completion handler can capture them.
     */
    public void sendMuteState(final String rtcId, final String conversationId, final String memberId, final String mediaId, final boolean isMute, final boolean audio, final boolean video, final String uuid) {
        Log.d(TAG, "rtcId=" + rtcId +
                " conversationId=" + conversationId +
                " memberId=" + memberId +
                " mediaId=" + mediaId +
                " isMute=" + isMute +
                " audio=" + audio +
                " video=" + video +
                " uuid = " + uuid);

        if (!isInitialized) {
            throw new IllegalStateException("MRTCMediaNative.onMuteStateChanged was not called before calling sendTerminateRtc.");
        }

        // handle() reports completion to native code with the original mediaId, isMute and flags
        // plus the callback's success flag and uuid.
        mrtcMediaCallback.sendMuteState(rtcId, conversationId, memberId, mediaId, isMute, translateMediaType(audio, video), uuid, new SendMuteCompletionHandler() {
            @Override
            public void handle(boolean isSuccess, String uuid) {
                nativeMuteCompleted(mediaId, isMute, isSuccess, audio, video, uuid, nativeObjectPtr);
            }
        });
    }

    /**
     * Both false gives an empty set; both true gives {AUDIO, VIDEO}.
     */
    private EnumSet<EMRTCMediaType> translateMediaType(boolean audio, boolean video) {
        EnumSet<EMRTCMediaType> rtype = EnumSet.noneOf(EMRTCMediaType.class);

        if (audio) {
            rtype.add(EMRTCMediaType.AUDIO);
        }

        if (video) {
            rtype.add(EMRTCMediaType.VIDEO);
        }

        return rtype;
    }

    /**
     * The native methods are static and receive no instance, so each takes the object pointer as
     * its last argument.
     */
    private static native void nativeEnableMedia(String conversationId, String memberId, String mediaId, int enableAudio, int enableVideo, String uuid, long objectPtr);

    private static native void nativeDisableMedia(String mediaId, String uuid, long objectPtr);

    private static native void nativeMuteCompleted(String mediaId, boolean isMute, boolean isSuccess, boolean audio, boolean video, String uuid, long objectPtr);

    private static native void nativeSetHoldState(String mediaId, boolean isHold, boolean audio, boolean video, String uuid, long objectPtr);

    private static native void nativeSetMuteState(String mediaId, boolean isMute, boolean audio, boolean video, String uuid, long objectPtr);

    private static native void nativeCallStateChanged(int state, long objectPtr);

    private static native void nativeNetworkChanged(int state, long objectPtr);

    private static native void nativeSendOfferCompile(String mediaId, String streamId, String rtcId, String uuid, long objectPtr);

    private static native void nativeSendTerminateRtcCompile(String mediaId, String rtcId, String uuid, long objectPtr);

    private static native void nativeAnswerReceived(String mediaId, String sdp, String rtcId, String uuid, long objectPtr);

    public static native void nativeSendDTMFDigits(String mediaId, String digits, int duration, int gap, String uuid, long objectPtr);

    private static native void nativeSetEarmuffState(String mediaId, boolean isEarmuff, boolean audio, boolean video, String uuid, long objectPtr);
}
