/*
 * Runnable carrying two values in the public fields t and k for an overriding run(); the default
 * run() does nothing.
 */
package com.jalsalix.letmedo.until;

public class MyRunableP2<T,K> implements Runnable{
	
	public T t ;
	
	public K k ;
	
	public MyRunableP2(T t ,K k) {
		this.t = t ;
		this.k = k ;
	}

	@Override
	public void run() {}


}
