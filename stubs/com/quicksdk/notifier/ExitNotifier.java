// Stand-in for the QuickSDK channel SDK (not served by any registry): the ExitNotifier callback.
package com.quicksdk.notifier;

/**
 * Sdk.exit only ever calls onSuccess.
 */
public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
