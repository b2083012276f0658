// Stand-in for the ad service's SDK (cn.sirius.nga), which can't be had here.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
