/*
 * Describes one stored image by its URL, its id and two size strings, and works with Gson, Java
 * serialization and Android parcels. Equality and hashing both cover all four fields null-safely,
 * so two instances with matching strings are interchangeable as map keys or set members. Parceling
 * writes and reads the fields in the fixed order url, id, size, sizeInBytes.
 */
package com.obrenor.clientcore.model.events.image;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class Image implements Serializable, Parcelable {
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    private static final String TAG = Image.class.getName();

    @SerializedName("url")
    private final String url;
    @SerializedName("id")
    private final String id;
    /**
     * The field named size is filled from the JSON key "type", not from "size".
     */
    @SerializedName("type")
    private final String size;
    /**
     * This field takes the JSON key "size", so keep the two mappings apart when editing.
     */
    @SerializedName("size")
    private final String sizeInBytes;

    public Image(String url, String id, String size, String sizeInBytes) {
        this.url = url;
        this.id = id;
        this.size = size;
        this.sizeInBytes = sizeInBytes;
        Log.d(TAG, this.toString());
    }

    /**
     * Any change to the field order here needs the same change in writeToParcel, or values will
     * land in the wrong fields.
     */
    private Image(Parcel in) {
        url = in.readString();
        id = in.readString();
        size = in.readString();
        sizeInBytes = in.readString();
        Log.d(TAG, "parcel ctr: " + this.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Image)) {
            return false;
        }

        Image image = (Image) o;

        // Objects.equals treats two nulls as equal, so images that lack the same fields still
        // compare equal.
        if (!Objects.equals(id, image.id)) {
            return false;
        }

        if (!Objects.equals(sizeInBytes, image.sizeInBytes)) {
            return false;
        }

        if (!Objects.equals(size, image.size)) {
            return false;
        }
        return Objects.equals(url, image.url);
    }

    public String getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    public String getSizeInBytes() {
        return sizeInBytes;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals using the 31-multiplier scheme, with null
        // counting as 0. With only id "a" set, the result is 97 × 31³ = 2,889,727.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (sizeInBytes != null ? sizeInBytes.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Image" + "{" +
                "\n" + " " + "id" + ":" + id +
                "\n" + "url" + ":" + url +
                "\n" + "size" + ":" + size +
                "\n" + "size" + "InBytes" + sizeInBytes +
                "\n" + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(size);
        dest.writeString(sizeInBytes);
    }
}
