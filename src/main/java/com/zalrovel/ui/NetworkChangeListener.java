/*
 * Single-method callback that receives one NetworkType value for each change.
 */
package com.zalrovel.ui;

/**
 * 网络变化监听器
 */
public interface NetworkChangeListener {
    void onNetworkChanged(NetworkType type);
}
