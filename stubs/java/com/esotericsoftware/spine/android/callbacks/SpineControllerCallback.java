// Stand-in for spine-android's controller callback.
package com.esotericsoftware.spine.android.callbacks;

import com.esotericsoftware.spine.android.SpineController;

public interface SpineControllerCallback {
    void execute(SpineController controller);
}
