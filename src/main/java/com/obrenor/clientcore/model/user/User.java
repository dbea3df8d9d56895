/*
 * Holds one user's id, name, display name, image URL and optional media string as a value that
 * Gson fills from JSON keys, Java serialization can store and Android can pass between components
 * as a Parcel. The Parcel constructor and writeToParcel must read and write the five strings in
 * the same order, and CREATOR is the hook Android uses to rebuild instances. equals compares all
 * five fields and hashCode mixes all five, so two users with the same id but a different name or
 * media are different keys.
 */
package com.obrenor.clientcore.model.user;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrenor.utils.logger.Log;

import java.io.Serializable;
import java.util.Objects;

public class User implements Serializable, Parcelable
{
    /**
     * Log tag; each of the three constructors logs the new instance's toString under it.
     */
    private static final String TAG = User.class.getName();
    /**
     * Serialized names map fields to snake_case JSON keys, e.g. the key display_name fills
     * displayName; the fields are final, so no method here changes a User after construction.
     */
    @SerializedName("id") private final String id;
    @SerializedName("name") private final String name;
    @SerializedName("display_name") private final String displayName;
    @SerializedName("image_url") private final String imageUrl;
    /**
     * Optional: null when the four-argument constructor is used or when the JSON has no media key.
     */
    @SerializedName("media") private final String media;


    /**
     * Builds a user without media; because media is fixed at null and equals compares it, this
     * user differs from a five-argument user with non-null media.
     */
    public User( String id, String name, String displayName, String imageUrl )
    {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.media = null;
        // toString runs after every field is assigned, so the log shows the complete object.
        Log.d( TAG, toString() );
    }

    public User( String id, String name, String displayName, String imageUrl, String media )
    {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.media = media;
        Log.d( TAG, toString() );
    }




    /**
     * Rebuilds a user from a Parcel written by writeToParcel; a string written as null reads back
     * as null, so absent fields round-trip unchanged.
     */
    public User( Parcel in )
    {
        // Read order must mirror the write order in writeToParcel; swapping two lines would
        // silently put, say, the name into displayName.
        id = in.readString();
        name = in.readString();
        displayName = in.readString();
        imageUrl = in.readString();
        media = in.readString();
        Log.d( TAG, "parcel ctr: "+ toString() );
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The order id, name, displayName, imageUrl, media is the contract the Parcel constructor
        // reads back.
        dest.writeString( id );
        dest.writeString( name );
        dest.writeString( displayName );
        dest.writeString( imageUrl );
        dest.writeString( media );
    }


    /**
     * Android looks up this public static field by name to create Users from a Parcel; removing or
     * renaming it breaks unparcelling.
     */
    public static final Creator<User> CREATOR = new Creator<User>()
    {
        @Override
        public User createFromParcel( Parcel in )
        {
            return new User( in );
        }


        @Override
        public User[] newArray( int size )
        {

            // Returns an array of the requested length with every slot null.
            return new User[size];
        }
    };


    public String getDisplayName()
    {
        return displayName;
    }


    public String getId()
    {
        return id;
    }


    public String getImageUrl()
    {
        return imageUrl;
    }


    public String getName()
    {
        return name;
    }


    public String getMedia()
    {
        return media;
    }


    @Override
    public boolean equals( final Object o )
    {
        if ( o == this )
        {
            return true;
        }
        if ( !(o instanceof User) )
        {
            return false;
        }

        final User other = (User) o;

        // Objects.equals treats two nulls as equal and null against a value as unequal; e.g. media
        // null against "x" returns false.
        if ( !Objects.equals( displayName, other.displayName ) )
        {
            return false;
        }
        if ( !Objects.equals( name, other.name ) )
        {
            return false;
        }
        if ( !Objects.equals( id, other.id ) )
        {
            return false;
        }
        if ( !Objects.equals( media, other.media) )
        {
            return false;
        }

        return Objects.equals( imageUrl, other.imageUrl );
    }


    @Override
    public int hashCode()
    {
        // Multiplies by 31 between fields, and a null field contributes 0, matching the null
        // handling in equals so equal users get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (media != null ? media.hashCode() : 0);
        return result;
    }


    @Override
    public String toString()
    {
        // Format used in the constructor logs; a null field prints as 'null' inside the quotes.
        return "User{" +
                "id=\'" + id + "\', " +
                "name=\'" + name + "\', " +
                "displayName=\'" + displayName + "\', " +
                "imageUrl=\'" + imageUrl + "\', " +
                "media=\'" + media + "\'" +
                "}";
    }
}
