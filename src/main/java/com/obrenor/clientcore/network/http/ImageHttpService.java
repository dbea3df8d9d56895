package com.obrenor.clientcore.network.http;

import Ux.ApiCall;

import Yx.DELETE;
import Yx.Header;
import Yx.Multipart;
import Yx.POST;
import Yx.Part;
import Yx.Url;

import com.obrenor.clientcore.model.events.image.ImageRepresentation;

import cw.RequestBody;

/**
 * Endpoints for image attachments. Both take a full URL per call instead of a path relative to the
 * base URL.
 */
public interface ImageHttpService
{

    /**
     * Multipart upload. The four parts are sent in the order declared: fileName, requestBody,
     * properties, from.
     */
    @Multipart
    @POST
    ApiCall<ImageRepresentation> uploadAttachment( @Url final String url,
                                                   @Header( "Authorization" ) final String authHeader,
                                                   @Header( "X-Nexmo-Trace-Id" ) final String traceIdHeader,
                                                   @Header( "User-Agent" ) final String userAgentHeader,
                                                   @Part final RequestBody fileName,
                                                   @Part final RequestBody requestBody,
                                                   @Part final RequestBody properties,
                                                   @Part final RequestBody from
    );

    /**
     * Deletes the attachment at the given URL. The response has no body.
     */
    @DELETE
    ApiCall<Void> deleteAttachment( @Url final String url,
                                    @Header( "Authorization" ) final String authHeader,
                                    @Header( "X-Nexmo-Trace-Id" ) final String traceIdHeader,
                                    @Header( "User-Agent" ) final String userAgentHeader
    );

}
