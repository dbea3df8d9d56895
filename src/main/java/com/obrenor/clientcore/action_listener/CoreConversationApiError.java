/*
 * Carries the details of a failed conversation API call as a Throwable: a type string, a message,
 * and optionally a tid and a conversation id. Instances are built only through the static
 * factories. Some factories read the type from Android string resources through the given Context,
 * some use a fixed literal, and eventError and generalError take the type from the caller. Fields
 * that a factory does not set stay null, and getMessage returns the stored message rather than
 * anything held by Throwable itself.
 */
package com.obrenor.clientcore.action_listener;

import android.content.Context;

import com.obrenor.client.R;
import com.obrenor.utils.logger.Log;

/**
 * Action error implementation for client core
 */
public class CoreConversationApiError extends Throwable{

    private static final String TAG = CoreConversationApiError.class.getSimpleName();

    private final String conversationId;
    private final String message;
    private final String tid;
    private final String type;

    /**
     * Private, so every instance comes from a factory below; it logs all four values at debug
     * level, nulls included.
     */
    private CoreConversationApiError(String type, String message, String tid, String conversationId) {

        Log.d(TAG,"CoreConversationApiError ctr with"
                        + " type: " + type
                        + " message: " + message
                        + " tid: " + tid
                        + " conversationId: " + conversationId);

        this.type = type;
        this.message = message;
        this.tid = tid;
        this.conversationId = conversationId;
    }

    /**
     * The Context must be non-null because it resolves the type string; tid and conversationId
     * stay null, as in the other Context-based factories.
     */
    public static CoreConversationApiError badTokenError(Context context, String message){
        return new CoreConversationApiError(context.getString(R.string.bad_authToken),message, null, null);
    }

    public static CoreConversationApiError connectionProblem(Context context, String message){
        return new CoreConversationApiError(context.getString(R.string.connection_problem_type),message, null, null);
    }

    /**
     * Needs no Context, since both type and message are fixed literals.
     */
    public static CoreConversationApiError emptyResultError() {
        return new CoreConversationApiError("emptyResultError", "empty Result Error", null, null);
    }

    /**
     * The only factory that sets all four fields, for errors tied to a specific tid and
     * conversation.
     */
    public static CoreConversationApiError eventError(String type, String message, String tid, String conversationId) {
        return new CoreConversationApiError(type, message, tid, conversationId);
    }

    public static CoreConversationApiError generalError(String type, String message) {
        return new CoreConversationApiError(type, message, null, null);
    }

    /**
     * Keeps the conversation id but leaves tid null.
     */
    public static CoreConversationApiError illegalDTMF(String conversationId) {
        return new CoreConversationApiError("illegalDTMF", "illegal DTMF", null, conversationId);
    }

    public static CoreConversationApiError invalidArgs(Context context, String message){
        return new CoreConversationApiError(context.getString(R.string.invalid_args_type),message, null, null);
    }

    public static CoreConversationApiError invalidNetworkState(Context context, String message){
        return new CoreConversationApiError(context.getString(R.string.invalid_network_state_type), message, null, null);
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Overridden because the message is never passed to the Throwable constructor, so the
     * inherited getMessage would return null.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

}
