// Stands in for the real LetMeDo chat server: the CIM socket bkcim/ connects to, and its HTTP APIs (letmedo/cim/*).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.filter.ClientMessageCodecFactory;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.ReplyBody;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import static server.LetMeDoServer.DATA;
import static server.LetMeDoServer.api;
import static server.LetMeDoServer.fail;
import static server.UserApi.ok;

/**
 * One socket session per user, bound by the SentBody client_bind (account = user id, token). Every pushed Message asks for
 * a receipt and stays pending for its receiver until the receipt (msg_receipt) comes; pending ones are sent again on
 * bind and on client_get_offline_message, so messages to users who are offline wait for them.
 */
public class ChatServer extends IoHandlerAdapter {

	/** The port the app connects to (CIMClientService: 18004 when Constant.online, else 23456). */
	public static final int PORT = 18004;

	private static final Map<Long, IoSession> SESSIONS = new ConcurrentHashMap<Long, IoSession>();
	private static final Map<Long, Map<String, Message>> PENDING = new ConcurrentHashMap<Long, Map<String, Message>>();
	private static NioSocketAcceptor acceptor;

	/** Starts the socket on loopback once; returns its port, or -1 when the port is taken. */
	public static synchronized int start(int port) {
		if (acceptor == null) {
			NioSocketAcceptor socket = new NioSocketAcceptor();
			socket.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ClientMessageCodecFactory()));
			socket.setHandler(new ChatServer());
			socket.setReuseAddress(true);
			try {
				socket.bind(new InetSocketAddress(LetMeDoServer.host(), port));
			} catch (Exception taken) {
				System.err.println("chat socket not started: " + taken);
				socket.dispose();
				return -1;
			}
			acceptor = socket;
		}
		return acceptor.getLocalAddress().getPort();
	}

	static void register() {
		api("letmedo/cim/findServerIp", true, call -> ok("bindIp", call.host));
		api("letmedo/cim/msg_getOffline", true, call -> {
			resend(call.user.id);
			return ok();
		});
		api("letmedo/cim/msg_receipt", true, call -> {
			Map<String, Message> pending = PENDING.get(call.user.id);
			return pending != null && pending.remove(call.req.getString("mid")) != null ? ok() : fail(-1, "消息不存在");
		});
		// a chat message from the caller; a file (image "1", voice "2") is stored and the content names it
		api("letmedo/cim/msg_receive", true, call -> {
			Data.User receiver = UserApi.byId(call.req.getString("receiver"));
			if (receiver == null) {
				return fail(-1, "接收人不存在");
			}
			if (receiver.black.containsKey(call.user.id)) {
				return fail(-1, "对方已将您加入黑名单");
			}
			String fileType = call.req.getString("fileType") == null ? "0" : call.req.getString("fileType");
			String content = call.req.getString("content");
			byte[] file = call.files.containsKey("images") ? call.files.get("images").get(0) : null;
			if (!"0".equals(fileType) && file == null) {
				return fail(-1, "文件不能为空");
			}
			if ("1".equals(fileType)) {
				String name = Pages.save("chat/", file);
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
				content = "{bigImage:" + name + ",thumbImage:" + name + ",width:" + (image == null ? 0 : image.getWidth()) + ",height:"
						+ (image == null ? 0 : image.getHeight()) + "}";
			} else if ("2".equals(fileType)) {
				content = "{voice:" + Pages.save("chat/", file) + "}";
			}
			JSONObject message = message(call.req.getString("type") == null ? "0" : call.req.getString("type"), content, call.user);
			message.put("fileType", fileType);
			message.put("durational", call.req.getLongValue("durational"));
			push(receiver.id, message);
			return ok("content", content);
		});
	}

	public static boolean online(long userId) {
		return SESSIONS.containsKey(userId);
	}

	/** A Message (as JSON) of the type ("0" chat, "1" friend, "2" system, "5" order, "999" logout) from the user (null: the system). */
	public static JSONObject message(String type, String content, Data.User from) {
		JSONObject json = new JSONObject();
		json.put("type", type);
		json.put("content", content);
		json.put("fileType", "0");
		if (from != null) {
			json.put("sender", String.valueOf(from.id));
			json.put("senderNickName", FriendApi.name(from));
			json.put("senderFaceImage", from.faceImage);
		}
		return json;
	}

	/** Sends the Message (JSON with Message's fields) to the user now, or when the user binds next. */
	public static void push(long userId, JSONObject message) {
		Message msg = JSON.toJavaObject(message, Message.class);
		msg.setMid(String.valueOf(UserApi.IDS.incrementAndGet()));
		msg.setReceiver(String.valueOf(userId));
		msg.setTimestamp(System.currentTimeMillis());
		msg.setReceipt(1);
		PENDING.computeIfAbsent(userId, id -> new ConcurrentHashMap<String, Message>()).put(msg.getMid(), msg);
		IoSession session = SESSIONS.get(userId);
		if (session != null) {
			session.write(msg);
		}
	}

	private static void resend(long userId) {
		IoSession session = SESSIONS.get(userId);
		Map<String, Message> pending = PENDING.get(userId);
		if (session != null && pending != null) {
			List<Message> messages = new ArrayList<Message>(pending.values());
			messages.sort(Comparator.comparingLong(msg -> Long.parseLong(msg.getMid()))); // in the order they were sent
			for (Message msg : messages) {
				session.write(msg);
			}
		}
	}

	@Override
	public void messageReceived(IoSession session, Object obj) {
		Long userId = (Long) session.getAttribute("user");
		if (obj instanceof Message && userId != null) {
			Message msg = (Message) obj;
			Data.User receiver = UserApi.byId(msg.getReceiver());
			if (receiver != null && !receiver.black.containsKey(userId)) {
				JSONObject json = (JSONObject) JSON.toJSON(msg);
				json.putAll(message(msg.getType() == null ? "0" : msg.getType(), msg.getContent(), UserApi.byId(userId)));
				push(receiver.id, json);
			}
			return;
		}
		if (!(obj instanceof SentBody)) {
			return;
		}
		SentBody body = (SentBody) obj;
		ReplyBody reply = new ReplyBody();
		reply.setKey(body.getKey());
		reply.setCode(CIMConstant.ReturnCode.CODE_200);
		if (CIMConstant.RequestKey.CLIENT_BIND.equals(body.getKey())) {
			Data.User user = DATA.userByToken(body.get("token"));
			if (user == null || !String.valueOf(user.id).equals(body.get("account"))) {
				reply.setCode("403");
				session.write(reply);
				return;
			}
			session.setAttribute("user", user.id);
			IoSession old = SESSIONS.put(user.id, session);
			if (old != null && old != session) {
				// the same account on another device: that one is logged out
				JSONObject text = new JSONObject();
				text.put("content", "您的账号已在其他设备登录");
				Message logout = JSON.toJavaObject(message(CIMConstant.MessageType.TYPE_999, text.toJSONString(), null), Message.class);
				logout.setReceiver(String.valueOf(user.id));
				logout.setTimestamp(System.currentTimeMillis());
				old.removeAttribute("user");
				old.write(logout);
				old.closeOnFlush();
			}
			session.write(reply);
		} else if ("client_get_offline_message".equals(body.getKey())) {
			if (userId != null) {
				resend(userId);
			}
		} else {
			session.write(reply);
		}
	}

	@Override
	public void sessionClosed(IoSession session) {
		Long userId = (Long) session.getAttribute("user");
		if (userId != null) {
			SESSIONS.remove(userId, session);
		}
	}
}
