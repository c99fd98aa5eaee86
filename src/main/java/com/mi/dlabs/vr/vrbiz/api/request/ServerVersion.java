/*
 * Selects which server protocol a request uses; ApiRequestBuilder defaults to SERVER_V3.
 */
package com.mi.dlabs.vr.vrbiz.api.request;

public enum ServerVersion {

	SERVER_V2,

	SERVER_V3;
}
