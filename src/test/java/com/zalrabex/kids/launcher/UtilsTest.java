/*
 * Checks utility classes and BaseApplication's static helpers, each against a reference. The
 * references are java.util.Base64, known MD5 digests, bitmaps decoded back from disk, a scale
 * animation's matrix, weekdays computed from the epoch, Gson reader state read by reflection, and
 * shadowed connectivity and density. Tests that change JVM-wide state, such as the default time
 * zone or the running countdown, restore it in finally blocks.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.gson.JsonParser;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.utils.*;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The utilities and application helpers that callers use directly. */
@RunWith(RobolectricTestRunner.class)
// instrumented so that BaseApplication's System.currentTimeMillis() reads Robolectric's clock
@Config(instrumentedPackages = "com.zalrabex.kids.launcher.base")
public class UtilsTest {
    /**
     * The Robolectric application context, used for assets, views, connectivity and density.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tripleDesRoundTripsAndBase64AndMd5MatchTheStandards() throws Exception {
        String text = "孩子们的应用 & parents' settings, long enough for a spaced Base64";
        // The key string is 24 characters long, the key length triple DES takes. The text mixes
        // non-ASCII and ASCII characters, so the round trip must keep both.
        String sealed = TripleDesUtil.encrypt3des(text, "a 24 byte triple des key");
        assertEquals(text, TripleDesUtil.decrypt3des(sealed, "a 24 byte triple des key"));
        byte[] bytes = new byte[50];
        // The fixed seed gives the same bytes on every run.
        new Random(3).nextBytes(bytes);
        // Lengths 0 to 50 cover every remainder modulo 3, so each padding case is compared. The
        // spaces encodeBase64 inserts are removed before comparing, and decoding its own spaced
        // output must give the bytes back.
        for (int n = 0; n <= bytes.length; n++) {
            byte[] part = Arrays.copyOf(bytes, n);
            String standard = Base64.getEncoder().encodeToString(part);
            assertEquals(standard, Base64Util.encodeBase64(part).replace(" ", ""));
            assertArrayEquals(part, Base64Util.decodeBase64(Base64Util.encodeBase64(part)));
        }
        try {
            // '*' is outside the Base64 alphabet, so decoding must throw.
            Base64Util.decodeBase64("ab*d");
            fail("not Base64");
        } catch (RuntimeException expected) {
        }
        // The well-known MD5 digests of the empty string and "abc", in lowercase hex.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5Hex(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapsLoadFromAssetsSaveAsPngAndScale() throws Exception {
        // Only the area is checked (64 × 80 = 5120 pixels), so either orientation passes. A
        // missing asset gives null rather than throwing.
        Bitmap icon = BitmapUtil.loadAssetBitmap(app, "gfx/setting_icon.png");
        assertEquals(64 * 80, icon.getWidth() * icon.getHeight());
        assertNull(BitmapUtil.loadAssetBitmap(app, "gfx/no_such.png"));
        File png = File.createTempFile("icon", ".png");
        png.deleteOnExit();
        assertTrue(BitmapUtil.saveBitmapPng(icon, png.getPath()));
        byte[] saved = Files.readAllBytes(png.toPath());
        // sameAs compares configuration and every pixel, so the written PNG must decode back to
        // the same image.
        assertTrue(icon.sameAs(BitmapFactory.decodeByteArray(saved, 0, saved.length)));
        // The folder named "..._dir" does not exist, so saving there returns false. A null bitmap
        // also returns false instead of throwing.
        assertFalse(BitmapUtil.saveBitmapPng(icon, png.getPath() + "_dir/icon.png"));
        assertFalse(BitmapUtil.saveBitmapPng(null, png.getPath()));
        Bitmap scaled = BitmapUtil.scaleBitmap(icon, 32, 20);
        assertEquals(32 * 20, scaled.getWidth() * scaled.getHeight());
    }

    @Test
    public void scaleViewScalesAboutTheCentreAndStaysScaled() {
        View view = new View(app);
        ViewScaleUtil.scaleView(view, 1.5f);
        // The animation is left on the view with fill-after, so the scale holds once it ends.
        Animation scale = view.getAnimation();
        assertTrue(scale.getFillAfter());
        // The view is 100×60. Scaling by 1.5 about its centre (pivot y 30) moves the top by 30 −
        // 1.5 × 30 = −15, the translation checked below.
        scale.initialize(100, 60, 200, 200);
        Transformation t = new Transformation();
        scale.getTransformation(1000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        assertEquals(1.5f, m[Matrix.MSCALE_Y], 0.001f);
        assertEquals(-15f, m[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void dayOfWeekCountsFromMondayWithSundaySeven() {
        TimeZone zone = TimeZone.getDefault();
        long day = 86400000L, now = System.currentTimeMillis();
        // 1970-01-01 (day 0) was a Thursday, Calendar's 5
        int today = (int) ((now / day + 4) % 7) + 1;
        try {
            // Each zone's offset moves local time to noon on weekday c[0]: it adds (c[0] − today)
            // whole days and half a day, and subtracts the time already passed in the UTC day. For
            // example, at UTC Thursday 15:00 with Sunday as target, the offset is −4 days + 12 h −
            // 15 h, giving Sunday 12:00. Noon keeps half a day away from either midnight.
            for (int[] c : new int[][] { { Calendar.SUNDAY, 7 }, { Calendar.MONDAY, 1 }, { Calendar.SATURDAY, 6 } }) {
                // a zone where it is now noon on that weekday
                TimeZone.setDefault(new SimpleTimeZone((int) ((c[0] - today) * day + day / 2 - now % day), "W"));
                // The expected values run from Monday 1 to Sunday 7, unlike Calendar's Sunday 1.
                assertEquals(c[1], DayOfWeekUtil.getDayOfWeek());
            }
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    /** Runs the project's JsonReaderAccess on a reader; gives the reader's peek state after. */
    static int promote(JsonReader reader) throws Exception {
        // The class is loaded by name and its constructor opened with setAccessible; the instance
        // is then used through Gson's JsonReaderInternalAccess type.
        Constructor<?> made = Class.forName("com.google.gson.stream.JsonReaderAccess").getDeclaredConstructor();
        made.setAccessible(true);
        ((JsonReaderInternalAccess) made.newInstance()).promoteNameToValue(reader);
        // JsonReader keeps its look-ahead in the private field peeked; reading it shows what the
        // name was turned into.
        Field peeked = JsonReader.class.getDeclaredField("peeked");
        peeked.setAccessible(true);
        return peeked.getInt(reader);
    }

    /** A lenient reader inside the object of json, before its first name. */
    static JsonReader inObject(String json) throws Exception {
        // Leniency lets the single-quoted and unquoted names below be read.
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        reader.beginObject();
        return reader;
    }

    @Test
    public void jsonNameIsPromotedToTheMatchingStringValueAndAnythingElseRefused() throws Exception {
        // The three inputs differ only in how the name is quoted, and each leaves its own peek
        // state, so the promotion keeps the quoting. The leading spaces and the newline are
        // skipped first.
        assertEquals(8, promote(inObject("{  'name': 1}")));
        assertEquals(9, promote(inObject("{\n\"name\": 1}")));
        assertEquals(10, promote(inObject("{name: 1}")));
        JsonReader cached = inObject("{\"name\": 1}");
        // peek() has already read the name ahead. Promotion must still turn it into a value, with
        // the same state as the uncached double-quoted case.
        cached.peek();
        assertEquals(9, promote(cached));
        assertEquals("name", cached.nextString());
        // a reader over a parsed object promotes through the object
        JsonTreeReader tree = new JsonTreeReader(JsonParser.parseString("{\"name\": \"value\"}"));
        // For a tree reader the name is promoted in the parsed object itself, so nextString
        // returns the name, not "value".
        tree.beginObject();
        promote(tree);
        assertEquals("name", tree.nextString());
        // Neither reader stands before a name: "{}" was never entered, and cached has already
        // given its name up as a value. promote throws before fail runs, so fail is reached only
        // if a promotion succeeds.
        for (JsonReader reader : new JsonReader[] { new JsonReader(new StringReader("{}")), cached }) {
            try {
                fail("promoted to " + promote(reader));
            } catch (IllegalStateException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().startsWith("Expected a name"));
            }
        }
    }

    void network(int type, NetworkInfo.State state) {
        // A null state removes the network of that type. Otherwise a NetworkInfo is installed,
        // marked available, whose detailed state has the same name as state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, state == null
                ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    @Test
    public void networkTypePrefersWifiAndCountsConnecting() {
        int wifi = ConnectivityManager.TYPE_WIFI, mobile = ConnectivityManager.TYPE_MOBILE;
        // Wi-Fi still connecting wins over mobile already connected, so connecting counts as up
        // and Wi-Fi is preferred.
        network(wifi, NetworkInfo.State.CONNECTING);
        network(mobile, NetworkInfo.State.CONNECTED);
        assertEquals(BaseApplication.NETWORK_WIFI, BaseApplication.getNetworkType(app));
        network(wifi, NetworkInfo.State.DISCONNECTED);
        network(mobile, NetworkInfo.State.CONNECTING);
        assertEquals(BaseApplication.NETWORK_MOBILE, BaseApplication.getNetworkType(app));
        network(mobile, NetworkInfo.State.DISCONNECTED);
        assertEquals(BaseApplication.NETWORK_NONE, BaseApplication.getNetworkType(app));
        // With no network info at all, the result is NETWORK_NONE, as with disconnected networks.
        network(wifi, null);
        network(mobile, null);
        assertEquals(BaseApplication.NETWORK_NONE, BaseApplication.getNetworkType(app));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void densityHelpersRoundHalfUpAndScaleToAtLeastOne() {
        // At hdpi the density is 1.5. dpToPx(3) is 4.5, rounded up to 5, and pxToDp(5) is 3.33,
        // giving 3. scaleByDensity(3) is also 4.5 but gives 4, and scaleByDensity(0) is raised to
        // 1.
        assertEquals(5, BaseApplication.dpToPx(3));
        assertEquals(3, BaseApplication.pxToDp(5));
        assertEquals(4, BaseApplication.scaleByDensity(3));
        assertEquals(1, BaseApplication.scaleByDensity(0));
    }

    @Test
    public void isValidApkTakesARealApkAndRefusesABrokenOne() throws Exception {
        // the build's own package (aapt): manifest with version name, label and icon
        File real = File.createTempFile("real", ".apk");
        // target/resources.ap_ must already exist from the build; its bytes are copied into a temp
        // file ending in .apk.
        real.deleteOnExit();
        Files.write(real.toPath(), Files.readAllBytes(new File("target/resources.ap_").toPath()));
        assertTrue(BaseApplication.isValidApk(real.getPath()));
        byte[] junk = new byte[4096];
        // Fixed-seed random bytes, which are not an APK, must make the check return false rather
        // than throw.
        new Random(7).nextBytes(junk);
        File broken = File.createTempFile("broken", ".apk");
        broken.deleteOnExit();
        Files.write(broken.toPath(), junk);
        assertFalse(BaseApplication.isValidApk(broken.getPath()));
    }

    @Test
    public void countdownHelpersUseTheSentinelWhenNoneRuns() {
        assertEquals(123456, BaseApplication.getRemainingSeconds());
        try {
            // A 90-second countdown run for 3 seconds of looper time reports 87.
            BaseApplication.startCountdown(90).start();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(87, BaseApplication.getRemainingSeconds());
        } finally {
            // Cancelled in finally because the countdown is static and would outlive a failing
            // assertion; afterwards the value falls back to 123456.
            BaseApplication.cancelCountdown();
        }
        assertEquals(123456, BaseApplication.getRemainingSeconds());
    }
}
