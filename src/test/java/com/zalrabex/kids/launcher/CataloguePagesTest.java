/*
 * Robolectric tests for the catalogue sub-pages. Each test saves a JSON catalogue through
 * AppDownloadManager, may drop a real APK into the page's download folder, opens the page and
 * inspects its ViewFlipper of GridViews. Helpers build the catalogue (apps), the APK (apk) and the
 * names per grid (shown), and read report requests from a loopback socket (request). Every test
 * starts from a newly initialised AppDownloadManager with AsyncTasks run inline, so page loading
 * is complete once open() idles the main looper.
 */
package com.zalrabex.kids.launcher;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.*;

import com.zalrabex.kids.launcher.base.BaseSubPage;
import com.zalrabex.kids.launcher.engine.render.*;
import com.zalrabex.kids.launcher.entity.BaseApp;
import com.zalrabex.kids.launcher.manager.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.util.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

/** Education, Story, Game and Brand zone pages: catalogue plus local APKs, ten to a grid. */
@RunWith(RobolectricTestRunner.class)
public class CataloguePagesTest {
    /** As long as the app's own package, which the test APKs are made from. */
    private static final String LOCAL = "org.sample.kids.localapp01";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // A process starts without a manager; the sandbox keeps statics from the last test.
        Field instance = AppDownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppDownloadManager.init(app);
        // AsyncTasks run on the calling thread, so background loading is done when execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void catalogueMinusLocalAppsPlusLocalApksAndTheErrorViewReloads() throws Exception {
        // The catalogue lists App 0 and an entry for LOCAL, and LOCAL also exists as an APK in the
        // game folder.
        save("games", apps(1, LOCAL));
        apk("game", LOCAL);
        Activity page = open(GamePage.class);
        // Only App 0 stays from the catalogue. The LOCAL entry is replaced by the APK, which shows
        // the app's own label because it is the app's own APK renamed. 11 is GamePage's item type.
        assertEquals(asList(asList("App 0", app.getString(R.string.app_name))), shown(page, 11));
        // A second catalogue is saved before the retry, so the reload can be told apart from the
        // first load.
        save("games", apps(2, LOCAL));
        ((MPageInfoView) page.findViewById(R.id.sub_page_load_page)).showError();
        page.findViewById(R.id.loadingError).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList(asList("App 0", "App 1", app.getString(R.string.app_name))), shown(page, 11));
    }

    @Test
    public void tenToAGridPageButtonsFromTwoGridsEmptyMessageForNone() {
        // Each row holds the page class, the catalogue key and the item type its items carry.
        Object[][] pages = {{EducationPage.class, "educations", 12}, {StoryPage.class, "stories", 10},
                {GamePage.class, "games", 11}, {BrandZonePage.class, "BrandZone", 13}};
        for (Object[] p : pages) {
            for (int n : new int[] {11, 10, 0}) {
                // BrandZone is stored as an object with an apps array; the other keys hold the
                // array itself.
                save((String) p[1], p[1].equals("BrandZone") ? "{\"apps\":" + apps(n) + "}" : apps(n));
                Activity page = open((Class<? extends Activity>) p[0]);
                List<Integer> sizes = new ArrayList<>();
                for (List<String> grid : shown(page, (Integer) p[2])) {
                    sizes.add(grid.size());
                }
                // Ten items go to a grid: 11 apps give grids of 10 and 1, 10 apps give one grid,
                // and 0 apps give none.
                assertEquals(n == 11 ? asList(10, 1) : n == 10 ? asList(10) : asList(), sizes);
                TextView empty = page.findViewById(R.id.loading_page_result);
                assertEquals(n == 0, empty.isShown() && empty.getText().toString().equals(app.getString(R.string.loading_page_empty)));
                // Page buttons appear only when there is more than one grid.
                assertEquals(n > 10, page.findViewById(R.id.sub_page_right_btn).isShown() && page.findViewById(R.id.sub_page_left_btn).isShown());
            }
        }
    }

    @Test
    public void brandZoneShowsTheBrandNameAboveItsApps() {
        save("BrandZone", "{\"brandName\":\"Brand\",\"apps\":" + apps(2) + "}");
        Activity page = open(BrandZonePage.class);
        TextView title = page.findViewById(R.id.sub_page_content_title);
        assertTrue(title.isShown() && title.getText().toString().equals("Brand"));
        assertEquals(asList(asList("App 0", "App 1")), shown(page, 13));
    }

    @Test
    public void tapStartsInstallsOrDownloadsAndBackReturnsToMain() throws Exception {
        // Port 0 picks a free port. The 30 s accept timeout makes a missing report fail the test
        // instead of hanging it.
        ServerSocket reports = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        reports.setSoTimeout(30000);
        // The system properties are copied so the finally block can restore them, keeping
        // report.server.url out of later tests.
        Properties saved = (Properties) System.getProperties().clone();
        // The reports go to this machine, never to the host the code names.
        System.setProperty("report.server.url", "http://127.0.0.1:" + reports.getLocalPort() + "/client/request.do?");
        try {
            ComponentName main = new ComponentName("org.test.app0", "org.test.app0.Main");
            // A launcher activity for org.test.app0 makes tapping item 0 start that app.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
            save("educations", apps(2));
            apk("education", LOCAL);
            Activity page = open(EducationPage.class);
            GridView grid = (GridView) ((ViewFlipper) page.findViewById(R.id.sub_page_flipper)).getChildAt(0);

            grid.getChildAt(0).performClick();
            assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
            // eventType 4 is the launch report. The pattern relies on the parameter order of
            // UrlUtil.buildReportUrl.
            assertTrue(request(reports).matches(".*packageName=org.test.app0&.*&eventType=4&.*"));

            grid.getChildAt(2).performClick();
            // Item 2 is the local APK, listed after the two catalogue apps.
            BaseApp local = (BaseApp) grid.getAdapter().getItem(2);
            // appOperation is polled for up to 1500 × 20 ms = 30 s until it leaves 0, and it must
            // end at 4.
            for (int i = 0; i < 1500 && local.appOperation == 0; i++) {
                Thread.sleep(20);
            }
            assertEquals(4, local.appOperation);

            // BaseApplication starts the service at launch; Robolectric leaves that to the test.
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
            // Clearing started services leaves only the one the tap starts for
            // getNextStartedService.
            shadowOf(app).clearStartedServices();
            grid.getChildAt(1).performClick();
            assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // eventType 0 is the download-started report for org.test.app1.
            assertTrue(request(reports).matches(".*packageName=org.test.app1&.*&eventType=0&.*"));
            service.destroy();

            // With the default network inactive, the same tap must only show the network toast.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
            grid.getChildAt(1).performClick();
            assertEquals(app.getString(R.string.download_app_network_tip), ShadowToast.getTextOfLatestToast());

            page.findViewById(R.id.sub_page_back).performClick();
            assertEquals(MainPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        } finally {
            System.setProperties(saved);
            reports.close();
        }
    }

    @Test
    public void downloadStateBroadcastMovesTheItemsProgressRing() {
        save("stories", apps(2));
        Activity page = open(StoryPage.class);
        // This sends state 1 with progress 40 for org.test.app1, the second item. Idling delivers
        // the broadcast to the page's receiver.
        app.sendBroadcast(new Intent("app_download_state_update").putExtra("app_download_state", 1)
                .putExtra("app_download_state_package", "org.test.app1").putExtra("app_download_state_progress", 40));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((ViewFlipper) page.findViewById(R.id.sub_page_flipper)).getChildAt(0);
        RoundProgressBar ring = grid.getChildAt(1).findViewById(R.id.app_item_icon_mask);
        assertTrue(ring.isShown() && ring.getProgress() == 40);
        // Only the ring of the named package moves; item 0 keeps 0.
        assertEquals(0, ((RoundProgressBar) grid.getChildAt(0).findViewById(R.id.app_item_icon_mask)).getProgress());
    }

    /** Fills its content in loadContent, which BaseSubPage runs before setContentView. */
    public static class ContentFirstPage extends BaseSubPage {
        @Override
        public void loadContent() {
            addPages(asList(new TextView(this), new TextView(this)));
        }
    }

    @Test
    public void pagesAddedInLoadContentGetTheirPageButtons() {
        Activity page = open(ContentFirstPage.class);
        assertTrue(page.findViewById(R.id.sub_page_right_btn).isShown() && page.findViewById(R.id.sub_page_left_btn).isShown());
    }

    @Test
    public void aPageOpenedAfterAnotherIsDestroyedInflatesWithItself() {
        save("games", apps(1));
        // The first page is fully created and destroyed before the second opens. Both asserts need
        // the second page's views to carry the second page as their context.
        Robolectric.buildActivity(EducationPage.class).setup().destroy();
        Activity page = open(GamePage.class);
        assertSame(page, page.findViewById(R.id.sub_page_back).getContext());
        assertSame(page, ((ViewFlipper) page.findViewById(R.id.sub_page_flipper)).getChildAt(0).getContext());
    }

    private static Activity open(Class<? extends Activity> type) {
        // setup() drives the activity through create, start and resume. Idling then runs the work
        // posted to the main looper.
        Activity page = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void save(String key, String json) {
        AppDownloadManager.getInstance().saveData(key, json);
    }

    /** n apps org.test.app<i> named "App <i>", then the given packages; downloads meet a closed port. */
    private static String apps(int n, String... more) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n + more.length; i++) {
            // The first n entries are generated and the rest take the given packages, with ids and
            // names continuing the count. For example, apps(1, LOCAL) gives org.test.app0 with id
            // 0, then LOCAL with id 1 and name App 1.
            String pkg = i < n ? "org.test.app" + i : more[i - n];
            json.append(i > 0 ? "," : "").append("{\"packageName\":\"").append(pkg).append("\",\"appId\":").append(i)
                    .append(",\"zhName\":\"App ").append(i).append("\",\"downUrl\":\"http://127.0.0.1:1/apps/").append(pkg).append(".apk\"}");
        }
        return json.append("]").toString();
    }

    /** Per grid of the page, the names its items show; every item carries the page's type. */
    private static List<List<String>> shown(Activity page, int type) {
        ViewFlipper flipper = page.findViewById(R.id.sub_page_flipper);
        List<List<String>> grids = new ArrayList<>();
        // A hidden flipper yields no grids, which is how an empty page reads as an empty list.
        for (int g = 0; flipper.isShown() && g < flipper.getChildCount(); g++) {
            GridView grid = (GridView) flipper.getChildAt(g);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Every item's appType must equal the page's type, whether the item came from the
                // catalogue or from a local APK.
                assertEquals(type, ((BaseApp) grid.getAdapter().getItem(i)).appType);
                // getView with no recycled view builds a new item view to read its name from.
                names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.app_item_name)).getText().toString());
            }
            grids.add(names);
        }
        return grids;
    }

    /** A real APK in the page's folder: the app's own packaged APK under another package name. */
    private static void apk(String folder, String pkg) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/kidslauncher/" + folder + "/" + pkg + ".apk");
        // The package name is searched for as UTF-16LE bytes. ISO-8859-1 maps each byte to one
        // char and back, so the replace acts on raw bytes.
        String from = new String("com.zalrabex.kids.launcher".getBytes(UTF_16LE), ISO_8859_1);
        // Every entry of target/resources.ap_ is copied unchanged except the manifest.
        try (ZipFile in = new ZipFile("target/resources.ap_"); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(entry).readAllBytes();
                if (entry.getName().equals("AndroidManifest.xml")) {
                    // An equal-length name keeps the manifest's size unchanged.
                    data = new String(data, ISO_8859_1).replace(from, new String(pkg.getBytes(UTF_16LE), ISO_8859_1)).getBytes(ISO_8859_1);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
            }
        }
    }

    /** The request line of the next report, answered with 204. */
    private static String request(ServerSocket reports) throws IOException {
        // accept blocks up to the 30 s socket timeout set by the caller, then throws.
        try (Socket socket = reports.accept()) {
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
            // Answering with 204 lets the sender's status read finish.
            socket.getOutputStream().write("HTTP/1.0 204 No Content\r\n\r\n".getBytes(ISO_8859_1));
            return line;
        }
    }
}
