/*
 * Request header values with defaults: client "android", app version "2.0.0" and an empty channel
 * code. Each setter replaces one of these.
 */
package cn.torrenor.market.http;

/**
 * 参数头
 */
public class ParamHead {

    /**
     * Sent as is unless setClient replaces it.
     */
    private String client = "android";

    /**
     * A fixed default. Callers must call setAppVersion to report the real build version.
     */
    private String appVersion = "2.0.0";

    /**
     * Starts empty until setChannelCode supplies a channel.
     */
    private String channelCode = "";

    public void setClient(String client) {
        this.client = client;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }


    public String getClient() {
        return client;
    }


    public String getAppVersion() {
        return appVersion;
    }


    public String getChannelCode() {
        return channelCode;
    }
}
