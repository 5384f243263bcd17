package com.velvivio.core.plug;

/** A screen that loads a whole page: tasks report its load state here. */
public interface InnerDialogPlug {

	void loadFailed();

	void loadSuccess();

	void retry();
}
