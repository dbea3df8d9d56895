package com.obrenor.clientcore.model.events;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an RTC create: the id of the new RTC leg.
 */
public class Rtc {

    /**
     * Gson takes "rtc_id" or "id"; if both appear, the later one wins.
     */
    @SerializedName(value = "rtc_id", alternate = {"id"})
    private String id;

    public String getId() {
        return id;
    }
}
