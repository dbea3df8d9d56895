package com.obrenor.clientcore;

import android.content.Context;

import com.obrenor.clientcore.action_listener.CoreConversationApiError;

/**
 * Reports an invalid-arguments error, with the message from a string resource, to a listener.
 */
public final class ErrorBank {

    private ErrorBank() {
    }

    public static void showError(Context context, int messageResId, Context errorContext, ICoreAPIActionListener<?> listener) {
        // context supplies the message text and errorContext goes into the error; listener must be
        // non-null.
        listener.onError(CoreConversationApiError.invalidArgs(errorContext, context.getString(messageResId)));
    }
}
