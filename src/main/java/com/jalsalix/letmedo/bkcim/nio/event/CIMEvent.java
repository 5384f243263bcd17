package com.jalsalix.letmedo.bkcim.nio.event;

import com.jalsalix.letmedo.bkcim.nio.handle.ClientHandler;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.ReplyBody;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;

/**
 * <p><b>Title</b></p>    
 * <p>Class: CIMEvent.java</p>    
 */
public class CIMEvent {
    /** 连接创建 */
    public static final int ENTRY_CONNECTION_CREATE = 100;
    /** 连接会话创建 */
    public static final int ENTRY_MINA_SESSION_CREATE = 101;
    /** 通讯会话创建 */
    public static final int ENTRY_CIM_SESSION_CREATE = 102;
    /** 连接会话断开 */
    public static final int ENTRY_MINA_SESSION_CLOSE = 103;
    /** 通讯会话创建失败 */
    public static final int ENTRY_CIM_SESSION_CREATE_FAILD = 104;
    /** 连接会话失效 */
    public static final int ENTRY_SESSION_DISABLE = 105;
    /** 外部网路变化 */
    public static final int ENTRY_NETWORK_CHANGED = 106;
    /** 消息接收 */
    public static final int ENTRY_MESSAGE_RECEIVED = 201;
    /** 回执接收 */
    public static final int ENTRY_REPLY_RECEIVED = 202;
    /** 消息发送 */
    public static final int ENTRY_SEND = 203;
    /** 消息发送成功 */
    public static final int ENTRY_SEND_SUCCESS = 204;
    
    /**
     * One of the ENTRY_* constants. The dispatcher routes on this value, and a value outside that
     * list reaches no listener method.
     */
    private int eventType;
    /**
     * The ClientHandler that raised the event. It is null for network changes and for send-success
     * events, which are raised outside the handler's own callbacks.
     */
    private ClientHandler handler;
    /**
     * Set only for ENTRY_SEND and ENTRY_SEND_SUCCESS events and null otherwise.
     */
    private SentBody sentBody;
    /**
     * Set only for bind results and other replies.
     */
    private ReplyBody replyBody;
    /**
     * Set only for ENTRY_MESSAGE_RECEIVED.
     */
    private Message message;
    
    /**
     * <p>Description: </p>
     * @param eventType
     * @param handler
     * @param sentBody
     * @param replyBody
     * @param message
     */
    public CIMEvent(int eventType, ClientHandler handler, SentBody sentBody, ReplyBody replyBody, Message message) {
        // Every argument may be null. Callers pass null for each part the event type does not
        // carry.
        super();
        this.eventType = eventType;
        this.handler = handler;
        this.sentBody = sentBody;
        this.replyBody = replyBody;
        this.message = message;
    }

    /**
     * <p>Description: get eventType</p>
     * @return eventType
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * <p>Description: set eventType</p>
     * @param eventType eventType
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * <p>Description: get handler</p>
     * @return handler
     */
    public ClientHandler getHandler() {
        return handler;
    }

    /**
     * <p>Description: set handler</p>
     * @param handler handler
     */
    public void setHandler(ClientHandler handler) {
        this.handler = handler;
    }

    /**
     * <p>Description: get sentBody</p>
     * @return sentBody
     */
    public SentBody getSentBody() {
        return sentBody;
    }

    /**
     * <p>Description: set sentBody</p>
     * @param sentBody sentBody
     */
    public void setSentBody(SentBody sentBody) {
        this.sentBody = sentBody;
    }

    /**
     * <p>Description: get message</p>
     * @return message
     */
    public Message getMessage() {
        return message;
    }

    /**
     * <p>Description: set message</p>
     * @param message message
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * <p>Description: get replyBody</p>
     * @return replyBody
     */
    public ReplyBody getReplyBody() {
        return replyBody;
    }

    /**
     * <p>Description: set replyBody</p>
     * @param replyBody replyBody
     */
    public void setReplyBody(ReplyBody replyBody) {
        this.replyBody = replyBody;
    }

}
