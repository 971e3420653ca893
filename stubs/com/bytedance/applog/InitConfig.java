// Stand-in for the Toutiao analytics SDK's config.
package com.bytedance.applog;

public class InitConfig {

    final String appId, channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Both setters discard their value; the SDK's config keeps it.
     */
    public void setUriConfig(int uriConfig) { }
    public void setEnablePlay(boolean enablePlay) { }
}
