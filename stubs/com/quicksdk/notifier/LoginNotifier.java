// Stand-in for the QuickSDK channel SDK (not served by any registry): the LoginNotifier callback.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * User.login only calls onSuccess.
 */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String error);
}
