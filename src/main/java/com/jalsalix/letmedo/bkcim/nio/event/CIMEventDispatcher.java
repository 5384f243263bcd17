/*
 * Sends CIM events to registered listeners. One shared dispatcher holds a static list of
 * CIMEventListenable objects, and dispatchEvent maps each event's type code to the matching
 * callback. Adding and removing listeners is synchronized on the dispatcher. Dispatch walks the
 * list by index on the caller's thread, so listeners are called in registration order before
 * dispatchEvent returns.
 */
package com.jalsalix.letmedo.bkcim.nio.event;

import java.util.Vector;

/**
 * <p><b>Title</b></p>    
 * <p>Class: CIMEventDispatcher.java</p>    
 */
public class CIMEventDispatcher {

	private static CIMEventDispatcher instance;
    /**
     * Static, so every caller shares one list; a listener added twice is stored twice and gets
     * each event twice.
     */
    private static Vector<CIMEventListenable> listenables = new Vector<CIMEventListenable>();
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static CIMEventDispatcher getInstance(){
		if(instance == null) instance = new CIMEventDispatcher();
		return instance;
	}
	
	public synchronized void addListener(CIMEventListenable listenable){
		if(listenable != null) listenables.add(listenable);
	}
	
	public synchronized void removeListener(CIMEventListenable listenable){
		if(listenable != null) listenables.remove(listenable);
	}
	
	public synchronized void removeAllListener(){
		listenables.removeAllElements();
	}
	
	public void dispatchEvent(final CIMEvent event){
		int type = event.getEventType();
		Long time = System.currentTimeMillis();
		for(int i = 0; i < listenables.size(); i ++){
			// Each listener runs in its own try block, so an exception from one is printed and the
			// remaining listeners still get the event.
			try {
				CIMEventListenable listenable = listenables.get(i);
				String className = listenable.getClass().getName();
				className = className.substring(className.lastIndexOf('.') + 1);
				// A type code with no matching case calls no method and is skipped.
				switch(type){
    				case CIMEvent.ENTRY_REPLY_RECEIVED: 
    					listenable.onReplyReceived(event);
    					break;
    				case CIMEvent.ENTRY_CONNECTION_CREATE: 
    					listenable.onConnectionCreated(event);
    					break;
    				case CIMEvent.ENTRY_MESSAGE_RECEIVED: 
    					listenable.onMessageReceived(event);
    					break;
    				case CIMEvent.ENTRY_MINA_SESSION_CLOSE: 
    					listenable.onSessionClosed(event);
    					break;
    				case CIMEvent.ENTRY_MINA_SESSION_CREATE: 
    					listenable.onSessionCreated(event);
                        break;
    				case CIMEvent.ENTRY_SEND: 
    					listenable.onSent(event);
    					break;
                    case CIMEvent.ENTRY_SEND_SUCCESS:
                        listenable.onSentSuccess(event);
                        break;
    				case CIMEvent.ENTRY_CIM_SESSION_CREATE: 
    					listenable.onCIMSessionCreated(event);
    					break;
    				case CIMEvent.ENTRY_CIM_SESSION_CREATE_FAILD: 
    					listenable.onCIMSessionCreatedFaild(event);
    					break;
    				case CIMEvent.ENTRY_SESSION_DISABLE: 
    					listenable.onSessionDisable(event);
    					break;
    				case CIMEvent.ENTRY_NETWORK_CHANGED:
                        listenable.onNetworkChanged(event);
                        break;
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
