// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: the video plays to its
// end at once.
package cn.sirius.nga.properties;

public class NGAVideoController implements NGAdController {
    private final NGAVideoProperties properties;

    public NGAVideoController(NGAVideoProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        properties.getListener().onShowAd();
        properties.getListener().onCompletedAd();
        properties.getListener().onCloseAd();
    }
}
