/*
 * Runnable carrying one value in the public field t for an overriding run(); the default run()
 * does nothing.
 */
package com.jalsalix.letmedo.until;

public class MyRunable<T> implements Runnable{
	public T t ;
	
	public MyRunable(T t) {
		this.t = t ;
	}

	@Override
	public void run() {}

}
