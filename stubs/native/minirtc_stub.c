/*
 * Stand-in for the native media engine libminiRTCAndroidSDK.so (WebRTC inside), which the SDK
 * loads through com.obrenor.minirtcsdk.MiniRTCNativeLibrary. It has the JNI functions that
 * MRTCMedia and MRTCMediaNative declare and plays the engine's part of each exchange, without
 * audio or network: enabling media offers an SDP text through MRTCMediaNative.sendSdpOffer, an
 * answer is taken by nativeAnswerReceived, and terminate, mute, hold, earmuff and DTMF complete
 * through their Java callbacks. Built by build/native into target/native.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_MEDIA 32
#define NATIVE_CLASS "com/obrenor/minirtcsdk/MRTCMediaNative"
#define STR "Ljava/lang/String;"

/* One media connection, keyed by its media id. */
typedef struct {
    char *mediaId;
    char *conversationId;
    char *memberId;
    char *streamId;
    char *rtcId;
    char *offer;
} Media;

/* The engine behind one MRTCMediaNative; its address is the Java object's nativeObjectPtr. */
typedef struct {
    jobject self;
    int nextStream;
    Media media[MAX_MEDIA];
    pthread_mutex_t lock;
} Engine;

static char *copyString(JNIEnv *env, jstring value) {
    if (value == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void replace(char **field, char *value) {
    free(*field);
    *field = value;
}

static jstring javaString(JNIEnv *env, const char *value) {
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

/* The media with this id, or NULL; called with the lock held. */
static Media *findMedia(Engine *engine, const char *mediaId) {
    for (int i = 0; i < MAX_MEDIA; i++) {
        Media *media = &engine->media[i];
        if (media->mediaId != NULL && mediaId != NULL && strcmp(media->mediaId, mediaId) == 0) {
            return media;
        }
    }
    return NULL;
}

static void clearMedia(Media *media) {
    free(media->mediaId);
    free(media->conversationId);
    free(media->memberId);
    free(media->streamId);
    free(media->rtcId);
    free(media->offer);
    memset(media, 0, sizeof(Media));
}

/* Forgets the media with this id, if the engine has it. */
static void removeMedia(JNIEnv *env, Engine *engine, jstring mediaId) {
    char *id = copyString(env, mediaId);
    pthread_mutex_lock(&engine->lock);
    Media *media = findMedia(engine, id);
    if (media != NULL) {
        clearMedia(media);
    }
    pthread_mutex_unlock(&engine->lock);
    free(id);
}

/* The ids of a media, as Java strings, taken under the lock so callbacks run without it. */
typedef struct {
    jstring mediaId;
    jstring conversationId;
    jstring memberId;
    jstring streamId;
    jstring rtcId;
    jstring offer;
    int found;
} MediaRefs;

static MediaRefs refsOf(JNIEnv *env, Engine *engine, jstring mediaId) {
    MediaRefs refs = {mediaId, NULL, NULL, NULL, NULL, NULL, 0};
    char *id = copyString(env, mediaId);
    pthread_mutex_lock(&engine->lock);
    Media *media = findMedia(engine, id);
    if (media != NULL) {
        refs.found = 1;
        refs.conversationId = javaString(env, media->conversationId);
        refs.memberId = javaString(env, media->memberId);
        refs.streamId = javaString(env, media->streamId);
        refs.rtcId = javaString(env, media->rtcId);
        refs.offer = javaString(env, media->offer);
    }
    pthread_mutex_unlock(&engine->lock);
    free(id);
    return refs;
}

/* Calls a void method of the MRTCMediaNative object; skipped while a Java exception is pending. */
static void callVoid(JNIEnv *env, Engine *engine, const char *name, const char *signature, ...) {
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jclass type = (*env)->GetObjectClass(env, engine->self);
    jmethodID method = (*env)->GetMethodID(env, type, name, signature);
    if (method == NULL) {
        return; /* NoSuchMethodError is pending for the caller */
    }
    va_list args;
    va_start(args, signature);
    (*env)->CallVoidMethodV(env, engine->self, method, args);
    va_end(args);
}

static void statusUpdate(JNIEnv *env, Engine *engine, const char *status, MediaRefs *refs) {
    callVoid(env, engine, "statusUpdate", "(" STR STR STR STR ")V",
             javaString(env, status), refs->conversationId, refs->memberId, refs->mediaId);
}

static void reportError(JNIEnv *env, Engine *engine, const char *type, jstring uuid, const char *description,
                        jstring mediaId) {
    char data[512];
    const char *id = mediaId == NULL ? NULL : (*env)->GetStringUTFChars(env, mediaId, NULL);
    snprintf(data, sizeof(data), "{\"ErrorCode\":1,\"ErrorcodeMessage\":\"%s\",\"mediaId\":\"%s\"}",
             description, id == NULL ? "" : id);
    if (id != NULL) {
        (*env)->ReleaseStringUTFChars(env, mediaId, id);
    }
    callVoid(env, engine, "onError", "(" STR STR STR STR ")V",
             javaString(env, type), uuid, javaString(env, description), javaString(env, data));
}

static Engine *engineOf(jlong pointer) {
    return (Engine *)(intptr_t)pointer;
}

/* ---- MRTCMedia ---- */

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMedia_nativeInitializeAndroidGlobals(
        JNIEnv *env, jclass type, jobject context) {
    /* The real engine keeps the application context for its audio device; nothing to keep here. */
}

JNIEXPORT jobject JNICALL Java_com_obrenor_minirtcsdk_MRTCMedia_nativeCreateRTCMedia(
        JNIEnv *env, jclass type, jint logLevel, jlong config, jobjectArray options, jboolean debugWebRTC) {
    jclass nativeType = (*env)->FindClass(env, NATIVE_CLASS);
    if (nativeType == NULL) {
        return NULL;
    }
    jmethodID constructor = (*env)->GetMethodID(env, nativeType, "<init>", "(J)V");
    if (constructor == NULL) {
        return NULL;
    }
    Engine *engine = calloc(1, sizeof(Engine));
    pthread_mutex_init(&engine->lock, NULL);
    jobject object = (*env)->NewObject(env, nativeType, constructor, (jlong)(intptr_t)engine);
    if (object == NULL) {
        free(engine);
        return NULL;
    }
    engine->self = (*env)->NewGlobalRef(env, object);
    return object;
}

/* ---- MRTCMediaNative ---- */

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeEnableMedia(
        JNIEnv *env, jclass type, jstring conversationId, jstring memberId, jstring mediaId,
        jint enableAudio, jint enableVideo, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    char *id = copyString(env, mediaId);
    pthread_mutex_lock(&engine->lock);
    Media *media = findMedia(engine, id);
    for (int i = 0; media == NULL && i < MAX_MEDIA; i++) {
        if (engine->media[i].mediaId == NULL) {
            media = &engine->media[i];
            media->mediaId = strdup(id);
        }
    }
    if (media == NULL) {
        pthread_mutex_unlock(&engine->lock);
        free(id);
        reportError(env, engine, "enableMedia", uuid, "too many media connections", mediaId);
        return;
    }
    replace(&media->conversationId, copyString(env, conversationId));
    replace(&media->memberId, copyString(env, memberId));
    char streamId[32];
    snprintf(streamId, sizeof(streamId), "stream-%d", ++engine->nextStream);
    replace(&media->streamId, strdup(streamId));
    /* stream types: 0 none, 1 send, 2 receive, 3 send and receive */
    static const char *directions[] = {"inactive", "sendonly", "recvonly", "sendrecv"};
    const char *audio = directions[enableAudio & 3];
    const char *video = directions[enableVideo & 3];
    char offer[1024];
    snprintf(offer, sizeof(offer),
             "v=0\r\n"
             "o=- %d 2 IN IP4 127.0.0.1\r\n"
             "s=-\r\n"
             "t=0 0\r\n"
             "a=msid-semantic: WMS %s\r\n"
             "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
             "c=IN IP4 0.0.0.0\r\n"
             "a=mid:0\r\n"
             "a=%s\r\n"
             "a=rtpmap:111 opus/48000/2\r\n"
             "%s",
             engine->nextStream, streamId, audio,
             enableVideo != 0 ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=mid:1\r\n" : "");
    if (enableVideo != 0) {
        strncat(offer, "a=", sizeof(offer) - strlen(offer) - 1);
        strncat(offer, video, sizeof(offer) - strlen(offer) - 1);
        strncat(offer, "\r\na=rtpmap:96 VP8/90000\r\n", sizeof(offer) - strlen(offer) - 1);
    }
    replace(&media->offer, strdup(offer));
    pthread_mutex_unlock(&engine->lock);
    free(id);

    MediaRefs refs = refsOf(env, engine, mediaId);
    statusUpdate(env, engine, "CREATED", &refs);
    /* sdpType 0: offer */
    callVoid(env, engine, "sendSdpOffer", "(" STR STR STR STR STR "I" STR ")V",
             refs.offer, refs.streamId, refs.conversationId, refs.memberId, mediaId, 0, uuid);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSendOfferCompile(
        JNIEnv *env, jclass type, jstring mediaId, jstring streamId, jstring rtcId, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    char *id = copyString(env, mediaId);
    pthread_mutex_lock(&engine->lock);
    Media *media = findMedia(engine, id);
    if (media != NULL) {
        replace(&media->rtcId, copyString(env, rtcId));
    }
    pthread_mutex_unlock(&engine->lock);
    free(id);
    if (media == NULL) {
        reportError(env, engine, "sendOfferCompile", uuid, "unknown media", mediaId);
        return;
    }
    MediaRefs refs = refsOf(env, engine, mediaId);
    statusUpdate(env, engine, "READY", &refs);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeAnswerReceived(
        JNIEnv *env, jclass type, jstring mediaId, jstring sdp, jstring rtcId, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    char *id = copyString(env, mediaId);
    pthread_mutex_lock(&engine->lock);
    Media *media = findMedia(engine, id);
    if (media != NULL && rtcId != NULL) {
        replace(&media->rtcId, copyString(env, rtcId));
    }
    pthread_mutex_unlock(&engine->lock);
    free(id);
    if (media == NULL || sdp == NULL) {
        reportError(env, engine, "answerReceived", uuid, media == NULL ? "unknown media" : "empty answer", mediaId);
        return;
    }
    MediaRefs refs = refsOf(env, engine, mediaId);
    statusUpdate(env, engine, "ACTIVE", &refs);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeDisableMedia(
        JNIEnv *env, jclass type, jstring mediaId, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    if (!refs.found) {
        reportError(env, engine, "disableMedia", uuid, "unknown media", mediaId);
        return;
    }
    if (refs.rtcId != NULL) {
        /* the connection ends when the Java side reports the terminate done */
        callVoid(env, engine, "sendTerminateRtc", "(" STR STR STR STR STR ")V",
                 refs.rtcId, refs.conversationId, refs.memberId, mediaId, uuid);
        return;
    }
    removeMedia(env, engine, mediaId);
    statusUpdate(env, engine, "TERMINATED", &refs);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSendTerminateRtcCompile(
        JNIEnv *env, jclass type, jstring mediaId, jstring rtcId, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    removeMedia(env, engine, mediaId);
    statusUpdate(env, engine, "TERMINATED", &refs);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSetMuteState(
        JNIEnv *env, jclass type, jstring mediaId, jboolean isMute, jboolean audio, jboolean video,
        jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    if (!refs.found) {
        reportError(env, engine, "setMuteState", uuid, "unknown media", mediaId);
        return;
    }
    /* the state changes when the Java side reports the mute sent (nativeMuteCompleted) */
    callVoid(env, engine, "sendMuteState", "(" STR STR STR STR "ZZZ" STR ")V",
             refs.rtcId, refs.conversationId, refs.memberId, mediaId, isMute, audio, video, uuid);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeMuteCompleted(
        JNIEnv *env, jclass type, jstring mediaId, jboolean isMute, jboolean isSuccess, jboolean audio,
        jboolean video, jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    if (!isSuccess) {
        reportError(env, engine, "muteCompleted", uuid, "mute state not sent", mediaId);
        return;
    }
    MediaRefs refs = refsOf(env, engine, mediaId);
    callVoid(env, engine, "onMuteStateChanged", "(" STR STR STR STR "ZZZ" STR ")V",
             refs.rtcId, refs.conversationId, refs.memberId, mediaId, isMute, audio, video, uuid);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSetHoldState(
        JNIEnv *env, jclass type, jstring mediaId, jboolean isHold, jboolean audio, jboolean video,
        jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    if (!refs.found) {
        reportError(env, engine, "setHoldState", uuid, "unknown media", mediaId);
        return;
    }
    callVoid(env, engine, "sendHoldState", "(" STR STR STR STR STR "ZZZ" STR ")V",
             refs.rtcId, refs.offer, refs.conversationId, refs.memberId, mediaId, isHold, audio, video, uuid);
    callVoid(env, engine, "onHoldStateChanged", "(" STR STR STR STR "ZZZ" STR ")V",
             refs.rtcId, refs.conversationId, refs.memberId, mediaId, isHold, audio, video, uuid);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSetEarmuffState(
        JNIEnv *env, jclass type, jstring mediaId, jboolean isEarmuff, jboolean audio, jboolean video,
        jstring uuid, jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    if (!refs.found) {
        reportError(env, engine, "setEarmuffState", uuid, "unknown media", mediaId);
        return;
    }
    /* earmuff stops local playout only: no signalling */
    callVoid(env, engine, "onEarmuffStateChanged", "(" STR STR STR STR "ZZZ" STR ")V",
             refs.rtcId, refs.conversationId, refs.memberId, mediaId, isEarmuff, audio, video, uuid);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeSendDTMFDigits(
        JNIEnv *env, jclass type, jstring mediaId, jstring digits, jint duration, jint gap, jstring uuid,
        jlong pointer) {
    Engine *engine = engineOf(pointer);
    MediaRefs refs = refsOf(env, engine, mediaId);
    if (!refs.found || digits == NULL) {
        reportError(env, engine, "sendDTMFDigits", uuid, refs.found ? "no digits" : "unknown media", mediaId);
        return;
    }
    char *tones = copyString(env, digits);
    for (char *tone = tones; *tone != '\0'; tone++) {
        char digit[2] = {*tone, '\0'};
        jstring javaDigit = javaString(env, digit);
        callVoid(env, engine, "playDTMF", "(" STR STR ")V", refs.streamId, javaDigit);
        callVoid(env, engine, "onSendDTMFCallback", "(" STR STR STR ")V", mediaId, javaDigit, uuid);
        (*env)->DeleteLocalRef(env, javaDigit);
        if ((*env)->ExceptionCheck(env)) {
            break;
        }
    }
    free(tones);
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeCallStateChanged(
        JNIEnv *env, jclass type, jint state, jlong pointer) {
    /* The phone's call state: nothing here depends on it. */
}

JNIEXPORT void JNICALL Java_com_obrenor_minirtcsdk_MRTCMediaNative_nativeNetworkChanged(
        JNIEnv *env, jclass type, jint state, jlong pointer) {
    /* The network's state: nothing here depends on it. */
}
