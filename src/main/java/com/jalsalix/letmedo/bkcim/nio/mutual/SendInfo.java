/*
 * Serializable data holder for one piece of sent content. It carries a title with its image, an
 * abstract, new-style content, separate Android and iOS links, and three integer codes for send
 * type, user type and message type. It has no logic beyond plain getters and setters, so any
 * interpretation of the codes happens in the code that reads them.
 */
package com.jalsalix.letmedo.bkcim.nio.mutual;

import java.io.Serializable;

public class SendInfo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three int codes default to 0 when never set, so 0 cannot be told apart from "unset".
     */
    private int sendType ;

    private String sendTitle ; // 标题
    private String sendTitleImg ; // 标题图片
    private String sendAbstract ;

    private String sendContentNew ;
    /**
     * Platform links are kept side by side; the reader picks the one that matches its own
     * platform.
     */
    private String sendLinkAndroid ;
    private String sendLinkIos ;

    private int sendUserType ;
    private int msgType ;


    public int getSendType() {
        return sendType;
    }
    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
    public int getSendUserType() {
        return sendUserType;
    }
    public void setSendUserType(int sendUserType) {
        this.sendUserType = sendUserType;
    }
    public int getMsgType() {
        return msgType;
    }
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendTitle() {
        return sendTitle;
    }
    public void setSendTitle(String sendTitle) {
        this.sendTitle = sendTitle;
    }
    public String getSendTitleImg() {
        return sendTitleImg;
    }
    public void setSendTitleImg(String sendTitleImg) {
        this.sendTitleImg = sendTitleImg;
    }
    public String getSendAbstract() {
        return sendAbstract;
    }
    public void setSendAbstract(String sendAbstract) {
        this.sendAbstract = sendAbstract;
    }
    public String getSendContentNew() {
        return sendContentNew;
    }
    public void setSendContentNew(String sendContentNew) {
        this.sendContentNew = sendContentNew;
    }
    public String getSendLinkAndroid() {
        return sendLinkAndroid;
    }
    public void setSendLinkAndroid(String sendLinkAndroid) {
        this.sendLinkAndroid = sendLinkAndroid;
    }
    public String getSendLinkIos() {
        return sendLinkIos;
    }
    public void setSendLinkIos(String sendLinkIos) {
        this.sendLinkIos = sendLinkIos;
    }

}
