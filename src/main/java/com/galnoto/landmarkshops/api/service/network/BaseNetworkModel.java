/*
 * httpStatusCode is never read from or written to JSON; ApiServiceManager.deliver sets it after
 * parsing, so every callback sees the status.
 */
package com.galnoto.landmarkshops.api.service.network;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base of every backend answer: the HTTP status and, for errors, the server's message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseNetworkModel {
    @JsonIgnore
    public int httpStatusCode;
    @JsonProperty("message")
    public String message;
}
