/*
 * Request payload for an image message: the sender member id as from, a message type, and a body
 * whose representations key holds an ImageRepresentation.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

import com.obrenor.clientcore.model.events.image.ImageRepresentation;

public class ImageMessageInfo extends RequestInfo {
    @SerializedName("from")
    private final String memberId;

    @SerializedName("type")
    private String messageType;

    @SerializedName("body")
    private Body body;

    /**
     * Leaves messageType and body null, and Gson omits null fields by default, so such a payload
     * carries only from.
     */
    public ImageMessageInfo(String memberId) {
        this.memberId = memberId;
    }

    public class Body {
        @SerializedName("representations")
        private final ImageRepresentation imageMessage;

        public Body(ImageRepresentation imageMessage) {
            this.imageMessage = imageMessage;
        }

        public ImageRepresentation getImageMessage() {
            return imageMessage;
        }
    }

    /**
     * Wraps the representation in a Body so it is serialized under body.representations.
     */
    public ImageMessageInfo(String memberId, String messageType, ImageRepresentation imageMessage) {
        this.memberId = memberId;
        this.messageType = messageType;
        body = new Body(imageMessage);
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
}
