// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: the banner is a plain
// solid placeholder put into the properties' container.
package cn.sirius.nga.properties;

import android.view.View;
import android.view.ViewGroup;

public class NGABannerController implements NGAdController {
    private final NGABannerProperties properties;
    private View banner;

    public NGABannerController(NGABannerProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        if (banner == null) {
            float density = properties.activity.getResources().getDisplayMetrics().density;
            banner = new View(properties.activity);
            banner.setBackgroundColor(0xFFF59E0B);
            properties.container.addView(banner, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        }
        properties.getListener().onShowAd();
    }

    public void closeAd() {
        if (banner != null) {
            properties.container.removeView(banner);
            banner = null;
        }
        properties.getListener().onCloseAd();
    }
}
