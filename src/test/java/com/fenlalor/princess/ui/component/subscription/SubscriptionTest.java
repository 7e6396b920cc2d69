/*
 * Tests the subscribe buttons and the purchase gate against billing that answers unpaid unless
 * TestBilling is set paid. tapSubscribe clicks a tab's btn_sub and returns the intent the app
 * started; tests then start that screen themselves. The first test checks the lifetime screen and
 * that buying leaves effects, palettes and banners locked. The second checks that every tab routes
 * by iap_type and that restoring with nothing bought shows a failure dialog. The third sets
 * billing paid before launch and checks that the splash records it and the subscribe buttons and
 * banners are hidden.
 */
package com.fenlalor.princess.ui.component.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.onboarding.OnboardingActivity;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.stubserver.GameServer;
import com.revenuecat.purchases.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Subscription screens and the purchase gate: the billing stand-in answers unpaid unless test code sets it paid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /** Main's tabs in bar order; their bar ids are 1 to 4. */
    private static final String[] TABS = {"explore", "daily", "community", "setting"};
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        // Billing's paid flag is reset so the next test starts unpaid.
        TestBilling.setPaid(false);
        server.stop();
    }

    /** Explore's subscribe button opens the lifetime screen; buying goes to billing, which answers unpaid: premium stays locked, ads stay. */
    @Test
    public void exploreSubscribeThenBuyLeavesTheAppUnpaid() throws Exception {
        Activity main = toMain();
        Intent opened = tapSubscribe(main);
        // With the default iap_type, the button opens the lifetime screen and passes the tab name
        // as from.
        assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("explore", opened.getStringExtra("from"));

        Activity screen = AppDriver.start(opened);
        assertEquals("$19.99", ((TextView) screen.findViewById(R.id.textPrice)).getText().toString());
        screen.findViewById(R.id.buyNow).performClick();
        AppDriver.idle(1000);
        // A failed purchase starts no activity.
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        assertFalse(PurchaseManagerInApp.getInstance().isPurchased());
        // The first index past the free counts must stay locked; for example, a free count of 3
        // leaves index 4 locked.
        assertFalse(Utils.isEffectUnlocked((int) RemoteConfigManager.getInstance().getFreeEffect() + 1));
        assertFalse(Utils.isPaletteUnlocked((int) RemoteConfigManager.getInstance().getFreePalette() + 1));
        // Onboarding's banner serves as the check that ads still show.
        Activity onboarding = AppDriver.start(new Intent(AppDriver.app(), OnboardingActivity.class));
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.bannerView).getVisibility());
    }

    /** Every tab's button opens the screen iap_type names; on the subscriptions screen buying stays unpaid and restoring nothing fails. */
    @Test
    public void eachTabOpensTheScreenIapTypeNamesAndRestoreWithNothingBoughtFails() throws Exception {
        Activity main = toMain();
        for (int i = 0; i < TABS.length; i++) {
            // Tab ids 1 to 4 match TABS[0] to TABS[3].
            AppDriver.clickTab(main, i + 1);
            Intent opened = tapSubscribe(main);
            assertEquals(SubscriptionActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(TABS[i], opened.getStringExtra("from"));
        }
        // With iap_type set to sub, every tab's button opens SubcriptionNewActivity instead.
        RemoteConfigManager.getInstance().setIapType("sub");
        Intent opened = null;
        for (int i = 0; i < TABS.length; i++) {
            AppDriver.clickTab(main, i + 1);
            opened = tapSubscribe(main);
            assertEquals(SubcriptionNewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(TABS[i], opened.getStringExtra("from"));
        }

        // The last intent opened is the one from the setting tab.
        Activity screen = AppDriver.start(opened);
        screen.findViewById(R.id.buyButton).performClick();
        AppDriver.idle(1000);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
        // A failed buy must leave the screen open.
        assertFalse(screen.isFinishing());
        assertFalse(PurchaseManagerInApp.getInstance().isPurchased());

        screen.findViewById(R.id.restore).performClick();
        AppDriver.idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Restore Failed", shadowOf(dialog).getTitle().toString());
        assertFalse(PurchaseManagerInApp.getInstance().isPurchased());
    }

    /** Billing set paid by test code alone: the splash's IAPHelper.loadIAP records it, and subscribe buttons and banners hide. */
    @Test
    public void paidBillingIsReadAtSplashAndHidesSubscribeButtonsAndBanners() throws Exception {
        TestBilling.setPaid(true);
        // The paid flag alone does not mark the app purchased before launch; the splash must read
        // it.
        assertFalse(PurchaseManagerInApp.getInstance().isPurchased());
        AppDriver.launch();
        assertTrue(PurchaseManagerInApp.getInstance().isPurchased());
        assertTrue(Utils.isEffectUnlocked((int) RemoteConfigManager.getInstance().getFreeEffect() + 1));

        Activity main = AppDriver.next(300000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        for (int i = 0; i < TABS.length; i++) {
            AppDriver.clickTab(main, i + 1);
            // The tab name is the assertion message, so a failure names its tab.
            assertEquals(TABS[i], View.GONE, main.findViewById(R.id.btn_sub).getVisibility());
        }
        Activity onboarding = AppDriver.start(new Intent(AppDriver.app(), OnboardingActivity.class));
        assertEquals(View.GONE, onboarding.findViewById(R.id.bannerView).getVisibility());
    }

    private Activity toMain() throws Exception {
        AppDriver.launch();
        Activity main = AppDriver.next(300000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        AppDriver.idle(500);
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) ;
        return main;
    }

    private Intent tapSubscribe(Activity main) throws InterruptedException {
        View button = main.findViewById(R.id.btn_sub);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent[] started = new Intent[1];
        // The one-cell array lets the lambda keep the intent it polled; it waits up to 1 s.
        AppDriver.runUntil(() -> (started[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 1000);
        assertNotNull(started[0]);
        return started[0];
    }
}
