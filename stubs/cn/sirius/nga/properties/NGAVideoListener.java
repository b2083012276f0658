// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: a reward video's events.
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onClickAd();

    void onCloseAd();

    void onRequestAd();

    void onErrorAd(int code, String message);

    void onShowAd();

    void onCompletedAd();

    <T extends NGAdController> void onReadyAd(T controller);
}
