/*
 * Supplies fixed placeholder values for building model objects in tests: plain strings, a zero
 * sequence id, UNKNOWN or NONE enum members, and prebuilt Media and Channel instances. All members
 * are static, so callers use these constants instead of repeating literals.
 */
package com.obrenor.clientcore.utils;

import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.enums.EMediaType;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.member.Audio;
import com.obrenor.clientcore.model.member.Channel;
import com.obrenor.clientcore.model.member.Direction;
import com.obrenor.clientcore.model.member.Media;

public class ParcelTestUtils {

    /**
     * Unlike the other fields this one is not final, so it is static state that every caller
     * shares; it starts at 0.
     */
    public static int INITIAL_DATA_POSITION = 0;

    // CONVERSATION EVENTS DUMMY DATA
    public static final String DUMMY_CONVERSATION_NAME = "cName";
    public static final String DUMMY_USER_NAME = "uName";

    // CONVERSATION DUMMY DATA
    public static final String DUMMY_IMAGE_URL = "imageUrl";
    public static final String DUMMY_IMAGE_ID = "iid";
    public static final String DUMMY_IMAGE_TYPE = "itype";
    /**
     * The size is kept as text, so code that needs the number must parse "17" to get 17.
     */
    public static final String DUMMY_IMAGE_SIZE = "17";
    /**
     * Kept as a string; parsing it needs Long, because 1479249799770 is larger than the int
     * maximum of 2147483647.
     */
    public static final String DUMMY_STRING_TIMESTAMP = "1479249799770";

    // MEMBER EVENTS DUMMY DATA
    public static final String DUMMY_INVITED_BY = "invited";
    public static final String DUMMY_DATE = "00-00-00";
    public static final String DUMMY_STATE = "UNKNOWN";

    // MEMBER DUMMY DATA
    public static final String DUMMY_DISPLAY_NAME = "display";
    /**
     * One shared Media instance, built from an Audio whose three flags are false, true and false.
     */
    public static final Media DUMMY_MEMBER_MEDIA = new Media(new Audio(false, true, false));
    /**
     * The channel and both of its Direction arguments use EChannelType.UNKNOWN's id, and every
     * other argument is null.
     */
    public static final Channel DUMMY_CHANNEL = new Channel(EChannelType.UNKNOWN.getId(),
            new Direction(EChannelType.UNKNOWN.getId(), null, null, null, null),
            new Direction(EChannelType.UNKNOWN.getId(), null, null, null, null), null, null);

    // MESSAGE EVENTS DUMMY DATA
    public static final String DUMMY_EVENT_ID = "eventId";
    public static final String DUMMY_MEMBER_ID = "mid";
    public static final String DUMMY_CHANNEL_DATA = "data";
    public static final String DUMMY_RTC_ID = "rtcId";
    public static final String DUMMY_KNOCKING_ID = "knockingId";
    public static final String DUMMY_CONTENT = "content";
    /**
     * Holds the same string, cid, as IntegrationUtils.Keywords.CID.
     */
    public static final String DUMMY_CONVERSATION_ID = "cid";
    public static final String DUMMY_USER_ID = "uid";

    /**
     * Sequence id zero, boxed as an Integer.
     */
    public static final Integer DUMMY_SEQ_ID = 0;
    public static final EChannelType DUMMY_CHANNEL_TYPE = EChannelType.UNKNOWN;
    public static final EMessageState DUMMY_MESSAGE_STATE = EMessageState.UNKNOWN;
    public static final EMessageType DUMMY_MESSAGE_TYPE = EMessageType.UNKNOWN;
    public static final EMediaType DUMMY_MEDIA_TYPE = EMediaType.NONE;
    public static final EMediaState DUMMY_MEDIA_STATE = EMediaState.MEDIA_STATE_UNKNOWN;

}
