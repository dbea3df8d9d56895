/*
 * Holds a call leg's id and its member status, built directly, from a core Leg, or from a Parcel.
 * The status travels as its toString() text and is read back through
 * NexmoCallMemberStatus.fromString, so those two must stay inverse for a round trip to keep the
 * status. Equality and hash accept a null id or status as ordinary values.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.member.Leg;

import java.util.Objects;

public class NexmoLeg implements Parcelable {

    private final String id;
    private final NexmoCallMemberStatus status;

    public NexmoLeg(String id, NexmoCallMemberStatus status) {
        this.id = id;
        this.status = status;
    }

    public NexmoLeg(Leg leg) {
        this(leg.getId(), leg.getStatus());
    }


    private NexmoLeg(Parcel in) {
        id = in.readString();
        // Reads in write order: the id, then the status text.
        status = NexmoCallMemberStatus.fromString(in.readString());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof NexmoLeg)) return false;

        NexmoLeg that = (NexmoLeg) o;

        if (!Objects.equals(this.id, that.id)) return false;
        // Objects.equals lets two null ids or two null statuses count as equal.
        return Objects.equals(this.status, that.status);
    }

    public String getId() {
        return id;
    }

    public NexmoCallMemberStatus getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null fields add 0, matching how equals treats null as an ordinary value.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Leg{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Writes the status as text; the private Parcel constructor turns it back into a status
        // through fromString.
        dest.writeString(status.toString());
    }

    public static final Creator<NexmoLeg> CREATOR = new Creator<NexmoLeg>() {
        @Override
        public NexmoLeg createFromParcel(Parcel in) {
            return new NexmoLeg(in);
        }

        @Override
        public NexmoLeg[] newArray(int size) {
            return new NexmoLeg[size];
        }
    };
}
