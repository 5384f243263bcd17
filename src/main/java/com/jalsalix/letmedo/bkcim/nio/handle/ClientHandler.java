/*
 * Connects MINA session callbacks to the CIM event system: each lifecycle and I/O callback wraps
 * what happened in a CIMEvent, attaches this handler, and passes it to the shared dispatcher. The
 * handler also owns outgoing traffic: send writes a SentBody on the current IoSession and reports
 * written non-bind bodies as successes, and bindCIMSession sends the CIM session's bind body. The
 * IoSession comes from setSession and is cleared when MINA reports a close, so sending does
 * nothing until a new session is set.
 */
package com.jalsalix.letmedo.bkcim.nio.handle;

import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEvent;
import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.ReplyBody;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;
import com.jalsalix.letmedo.bkcim.nio.session.CIMSession;
import com.velvivio.core.data.LogManager;

import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * <p><b>Title</b></p>    
 * <p>Class: ClientHandler.java</p>    
 */
public class ClientHandler extends IoHandlerAdapter {
    
    private CIMSession cimSession;
    private IoSession session;
    /**
     * Time in milliseconds of the last received object, refreshed on every messageReceived call.
     */
    private Long heartbeat;
    /**
     * <p>Description: </p>
     * @param session
     * @throws Exception
     * @see org.apache.mina.core.service.IoHandlerAdapter#sessionCreated(org.apache.mina.core.session.IoSession)
     */
    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
        CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_CONNECTION_CREATE, this, null, null, null));
    }

    /**
     * <p>Description: </p>
     * @param session
     * @throws Exception
     * @see org.apache.mina.core.service.IoHandlerAdapter#sessionOpened(org.apache.mina.core.session.IoSession)
     */
    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
    }

    /**
     * <p>Description: </p>
     * @param session
     * @throws Exception
     * @see org.apache.mina.core.service.IoHandlerAdapter#sessionClosed(org.apache.mina.core.session.IoSession)
     */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        // The session is cleared under the handler's lock, the same lock send holds, so a send
        // already in progress finishes with the old session and later sends see null.
        synchronized (this) {
            this.session = null;
        }
        CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_MINA_SESSION_CLOSE, this, null, null, null));
    }

    /**
     * On idle, sends a heartbeat body so the connection carries traffic; if the session is no
     * longer connected, send closes it instead.
     */
    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        super.sessionIdle(session, status);
        LogManager.i(this, "session idle");
        SentBody sentBody = new SentBody();
        sentBody.setKey(CIMConstant.RequestKey.CLIENT_HEARTBEAT);
        send(sentBody);
    }

    /**
     * Any exception closes the session at once without waiting for pending writes, after which
     * MINA calls sessionClosed.
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        LogManager.e(this, "[cimprefix-exception_caught]:" + cause);
        session.close(true);
    }

    /**
     * <p>Description: </p>
     * @param session
     * @param obj
     * @throws Exception
     * @see org.apache.mina.core.service.IoHandlerAdapter#messageReceived(org.apache.mina.core.session.IoSession, java.lang.Object)
     */
    @Override
    public void messageReceived(IoSession session, Object obj) throws Exception {
        super.messageReceived(session, obj);
        heartbeat = System.currentTimeMillis();
        // A Message becomes a received-message event. A ReplyBody to the bind request becomes a
        // session-created event when its code is the string 200, and a failure event for any other
        // code, including null. Other replies become reply events. Objects of any other type are
        // dropped without an event.
        if(obj instanceof Message){
            Message message = (Message)obj;
            CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_MESSAGE_RECEIVED, this, null, null, message));
        } else if(obj instanceof ReplyBody){
            ReplyBody replyBody = (ReplyBody)obj;
            if(CIMConstant.RequestKey.CLIENT_BIND.equals(replyBody.getKey())){
                if("200".equals(replyBody.getCode())){
                    CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_CIM_SESSION_CREATE, this, null, replyBody, null));
                } else {
                    CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_CIM_SESSION_CREATE_FAILD, this, null, replyBody, null));
                }
            } else {
                CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_REPLY_RECEIVED, this, null, replyBody, null));
            }
        }
    }

    /**
     * <p>Description: </p>
     * @param session
     * @param message
     * @throws Exception
     * @see org.apache.mina.core.service.IoHandlerAdapter#messageSent(org.apache.mina.core.session.IoSession, java.lang.Object)
     */
    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
        // The cast is unchecked, so every object written on this session is expected to be a
        // SentBody.
        CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_SEND, this, (SentBody)message, null, null));
    }

    /**
     * <p>Description: get cimSession</p>
     * @return cimSession
     */
    public CIMSession getCimSession() {
        return cimSession;
    }

    /**
     * <p>Description: set cimSession</p>
     * @param cimSession cimSession
     */
    public void setCimSession(CIMSession cimSession) {
        this.cimSession = cimSession;
    }

    /**
     * <p>Description: get session</p>
     * @return session
     */
    public IoSession getSession() {
        return session;
    }

    /**
     * <p>Description: set session</p>
     * @param session session
     */
    public void setSession(IoSession session) {
        this.session = session;
    }
    
    /**
     * Needs both the IoSession and the CIM session to be set; otherwise nothing is sent.
     */
    public void bindCIMSession(){
        if(session != null && cimSession != null){
            LogManager.i(this, "[cimprefix-cim_session_create_start]");
            send(cimSession.getSentBody());
        }
    }

    /**
     * A connected session writes the body and waits for the write to complete. A session that is
     * set but not connected is closed at once. A null session drops the body without any event.
     */
    public synchronized void send(final SentBody sentBody) {
        if (null != session && session.isConnected()) {
            WriteFuture wf = session.write(sentBody);
            wf.addListener(new IoFutureListener<IoFuture>() {
                @Override
                public void operationComplete(IoFuture ioFuture) {
                    // Success is reported only after the write completes, and never for the bind
                    // body, whose result comes back as a bind reply; this event has no handler
                    // attached.
                    if(((WriteFuture) ioFuture).isWritten() && !CIMConstant.RequestKey.CLIENT_BIND.equals(sentBody.getKey())){
                        CIMEventDispatcher.getInstance().dispatchEvent(new CIMEvent(CIMEvent.ENTRY_SEND_SUCCESS, null, sentBody, null, null));
                    }
                }
            });
        } else if(null != session) {
            session.close(true);
        }
    }

}
