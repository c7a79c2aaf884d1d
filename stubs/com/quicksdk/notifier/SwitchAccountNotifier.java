// Stand-in for the QuickSDK channel SDK (not served by any registry): the SwitchAccountNotifier callback.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Nothing here calls it; tests fire it directly.
 */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onFailed(String code, String error);
    void onCancel();
}
