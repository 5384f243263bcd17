/*
 * Serves one encoder and one decoder, handed out for every session; neither keeps fields of its
 * own. Encoding turns a body into XML with toXml and appends the separator. Decoding cuts the
 * incoming bytes at each separator and rebuilds the body with fromXml. Both directions work by
 * reflection over the body's declared fields, so the field names of SentBody, ReplyBody and
 * Message are the wire tags.
 */
package com.jalsalix.letmedo.bkcim.nio.filter;

import com.jalsalix.letmedo.bkcim.nio.constant.CIMConstant;
import com.jalsalix.letmedo.bkcim.nio.mutual.Message;
import com.jalsalix.letmedo.bkcim.nio.mutual.ReplyBody;
import com.jalsalix.letmedo.bkcim.nio.mutual.SentBody;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Chat socket codec, used by both ends. Wire format: each SentBody, ReplyBody or Message travels as one UTF-8 XML
 * document followed by the byte CIMConstant.MESSAGE_SEPARATE ('\b'). The root tag names the kind ("sent", "reply",
 * "message"); each non-null field is a child element named after the field, holding its text (numbers in decimal);
 * the key/value map of SentBody and ReplyBody is a child "data" with one element per key, e.g.
 * {@code <sent><key>client_bind</key><data><account>12</account></data></sent>\b}.
 */
public class ClientMessageCodecFactory implements ProtocolCodecFactory {

	/**
	 * The buffer is sized one byte past the XML to hold the separator, and flip resets it for
	 * reading. Example: 60 XML bytes make a 61-byte buffer.
	 */
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
			byte[] bytes = toXml(message).getBytes(CIMConstant.UTF8);
			IoBuffer buf = IoBuffer.allocate(bytes.length + 1);
			buf.put(bytes);
			buf.put(CIMConstant.MESSAGE_SEPARATE);
			buf.flip();
			out.write(buf);
		}
	};

	/**
	 * Unread bytes are kept between calls. Returning true asks for another pass, which decodes the
	 * next frame in the same buffer; false waits for more data.
	 */
	private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
			// Absolute get(i) scans without moving the position, so a partial frame is left
			// untouched. Example: position 0, bytes "<a/>" then separator at 4: copy 4 bytes, skip
			// 1, position becomes 5.
			int start = in.position();
			for (int i = start; i < in.limit(); i++) {
				if (in.get(i) == CIMConstant.MESSAGE_SEPARATE) {
					byte[] bytes = new byte[i - start];
					in.get(bytes);
					// Consumes the separator so it is not read as the start of the next frame.
					in.get();
					out.write(fromXml(new String(bytes, CIMConstant.UTF8)));
					return true;
				}
			}
			return false;
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	/** One body as its XML document (without the separator). */
	public static String toXml(Object body) throws IllegalAccessException {
		// Any object that is neither SentBody nor ReplyBody, Message included, gets the "message"
		// root.
		String root = body instanceof SentBody ? CIMConstant.ROOT_SENT
				: body instanceof ReplyBody ? CIMConstant.ROOT_REPLY : CIMConstant.ROOT_MESSAGE;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
		// Only the class's own fields are read, not a superclass's; statics such as
		// serialVersionUID are skipped. The decoder matches elements by name, so their order does
		// not matter.
		for (Field f : body.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			Object v = f.get(body);
			// Any Map-valued field is written as "data" whatever its name. Entries with null
			// values are dropped, and keys become tag names without escaping.
			if (v instanceof Map) {
				sb.append("<data>");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					if (e.getValue() != null) {
						tag(sb, e.getKey().toString(), e.getValue());
					}
				}
				sb.append("</data>");
			} else if (v != null) {
				tag(sb, f.getName(), v);
			}
		}
		return sb.append("</").append(root).append('>').toString();
	}

	private static void tag(StringBuilder sb, String name, Object v) {
		// & is replaced first so the & added by the later replacements is not escaped twice.
		// Example: "a<b" becomes "a&lt;b".
		String s = v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		sb.append('<').append(name).append('>').append(s).append("</").append(name).append('>');
	}

	/** Parses one XML document back into a SentBody, ReplyBody or Message. */
	public static Object fromXml(String xml) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// External entities named in a document type resolve to empty input instead of being
		// loaded.
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Element root = builder
				.parse(new ByteArrayInputStream(xml.getBytes(CIMConstant.UTF8))).getDocumentElement();
		String name = root.getTagName();
		// Any root other than "sent" or "reply" decodes as a Message.
		Object body = CIMConstant.ROOT_SENT.equals(name) ? new SentBody()
				: CIMConstant.ROOT_REPLY.equals(name) ? new ReplyBody() : new Message();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Text nodes such as whitespace between elements are skipped.
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			// An element with no field of that name throws NoSuchFieldException, failing the whole
			// frame.
			Field f = body.getClass().getDeclaredField(n.getNodeName());
			f.setAccessible(true);
			// The map is filled in place, so the field must already hold a map, as SentBody and
			// ReplyBody set up at construction.
			if (Map.class.isAssignableFrom(f.getType())) {
				@SuppressWarnings("unchecked")
				Map<String, String> data = (Map<String, String>) f.get(body);
				for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling()) {
					if (d.getNodeType() == Node.ELEMENT_NODE) {
						data.put(d.getNodeName(), d.getTextContent());
					}
				}
			} else if (f.getType() == long.class) {
				f.setLong(body, Long.parseLong(n.getTextContent()));
			} else if (f.getType() == int.class) {
				f.setInt(body, Integer.parseInt(n.getTextContent()));
			} else {
				f.set(body, n.getTextContent());
			}
		}
		return body;
	}
}
