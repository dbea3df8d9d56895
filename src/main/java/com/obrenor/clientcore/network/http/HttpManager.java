/*
 * Keeps the auth token, session id and user agent in one shared HeaderData plus a default REST
 * host, and sends HttpRequest objects over a Retrofit client built for each call. setAuthToken
 * must run before sendRequest: without a token, sendRequest reports a bad-token error to the
 * request's listener and returns null without touching the network. setRestEnvironmentHost
 * supplies the base URL used whenever a caller passes a null URL. clearData drops only the token,
 * leaving session id and user agent in place.
 */
package com.obrenor.clientcore.network.http;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;

import com.google.gson.Gson;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.network.http.http_request.HeaderData;
import com.obrenor.clientcore.network.http.http_request.HttpRequest;
import com.obrenor.utils.logger.Log;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpManager implements IHttpManager
{
    private static final String TAG = HttpManager.class.getName();
    /**
     * The same object is handed to every HttpRequest.send, so setter calls affect every request
     * sent afterwards.
     */
    private final HeaderData headerData = new HeaderData();

    /**
     * Fallback base URL; stays null until setRestEnvironmentHost is called.
     */
    private String restEnvironmentHost;


    @Override
    public void clearData()
    {
        // Only the token is reset; after this, sendRequest fails with a bad-token error until
        // setAuthToken is called again.
        headerData.setAuthToken( null );
    }


    @Override
    public String getAuthToken()
    {
        Log.d( TAG, "HttpManager:getAuthToken()" );
        return headerData.getAuthToken();
    }


    @Override
    public String getSessionId()
    {
        return headerData.getSessionId();
    }


    @Override
    public String getUserAgent()
    {
        return headerData.getUserAgent();
    }


    @Override
    public <T> String sendRequest( final Context context, final HttpRequest<T> request, String RTCANSWER_URL, final Gson gson )
    {
        Log.d( TAG, "HttpManager:sendRequest() with request: "+ request +" url: "+ RTCANSWER_URL +" gson: "+ gson );

        // A URL given by the caller wins; null falls back to the stored host, which is itself
        // still null if setRestEnvironmentHost was never called.
        if ( RTCANSWER_URL == null )
        {
            RTCANSWER_URL = restEnvironmentHost;
        }

        // The token is checked before any client is built, so a missing token costs no network
        // work; the error goes to the listener and the caller gets null instead of send's result.
        if ( headerData.getAuthToken() == null )
        {
            request.getListener().onError( CoreConversationApiError.badTokenError( context, "The authToken was never initialized." ) );
            return null;
        }
        else
        {
            // A new OkHttp client and Retrofit instance are built per request, so no connection
            // pool or converter is shared between calls.
            return request.send( buildService( RTCANSWER_URL, gson ), headerData );
        }
    }


    @Override
    public void setAuthToken( final String authToken )
    {
        Log.d( TAG, "HttpManager:setAuthToken()" );
        headerData.setAuthToken( authToken );
    }


    @Override
    public void setRestEnvironmentHost( final String url )
    {
        Log.d( TAG, "HttpManager:setRestEnvironmentHost() with: " + url );
        restEnvironmentHost = url;
    }


    @Override
    public void setSessionId( final String sessionId )
    {
        headerData.setSessionId( sessionId );
    }


    @Override
    public void setUserAgent( final String userAgent )
    {
        headerData.setUserAgent( userAgent );
    }


    /**
     * Builds a client that logs request and response lines through the app logger. A null
     * gson falls back to a default Gson instance. The URL becomes the base URL for relative
     * endpoint paths.
     */
    private static Retrofit buildService( final String RTCANSWER_URL, final Gson gson )
    {
        Log.d( TAG, "HttpManager:buildService() with restEnvironmentHost: " + RTCANSWER_URL +" gson: "+ gson );
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor( Log.get() );
        // At BASIC level only the request and response lines are logged; headers and bodies are
        // not.
        loggingInterceptor.setLevel( HttpLoggingInterceptor.Level.BASIC );

        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor( loggingInterceptor );

        final OkHttpClient client = clientBuilder.build();

        final GsonConverterFactory gsonConverterFactory;
        // A null gson means a Gson with default settings, so custom type adapters apply only when
        // the caller passes its own instance.
        if ( gson == null )
        {
            final Gson defaultGson = new Gson();
            gsonConverterFactory = GsonConverterFactory.create( defaultGson );
        }
        else
        {
            gsonConverterFactory = GsonConverterFactory.create( gson );
        }

        final Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's baseUrl throws on a null URL and on one whose path does not end in '/', so
        // both the argument and the fallback host must meet that.
        return builder.baseUrl( RTCANSWER_URL ).addConverterFactory( gsonConverterFactory ).client( client ).build();
    }
}
