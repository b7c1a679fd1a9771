/*
 * Carries a token response that Jackson binds from JSON. It accepts both snake_case keys and
 * camelCase keys, each into its own field, so whichever naming the server sends fills one set and
 * the other set stays null. Nothing here copies values between the two sets.
 */
package com.galnoto.landmarkshops.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;

/**
 * Unknown keys in the response are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessTokenModel extends BaseNetworkModel {
    @JsonProperty("access_token")
    public String access_token;
    @JsonProperty("token_type")
    public String token_type;
    @JsonProperty("refresh_token")
    public String refresh_token;
    /**
     * Kept as a String, so any caller needing a duration must parse it and handle null or
     * non-numeric text.
     */
    @JsonProperty("expires_in")
    public String expires_in;
    @JsonProperty("scope")
    public String scope;
    /**
     * The camelCase fields from here down are a second, independent copy of the token values
     * above.
     */
    @JsonProperty("accessToken")
    public String accessToken;
    @JsonProperty("expiresIn")
    public String expiresIn;
    @JsonProperty("refreshToken")
    public String refreshToken;
    @JsonProperty("tokenType")
    public String tokenType;
    /**
     * The JSON key userUID lands in user_uid.
     */
    @JsonProperty("userUID")
    public String user_uid;

    @Override
    public String toString() {
        // Lists every field except user_uid.
        return "AccessTokenModel{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", scope='" + scope + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", tokenType='" + tokenType + '\'' +
                '}';
    }
}
