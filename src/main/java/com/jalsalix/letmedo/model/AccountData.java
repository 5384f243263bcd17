/*
 * Holds the client-side account state: the logged-in user bean, the login, auto-login, work and
 * message flags, the app settings, a recorded version code, the mina server address and the
 * welcome activity information. It extends ClientResponse and exposes each field through a plain
 * getter and setter, and only getSetting adds logic.
 */
package com.jalsalix.letmedo.model;

import com.jalsalix.letmedo.client.bean.ActivityInformation;
import com.jalsalix.letmedo.client.bean.LoginUserBean;
import com.jalsalix.letmedo.client.response.ClientResponse;

/**
 * 描述：客户端的用户信息
 */
public class AccountData extends ClientResponse {

    private static final long serialVersionUID = 1L;

    private LoginUserBean loginUserBean; // 登录用户信息
    private boolean autoLogin;
    private boolean login; // 是否已登录
    private boolean isStartWork; // 是否已开始工作
    /**
     * Starts true, so a new instance reads as a first start until setFirstStart(false) is called.
     */
    private boolean firstStart = true;
    private boolean receiveMsg; // 是否接收消息
    private LetMeDoSetting setting; // 设置内容
    private long versionCode; // 记录新版本版本号
    private String minaIP; // mina服务器地址
    private ActivityInformation welcomeInfo;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public LoginUserBean getLoginUserBean() {
        return loginUserBean;
    }

    public void setLoginUserBean(LoginUserBean loginUserBean) {
        this.loginUserBean = loginUserBean;
    }

    public boolean isReceiveMsg() {
        return receiveMsg;
    }

    public void setReceiveMsg(boolean receiveMsg) {
        this.receiveMsg = receiveMsg;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isStartWork() {
        return isStartWork;
    }

    public void setStartWork(boolean isStartWork) {
        this.isStartWork = isStartWork;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
    }

    public LetMeDoSetting getSetting() {
        // Creates default settings on first access, so this getter never returns null even when no
        // setting was stored. A setSetting(null) call is replaced by fresh defaults on the next
        // read.
        if (this.setting == null) {
            this.setting = new LetMeDoSetting();
        }
        return setting;
    }

    public void setSetting(LetMeDoSetting setting) {
        this.setting = setting;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getMinaIP() {
        return minaIP;
    }

    public void setMinaIP(String minaIP) {
        this.minaIP = minaIP;
    }

    public ActivityInformation getWelcomeInfo() {
        return welcomeInfo;
    }

    public void setWelcomeInfo(ActivityInformation welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }
}
