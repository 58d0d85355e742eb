/*
 * Gson model of the update-check reply: the StatusResponse fields plus one Data object. Gson fills
 * each field from the JSON key in its @SerializedName; only the two URLs have setters, so
 * everything else stays as parsed.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the update check: the current version and its notes, and the base and static URLs
 * the app loads from. Data is null until a reply is parsed.
 */
public class CheckMobileAppUpdateStatusResponse extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private Data Data;

    /**
     * Returns null when the reply had no "Data" key.
     */
    public CheckMobileAppUpdateStatusResponse.Data getData() {
        return Data;
    }

    public static class Data implements Serializable {
        @SerializedName("BaseUrl")
        @Expose
        private String BaseUrl;
        @SerializedName("StaticUrl")
        @Expose
        private String StaticUrl;
        @SerializedName("Version")
        @Expose
        private String Version;
        @SerializedName("Description")
        @Expose
        private String Description;
        /**
         * Description and DescriptionAr are separate keys; each getter returns its value as sent,
         * or null when the key is absent.
         */
        @SerializedName("DescriptionAr")
        @Expose
        private String DescriptionAr;
        /**
         * Either "IsUpdateMand" or "UpdateMand" fills this flag; with neither key it stays false,
         * so the update reads as optional.
         */
        @SerializedName(value = "IsUpdateMand", alternate = {"UpdateMand"})
        @Expose
        private boolean IsUpdateMand;
        @SerializedName("UserGuidePath")
        @Expose
        private String UserGuidePath;
        @SerializedName("UserGuidePathAr")
        @Expose
        private String UserGuidePathAr;

        public String getBaseUrl() {
            return BaseUrl;
        }

        /**
         * The URL setters let a caller replace the parsed BaseUrl and StaticUrl after reading the
         * reply.
         */
        public void setBaseUrl(String baseUrl) {
            BaseUrl = baseUrl;
        }

        public String getStaticUrl() {
            return StaticUrl;
        }

        public void setStaticUrl(String staticUrl) {
            StaticUrl = staticUrl;
        }

        public String getVersion() {
            return Version;
        }

        public String getDescription() {
            return Description;
        }

        public String getDescriptionAr() {
            return DescriptionAr;
        }

        public boolean isUpdateMand() {
            return IsUpdateMand;
        }

        public String getUserGuidePath() {
            return UserGuidePath;
        }

        public String getUserGuidePathAr() {
            return UserGuidePathAr;
        }
    }
}
