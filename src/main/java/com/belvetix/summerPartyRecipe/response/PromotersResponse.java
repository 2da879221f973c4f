/*
 * Plain data holder for a response carrying a message, an error string and a nested Ads record of
 * ad unit identifiers, an id and a status. Every field is a String reached only through its getter
 * and setter, and nothing here checks or converts the values. Both classes build a toString
 * listing every field, the outer one embedding the Ads text in its own.
 */
package com.belvetix.summerPartyRecipe.response;

public class PromotersResponse {
    private String message;

    private String error;

    /**
     * Null until setAds is called; toString then prints "null" for it.
     */
    private Ads ads;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    @Override
    public String toString() {
        // Concatenating ads calls Ads.toString, so one line shows both the outer and the nested
        // fields.
        return "ClassPojo [message = " + message + ", error = " + error + ", ads = " + ads + "]";
    }

    /**
     * A non-static inner class, so an Ads instance can only be created through an enclosing
     * PromotersResponse object.
     */
    public class Ads {
        private String startapp_ad_id;

        private String id;

        private String admob_native_ad_id;

        private String myapps_id;

        /**
         * Kept as plain text; no set of allowed values is enforced here.
         */
        private String status;

        private String admob_full_ad_id;

        private String admob_banner_ad_id;

        private String admob_video_ad_id;

        public String getStartapp_ad_id() {
            return startapp_ad_id;
        }

        public void setStartapp_ad_id(String startapp_ad_id) {
            this.startapp_ad_id = startapp_ad_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdmob_native_ad_id() {
            return admob_native_ad_id;
        }

        public void setAdmob_native_ad_id(String admob_native_ad_id) {
            this.admob_native_ad_id = admob_native_ad_id;
        }

        public String getMyapps_id() {
            return myapps_id;
        }

        public void setMyapps_id(String myapps_id) {
            this.myapps_id = myapps_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdmob_full_ad_id() {
            return admob_full_ad_id;
        }

        public void setAdmob_full_ad_id(String admob_full_ad_id) {
            this.admob_full_ad_id = admob_full_ad_id;
        }

        public String getAdmob_banner_ad_id() {
            return admob_banner_ad_id;
        }

        public void setAdmob_banner_ad_id(String admob_banner_ad_id) {
            this.admob_banner_ad_id = admob_banner_ad_id;
        }

        public String getAdmob_video_ad_id() {
            return admob_video_ad_id;
        }

        public void setAdmob_video_ad_id(String admob_video_ad_id) {
            this.admob_video_ad_id = admob_video_ad_id;
        }

        @Override
        public String toString() {
            // Uses the same "ClassPojo" prefix as the outer class, so the log text alone does not
            // tell the two apart.
            return "ClassPojo [startapp_ad_id = " + startapp_ad_id + ", id = " + id + ", admob_native_ad_id = " + admob_native_ad_id + ", myapps_id = " + myapps_id + ", status = " + status + ", admob_full_ad_id = " + admob_full_ad_id + ", admob_banner_ad_id = " + admob_banner_ad_id + ", admob_video_ad_id = " + admob_video_ad_id + "]";
        }
    }
}
