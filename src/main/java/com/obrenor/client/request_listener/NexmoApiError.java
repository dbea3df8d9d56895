package com.obrenor.client.request_listener;

import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.utils.logger.Log;

import java.util.Objects;

/**
 * The NexmoApiError is an object containing all the information surrounding a failed request.
 * This attempts to contain all information from the lower layers in an
 * intuitive and easy to use public API object.
 * Missing Parameters:
 * Errors generated based on missing values for mandatory API parameters cannot always be mapped to a
 * CoreConversationApiError.
 * The method #missingParams provides a way to handle such errors without involving the core layer.
 */
public class NexmoApiError {

    // region private parameter

    private static final String TAG = NexmoApiError.class.getName();

    // Tag to signify missing parameters
    private static final String MISSING_PARAMS = "missing-params";
    /**
     * All fields are final, so an error never changes after it is built; any of them may be null.
     */
    private final String tid;
    private final String conversationId;
    private final String type;
    private final String message;

    // endregion

    // region public constructor

    /**
     * Builds an error from its parts
     *
     * @param type           The type is a String describing the causes of the error
     * @param message        The message is telling more about the error
     * @param tid            Useful to identify request errors, from the client backend side between the client and the server
     * @param conversationId In some cases, the error is applicable for a specific conversation and the
     *                       id of that conversation will be available.
     */
    public NexmoApiError(String type, String message, String tid, String conversationId) {
        // Logs every part of the error, including the transaction id and conversation id, at debug
        // level.
        Log.d(TAG, "NexmoApiError ctr with type: " + type + " message: " + message + " tid: " + tid + " conversationId: " + conversationId);
        this.type = type;
        this.message = message;
        this.tid = tid;
        this.conversationId = conversationId;
    }

    // endregion

    // region public conversion from core object
    public static NexmoApiError fromCoreError(CoreConversationApiError coreConversationApiError) {
        // Maps the core error field by field; note the constructor takes type and message before
        // tid and conversation id.
        return new NexmoApiError(coreConversationApiError.getType(), coreConversationApiError.getMessage(), coreConversationApiError.getTid(), coreConversationApiError.getConversationId());
    }
    // endregion

    // region public API
    /**
     * When one or more (optional) parameters of the public API are not satisfied, for example when
     * an element of the array is null, this factory builds a well-defined error. The message will be
     * filled dynamically to give more details about the specific case.
     *
     * @param missingParameterMessage Text with details about the missing parameter error
     * @return a NexmoApiError that is detailing the issue about null parameter
     */
    public static NexmoApiError missingParams(String missingParameterMessage) {
        // Tid and conversation id are always null here because the error never came from a server
        // request.
        return new NexmoApiError(MISSING_PARAMS, missingParameterMessage, null, null);
    }

    /**
     * Returns the unique id of the conversation for which the error happened. There are cases when the
     * error is not specifically related to any conversation, in these cases the conversationId
     * will be null
     *
     * @return The id of the conversation for which the error happened or null in case the error is not applicable to any conversation
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * Error message
     *
     * @return a textual description of the error type
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the tid (error transaction id) of the conversation for that error.
     *
     * @return The tid of the conversation error. tid is useful to identify request errors,
     * from the client backend side between the client and the server
     */
    public String getTid() {
        return tid;
    }

    /**
     * Error type
     *
     * @return Error type string in textual format
     */
    public String getType() {
        return type;
    }

    // endregion public API

    /**
     * Compare objects for equality
     *
     * @param o to compare for equality
     * @return true if equal
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        NexmoApiError error = (NexmoApiError) o;
        if (!Objects.equals(tid, error.tid)) return false;
        if (!Objects.equals(conversationId, error.conversationId))
            return false;
        if (!Objects.equals(type, error.type)) return false;
        return Objects.equals(message, error.message);
    }

    /**
     * Calculate an integer for having an object hash map
     *
     * @return int hash for the object
     */
    @Override
    public int hashCode() {
        // Uses the same four fields as equals so equal errors hash alike; null fields contribute
        // 0.
        int result = tid != null ? tid.hashCode() : 0;
        result = 31 * result + (conversationId != null ? conversationId.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
