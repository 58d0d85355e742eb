package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login reply: Status and the token that later requests carry.
 */
public class AuthenticateAccountResponse extends StatusResponse implements Serializable {
    @SerializedName("Token")
    @Expose
    private String Token;

    public String getToken() {
        return Token;
    }
}
