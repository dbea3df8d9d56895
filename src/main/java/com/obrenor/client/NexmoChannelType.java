/*
 * Lists the channel kinds the client exposes and converts to them from a name string or from the
 * core channel-type enum.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EChannelType;

public enum NexmoChannelType {
    APP,
    PHONE,
    SIP,
    WEBSOCKET,
    VBC,
    UNKNOWN;

    public static NexmoChannelType fromString(String type) {
        NexmoChannelType[] values = NexmoChannelType.values();
        for (NexmoChannelType candidate : values) {
            // Matches names ignoring case, so "sip" gives SIP; when nothing matches it returns
            // null, not UNKNOWN, and a null argument throws NullPointerException.
            if (type.equalsIgnoreCase(candidate.name())) {
                return candidate;
            }
        }
        return null;
    }

    public static NexmoChannelType fromCoreChannelType(EChannelType channelType) {
        switch (channelType)
        {
            case APP:
                return APP;
            case PHONE:
                return PHONE;
            case SIP:
                return SIP;
            case WEBSOCKET:
                return WEBSOCKET;
            case VBC:
                return VBC;
            // Any core type not listed above maps to UNKNOWN.
            default:
                return UNKNOWN;
        }
    }
}
