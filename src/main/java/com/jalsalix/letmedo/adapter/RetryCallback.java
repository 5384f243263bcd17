/*
 * Single-method callback that the AsyncListAdapter subclasses receive and pass on to their base
 * constructor.
 */
package com.jalsalix.letmedo.adapter;

/**
 * 重试回调接口
 */
public interface RetryCallback {
    public void onRetry();
}
