// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: where a banner goes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties {
    final Activity activity;
    final ViewGroup container;
    private NGABannerListener listener;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(NGABannerListener listener) {
        this.listener = listener;
    }

    public NGABannerListener getListener() {
        return listener;
    }
}
