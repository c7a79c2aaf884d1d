/*
 * Application class that just runs the Quick SDK base initialization.
 */
package channel;

import com.quicksdk.QuickSdkApplication;

public class MyApplicationQuick extends QuickSdkApplication {
    public void onCreate() {
        super.onCreate();
    }
}
