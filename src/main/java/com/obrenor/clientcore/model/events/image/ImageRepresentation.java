/*
 * Groups one image id with three renditions of it, original, medium and thumbnail, each an Image.
 * It maps from JSON via Gson, serializes through Java because Image is also Serializable, and
 * parcels by writing the id and then each Image as a nested Parcelable. Equality and hashing cover
 * the id and all three renditions, and they delegate to Image's own equals and hashCode.
 */
package com.obrenor.clientcore.model.events.image;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;

public class ImageRepresentation implements Serializable, Parcelable {
    public static final Parcelable.Creator<ImageRepresentation> CREATOR = new Parcelable.Creator<ImageRepresentation>() {
        @Override
        public ImageRepresentation createFromParcel(Parcel in) {
            return new ImageRepresentation(in);
        }

        @Override
        public ImageRepresentation[] newArray(int size) {
            return new ImageRepresentation[size];
        }
    };
    private static final String TAG = ImageRepresentation.class.getName();

    @SerializedName("id")
    private final String id;
    @SerializedName("original")
    private final Image original;
    @SerializedName("medium")
    private final Image medium;
    @SerializedName("thumbnail")
    private final Image thumbnail;

    public ImageRepresentation(String id, Image original, Image medium, Image thumbnail) {
        this.id = id;
        this.original = original;
        this.medium = medium;
        this.thumbnail = thumbnail;
        Log.d(TAG, this.toString());
    }

    /**
     * The reading order must mirror writeToParcel: id, original, medium, thumbnail. Image's class
     * loader is passed so that readParcelable can find Image's CREATOR when unmarshalling.
     */
    private ImageRepresentation(Parcel in) {
        id = in.readString();
        original = in.readParcelable(Image.class.getClassLoader());
        medium = in.readParcelable(Image.class.getClassLoader());
        thumbnail = in.readParcelable(Image.class.getClassLoader());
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
        if (!(o instanceof ImageRepresentation)) {
            return false;
        }

        ImageRepresentation that = (ImageRepresentation) o;

        // Each check is null-safe: a null field matches only a null field, and otherwise
        // String.equals or Image.equals decides.
        if (this.id != null ? !this.id.equals(that.id) : that.id != null) {
            return false;
        }

        if (this.original != null ? !this.original.equals(that.original) : that.original != null) {
            return false;
        }

        if (this.medium != null ? !this.medium.equals(that.medium) : that.medium != null) {
            return false;
        }

        return this.thumbnail != null ? this.thumbnail.equals(that.thumbnail) : that.thumbnail == null;
    }

    public String getId() {
        return id;
    }

    public Image getMedium() {
        return medium;
    }

    public Image getOriginal() {
        return original;
    }

    public Image getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order id, original, thumbnail, medium, which differs from equals
        // but covers the same set, so equal objects still hash alike. With only medium set, the
        // result is just medium's hash. With only id "a" set, it is 97 × 31³ = 2,889,727.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (original != null ? original.hashCode() : 0);
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (medium != null ? medium.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageRepresentation" + "{" +
                "\n" + " " + "id" + ":" + id +
                "\n" + "original" + ":" + original +
                "\n" + "medium" + ":" + medium +
                "\n" + "thumbnail" + ":" + thumbnail +
                "\n" + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeParcelable records the class name before each Image and writes a null marker for a
        // null rendition, which readParcelable turns back into null.
        dest.writeParcelable(original, flags);
        dest.writeParcelable(medium, flags);
        dest.writeParcelable(thumbnail, flags);
    }
}
