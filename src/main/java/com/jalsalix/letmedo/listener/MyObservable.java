package com.jalsalix.letmedo.listener;

import java.util.Observable;

/**
 * 观察者
 */
public class MyObservable extends Observable {

	/**
	 * Always reports a change, whatever setChanged or clearChanged have done.
	 */
	@Override
	public boolean hasChanged() {
		return true;
	}

	// Java's Observable tests its changed flag, not hasChanged(), so mark the change before notifying.
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
	
}
