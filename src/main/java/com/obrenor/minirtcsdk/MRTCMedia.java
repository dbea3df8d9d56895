package com.obrenor.minirtcsdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.obrenor.minirtcsdk.devicelayer.DeviceLayer;
import com.obrenor.minirtcsdk.devicelayer.DeviceLayerPermissionResult;
import com.obrenor.minirtcsdk.devicelayer.ENetworkState;
import com.obrenor.minirtcsdk.devicelayer.INetworkConnectionChangedStatusListener;
import com.obrenor.utils.logger.ILogger;
import com.obrenor.utils.logger.Log;

import java.util.EnumSet;

import org.webrtc.ContextUtils;

/** MRTCMedia is the main MiniRTCSDK class. This objects can control audio/video in an active, stable
 * media connection.
 */
public class MRTCMedia {
    private static final String TAG = "MRTCMedia";

    /**
     * Shared by all instances and handed to MiniRTCNativeLibrary in initialize.
     */
    private static final MiniRTCNativeLibraryLoader miniRTCNativeLibraryLoader = new MiniRTCNativeLibrary.DefaultLoader();
    /**
     * Static because initialize sets it before any instance exists. It stays null until then and
     * is passed as is to the native object.
     */
    private static AssetManager assetManager = null;
    /**
     * Created on the first checkPermission call, so it stays null until enableMedia runs.
     */
    private DeviceLayer deviceLayer;
    /**
     * Non-null once the constructor returns; every media method calls it without a check.
     */
    private MRTCMediaNative mrtcMediaNative = null;

    /** Create an MRTCMedia instance. {@link MRTCMedia.initialize} need to be called to
     * initialize the static parts of this library before instantiating this object.
     *
     * @param mrtcMediaCallback callback for the MRTCMedia object
     * @param logLevel MiniRTCSDK log level. This log level is independent from the Java SDK log level
     * @param miniRTCSDKConfig MiniRTCSDK config flags
     * @param miniRTCSDKConfigOptions MiniRTCSDK config flag options
     * @param debugWebRTC pass beugging flags to WebRTC
     * @throws IllegalStateException MRTCMedia.initialize was not called before creating a MRTCMedia.
     * @throws RuntimeException Failed to initialize MRTCMedia!
     */
    public MRTCMedia(MRTCMediaCallback mrtcMediaCallback, ILogger.eLogLevel logLevel,
                     long miniRTCSDKConfig, String[] miniRTCSDKConfigOptions, boolean debugWebRTC) {
        Log.d(TAG, "MRTCMedia cont");
        // Both checks are needed: the native library must be loaded and ContextUtils must hold an
        // application context, which checkPermission reads later.
        if (!MiniRTCNativeLibrary.isLoaded() || ContextUtils.getApplicationContext() == null) {
            throw new IllegalStateException("MRTCMedia.initialize was not called before creating a MRTCMedia.");
        }
        // The native side returns Object; null signals that creation failed.
        mrtcMediaNative = (MRTCMediaNative)nativeCreateRTCMedia(logLevel.getValue(), miniRTCSDKConfig, miniRTCSDKConfigOptions, debugWebRTC);

        if(mrtcMediaNative == null) {
            throw new RuntimeException("Failed to initialize MRTCMedia!");
        }
        // The callback and assets are attached only after the native object exists.
        mrtcMediaNative.initialized(mrtcMediaCallback, assetManager);
    }

    /**
     * Returns whether the requested audio and video permissions are granted. The first call also
     * builds the DeviceLayer and its network listener; later calls only recheck.
     */
    private boolean checkPermission(boolean enableAudio, boolean enableVideo) {
        if(deviceLayer == null) {
            DeviceLayerPermissionResult deviceLayerPermissionResult = DeviceLayer.checkEssentialPermissions(ContextUtils.getApplicationContext());
            // Missing essential permissions are logged only; setup continues.
            if(!deviceLayerPermissionResult.isSuccess()) {
                Log.w(TAG, "missing permissions:" + deviceLayerPermissionResult.getMissingPermissions());
            }
            deviceLayer = DeviceLayer.getInstance(ContextUtils.getApplicationContext());
            // From here on, network changes are forwarded to the native object.
            deviceLayer.setNetworkListener(new INetworkConnectionChangedStatusListener() {
                @Override
                public void OnNetworkConnectionStatusChanged(ENetworkState eNetworkState) {
                    mrtcMediaNative.onNetworkChanged(eNetworkState);
                }
            });
        }
        // Rechecked on every call, since permissions can change between calls.
        DeviceLayerPermissionResult permissionResult = deviceLayer.hasPermissions(enableAudio,enableVideo);
        if(!permissionResult.isSuccess()) {
            Log.w(TAG, "missing permissions:" + permissionResult.getMissingPermissions());
        }

        return permissionResult.isSuccess();
    }

    // Called once whe the application starts
    public static void initialize(Context context) {
        ContextUtils.initialize(context);
        MiniRTCNativeLibrary.initialize(miniRTCNativeLibraryLoader);
        assetManager = context.getAssets();
        nativeInitializeAndroidGlobals(context);
    }

    // native function to create need object
    private static native Object nativeCreateRTCMedia(int logLevel, long miniRTCSDKConfig, String miniRTCSDKConfigOptions[], boolean debugWebRTC);
    private static native void nativeInitializeAndroidGlobals(Context context);


    /** answerReceived is called when you have got a SDP answer from rtcId for the given mediaId
     *
     * @param mediaId mediaId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param rtcId rtcId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param answerSDP the Received SDP answer.
     */
    public void answerReceived(String mediaId, String answerSDP, String rtcId, String trackingId) {
        Log.d(TAG, "mmediaId=" + mediaId + " rtcId="+ rtcId + " sdp=" + answerSDP + " uuid = " + trackingId);
        mrtcMediaNative.answerReceived(mediaId, answerSDP, rtcId, trackingId);
    }

    /** disableMedia is used to disable the media. Note: It can't be reenabled.
     *  Note: it will call the {@link MRTCMediaCallback.statusUpdate} callback when the RTC connection is terminated.
     *
     * @param mediaId mediaId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param trackingId logging ID making it easier to identify the different API calls
     *
     */
    public void disableMedia(String mediaId, String trackingId) {
        Log.d(TAG, "mediaId=" + mediaId + " uuid = " + trackingId);
        mrtcMediaNative.disableMedia(mediaId, trackingId);
    }

    public void earmuffMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "earmuffMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        // Only membership matters. An empty set sends false for both, and a null set throws
        // NullPointerException before the native call.
        boolean enable_audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean enable_video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.earmuffMedia(mediaId, enable_audio, enable_video, trackingId);
    }

    /** enableMedia is used to indicate the media types that are supported.
     *  Note: All media types need to be sent in each call.
     *
     * @param mediaInfo mediaInfo received in the {@link MRTCMediaCallback.sendSdpOffer} callback.
     * @param enableAudio EMRTCStreamType.SEND_RECEIVE to enable send and receive.
     * @param enableVideo EMRTCStreamType.SEND_RECEIVE to enable send and receive.
     * @param trackingId logging ID making it easier to identify the different API calls
     *
     */
    public void enableMedia(MediaInfo mediaInfo, EMRTCStreamType enableAudio, EMRTCStreamType enableVideo, String trackingId) {
        Log.d(TAG, mediaInfo.toString() + " enableAudio=" + enableAudio + " enableVideo=" + enableVideo + " uuid = " + trackingId);
        // A type counts as requested unless it is NONE. For example, SEND (1) or SEND_RECEIVE (3)
        // asks for that permission, and NONE (0) skips it.
        if(checkPermission(enableAudio.getValue()!= EMRTCStreamType.STREAM_TYPE_NONE.getValue(), enableVideo.getValue()!=EMRTCStreamType.STREAM_TYPE_NONE.getValue())) {
            mrtcMediaNative.enableMedia(mediaInfo, enableAudio.getValue(), enableVideo.getValue(), trackingId);
        } else {
            Log.d(TAG, "enableMedia() missing permissions");
        }
    }

    /**
     * As in earmuffMedia, the set is reduced to one audio and one video flag.
     */
    public void holdMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "holdMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        boolean audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.holdMedia(mediaId, audio, video, trackingId);
    }

    public void resumeMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "resumeMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        boolean enable_audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean enable_video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.resumeMedia(mediaId, enable_audio, enable_video, trackingId);
    }

    /**
     * sendDTMFDigits
     *
     * @param mediaId mediaId received in {@link MRTCMediaCallback.onSendDTMFCallback}
     * @param digits the DFMT digits to send. One tone can be refeered with value 0-16 f.ex.
     * @param toneDurationMS the tone duration in milliseconds for one digit.
     * @param gapDurationMS the gap duration in milliseconds between difits in the signal.
     */
    public void sendDTMFDigits(String mediaId, String digits, int toneDurationMS, int gapDurationMS, String trackingId) {
        Log.d(TAG, "sendDTMFDigits mediaId=" + mediaId + " digits=" + digits + " duration=" + toneDurationMS + " gap=" + gapDurationMS);
        mrtcMediaNative.sendDTMFDigits(mediaId, digits, toneDurationMS, gapDurationMS, trackingId);
    }

    public void suspendMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "suspendMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        boolean audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.suspendMedia(mediaId, audio, video, trackingId);
    }

    public void unearmuffMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "unearmuffMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        boolean audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.unearmuffMedia(mediaId, audio, video, trackingId);
    }
    public void unholdMedia(String mediaId, EnumSet<EMRTCMediaType> mediaTypes, String trackingId) {
        Log.d(TAG, "unholdMedia() mediaId=" + mediaId + " mediaTypes=" + mediaTypes + " uuid = " + trackingId);
        boolean audio = mediaTypes.contains(EMRTCMediaType.AUDIO);
        boolean video = mediaTypes.contains(EMRTCMediaType.VIDEO);
        mrtcMediaNative.unholdMedia(mediaId, audio, video, trackingId);
    }
}
