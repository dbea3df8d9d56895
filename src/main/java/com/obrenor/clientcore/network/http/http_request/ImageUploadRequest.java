package com.obrenor.clientcore.network.http.http_request;

import Gr.FileRequestBody;

import Ux.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.network.http.ImageHttpService;
import com.obrenor.utils.logger.Log;

import cw.MediaType;
import cw.Part;

import java.io.File;

import rv.MediaTypes;
import rv.MultipartBodyPart;
import rv.RequestBody;

/**
 * Uploads a local file as a multipart image attachment to the given path.
 */
public class ImageUploadRequest extends HttpRequest<ImageRepresentation>{
    private static final String TAG = ImageUploadRequest.class.getName();

    private final String path;
    private final File image;

    public ImageUploadRequest(File image, String path,
                              ICoreAPIActionListener<ImageRepresentation> listener)
    {
        super(listener);
        Log.d(TAG,"ImageUploadRequest:ImageUploadRequest() image: "+image);
        this.image = image;
        this.path = path;
    }

    @Override
    public String send(Retrofit retrofit, HeaderData headerData) {
        Log.d(TAG,"ImageUploadRequest:send() retrofit: "+retrofit);

        ImageHttpService service = retrofit
                .create(ImageHttpService.class);

        MediaType MEDIA_TYPE_JPEG = MediaTypes.parse("image/jpeg");
        // The part is always labelled image/jpeg, whatever the file's real format. The final
        // argument 2 is passed unchanged to FileRequestBody.
        Part file = MultipartBodyPart.createFormData("file", image.getName(), new FileRequestBody(MEDIA_TYPE_JPEG, image, 2));

        // The three ratio parts are fixed form fields: quality 100, medium size 50 and thumbnail
        // size 30. Each is sent with no file name and no media type.
        Part qualityRation = MultipartBodyPart.createFormData("quality_ratio", null, RequestBody.create("100", null));
        Part mediumRation = MultipartBodyPart.createFormData("medium_size_ratio", null, RequestBody.create("50", null));
        Part thumbnailRation = MultipartBodyPart.createFormData("thumbnail_size_ratio", null, RequestBody.create("30", null));

        service.uploadAttachment(path,headerData.getAuthToken(),headerData.getSessionId(),headerData.getUserAgent(),file,qualityRation,mediumRation,thumbnailRation).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
