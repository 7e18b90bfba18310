/*
 * Drives SettingPage under Robolectric through clicks and typed text. Pages pass through the
 * password gate, the forgotten-password question with its reset form, the settings tabs and the
 * parents' tab with its time limits, reset dialog and child lock. Every test opens the page
 * through open(), which stores a known password first. click() runs the main looper after each
 * click, so toasts, dialogs and visibility changes can be read right away. keypad() and forget()
 * together answer the question through the on-screen digit buttons.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import com.zalrabex.kids.launcher.engine.render.settings.AppStoreView;
import com.zalrabex.kids.launcher.engine.render.settings.ParentSettingsPage;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** SettingPage: the password gate, the forgotten password, the tabs and the parents' tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {

    /**
     * The password is stored before the activity is built, so the gate checks against a known
     * value.
     */
    static SettingPage open() {
        PreferenceUtils.putString("user_config", "app_password", "123456");
        return Robolectric.buildActivity(SettingPage.class).setup().get();
    }

    /**
     * Idling the main looper after the click runs posted work before any assertion reads the
     * screen.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Digits are entered by resource name, so 56 clicks button5 and then button6.
     */
    static void keypad(SettingPage page, int number) {
        for (char c : String.valueOf(number).toCharArray()) {
            click(page, page.getResources().getIdentifier("button" + c, "id", page.getPackageName()));
        }
    }

    /** Opens the question and returns its answer. */
    static int forget(SettingPage page) {
        click(page, R.id.setting_pwd_forget);
        // A question such as "7 X 8 =" splits into "7 " and " 8 ", which trim and multiply to 56.
        String[] q = ((TextView) page.findViewById(R.id.setting_forget_question)).getText().toString().split("X|=");
        return Integer.parseInt(q[0].trim()) * Integer.parseInt(q[1].trim());
    }

    @Test
    public void passwordGateChecksTheFieldAndCancelCloses() {
        // An empty field, a wrong password and the right one each get their own response.
        SettingPage page = open();
        click(page, R.id.setting_pwd_ok);
        assertEquals(page.getString(R.string.please_entry_password), toast());
        type(page, R.id.setting_pwd_input, "654321");
        click(page, R.id.setting_pwd_ok);
        assertEquals(page.getString(R.string.input_password_wrong), toast());
        // After a wrong password the settings content stays hidden.
        assertFalse(shown(page, R.id.setting_content_bg));
        type(page, R.id.setting_pwd_input, "123456");
        click(page, R.id.setting_pwd_ok);
        assertTrue(shown(page, R.id.setting_content_bg) && !shown(page, R.id.setting_pwd_parent));

        // A fresh page is needed because the first one is already past the gate.
        SettingPage other = open();
        click(other, R.id.setting_pwd_cancel);
        assertTrue(other.isFinishing());
    }

    @Test
    public void forgottenPasswordRightAnswerOpensTheResetFormThatStores() {
        SettingPage page = open();
        // forget's answer is typed on the keypad; confirming it swaps the question for the reset
        // form.
        keypad(page, forget(page));
        click(page, R.id.setting_forget_ok);
        assertTrue(shown(page, R.id.setting_reset_pwd_parent) && !shown(page, R.id.setting_forget_pwd_parent));
        type(page, R.id.setting_reset_pwd1, "abcdef");
        type(page, R.id.setting_reset_pwd2, "abcdef");
        // Saving two matching six-letter entries replaces the stored password and opens the
        // settings content.
        click(page, R.id.setting_reset_pwd_save);
        assertEquals("abcdef", PreferenceUtils.getString("user_config", "app_password", ""));
        assertTrue(shown(page, R.id.setting_content_bg) && !shown(page, R.id.setting_reset_pwd_parent));
    }

    @Test
    public void forgottenPasswordWrongOrEmptyAnswerTwoDigitsAndClear() {
        SettingPage page = open();
        int right = forget(page);
        // Confirming with no answer typed counts as wrong.
        click(page, R.id.setting_forget_ok);
        assertEquals(page.getString(R.string.input_password_wrong), toast());
        // The typed digit always differs from the right answer, even when that answer is 1.
        keypad(page, right == 1 ? 2 : 1);
        click(page, R.id.setting_forget_ok);
        assertEquals(page.getString(R.string.input_password_wrong), toast());
        assertFalse(shown(page, R.id.setting_reset_pwd_parent));
        // Three digits are typed, but the answer field keeps only two.
        keypad(page, 379);
        TextView answer = page.findViewById(R.id.setting_forget_answer);
        assertEquals(2, answer.length());
        // Clear empties the answer and returns to the password gate.
        click(page, R.id.setting_forget_clear);
        assertTrue(shown(page, R.id.setting_pwd_parent) && !shown(page, R.id.setting_forget_pwd_parent));
        assertEquals(0, answer.length());
        // The question can be opened again and answered right after a clear.
        keypad(page, forget(page));
        click(page, R.id.setting_forget_ok);
        assertTrue(shown(page, R.id.setting_reset_pwd_parent));
    }

    @Test
    public void resetFormRefusesLengthMissingRepeatAndMismatch() {
        SettingPage page = open();
        keypad(page, forget(page));
        click(page, R.id.setting_forget_ok);
        // Five characters are too short, an empty repeat is refused, and differing entries are
        // refused, each with its own toast.
        String[][] typed = {{"12345", "12345"}, {"abcdef", ""}, {"abcdef", "abcdeg"}};
        int[] tips = {R.string.pwd_valid_fail_tip, R.string.please_re_entry_password, R.string.valid_input_pwd};
        for (int i = 0; i < tips.length; i++) {
            type(page, R.id.setting_reset_pwd1, typed[i][0]);
            type(page, R.id.setting_reset_pwd2, typed[i][1]);
            click(page, R.id.setting_reset_pwd_save);
            assertEquals(page.getString(tips[i]), toast());
        }
        // None of the refused attempts changes the stored password or opens the content.
        assertEquals("123456", PreferenceUtils.getString("user_config", "app_password", ""));
        assertFalse(shown(page, R.id.setting_content_bg));
    }

    @Test
    public void tabsShowTheirPagesFirstVisitAppStoreThenParents() throws Exception {
        SettingPage page = open();
        // The first visit opens on the app store view.
        LinearLayout content = page.findViewById(R.id.setting_content_content);
        assertTrue(content.getChildAt(0) instanceof AppStoreView);
        int[] tabs = {R.id.setting_content_add_apps, R.id.setting_content_parents, R.id.setting_content_children,
                R.id.setting_content_app_store, R.id.setting_content_system, R.id.setting_content_about};
        String[] pages = {"AppListView", "ParentSettingsPage", "ChildSettingsPage", "AppStoreView", "SystemSettingsView", "AboutView"};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab replaces the content with exactly one view of its own.
            click(page, tabs[i]);
            assertEquals(1, content.getChildCount());
            assertEquals(pages[i], content.getChildAt(0).getClass().getSimpleName());
            for (int tab : tabs) {
                // Only the selected tab's text is black; all the others are white.
                int color = ((TextView) page.findViewById(tab)).getCurrentTextColor();
                assertEquals(page.getColor(tab == tabs[i] ? R.color.black : R.color.white), color);
            }
        }
        // SettingPage keeps the Download folder of the first storage it saw; an earlier test's may be gone
        Field downloads = SettingPage.class.getDeclaredField("DOWNLOAD_DIR");
        downloads.setAccessible(true);
        new File((String) downloads.get(null)).mkdirs();
        // OK saves the settings, shows a success toast and writes train_character.png under
        // savedImagePath.
        click(page, R.id.setting_content_ok);
        assertEquals(page.getString(R.string.save_success), toast());
        assertTrue(new File(page.savedImagePath, "train_character.png").length() > 0);
        SettingPage again = open();
        // After that first visit a new page opens on the parents' tab instead of the app store.
        assertTrue(((LinearLayout) again.findViewById(R.id.setting_content_content)).getChildAt(0) instanceof ParentSettingsPage);
        click(again, R.id.setting_content_close);
        assertTrue(again.isFinishing());
    }

    static SettingPage openParents() {
        // With appStore stored as false the page opens on the parents' tab, as a second open does.
        PreferenceUtils.putBoolean("user_config", "appStore", false);
        return open();
    }

    static void select(SettingPage page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // Spinner selection reaches its listener through the main looper, so the looper is idled
        // before the state is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void timeViewsSetTheStateAndSaveStoresThemAndStartsTheTimer() {
        SettingPage page = openParents();
        TextView state = page.findViewById(R.id.setting_parent_time_state);
        Spinner times = page.findViewById(R.id.setting_parent_times), rests = page.findViewById(R.id.setting_parent_rests);
        String on = page.getString(R.string.setting_time_confine_on), off = page.getString(R.string.setting_time_confine_off);
        // With no play count and no rest set, the limit reads off.
        assertEquals(off, state.getText().toString());
        ((SeekBar) page.findViewById(R.id.setting_parent_time_value)).setProgress(30);
        // Choosing a play count alone still leaves the state off; choosing a rest as well turns it
        // on.
        select(page, R.id.setting_parent_times, 2);
        assertEquals(off, state.getText().toString());
        select(page, R.id.setting_parent_rests, 3);
        assertEquals(on, state.getText().toString());
        // a tap turns the limit off (no limit, no rest), the next one on (one play time)
        click(page, R.id.setting_parent_time_state);
        assertEquals(off, state.getText().toString());
        // Turning the limit off resets both spinners to position 0.
        assertEquals(0, times.getSelectedItemPosition() + rests.getSelectedItemPosition());
        click(page, R.id.setting_parent_time_state);
        assertEquals(on, state.getText().toString());
        // Turning it back on selects one play time.
        assertEquals(1, times.getSelectedItemPosition());
        click(page, R.id.setting_content_ok);
        // The first three reads use the local_ keys, the last three the unprefixed ones; a -1
        // default would show a key that was never stored.
        String[] keys = {"value", "times", "rest", "value", "times", "rest"};
        int[] stored = new int[6];
        for (int i = 0; i < 6; i++) {
            stored[i] = PreferenceUtils.getInt("user_config", (i < 3 ? "local_" : "") + "setting_time_" + keys[i], -1);
        }
        // the rest timer that save starts takes one play time
        assertArrayEquals(new int[] {30, 1, 0, 30, 0, 0}, stored);
    }

    @Test
    public void resetPasswordDialogStoresTheNewPassword() {
        SettingPage page = openParents();
        // The parents' reset button opens a dialog, not the reset form on the page.
        click(page, R.id.setting_parents_reset_pwd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Inflated with no parent, the form still keeps its 320dp, so its hints read whole.
        ShadowLooper.idleMainLooper();
        // 320dp is turned into pixels with the display density and rounded, as the layout does.
        assertEquals(Math.round(320 * page.getResources().getDisplayMetrics().density),
                ((View) dialog.findViewById(R.id.setting_reset_pwd2).getParent()).getWidth());
        // The last pair, seven matching letters, is the only one accepted.
        String[][] typed = {{"abc", "abc"}, {"abcdefg", ""}, {"abcdefg", "abcdefh"}, {"abcdefg", "abcdefg"}};
        int[] tips = {R.string.pwd_valid_fail_tip, R.string.please_re_entry_password, R.string.valid_input_pwd};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) dialog.findViewById(R.id.setting_reset_pwd1)).setText(typed[i][0]);
            ((EditText) dialog.findViewById(R.id.setting_reset_pwd2)).setText(typed[i][1]);
            // The dialog's button with id setting_forget_pwd_code submits the form.
            dialog.findViewById(R.id.setting_forget_pwd_code).performClick();
            // Each refused pair must show its toast and leave the stored password unchanged.
            if (i < tips.length) {
                assertEquals(page.getString(tips[i]), toast());
                assertEquals("123456", PreferenceUtils.getString("user_config", "app_password", ""));
            }
        }
        // The accepted pair is stored and closes the dialog.
        assertEquals("abcdefg", PreferenceUtils.getString("user_config", "app_password", ""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void childLockRowSwitchesHomeOrOpensTheTip() {
        SettingPage page = openParents();
        // The shadow application records the activities the page starts.
        ShadowApplication app = shadowOf(page.getApplication());
        TextView lock = page.findViewById(R.id.setting_child_lock_state);
        assertEquals(page.getString(R.string.setting_child_lock_up), lock.getText().toString());
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // The launcher is registered as the preferred home, so the lock reads as up and the first
        // tap clears it.
        page.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY, null,
                new ComponentName(page, SceneLauncherActivity.class));
        // Clearing the preferred home switches the row to down and shows a toast.
        click(page, R.id.setting_parent_child_lock_parent);
        assertEquals(page.getString(R.string.setting_child_lock_down), lock.getText().toString());
        assertEquals(page.getString(R.string.setting_parent_clear_home), toast());
        // After clearing, the page starts itself and then an intent with the HOME category.
        assertEquals(SettingPage.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // With no preferred home the tap opens the tip dialog instead.
        click(page, R.id.setting_parent_child_lock_parent);
        Dialog tip = ShadowDialog.getLatestDialog();
        // The back button closes the tip without starting anything.
        tip.findViewById(R.id.child_lock_back).performClick();
        assertFalse(tip.isShowing());
        assertNull(app.getNextStartedActivity());
        click(page, R.id.setting_parent_child_lock_parent);
        tip = ShadowDialog.getLatestDialog();
        // The open button closes the tip and starts an intent with the HOME category.
        tip.findViewById(R.id.child_lock_open).performClick();
        assertFalse(tip.isShowing());
        assertTrue(app.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
