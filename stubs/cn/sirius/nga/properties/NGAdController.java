// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here: a filled ad.
package cn.sirius.nga.properties;

public interface NGAdController {
    void showAd();
}
