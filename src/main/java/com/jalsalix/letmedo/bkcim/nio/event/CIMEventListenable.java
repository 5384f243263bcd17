/*
 * Callback contract for CIMEventDispatcher, with one method per CIMEvent type code. Each method
 * receives the whole event, so an implementation should read only the fields that event type fills
 * in. Implementations must provide every method, even ones they leave empty.
 */
package com.jalsalix.letmedo.bkcim.nio.event;

/**
 * <p><b>Title</b></p>    
 * <p>Class: CIMEventListenable.java</p>    
 */
public interface CIMEventListenable {
    /**
     * 连接创建
     * @param IMEvent
     */
    public void onConnectionCreated(CIMEvent IMEvent);
    public void onSessionCreated(CIMEvent IMEvent);
    public void onCIMSessionCreated(CIMEvent IMEvent);
    public void onCIMSessionCreatedFaild(CIMEvent IMEvent);
    public void onSessionClosed(CIMEvent IMEvent);
    public void onMessageReceived(CIMEvent IMEvent);
    public void onReplyReceived(CIMEvent IMEvent);
    public void onSent(CIMEvent IMEvent);
    public void onSentSuccess(CIMEvent IMEvent);
    public void onSessionDisable(CIMEvent IMEvent);
    public void onNetworkChanged(CIMEvent IMEvent);
}
