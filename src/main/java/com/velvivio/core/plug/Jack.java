package com.velvivio.core.plug;

import java.util.ArrayList;
import java.util.List;

import com.velvivio.core.plug.impl.DialogPlug;

/** Holds the plugs that are connected while a task runs. */
public class Jack {

	private final List<DialogPlug> plugs = new ArrayList<DialogPlug>();

	public void addPlug(DialogPlug plug) {
		plugs.add(plug);
	}

	public void clearPlugs() {
		plugs.clear();
	}

	public void connect() {
		for (DialogPlug p : plugs)
			p.connect();
	}

	public void disConnect() {
		for (DialogPlug p : plugs)
			p.disConnect();
	}
}
