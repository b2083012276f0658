// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: every ad is filled at once
// by a plain placeholder.
package cn.sirius.nga;

import android.app.Activity;

import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable t);
    }

    public void init(Activity activity, Map<String, Object> options, InitCallback callback) {
        callback.success();
    }

    public void loadAd(NGABannerProperties properties) {
        properties.getListener().onRequestAd();
        properties.getListener().onReadyAd(new NGABannerController(properties));
    }

    public void loadAd(NGAVideoProperties properties) {
        properties.getListener().onRequestAd();
        properties.getListener().onReadyAd(new NGAVideoController(properties));
    }
}
