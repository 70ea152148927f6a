/*
 * Maps a generic server reply with no payload. It holds the common reply strings, two extra
 * strings (response and responseNormal) and a Data class that declares no fields.
 */
package com.garridex.vision.pojo;

import com.google.gson.annotations.SerializedName;

public class CommonResponseResult {

    @SerializedName("Data")
    private Data data;
    @SerializedName("AppStop")
    private String AppStop = "";
    @SerializedName("Status")
    private String status = "";
    /**
     * Unlike the other strings, these two have no "" initializer, so they read null when the reply
     * omits them.
     */
    @SerializedName("response")
    private String response;
    @SerializedName("responseNormal")
    private String responseNormal;
    @SerializedName("AppVersion")
    private String AppVersion = "";
    @SerializedName("Login")
    private String login = "";
    @SerializedName("Message")
    private String message = "";

    public String getAppStop() {
        return AppStop;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public Data getData() {
        return data;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseNormal() {
        return responseNormal;
    }

    public String getStatus() {
        return status;
    }

    public void setAppStop(String appStop) {
        AppStop = appStop;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseNormal(String responseNormal) {
        this.responseNormal = responseNormal;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declares no fields, so anything inside the JSON Data object is dropped. getData() only shows
     * whether the key was present and not null.
     */
    public class Data {
    }
}
