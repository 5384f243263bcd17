/*
 * Round-trips the CIM codec through a MINA ProtocolCodecSession. A SentBody encodes to one frame
 * ending in the separator byte and decodes back with markup and non-ASCII text intact. A reply and
 * a message split across two reads still decode in order. XML conversion also works with the
 * Harmony DOM factory selected.
 */
package com.jalsalix.letmedo.bkcim.nio.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.ReplyBody;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;

import java.net.SocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

public class ClientMessageCodecFactoryTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own codec and session.
	 */
	private final ClientMessageCodecFactory codec = new ClientMessageCodecFactory();
	private final ProtocolCodecSession session = new ProtocolCodecSession();

	private IoBuffer encode(Object body) throws Exception {
		// The encoder writes into the session's output queue, and poll takes the first buffer
		// written.
		codec.getEncoder(session).encode(session, body, session.getEncoderOutput());
		return (IoBuffer) session.getEncoderOutputQueue().poll();
	}

	@Test
	public void sentBodyEncodesToOneFrameAndDecodesBack() throws Exception {
		SentBody sent = new SentBody();
		sent.setKey(CIMConstant.RequestKey.CLIENT_BIND);
		sent.put("account", "12");
		// Markup characters and a non-ASCII letter check that escaping and the text encoding
		// survive the round trip.
		sent.put("nickName", "a<b>&c 张");
		IoBuffer frame = encode(sent);
		assertEquals(CIMConstant.MESSAGE_SEPARATE, frame.get(frame.limit() - 1));

		codec.getDecoder(session).decode(session, frame, session.getDecoderOutput());
		SentBody back = (SentBody) session.getDecoderOutputQueue().poll();
		assertEquals(CIMConstant.RequestKey.CLIENT_BIND, back.getKey());
		assertEquals("12", back.get("account"));
		assertEquals("a<b>&c 张", back.get("nickName"));
	}

	@Test
	public void splitAndJoinedFramesDecodeToReplyAndMessage() throws Exception {
		ReplyBody reply = new ReplyBody();
		reply.setKey(CIMConstant.RequestKey.CLIENT_BIND);
		reply.setCode(CIMConstant.ReturnCode.CODE_200);
		Message msg = new Message();
		msg.setType("0");
		msg.setSender("7");
		msg.setContent("hi");
		msg.setTimestamp(1234567890123L);
		msg.setReceipt(1);
		// a socket transport: frames may arrive split and joined
		session.setTransportMetadata(new DefaultTransportMetadata("mina", "socket", false, true,
				SocketAddress.class, IoSessionConfig.class, Object.class));
		IoBuffer a = encode(reply), b = encode(msg);
		IoBuffer all = IoBuffer.allocate(a.remaining() + b.remaining());
		all.put(a).put(b).flip();
		// The first slice holds the whole reply frame plus three bytes of the message, and rest
		// takes the remaining bytes, so the message has to be joined across two decode calls.
		IoBuffer first = all.getSlice(a.limit() + 3), rest = all.getSlice(all.remaining());

		codec.getDecoder(session).decode(session, first, session.getDecoderOutput());
		codec.getDecoder(session).decode(session, rest, session.getDecoderOutput());
		// Exactly two objects show that the split frame was joined, neither dropped nor decoded
		// twice.
		assertEquals(2, session.getDecoderOutputQueue().size());
		ReplyBody r = (ReplyBody) session.getDecoderOutputQueue().poll();
		assertEquals("200", r.getCode());
		Object o = session.getDecoderOutputQueue().poll();
		assertTrue(o instanceof Message);
		Message m = (Message) o;
		assertEquals("7", m.getSender());
		assertEquals("hi", m.getContent());
		// A timestamp beyond the int range checks that the long survives the text encoding.
		assertEquals(1234567890123L, m.getTimestamp());
		assertEquals(1, m.getReceipt());
	}

	@Test
	public void decodesWithAndroidsXmlParser() throws Exception {
		SentBody sent = new SentBody();
		sent.setKey(CIMConstant.RequestKey.CLIENT_BIND);
		sent.put("account", "12");
		// Selects the Harmony DOM factory, the one Android ships, through the standard JAXP system
		// property; the finally block clears it so later tests get the default factory.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
		try {
			SentBody back = (SentBody) ClientMessageCodecFactory.fromXml(ClientMessageCodecFactory.toXml(sent));
			assertEquals("12", back.get("account"));
		} finally {
			System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
		}
	}
}
