// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: a role-data report.
package com.welratec.hycommonsdk.model;

public class CommonSdkExtendData {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vipLevel;
    private String userMoney;
    private String roleCTime;
    private String party_name;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    @Override
    public String toString() {
        return "CommonSdkExtendData{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName + ", vipLevel=" + vipLevel
                + ", userMoney=" + userMoney + ", roleCTime=" + roleCTime + ", party_name=" + party_name + "}";
    }
}
