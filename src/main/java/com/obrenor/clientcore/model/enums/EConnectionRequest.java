/*
 * Outcomes of a connection request: success, invalid URI or general error.
 */
package com.obrenor.clientcore.model.enums;

public enum EConnectionRequest {
    SUCCESS,
    INVALID_URI_ERROR,
    GENERAL_ERROR
}
