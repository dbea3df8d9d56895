/*
 * Uploads an image file as a multipart request to the given path through the image HTTP service.
 * send builds one file part and three fixed form fields, enqueues the call, and returns the client
 * reference. The ImageRepresentation from the response goes to the listener through the default
 * callback.
 */
package com.obrenor.clientcore.network.http.http_request;

import retrofit2.Retrofit;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.events.image.ImageRepresentation;
import com.obrenor.clientcore.network.http.ImageHttpService;
import com.obrenor.utils.logger.Log;

import okhttp3.MediaType;
import okhttp3.MultipartBody.Part;

import java.io.File;

import okhttp3.RequestBody;

public class ImageUploadRequest extends HttpRequest<ImageRepresentation>{
    private static final String TAG = ImageUploadRequest.class.getName();

    private final String path;
    /**
     * Kept as a File so the request body can be made from it when send runs; nothing here checks
     * that it exists.
     */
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

        // image.getName() becomes the part's filename. The file is read when OkHttp writes the
        // body, so a missing or unreadable file fails during the call, not here.
        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
        // The part is always labelled image/jpeg, whatever the file's real format.
        Part file = Part.createFormData("file", image.getName(), RequestBody.create(image, MEDIA_TYPE_JPEG));

        // Three plain form fields with no filename and no media type. Their values are fixed
        // strings, 100, 50 and 30, sent on every upload.
        Part qualityRation = Part.createFormData("quality_ratio", null, RequestBody.create("100", null));
        Part mediumRation = Part.createFormData("medium_size_ratio", null, RequestBody.create("50", null));
        Part thumbnailRation = Part.createFormData("thumbnail_size_ratio", null, RequestBody.create("30", null));

        // path is passed first and used as given; the three header values follow, then the four
        // parts in this order.
        service.uploadAttachment(path,headerData.getAuthToken(),headerData.getSessionId(),headerData.getUserAgent(),file,qualityRation,mediumRation,thumbnailRation).enqueue(
                getDefaultCallBack()
        );
        return getClientReference();
    }
}
