/*
 * Runs one of two setup steps when its callback fires, chosen by a code fixed at construction.
 * Code 0 performs the guarded one-time component fetch for the video KYC web view screen. Any
 * other code prepares the activity's AppCompat delegate.
 */
package app.callbacks;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.torlano.ui.Hilt_WebViewVkyc;
import com.torlano.ui.WebViewVkyc;

public final class VkycSetupCallback implements i.b_2 {
    public final int classId;
    public final AppCompatActivity activity;

    public VkycSetupCallback(AppCompatActivity appCompatActivity, int i) {
        this.classId = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void a(ComponentActivity componentActivity) {
        int i = this.classId;
        AppCompatActivity appCompatActivity = this.activity;
        switch (i) {
            case 0:
                Hilt_WebViewVkyc hilt_WebViewVkyc = (Hilt_WebViewVkyc) appCompatActivity;
                // The injected flag on the activity makes this branch run once. The flag is set
                // before the fetch, so a fetch or cast that throws is not tried again.
                if (!hilt_WebViewVkyc.injected) {
                    hilt_WebViewVkyc.injected = true;
                    WebViewVkycComponent component = (WebViewVkycComponent) hilt_WebViewVkyc.generatedComponent();
                    WebViewVkyc target = (WebViewVkyc) hilt_WebViewVkyc;
                    component.getClass();
                    return;
                }
                return;
            default:
                // This branch needs only the base AppCompatActivity type, so it works for any such
                // activity, not just the video KYC screen.
                androidx.appcompat.app.AppCompatDelegate delegate = appCompatActivity.getDelegate();
                // The steps run in this order: the delegate's view factory, the saved-state registry
                // call with key "androidx:appcompat" (its result is discarded), then its onCreate.
                delegate.installViewFactory();
                appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(null);
                return;
        }
    }
}
