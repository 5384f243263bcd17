/*
 * Manages one MINA socket connection to a push server at a given ip and port. The constructor only
 * stores settings, marks CIMEventListener as running and registers a listener with the event
 * dispatcher. The socket is opened by reset, which closes any current session and reconnects as
 * long as reconnecting is allowed. On success the ClientHandler receives the session and binds the
 * stored CIMSession, and send goes through that handler. close(false) clears the running flag and
 * disposes the connector, while close(true) only drops the session, so a later reset can
 * reconnect.
 */
package com.jalsalix.letmedo.bkcim.nio.client;

import android.content.Context;

import com.jalsalix.letmedo.bkcim.nio.event.CIMEventDispatcher;
import com.jalsalix.letmedo.bkcim.nio.filter.ClientMessageCodecFactory;
import com.jalsalix.letmedo.bkcim.nio.handle.ClientHandler;
import com.jalsalix.letmedo.bkcim.nio.listener.CIMEventListener;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;
import com.jalsalix.letmedo.bkcim.nio.session.CIMSession;
import com.velvivio.core.data.LogManager;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * client客户端
 */
public class CIMClient {

	/**
	 * Static, so every instance shares this connector; connect disposes the previous one before
	 * replacing it.
	 */
	private static NioSocketConnector connector;

	private static InetSocketAddress remoteSocketAddress;

	private Context context;

	// 是否自动重连，取外部控制
	private boolean resetAble;

	private String ip;

	private int port;

	private ClientHandler handler;

	/**
	 * 创建一个客户端连接
	 */
	public CIMClient(Context context, String ip, int port,
			CIMSession cimSession, String cimprefix) {
		LogManager.i(this, "[cimprefix-connect_init]:" + "ip=" + ip
				+ ";port=" + port + ";" + "cimSession="+cimSession.getSentBody().toString());
		CIMEventListener.running = true;
		CIMEventDispatcher.getInstance().addListener(
				new CIMEventListener(this, cimprefix));
		resetAble = true;
		this.ip = ip;
		this.port = port;
		this.handler = new ClientHandler();
		this.handler.setCimSession(cimSession);
		this.context = context;
	}

	/**
	 * 开始连接远程的ip
	 * 
	 */
	private synchronized void connect() {
		LogManager.i(this, "[cimprefix-connect_start]");
		if (connector != null) {
			try {
				connector.dispose();
			} catch (Exception e) {
			}
		}
		connector = new NioSocketConnector();
		// Connection attempts time out after 10 seconds; sessions count as idle after 60 seconds
		// without a read or write.
		connector.setConnectTimeoutMillis(10000);
		connector.getSessionConfig().setBothIdleTime(60);
		connector.getSessionConfig().setKeepAlive(true);
		// Filters run in the order added: logging first, then the codec that converts between
		// bytes and message objects.
		connector.getFilterChain().addLast("logger", new LoggingFilter());
		connector.getFilterChain().addLast(
				"codec",
				new ProtocolCodecFilter(new ClientMessageCodecFactory()));
		connector.setHandler(handler);

		remoteSocketAddress = new InetSocketAddress(ip, port);
		ConnectFuture connectFuture = connector.connect(remoteSocketAddress);
		connectFuture.addListener(new IoFutureListener<IoFuture>() {
			@Override
			public void operationComplete(final IoFuture future) {
				// On failure only a log line is written and no retry happens here, so reconnecting
				// depends on a later reset call.
				if (!((ConnectFuture) future).isConnected()) {
					LogManager.i(CIMClient.this, "[cimprefix-connect_failed]");
					return;
				}
				handler.setSession(future.getSession());
				handler.bindCIMSession();
			}
		});
	}

	public synchronized void reset() {
		if (this.resetAble) {
			IoSession session = handler.getSession();
			if (session != null) {
				// close(true) closes the old session immediately, without waiting for pending
				// writes to flush.
				session.close(true);
			}
			connect();
		}
	}

	public void send(SentBody body) {
		handler.send(body);
	}

	public synchronized void close(boolean resetAble) {
		this.resetAble = resetAble;
		if (!resetAble) {
			CIMEventListener.running = false;
		}
		IoSession session = handler.getSession();
		if (session != null) {
			session.close(true);
		}
		if (!resetAble && connector != null) {
			try {
				connector.dispose();
			} catch (Exception e) {
			}
			connector = null;
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isResetAble() {
		return resetAble;
	}

	public void setResetAble(boolean resetAble) {
		this.resetAble = resetAble;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
