/*
 * Request payload for a text message. Gson writes the sender member id as from, a message type,
 * and a body whose text key holds the message.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

public class TextMessageInfo extends RequestInfo {

    @SerializedName("from")
    private final String memberId;

    @SerializedName("type")
    private String messageType;

    @SerializedName("body")
    private Body body;

    public class Body {

        @SerializedName("text")
        private final String textMessage;

        public Body(String textMessage) {
            this.textMessage = textMessage;
        }

        public String getTextMessage() {
            return textMessage;
        }

        @Override
        public String toString() {
            return "body{" +
                    "textMessage='" + textMessage + '\'' +
                    '}';
        }
    }

    /**
     * Wraps the text in a Body so it is serialized as body.text.
     */
    public TextMessageInfo(String memberId, String messageType, String textMessage) {
        this.memberId = memberId;
        this.messageType = messageType;
        this.body = new Body(textMessage);
    }

    /**
     * Sets only memberId, so messageType and body stay null: getBody returns null, and Gson leaves
     * type and body out by default.
     */
    public TextMessageInfo(final String id, String memberId) {
        this.memberId = memberId;
    }

    public Body getBody() {
        return body;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Includes the Body's own toString, which gives nested output such as body{textMessage='hi'}.
     */
    @Override
    public String toString() {
        return "TextMessageInfo{" +
                "memberId='" + memberId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", body=" + body +
                '}';
    }
}
