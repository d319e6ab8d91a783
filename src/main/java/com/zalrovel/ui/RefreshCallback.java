/*
 * Single-method listener to be told that a refresh was requested.
 */
package com.zalrovel.ui;

public interface RefreshCallback {

    void onRefresh();
    
}
