// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: the result of a welcome step.
package com.welratec.hycommonsdk.present.apiinteface;

public interface HyGameCallBack {
    void onSuccess();

    void onFailed();
}
