// Stand-in for the QuickSDK channel SDK (not served by any registry): its Application, a plain one.
package com.quicksdk;

import android.app.Application;

/**
 * Subclasses inherit only Application's own behaviour.
 */
public class QuickSdkApplication extends Application {
}
