package com.obrenor.clientcore.model;

import Nh.b_2;

public class Offer {

    @b_2("offer")
    private final Sdp sdpOffer;

    /**
     * The field is serialized under the key "offer".
     */
    public Offer(Sdp sdp) {
        this.sdpOffer = sdp;
    }
}
