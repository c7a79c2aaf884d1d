// Stand-in for the QuickSDK channel SDK (not served by any registry): the LogoutNotifier callback.
package com.quicksdk.notifier;

/**
 * User.logout only calls onSuccess.
 */
public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String error);
}
