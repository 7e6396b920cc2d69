// Stand-in for spine-android's SpineView (a renderer): it draws nothing and reads no assets; after
// loading it calls the controller's onInitialized callback on the main looper.
package com.esotericsoftware.spine.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SpineView extends View {
    public SpineView(Context context) {
        super(context);
    }

    public static SpineView loadFromAssets(String atlasFileName, String skeletonFileName, Context context, SpineController controller) {
        SpineView view = new SpineView(context);
        new Handler(Looper.getMainLooper()).post(controller::initialize);
        return view;
    }
}
