/*
 * Sets the contract HttpManager fulfils: setters and getters for the auth token, session id, user
 * agent and default REST host, clearData, and sendRequest to dispatch an HttpRequest with those
 * values.
 */
package com.obrenor.clientcore.network.http;

import android.content.Context;

import com.google.gson.Gson;
import com.obrenor.clientcore.network.http.http_request.HttpRequest;

public interface IHttpManager
{
    void clearData();


    String getAuthToken();


    String getSessionId();


    String getUserAgent();


    <T> String sendRequest( Context context, HttpRequest<T> request, String RTCANSWER_URL, Gson gson );


    void setAuthToken( String authToken );


    void setRestEnvironmentHost( String url );


    void setSessionId( String sessionId );


    void setUserAgent( String userAgent );
}
