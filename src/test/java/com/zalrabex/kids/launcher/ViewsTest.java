/*
 * Inflates the app's layouts and measures their custom views with chosen MeasureSpecs to check the
 * size each view forces. It then draws the download progress mask into bitmaps at three progress
 * values and reads pixels. Native graphics mode makes drawing produce real pixels for those reads.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrabex.kids.launcher.engine.render.RoundProgressBar;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's custom views as its layouts place them, measured and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * UNSPECIFIED sets no limit, so the view's own rule decides the size.
     */
    static final int FREE = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    static int exactly(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
    }

    static View inflate(int layout) {
        // With a null parent the root's layout params are not applied, so only the views' own
        // measuring counts.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void layoutViewsMeasureAsTheirCodeSays() {
        // DownloadAppPage is opened with AppDownloadManager.BRAINPOP_PACKAGE under
        // "app_download_state"; the gallery checked below belongs to that page.
        Intent brainpop = new Intent().putExtra("app_download_state", AppDownloadManager.BRAINPOP_PACKAGE);
        DownloadAppPage page = Robolectric.buildActivity(DownloadAppPage.class, brainpop).setup().get();
        // the page's gallery pictures (GifImageView, 240dp wide, mdpi) are half as high as wide
        page.findViewById(R.id.brain_appinfo).measure(exactly(800), exactly(1200));
        // 240 dp at mdpi is 240 px, so each of the 6 pictures must measure 120 px high.
        ViewGroup gallery = (ViewGroup) page.findViewById(R.id.brain_appinfo_gallery);
        assertEquals(6, gallery.getChildCount());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            assertEquals(240 / 2, gallery.getChildAt(i).getMeasuredHeight());
        }
        // app list cell (MonospacedFrameLayout, as wide as its column): a square following the width
        View frame = inflate(R.layout.activity_add_app_item_layout);
        // An unlimited height still comes out at 150, copied from the exact width.
        frame.measure(exactly(150), FREE);
        assertEquals(150, frame.getMeasuredHeight());
        // download cell: the app name stays one line and always scrolls (MScrollViewTextView)
        View cell = inflate(R.layout.activity_app_item_layout);
        TextView name = (TextView) cell.findViewById(R.id.app_item_name);
        name.setText("An app name far too long to fit on one line of a small cell");
        // 120 px is far too narrow for the text, so a single line shows the single-line setting
        // holds. Focus is what lets a marquee keep scrolling.
        cell.measure(exactly(120), FREE);
        assertEquals(1, name.getLineCount());
        assertEquals(TextUtils.TruncateAt.MARQUEE, name.getEllipsize());
        assertTrue(name.isFocused());
        // dress items (MonospacedImageView): square by the width
        View item = inflate(R.layout.activity_change_dress_page).findViewById(R.id.change_item_1);
        // The height follows the width to 90 even though the AT_MOST limit is 40.
        item.measure(exactly(90), MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST));
        assertEquals(90, item.getMeasuredHeight());
    }

    @Test
    public void roundProgressBarMasksWhatIsLeftShowsTheDownloadPictureAtTheEndsAndKeepsItsLimits() {
        RoundProgressBar mask = (RoundProgressBar) inflate(R.layout.activity_app_item_layout)
                .findViewById(R.id.app_item_icon_mask);
        // The exact 30 px height is overridden: the bar is as high as it is wide.
        mask.measure(exactly(100), exactly(30));
        assertEquals(100, mask.getMeasuredHeight());
        mask.layout(0, 0, 100, 100);
        // Indexed by progress (0, 50, 100). Each shot starts fully transparent, so a 0 pixel means
        // nothing was drawn there.
        int[][] seen = new int[101][];
        for (int p : new int[] { 0, 50, 100 }) {
            mask.setProgress(p);
            Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            mask.draw(new Canvas(shot));
            // left half, right half, a point of the centred download picture
            seen[p] = new int[] { shot.getPixel(25, 75), shot.getPixel(75, 75), shot.getPixel(55, 50) };
        }
        // At 0 the whole bar is covered, and the picture shows in a colour different from the
        // cover.
        assertTrue(seen[0][0] != 0 && seen[0][1] != 0 && seen[0][2] != 0 && seen[0][2] != seen[0][1]);
        // The cover is drawn in setting_content_text_normal.
        assertEquals(mask.getResources().getColor(R.color.setting_content_text_normal), seen[0][0]);
        // At 50 only the left half stays covered, and the picture is hidden.
        assertTrue(seen[50][0] != 0 && seen[50][1] == 0 && seen[50][2] == 0);
        // At 100 the cover is gone and the picture shows again.
        assertTrue(seen[100][0] == 0 && seen[100][1] == 0 && seen[100][2] != 0);
        try {
            // A negative maximum is refused with IllegalArgumentException.
            mask.setMax(-1);
            fail("negative maximum taken");
        } catch (IllegalArgumentException expected) {
        }
        mask.setMax(40);
        // Progress above the maximum is clamped: 90 with a maximum of 40 reads back as 40.
        mask.setProgress(90);
        assertEquals(40, mask.getProgress());
    }
}
