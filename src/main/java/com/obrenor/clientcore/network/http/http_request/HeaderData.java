/*
 * Mutable holder for the three header values that every request's send passes to its service call.
 */
package com.obrenor.clientcore.network.http.http_request;

public class HeaderData {
    private String authToken = null;
    private String sessionId = null;
    private String userAgent = null;

    public HeaderData(){}

    public HeaderData(String authToken, String sessionId, String userAgent){
        this.authToken = authToken;
        this.sessionId = sessionId;
        this.userAgent = userAgent;
    }

    /**
     * The "bearer " prefix is added on read, so the setter and constructor take the raw token. For
     * example, a stored "abc" reads as "bearer abc", a null token stays null, and a token that
     * already has the prefix would get it twice.
     */
    public String getAuthToken(){
        return authToken != null ? "bearer " + authToken : null;
    }

    public String getSessionId(){
        return sessionId;
    }

    public String getUserAgent(){
        return userAgent;
    }

    public void setAuthToken(String authToken){
        this.authToken = authToken;
    }

    public void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }

    public void setUserAgent(String userAgent){
        this.userAgent = userAgent;
    }

}
