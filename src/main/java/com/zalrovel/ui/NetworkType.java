/*
 * Connection kinds; NetworkChangeListener receives one of these values for each change.
 */
package com.zalrovel.ui;

/**
 * 网络类型枚举
 */
public enum NetworkType {
    NET_NO,     // 无网络
    NET_2G,     // 2G
    NET_3G,     // 3G
    NET_4G,     // 4G
    NET_WIFI,   // WiFi
    NET_UNKNOWN // 未知
}
