package com.velvivio.core.message;

import android.content.Context;

import com.velvivio.core.plug.Jack;

/** Carries the screen and the plugs of a task run. */
public class MsgThrough {

	private final Context context;
	private final Jack jack;

	public MsgThrough(Context ctx, Jack jack) {
		this.context = ctx;
		this.jack = jack;
	}

	public MsgThrough(Context ctx) {
		this(ctx, null);
	}

	public Jack getJack() {
		return jack;
	}
}
