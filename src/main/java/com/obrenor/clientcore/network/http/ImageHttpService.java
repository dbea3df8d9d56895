/*
 * Declares Retrofit calls that upload and delete image attachments, each taking its full endpoint
 * through @Url instead of a fixed path, plus the authorization, trace-id and user-agent headers.
 * An absolute @Url replaces the client's base URL, while a relative one is resolved against it.
 */
package com.obrenor.clientcore.network.http;

import retrofit2.Call;

import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import com.obrenor.clientcore.model.events.image.ImageRepresentation;

import okhttp3.MultipartBody;

public interface ImageHttpService
{

    /**
     * Multipart POST whose body holds the four given parts in order; each MultipartBody.Part
     * carries its own name and content headers, set when the caller builds it. The reply is parsed
     * into ImageRepresentation.
     */
    @Multipart
    @POST
    Call<ImageRepresentation> uploadAttachment( @Url final String url,
                                                   @Header( "Authorization" ) final String authHeader,
                                                   @Header( "X-Nexmo-Trace-Id" ) final String traceIdHeader,
                                                   @Header( "User-Agent" ) final String userAgentHeader,
                                                   @Part final MultipartBody.Part fileName,
                                                   @Part final MultipartBody.Part requestBody,
                                                   @Part final MultipartBody.Part properties,
                                                   @Part final MultipartBody.Part from
    );

    /**
     * DELETE on the given URL with no body; with Call<Void> only the status code tells success.
     */
    @DELETE
    Call<Void> deleteAttachment( @Url final String url,
                                    @Header( "Authorization" ) final String authHeader,
                                    @Header( "X-Nexmo-Trace-Id" ) final String traceIdHeader,
                                    @Header( "User-Agent" ) final String userAgentHeader
    );

}
