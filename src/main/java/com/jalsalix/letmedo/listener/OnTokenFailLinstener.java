/*
 * Single-method callback for a token failure; no data is passed, and implementers decide the
 * reaction.
 */
package com.jalsalix.letmedo.listener;

/**
 * token失效监听
 */
public interface OnTokenFailLinstener {

    void onTokenFail();
    
}
