/*
 * Holds the current game role and server details in one shared, lazily created instance. Every
 * field starts with a value, "0" for ids and balance, empty text, zero numbers or false for the
 * login flag, except serverList, which starts as null. The getters and setters store and return
 * values as given, with no checks. The constructor is public, so an object made with new is
 * separate from the one getInstance returns.
 */
package com.bradaza.gcsdk.global;

import android.os.Build;
import android.support.annotation.RequiresApi;

public class GCOGlobalGame {

    /**
     * Created on the first getInstance call and shared by every later call.
     */
    private static GCOGlobalGame gSdkGameRole = null;

    private String roleId;
    private String roleName;
    private Integer userLevel;
    private String gameServerId;
    private String gameServerName;
    private String balance;
    private String partyName;
    private Integer vipLevel;
    private Long roleCTime;
    private String gameVersion;//游戏版本号
    private Boolean isLogin;//游戏是否登录
    private String channelName;//渠道名称
    private String serverList;//服务器列表

    /**
     * 静态方法获取类的实例
     *
     * @return 游戏角色信息对象
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public synchronized static GCOGlobalGame getInstance() {
        // The method is static synchronized and already holds the class monitor, so the inner
        // block re-enters that same monitor; only the first call builds the defaults-filled
        // object.
        if (gSdkGameRole == null) {
            synchronized (GCOGlobalGame.class) {
                if (gSdkGameRole == null) {
                    gSdkGameRole = new GCOGlobalGame();
                }
            }
        }
        return gSdkGameRole;
    }

    /**
     * Public constructor: objects made here get the same defaults but share no state with the
     * getInstance object.
     */
    public GCOGlobalGame() {
        // roleId and balance start as the text "0" rather than empty, so readers get a
        // numeric-looking value before the game supplies real data.
        this.roleId = "0";
        this.roleName = "";
        this.userLevel = 0;
        this.gameServerId = "";
        this.gameServerName = "";
        this.balance = "0";
        this.partyName = "";
        this.vipLevel = 0;
        // Lowercase 'l' suffix makes this a long zero, boxed to Long.
        this.roleCTime = 0l;
        this.gameVersion = "";
        this.isLogin = false;
        this.channelName = "";
        // serverList is the only field left null by default, so readers must null-check it.
        this.serverList = null;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Boxed values: if a caller sets null and another unboxes the result, a NullPointerException
     * follows.
     */
    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public Long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(Long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }
}
