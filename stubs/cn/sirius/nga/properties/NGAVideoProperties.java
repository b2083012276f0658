// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: a reward video to load.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
