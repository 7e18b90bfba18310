/*
 * Exercises the girl's and boy's dress-up pages, the avatar tap on MainPage and the theme page
 * through Robolectric. Views are tapped by id with checkedPerformClick, and results are read back
 * from visibility, the drawable resource of each item slot, label text and the next started
 * activity. Items are addressed by 1-based slot number through ITEMS, category buttons switch what
 * the nine slots hold, and imageView1 and imageView2 step through pages numbered in textView1.
 * Saved choices persist through PreferenceUtils and are checked by opening a new page. The
 * page-opening intents are consumed one at a time by next().
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.zalrabex.kids.launcher.engine.render.MCustomCharacterView;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Dress-up: the girl's and the boy's wardrobe, the avatar tap that opens them, and the theme page. */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    /**
     * The nine item slots in order; tapItem and itemPicture map slot n (1 to 9) to index n - 1,
     * and any other n throws.
     */
    private static final int[] ITEMS = { R.id.change_item_1, R.id.change_item_2, R.id.change_item_3,
            R.id.change_item_4, R.id.change_item_5, R.id.change_item_6, R.id.change_item_7,
            R.id.change_item_8, R.id.change_item_9 };

    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    /** A tap as the user makes it: fails on a hidden or disabled view. */
    private static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        shadowOf(v).checkedPerformClick();
    }

    private static void tapItem(Activity a, int n) {
        tap(a, ITEMS[n - 1]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int itemPicture(Activity a, int n) {
        // The resource id the slot's drawable was created from, so a slot can be compared with
        // R.drawable ids.
        return shadowOf(((android.widget.ImageView) a.findViewById(ITEMS[n - 1])).getDrawable()).getCreatedFromResId();
    }

    private static String next() {
        // Taking the next started activity consumes it, so successive calls see successive starts;
        // null when nothing was started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void girlTapsAnItemInEachCategoryAndTheCharacterWearsItWithItsName() {
        ChangeDressPage page = open(ChangeDressPage.class);
        // The page opens with this default hat on.
        assertTrue(shown(page, R.id.characte_croww_hat));
        assertEquals(R.drawable.character_host_hat2, itemPicture(page, 4));

        tapItem(page, 4);
        assertTrue(shown(page, R.id.characte_host_hat2));
        // Only one hat is worn: the new one replaces the default.
        assertFalse(shown(page, R.id.characte_croww_hat));
        // The name is taken from row 0, the first category, at column slot - 1: slot 4 gives
        // [0][3].
        assertEquals(LauncherConstants.chineseCostumeNames[0][3], text(page, R.id.change_item_text));
        assertEquals(R.drawable.monospaced_image_background,
                shadowOf(page.findViewById(ITEMS[3]).getBackground()).getCreatedFromResId());

        // In the second category, slot 9 gives name [1][8].
        tap(page, R.id.change_item_btn_other);
        assertEquals(R.drawable.character_rabbit, itemPicture(page, 9));
        tapItem(page, 9);
        assertTrue(shown(page, R.id.character_rabbit));
        assertEquals(LauncherConstants.chineseCostumeNames[1][8], text(page, R.id.change_item_text));

        tap(page, R.id.change_item_btn_dress);
        tapItem(page, 3);
        assertTrue(shown(page, R.id.characte_host_dress1));
        // The chosen dress replaces the default dress.
        assertFalse(shown(page, R.id.characte_host_palace_dress));
        assertEquals(LauncherConstants.chineseCostumeNames[2][2], text(page, R.id.change_item_text));
    }

    @Test
    public void girlPagesStepWithinOneToThreeAndALateItemOnPageTwoIsNamed() {
        ChangeDressPage page = open(ChangeDressPage.class);
        // On page 1 the back arrow is disabled; two forward taps reach page 3, where the forward
        // arrow is disabled too.
        assertFalse(page.findViewById(R.id.imageView1).isEnabled());
        tap(page, R.id.imageView2);
        tap(page, R.id.imageView2);
        assertEquals("3", text(page, R.id.textView1));
        assertFalse(page.findViewById(R.id.imageView2).isEnabled());
        tap(page, R.id.imageView1);
        assertEquals("2", text(page, R.id.textView1));

        tapItem(page, 9);
        // On page 2, slot 9 shows a different hat, yet its name index is [0][8], the slot's
        // column.
        assertTrue(shown(page, R.id.character_host_hat7));
        assertEquals(LauncherConstants.chineseCostumeNames[0][8], text(page, R.id.change_item_text));

        tap(page, R.id.imageView1);
        assertEquals("1", text(page, R.id.textView1));
        assertFalse(page.findViewById(R.id.imageView1).isEnabled());
    }

    @Test
    public void girlPageButtonsLeaveTheOtherAndDressItemsInTheirSlots() {
        ChangeDressPage page = open(ChangeDressPage.class);
        tap(page, R.id.change_item_btn_other);
        tap(page, R.id.imageView2);
        // Paging forward in the second category leaves slot 9 unchanged; the dress category also
        // keeps slot 3 after paging back.
        assertEquals(R.drawable.character_rabbit, itemPicture(page, 9));
        tap(page, R.id.change_item_btn_dress);
        tap(page, R.id.imageView1);
        assertEquals(R.drawable.character_host_dress1, itemPicture(page, 3));
    }

    @Test
    public void girlSavedCharacterReturnsToMainPageAndIsShownOnReopen() {
        ChangeDressPage page = open(ChangeDressPage.class);
        tapItem(page, 2);
        tap(page, R.id.change_item_btn_other);
        tapItem(page, 4);
        tap(page, R.id.change_character_ok);
        assertEquals(MainPage.class.getName(), next());
        assertTrue(page.isFinishing());
        // Slot 2 is stored under "hat" as 1, its 0-based index.
        assertEquals(1, PreferenceUtils.getInt(MCustomCharacterView.TAG, "hat", -1));

        ChangeDressPage again = open(ChangeDressPage.class);
        // The reopened page shows the saved hat and the chosen other item in place of the default
        // hat.
        assertTrue(shown(again, R.id.characte_host_hat));
        assertTrue(shown(again, R.id.characte_backpack));
        assertFalse(shown(again, R.id.characte_croww_hat));
    }

    @Test
    public void girlRecoverUndoesUnsavedChangesAndBackLeavesWithoutSaving() {
        ChangeDressPage page = open(ChangeDressPage.class);
        tapItem(page, 6);
        tap(page, R.id.change_item_btn_dress);
        tapItem(page, 2);
        // Recover restores what the page showed on opening and drops both unsaved choices.
        tap(page, R.id.change_character_recover);
        assertTrue(shown(page, R.id.characte_croww_hat));
        assertTrue(shown(page, R.id.characte_host_palace_dress));
        assertFalse(shown(page, R.id.characte_host_hat4));
        assertFalse(shown(page, R.id.characte_host_dress));

        tapItem(page, 2);
        tap(page, R.id.change_character_back);
        assertEquals(MainPage.class.getName(), next());
        assertTrue(page.isFinishing());
        // Back saves nothing: a reopened page still shows the default dress.
        assertTrue(shown(open(ChangeDressPage.class), R.id.characte_host_palace_dress));
    }

    @Test
    public void boyDressesSavesRecoversAndSeesHisCharacterOnReopen() {
        ChangeDressPageBoy page = open(ChangeDressPageBoy.class);
        assertTrue(shown(page, R.id.character_boy_europeanhat));
        tapItem(page, 1);
        assertTrue(shown(page, R.id.character_boy_caps));
        assertFalse(shown(page, R.id.character_boy_europeanhat));
        // The boy's names come from chineseToolNames with the same [category][slot - 1] indexing.
        assertEquals(LauncherConstants.chineseToolNames[0][0], text(page, R.id.change_item_text));
        tap(page, R.id.change_item_btn_other);
        tapItem(page, 8);
        assertTrue(shown(page, R.id.character_sword));
        assertEquals(LauncherConstants.chineseToolNames[1][7], text(page, R.id.change_item_text));
        tap(page, R.id.change_item_btn_dress);
        tapItem(page, 2);
        assertTrue(shown(page, R.id.character_boy_dress2));
        tap(page, R.id.change_character_ok);
        assertTrue(page.isFinishing());

        ChangeDressPageBoy again = open(ChangeDressPageBoy.class);
        assertTrue(shown(again, R.id.character_boy_caps));
        assertTrue(shown(again, R.id.character_sword));
        assertTrue(shown(again, R.id.character_boy_dress2));
        tapItem(again, 9);
        // Recover returns to the saved state: the caps stay on and slot 9's item is not shown.
        tap(again, R.id.change_character_recover);
        assertTrue(shown(again, R.id.character_boy_caps));
        assertFalse(shown(again, R.id.character_boy_magichat));
        tap(again, R.id.change_character_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void charactersScaleWithTheScreenWidthLikeTheirPage() {
        // The 1024 px wide layout on Robolectric's narrow screen (320 px)
        float expected = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 1024f;
        assertEquals(expected, scale(open(ChangeDressPage.class), R.id.change_character), 1e-4f);
        assertEquals(expected, scale(open(ChangeDressPageBoy.class), R.id.change_character_boy), 1e-4f);
    }

    /** The scale the character's parent is drawn at. */
    private static float scale(Activity a, int id) {
        // The scale is set as an animation on the character's parent view.
        Animation animation = ((View) a.findViewById(id).getParent()).getAnimation();
        Transformation t = new Transformation();
        animation.initialize(100, 100, 100, 100);
        // Time 0 yields the animation's starting matrix; MSCALE_X is its horizontal scale.
        animation.getTransformation(0, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void avatarTapOpensTheBoysPageForABoyAndTheGirlsOtherwise() {
        PreferenceUtils.putInt("user_config", "child_sex", 0);
        MainPage main = open(MainPage.class);
        // Work posted at start-up runs first, and its activity starts are cleared, so next() sees
        // only the taps' results.
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first tap opens the help screen, since the help flag is not yet set.
        main.l.tap(60, 100);
        assertEquals(ShowFunctionActivity.class.getName(), next());

        // With the flag set, the tap opens a page by child_sex: 0 opens the boy's page, 1 the
        // girl's.
        PreferenceUtils.put("show_help", "first_scene", true);
        main.l.tap(60, 100);
        assertEquals(ChangeDressPageBoy.class.getName(), next());
        PreferenceUtils.putInt("user_config", "child_sex", 1);
        main.l.tap(60, 100);
        assertEquals(ChangeDressPage.class.getName(), next());

        // From the help screen with extra "scene", its button also opens a page by child_sex, read
        // at each tap.
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), ShowFunctionActivity.class).putExtra("show_help", "scene");
        tap(Robolectric.buildActivity(ShowFunctionActivity.class, tip).setup().get(), R.id.show_focution);
        assertEquals(ChangeDressPage.class.getName(), next());
        PreferenceUtils.putInt("user_config", "child_sex", 0);
        tap(Robolectric.buildActivity(ShowFunctionActivity.class, tip).setup().get(), R.id.show_focution);
        assertEquals(ChangeDressPageBoy.class.getName(), next());
    }

    @Test
    public void themePageShowsTheDefaultThemeWithTheTrainAndItsButtonsClose() {
        ChangeThemePage page = open(ChangeThemePage.class);
        // The label is the default theme string followed by a fixed suffix.
        assertEquals(page.getString(R.string.default_theme) + "火车", text(page, R.id.change_theme_train));
        shadowOf(button(page.getWindow().getDecorView(), "Back")).checkedPerformClick();
        assertTrue(page.isFinishing());
        page = open(ChangeThemePage.class);
        shadowOf(button(page.getWindow().getDecorView(), "OK")).checkedPerformClick();
        assertTrue(page.isFinishing());
    }

    private static Button button(View v, String label) {
        // Depth-first search for a Button whose text equals the label exactly; null when none
        // matches.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button found = button(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
