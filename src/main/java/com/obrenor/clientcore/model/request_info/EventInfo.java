/*
 * Package-private payload base that carries only the sender member id, which Gson writes under the
 * key from.
 */
package com.obrenor.clientcore.model.request_info;

import com.google.gson.annotations.SerializedName;

class EventInfo extends RequestInfo {

    @SerializedName("from")
    private final String memberId;

    public EventInfo(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }
}
