// Stand-in for the QuickSDK channel SDK (not served by any registry): the game role reported to the channel.
package com.quicksdk.entity;

/**
 * Setters exist for every field, but only the role id and the server name can be read back.
 */
public class GameRoleInfo {
    private String gameRoleID;
    private String serverID;
    private String gameRoleName;
    private String vipLevel;
    private String gameUserLevel;
    private String serverName;
    private String gameBalance;
    private String partyName;
    private String roleCreateTime;

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
