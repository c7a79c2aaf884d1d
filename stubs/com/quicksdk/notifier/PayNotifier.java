// Stand-in for the QuickSDK channel SDK (not served by any registry): the PayNotifier callback.
package com.quicksdk.notifier;

/**
 * Payment.pay only calls onFailed.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String ext);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String error, String ext);
}
