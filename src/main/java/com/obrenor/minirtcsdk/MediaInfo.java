/*
 * Holds the conversation, media and member ids of one media; MRTCMediaNative.enableMedia unpacks
 * them for native code.
 */
package com.obrenor.minirtcsdk;

/**
 * Media Info for mRTC client SDKs
 */

public class MediaInfo {
    private String conversationId;
    private String mediaId;
    private String memberId;

    /**
     * The arguments come in the order mediaId, conversationId, memberId, which differs from the
     * field order, so check it at call sites.
     */
    public MediaInfo(String mediaId, String conversationId, String memberId) {
        this.conversationId = conversationId;
        this.mediaId = mediaId;
        this.memberId = memberId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String toString() {
        return "MediaInfo: mediaId=" + mediaId + " memberId=" + memberId + " conversationId=" + conversationId;
    }
}
