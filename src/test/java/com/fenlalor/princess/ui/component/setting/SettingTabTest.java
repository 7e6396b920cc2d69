/*
 * Exercises Main's Setting tab and the dialogs Main shows on start, with a fresh process and a
 * local GameServer for each test. settingTab opens Main with a given intent and switches to the
 * tab. rateDialogShown restarts Main and reports whether the rating dialog came up, and the rating
 * schedule is driven by dates written to SharedPref through day and nextDay. chooseLanguage walks
 * both language screens and returns the new Main so calls can be chained, and the sound test reads
 * the click volume from AppAudioManager's SoundPool through Robolectric's shadow.
 */
package com.fenlalor.princess.ui.component.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.app.GlobalApp;
import com.fenlalor.princess.ui.component.dialogs.DialogLikeReceived;
import com.fenlalor.princess.ui.component.dialogs.DialogRate;
import com.fenlalor.princess.ui.component.dialogs.SuccessfulDialog;
import com.fenlalor.princess.ui.component.language.Language2Activity;
import com.fenlalor.princess.ui.component.language.LanguageActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.policy.PolicyActivity;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.stubserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Main's Setting tab: sound, language, policy, rating, sharing; and the dialogs Main opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {
    /**
     * Tab index passed to AppDriver.clickTab to reach the Setting tab.
     */
    private static final int ID_SETTING = 4;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties last for the whole JVM, so princess.server is cleared to keep it from
        // reaching later tests.
        System.clearProperty("princess.server");
    }

    @Test
    public void settingRowsOpenPolicyRateAndShare() throws Exception {
        // A new_likes_count extra of 3 makes Main open the likes dialog, whose message carries
        // that number.
        Activity main = settingTab(new Intent(AppDriver.app(), MainActivity.class).putExtra("new_likes_count", 3));
        Dialog likes = ShadowDialog.getLatestDialog();
        assertTrue(likes instanceof DialogLikeReceived && likes.isShowing());
        assertEquals("Awesome! Your painting is liked\nby 3!", ((TextView) likes.findViewById(R.id.likeMessageText)).getText().toString());
        // The likes dialog is closed through its button before the Setting rows are used.
        likes.findViewById(R.id.btnPaintMore).performClick();

        main.findViewById(R.id.loPolicy).performClick();
        Activity policy = AppDriver.next(1000);
        assertTrue(policy instanceof PolicyActivity);
        policy.findViewById(R.id.tvTerm).performClick();
        // Read from the application's shadow, which records activities started from any context,
        // including the policy screen.
        Intent link = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https", link.getData().getScheme());

        main.findViewById(R.id.loRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof DialogRate && rate.isShowing());
        // All five star buttons must be shown; the dialog is then closed without rating.
        for (int star : new int[]{R.id.rate_1, R.id.rate_2, R.id.rate_3, R.id.rate_4, R.id.rate_5}) {
            assertEquals(View.VISIBLE, rate.findViewById(star).getVisibility());
        }
        rate.findViewById(R.id.dialog_push_noti_close_button).performClick();

        main.findViewById(R.id.loShare).performClick();
        Intent chooser = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, whose text must carry the Play Store
        // link for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void chosenLanguageIsMarkedAndAppliedToTheNextScreens() throws Exception {
        // Portuguese is stored before Main starts, so the first pass moves from pt to de and the
        // second from de to fr.
        SharedPref.saveString(AppConstants.INSTANCE.getLANG_CODE_STORE(), "pt");
        Activity main = settingTab(new Intent(AppDriver.app(), MainActivity.class));
        main = chooseLanguage(main, "pt", "de");
        // The row's first child is its label, which must now be in the chosen language.
        assertEquals("Sprache", rowText(main, R.id.loLanguage));
        main = chooseLanguage(main, "de", "fr");
        assertEquals("Langue", rowText(main, R.id.loLanguage));
    }

    /** Setting -> Language: the current code is marked, the chosen one is confirmed on the second screen, and Main opens in it on its Setting tab. */
    private static Activity chooseLanguage(Activity main, String current, String code) throws Exception {
        main.findViewById(R.id.loLanguage).performClick();
        Activity languages = AppDriver.next(1000);
        assertTrue(languages instanceof LanguageActivity);
        AppDriver.idle(200);
        ListView list = languages.findViewById(R.id.listview);
        // Before the click the current code's radio is checked; after it the mark moves to the
        // chosen row.
        assertTrue(checked(row(list, current)));
        View chosen = row(list, code);
        list.performItemClick(chosen, list.getPositionForView(chosen), 0);
        assertTrue(checked(chosen));
        assertFalse(checked(row(list, current)));
        // Picking a row opens the confirmation screen by itself, already in the chosen locale.
        Activity second = AppDriver.next(1000);
        assertTrue(second instanceof Language2Activity);
        assertEquals(code, language(second));
        AppDriver.idle(200);
        assertTrue(checked(row(second.findViewById(R.id.listview), code)));

        second.findViewById(R.id.btnConfirmChange).performClick();
        Activity next = AppDriver.next(1000);
        assertTrue(next instanceof MainActivity);
        assertEquals(code, language(next));
        AppDriver.idle(300);
        // Selected again so the caller can read the Setting rows of the returned Main.
        AppDriver.clickTab(next, ID_SETTING);
        return next;
    }

    private static String rowText(Activity main, int row) {
        // Takes the row's first child as its label TextView.
        return ((TextView) ((ViewGroup) main.findViewById(row)).getChildAt(0)).getText().toString();
    }

    @Test
    public void ratingIsAskedFromTheSecondDayUntilTheUserRates() throws Exception {
        // first_day_login three days back puts the app past its first day, so the dialog is due.
        SharedPref.saveString("first_day_login", day(-3));
        assertTrue(rateDialogShown());
        // A second start on the same day must not ask again.
        assertFalse("once a day", rateDialogShown());

        // Moving last_rating_date to yesterday makes the next start count as a new day.
        nextDay();
        assertTrue(rateDialogShown());
        Dialog rate = ShadowDialog.getLatestDialog();
        // Two stars and yes count as a rating: a thank-you dialog follows and the next day brings
        // no prompt.
        rate.findViewById(R.id.rate_2).performClick();
        rate.findViewById(R.id.dialog_push_noti_yes_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuccessfulDialog);
        nextDay();
        assertFalse(rateDialogShown());
    }

    @Test
    public void fiveStarsCountAsRatedEvenWhenClosed() throws Exception {
        SharedPref.saveString("first_day_login", day(-3));
        assertTrue(rateDialogShown());
        Dialog rate = ShadowDialog.getLatestDialog();
        // Five stars, even closed without yes, already count as rated.
        rate.findViewById(R.id.rate_5).performClick();
        rate.findViewById(R.id.dialog_push_noti_close_button).performClick();
        nextDay();
        assertFalse(rateDialogShown());
    }

    @Test
    public void soundSwitchSilencesSoundsAndSurvivesARestart() throws Exception {
        Activity main = settingTab(new Intent(AppDriver.app(), MainActivity.class));
        CompoundButton sound = main.findViewById(R.id.switchSound);
        assertTrue(sound.isChecked());
        // Sound starts enabled, so the click plays at volume 1; after the switch it plays at 0.
        assertEquals(1f, clickVolume(), 0f);
        sound.performClick();
        assertFalse(Utils.isEnableSound());
        assertEquals(0f, clickVolume(), 0f);

        // A new process: the audio manager is built again by the application.
        Field instance = AppAudioManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((GlobalApp) AppDriver.app()).onCreate();
        assertEquals(0f, clickVolume(), 0f);
        main = settingTab(new Intent(AppDriver.app(), MainActivity.class));
        // A new Main must read the saved setting into the switch.
        assertFalse(((CompoundButton) main.findViewById(R.id.switchSound)).isChecked());
    }

    private static Activity settingTab(Intent intent) throws Exception {
        // Waits 300 ms for Main to settle before switching to tab 4.
        Activity main = AppDriver.start(intent);
        AppDriver.idle(300);
        AppDriver.clickTab(main, ID_SETTING);
        return main;
    }

    private static boolean rateDialogShown() throws Exception {
        // Clearing recorded dialogs first means only a dialog from this start can be reported.
        ShadowDialog.reset();
        AppDriver.start(new Intent(AppDriver.app(), MainActivity.class));
        AppDriver.idle(300);
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof DialogRate && latest.isShowing();
    }

    private static void nextDay() {
        // Only last_rating_date changes; first_day_login stays three days back.
        SharedPref.saveString("last_rating_date", day(-1));
    }

    private static String day(int offset) {
        // Formats now plus offset days as yyyy-MM-dd; day(-3) is three days ago and day(-1)
        // yesterday.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(offset)));
    }

    /** The list's row for the code, scrolled into view. */
    private static View row(ListView list, String code) throws InterruptedException {
        // Checks the visible rows, then scrolls so position first leads the list and checks again;
        // each position is tried once before the search fails with an AssertionError.
        for (int first = 0; first < list.getCount(); first++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (code.contentEquals(((TextView) row.findViewById(R.id.lang_code)).getText())) return row;
            }
            list.setSelection(first);
            AppDriver.idle(50);
        }
        throw new AssertionError("no row " + code);
    }

    private static boolean checked(View row) {
        return ((RadioButton) row.findViewById(R.id.lang_rdo)).isChecked();
    }

    private static String language(Activity activity) {
        // The language of the first configured locale, such as de after choosing German.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** The volume at which the click sound plays now. */
    private static float clickVolume() throws Exception {
        // soundPool is private, so reflection fetches the pool whose playbacks Robolectric
        // records.
        Field field = AppAudioManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(AppAudioManager.getInstance());
        AppAudioManager.getInstance().playSound("click");
        // Playbacks accumulate per resource, so the last entry is the click just played; its left
        // volume reflects the sound setting.
        List<org.robolectric.shadows.ShadowSoundPool.Playback> played = shadowOf(pool).getResourcePlaybacks(R.raw.click);
        assertNotNull(played);
        return played.get(played.size() - 1).leftVolume;
    }
}
