/*
 * Declares a single no-argument onLogin callback.
 */
package com.sw.chargingbox.core.login.activity;

public interface LoginListener {
    void onLogin();
}
