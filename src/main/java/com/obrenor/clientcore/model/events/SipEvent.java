/*
 * Holds a SIP event: a state, application id, phone number, channel type and channel data added to
 * the common Event fields, with the type fixed to EEventType.SIP. It can travel as a Parcelable.
 * writeToParcel emits the base fields first and then its own five, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.obrenor.clientcore.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.utils.logger.Log;

public class SipEvent extends Event {
    /**
     * Android uses this to rebuild instances from a Parcel, and it defers to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SipEvent> CREATOR = new Parcelable.Creator<SipEvent>() {
        @Override
        public SipEvent createFromParcel(Parcel in) {
            return new SipEvent(in);
        }

        @Override
        public SipEvent[] newArray(int size) {
            return new SipEvent[size];
        }
    };
    private static final String TAG = SipEvent.class.getName();
    private final ESipState state;
    private final String applicationId;
    private final String phoneNumber;
    private final EChannelType channelType;
    private final String channelData;

    public SipEvent(Integer id,
                    String fromMemberId,
                    String conversationId,
                    String timestamp,
                    EventEmbeddedInfo embeddedInfo,
                    ESipState state, String applicationId,
                    String phoneNumber, EChannelType channelType, String channelData) {
        super(EEventType.SIP, id, fromMemberId, conversationId, timestamp, embeddedInfo);
        this.state = state;
        this.applicationId = applicationId;
        this.phoneNumber = phoneNumber;
        this.channelType = channelType;
        this.channelData = channelData;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so reordering either side
     * alone would shift every later value into the wrong field. The two enums come back through
     * readSerializable and a cast.
     */
    private SipEvent(Parcel in) {
        super(in);
        state = (ESipState) in.readSerializable();
        applicationId = in.readString();
        phoneNumber = in.readString();
        channelType = (EChannelType) in.readSerializable();
        channelData = in.readString();

        Log.d(TAG, "parcel ctr: " + toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public ESipState getState() {
        return state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first so that super(in) in the Parcel constructor consumes them
        // before the SIP fields are read.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(state);
        dest.writeString(applicationId);
        dest.writeString(phoneNumber);
        dest.writeSerializable(channelType);
        dest.writeString(channelData);
    }
}
