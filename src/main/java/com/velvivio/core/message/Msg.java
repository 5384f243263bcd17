package com.velvivio.core.message;

/** Carrier of a task run: a plain Msg runs without UI, one with a MsgThrough attaches its plugs. */
public class Msg {

	private MsgThrough through;

	public Msg() {
	}

	public Msg(MsgThrough through) {
		this.through = through;
	}

	public MsgThrough getThrough() {
		return through;
	}
}
