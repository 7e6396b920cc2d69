/*
 * Checks that onboarding, when rebuilt from saved state as after a rotation, still shows the first
 * slide's title and detail. The first activity goes through pause, state save, stop and destroy,
 * and the Bundle it fills is handed to a second instance's setup, so the restore path is exercised
 * rather than a fresh start.
 */
package com.fenlalor.princess.ui.component.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The onboarding slides, as the system recreates them after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Test
    public void slideKeepsItsTitleAndTextWhenRecreated() throws Exception {
        AppDriver.freshProcess();
        ActivityController<OnboardingActivity> first = Robolectric.buildActivity(OnboardingActivity.class).setup();
        AppDriver.idle(500);
        Bundle state = new Bundle();
        // The order follows the lifecycle: state is saved after pause and before stop, then the
        // first instance is destroyed.
        first.pause().saveInstanceState(state).stop().destroy();
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup(state).get();
        AppDriver.idle(500);
        TextView title = onboarding.findViewById(R.id.text_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(onboarding.getString(R.string.obd_title1), title.getText().toString());
        assertEquals(onboarding.getString(R.string.obd_detail1), ((TextView) onboarding.findViewById(R.id.text_detail)).getText().toString());
    }
}
