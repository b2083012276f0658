// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: what the game tells it at start.
package com.welratec.hycommonsdk.model;

public class CommonSdkInitInfo {
    private String gameVersion;
    private boolean debug;

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "CommonSdkInitInfo{gameVersion=" + gameVersion + ", debug=" + debug + "}";
    }
}
