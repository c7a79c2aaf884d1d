// Stand-in for the QuickSDK channel SDK (not served by any registry): the InitNotifier callback.
package com.quicksdk.notifier;

/**
 * Sdk.init only ever calls onSuccess.
 */
public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
