/*
 * Callback that hands back an ad object together with an integer error code.
 */
package com.example.templateui_videohider.view.ads;

public interface AdCallback {
    void onResult(Object ad, int errorCode);
}
