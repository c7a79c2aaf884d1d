// Stand-in for the QuickSDK channel SDK (not served by any registry): the answer to an extra function.
package com.quicksdk;

/**
 * Extend here calls only onFailed.
 */
public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
