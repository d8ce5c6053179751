package ai.syvevia.faceclient.ui;

import android.app.Activity;
import android.view.View;

/** The close button of the capture screen: leaves it the way the back key does. */
public final class CloseListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public CloseListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
