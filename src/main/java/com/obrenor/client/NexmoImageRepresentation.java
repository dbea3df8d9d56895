/*
 * Describes one stored variant of an image (original, medium or thumbnail) by its id, URL and size
 * in bytes. It is built from explicit values, or from a core Image, where the size name selects
 * the TYPE and the byte-count string is parsed and rounded. It can also be read from a Parcel in
 * the order writeToParcel uses: type ordinal, id, url, size.
 */
package com.obrenor.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.clientcore.model.events.image.Image;

import java.io.Serializable;

public class NexmoImageRepresentation implements Serializable, Parcelable {

    private final static String TAG = NexmoImageRepresentation.class.getName();

    private final TYPE type;
    private final String id;
    private final String url;
    private final long size;

    public NexmoImageRepresentation(TYPE type, String id, String url, long size) {
        this.type = type;
        this.id = id;
        this.url = url;
        this.size = size;
    }

    public NexmoImageRepresentation(Image image) {
        // TYPE.valueOf needs the exact constant name, such as "THUMBNAIL", or it throws
        // IllegalArgumentException; the byte count is parsed as a double and rounded, so "2048.6"
        // becomes 2049, and an unparsable string throws NumberFormatException.
        this(TYPE.valueOf(image.getSize()), image.getId(), image.getUrl(), Math.round(Double.parseDouble(image.getSizeInBytes())));
    }

    public NexmoImageRepresentation(Parcel in) {
        // The type travels as its ordinal, so reordering TYPE changes how parcels already written
        // are read; an ordinal out of range throws ArrayIndexOutOfBoundsException.
        type = TYPE.values()[in.readInt()];
        id = in.readString();
        url = in.readString();
        size = in.readLong();

    }

    public static final Creator<NexmoImageRepresentation> CREATOR = new Creator<NexmoImageRepresentation>() {
        @Override
        public NexmoImageRepresentation createFromParcel(Parcel in) {
            return new NexmoImageRepresentation(in);
        }

        @Override
        public NexmoImageRepresentation[] newArray(int size) {
            return new NexmoImageRepresentation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoImageRepresentation)) return false;

        NexmoImageRepresentation that = (NexmoImageRepresentation) o;

        if (size != that.size) return false;
        if (type != that.type) return false;
        // The id and url are dereferenced here and in hashCode, so a null id or url throws instead
        // of comparing.
        if (!id.equals(that.id)) return false;
        return url.equals(that.url);
    }

    public String getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public TYPE getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + url.hashCode();
        // Folds the 64-bit size into an int by XORing its high and low halves, the same value
        // Long.hashCode gives.
        result = 31 * result + (int) (size ^ (size >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The type is not part of this text; only the id, url and size appear after the class
        // name.
        return TAG +
                "{" + "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(id);
        dest.writeString(url);
        dest.writeLong(size);
    }

    public enum TYPE {
        ORIGINAL,
        MEDIUM,
        THUMBNAIL
    }
}
