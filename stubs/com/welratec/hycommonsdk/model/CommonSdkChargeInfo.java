// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: an order handed to its billing.
package com.welratec.hycommonsdk.model;

public class CommonSdkChargeInfo {
    private int money;
    private String goods_id;
    private String goods_name;
    private String cp_order_id;
    private String goods_desc;
    private String server_id;
    private String server_name;
    private String role_name;
    private String role_id;
    private String role_level;
    private String extra;
    private String vip_level;
    private int goods_count;

    /** In yuan. */
    public void setMoney(int money) {
        this.money = money;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    @Override
    public String toString() {
        return "CommonSdkChargeInfo{money=" + money + ", goods_id=" + goods_id + ", goods_name=" + goods_name
                + ", cp_order_id=" + cp_order_id + ", goods_desc=" + goods_desc + ", server_id=" + server_id
                + ", server_name=" + server_name + ", role_name=" + role_name + ", role_id=" + role_id
                + ", role_level=" + role_level + ", extra=" + extra + ", vip_level=" + vip_level
                + ", goods_count=" + goods_count + "}";
    }
}
