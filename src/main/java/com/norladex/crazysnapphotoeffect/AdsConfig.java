/*
 * Holds the banner id, interstitial id, status and message fetched at startup. The fields are
 * static, so every constructor call or setter overwrites one class-wide copy, and any instance
 * reads whatever was written last. Status and message can only be set here, not read back.
 */
package com.norladex.crazysnapphotoeffect;

public class AdsConfig {

    public static String banner, status, interstitial, message;

    public AdsConfig(String banner, String interstitial, String status, String message) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.status = status;
        this.message = message;
    }

    public AdsConfig() {

    }
    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
