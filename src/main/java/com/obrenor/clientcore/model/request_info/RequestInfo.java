/*
 * Empty package-private base for the request payloads; it adds no JSON fields.
 */
package com.obrenor.clientcore.model.request_info;

class RequestInfo {

    public RequestInfo() {
    }
}
