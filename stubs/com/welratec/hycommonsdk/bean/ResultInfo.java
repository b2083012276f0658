// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: a server answer.
package com.welratec.hycommonsdk.bean;

public class ResultInfo {
    /** 1 when the server answered. */
    public int code;
    public String msg;
    /** The answer's payload, JSON text. */
    public String data;
}
