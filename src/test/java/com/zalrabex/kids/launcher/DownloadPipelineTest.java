/*
 * Drives app downloads from request to install and report under Robolectric, against a StubServer
 * whose root is the temporary folder. Each test points the "report.server.url" system property at
 * that server, rebuilds the AppDownloadManager singleton, and records every
 * "app_download_state_update" broadcast in updates. Tests either start real downloads through
 * downloadApp or feed results straight into onResult. They then poll with await, which idles the
 * main looper between sleeps so broadcasts posted from other threads get delivered. states() and
 * events() turn the recorded broadcasts and the server's received reports into strings the
 * assertions compare.
 */
package com.zalrabex.kids.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.http.base.download.FileDownloader;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.manager.DownloadService;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.zalrabex.kids.stub.StubServer;

import org.apache.http.entity.InputStreamEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Downloads through DownloadService and AppDownloadManager against the stub server, the install,
 * the reports, and the download buttons of the Brainpop page and the app store tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPipelineTest {
    /**
     * Its root is also the stub server's file root, so files that serve() writes under apps/
     * become downloadable.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every update broadcast in arrival order; states() reads their "app_download_state" extras.
     */
    private final List<Intent> updates = new ArrayList<>();
    /**
     * Filled only by watch(): one label text per update broadcast.
     */
    private final List<String> shown = new ArrayList<>();
    private StubServer server;
    /**
     * The property's value before the test, put back in tearDown.
     */
    private String reportUrl;
    private Application app;
    private AppDownloadManager manager;
    /**
     * Set only by tests that create the service; tearDown destroys it when non-null, so a test
     * that destroys it itself resets it to null.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(tmp.getRoot(), 0);
        reportUrl = System.getProperty("report.server.url");
        // The code under test reads this property each time it sends a report; the install-report
        // test relies on that by switching it mid-test.
        System.setProperty("report.server.url", server.url("/client/request.do?"));
        // Every report is expected to carry this id as deviceId.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3580001");
        // The manager is a process singleton: make it again on this test's application and storage.
        Field field = AppDownloadManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Clearing the static instance makes init build a new manager; without it the one from an
        // earlier test would keep that test's application and storage.
        field.set(null, null);
        AppDownloadManager.init(app);
        manager = AppDownloadManager.getInstance();
        // Dropped so that getNextStartedService later returns the start made by downloadApp and
        // nothing queued during init.
        shadowOf(app).clearStartedServices();
        // Registered before any watch() receiver, so updates already holds a broadcast when a
        // watched label is read.
        listen(updates::add);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
        System.setProperty("report.server.url", reportUrl);
    }

    @Test
    public void fileIsDownloadedMovedInstalledAndReported() throws Exception {
        // The last byte is non-zero, so a copy that is truncated or zero-filled fails the array
        // comparison.
        byte[] body = new byte[5000];
        body[4999] = 7;
        DownloadAppInfo info = serve("com.example.game", 11, body);
        manager.downloadApp(info);
        // Android creates the service after the request: the request waits for it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(DownloadService.class, started).create();
        // The service is created only now, so the queued request runs inside create().
        await(() -> states().endsWith("4"));

        // Two updates with the same state 1 carry progress 0 and then 100, which the next two
        // lines check, before states 2 and 4.
        assertEquals("0 1 1 2 4", states());
        assertEquals(0, updates.get(1).getIntExtra("app_download_state_progress", -1));
        assertEquals(100, updates.get(2).getIntExtra("app_download_state_progress", -1));
        assertEquals("com.example.game", updates.get(4).getStringExtra("app_download_state_package"));
        // Downloads sit beside the character file: the finished apk under game/, while the copy
        // under temp/ must be gone after the move.
        File root = manager.getCharacterFile().getParentFile();
        assertArrayEquals(body, Files.readAllBytes(new File(root, "game/com.example.game.apk").toPath()));
        assertFalse(new File(root, "temp/com.example.game.apk").exists());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "install_status".equals(i.getAction())));
        // A device's installer first waits for the user: the confirmation its answer carries is started.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Sent with the app's own package as the installer's answer, carrying the confirmation
        // intent as EXTRA_INTENT.
        app.sendBroadcast(new Intent("install_status").setPackage(app.getPackageName())
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(confirm.getAction(), opened.getAction());
        // The flag is required because the confirmation is started from outside an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Reports arrive asynchronously and can repeat; the TreeSet of event types is sorted and
        // holds no duplicates, so it equals [0, 1, 3] whatever the order or count.
        await(() -> events().contains("0") && events().contains("1") && events().contains("3"));
        assertEquals("[0, 1, 3]", events().toString());
        // Iterates a copy, so reports the server adds meanwhile cannot disturb the loop.
        for (String report : new ArrayList<>(server.reports)) {
            // appId 42 comes from serve() and deviceId from setUp; the mac value varies, so only
            // the prefix and suffix are fixed.
            assertTrue(report, report.startsWith("code=1004&packageName=com.example.game&appId=42&deviceId=3580001&mac="));
            assertTrue(report, report.endsWith("&appKey=local-stand-in"));
        }
    }

    @Test
    public void installedStateIsBroadcastThoughThePageTakesTheDownloadedStateDuringTheInstallReport() throws Exception {
        // Seeds the stored "stories" list with one item whose downUrl points at the stub server.
        manager.saveData("stories", "[{\"packageName\":\"com.example.tale\",\"appId\":7,\"downUrl\":\""
                + server.url("/apps/com.example.tale.apk") + "\"}]");
        Activity page = Robolectric.buildActivity(StoryPage.class).setup().get();
        ViewFlipper flipper = page.findViewById(R.id.sub_page_flipper);
        // The grid is added to the flipper asynchronously, so the test waits for the first child.
        await(() -> flipper.getChildCount() > 0);
        GridView grid = (GridView) flipper.getChildAt(0);
        DownloadAppInfo item = (DownloadAppInfo) grid.getAdapter().getItem(0);
        // A bare socket receives the report, so the test decides when the report gets its answer.
        ServerSocket reports = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // A report that never comes fails after 30 s instead of hanging the test.
        reports.setSoTimeout(30000);
        System.setProperty("report.server.url", "http://127.0.0.1:" + reports.getLocalPort() + "/client/request.do?");
        File apk = tmp.newFile("com.example.tale.apk");
        // Skips the download and reports state 2 with a file that already exists.
        manager.onResult(2, item, apk);
        // The install's report is held while the page takes the "downloaded" broadcast, as a busy screen may.
        try (Socket report = reports.accept()) {
            // Only the request line is read; its query must carry eventType=3.
            String request = new BufferedReader(new InputStreamReader(report.getInputStream())).readLine();
            assertTrue(request, request.contains("eventType=3"));
            // While the report stays unanswered, idling delivers the state 2 broadcast to the
            // page.
            shadowOf(Looper.getMainLooper()).idle();
            // A minimal 204 reply ends the report, which lets the state 4 broadcast follow.
            report.getOutputStream().write("HTTP/1.0 204 No Content\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } finally {
            reports.close();
        }
        // Exactly two updates: state 2, then 4.
        await(() -> updates.size() == 2);
        assertEquals("2 4", states());
    }

    @Test
    public void failingUrlIsFetchedOnceAndEndsIdleWithoutInstall() throws Exception {
        service = Robolectric.buildService(DownloadService.class).create();
        // A null body writes no file, so this URL fails on the server.
        DownloadAppInfo info = serve("com.example.missing", 12, null);
        manager.downloadApp(info);
        // Same info a second time: the state sequence below shows it starts no further fetch.
        manager.downloadApp(info);
        await(() -> updates.size() >= 3);

        // State 0, then 1, then back to 0, and no installer session is opened.
        assertEquals("0 1 0", states());
        assertTrue(app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
    }

    @Test
    public void destroyingTheServiceEndsItsDownload() throws Exception {
        List<Runnable> worker = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the download task runs only after the
        // service is gone.
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        service = Robolectric.buildService(DownloadService.class).create();
        manager.downloadApp(serve("com.example.story", 10, new byte[100]));
        service.destroy();
        // Reset so tearDown does not destroy it again.
        service = null;
        worker.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // The held work ran after destroy but added no state after 1.
        assertEquals("0 1", states());
    }

    @Test
    public void brainpopButtonFollowsTheDownloadAndInstall() throws Exception {
        // The extra names the package the page is opened for.
        Intent intent = new Intent(app, DownloadAppPage.class).putExtra("app_download_state", AppDownloadManager.BRAINPOP_PACKAGE);
        DownloadAppPage page = Robolectric.buildActivity(DownloadAppPage.class, intent).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.brain_appinfo_desc)).getText().toString().startsWith("BrainPOP Featured Movie基本模式"));
        assertEquals(6, ((LinearLayout) page.findViewById(R.id.brain_appinfo_gallery)).getChildCount());
        Button button = watch(page.findViewById(R.id.download_app_btn));
        // The click must find no network and show the tip toast instead of starting anything.
        offline(page);
        button.performClick();
        assertEquals(page.getString(R.string.download_app_network_tip), ShadowToast.getTextOfLatestToast());

        DownloadAppInfo info = brainpop();
        // Progress 45 disables the button.
        manager.onResult(1, info, 45);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        // The apk is written where the manager expects this package's file before state 2 is
        // reported.
        File apk = new File(manager.getCharacterFile().getParentFile(), AppDownloadManager.BRAINPOP_FILE_NAME);
        Files.write(apk.toPath(), new byte[10]);
        manager.onResult(2, info, apk);
        await(() -> states().endsWith("4"));
        // One label per update, read after each of states 1, 2 and 4: progress with its percent,
        // then Install, then Installed.
        assertEquals("[Download...45%, Install, Installed]", shown.toString());

        page.findViewById(R.id.brain_appinfo_back).performClick();
        assertEquals(MainPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedDownloadLeavesTheBrainpopAndAppStoreButtonsOpenForARetry() {
        Intent intent = new Intent(app, DownloadAppPage.class).putExtra("app_download_state", AppDownloadManager.BRAINPOP_PACKAGE);
        Button brainpop = Robolectric.buildActivity(DownloadAppPage.class, intent).setup().get().findViewById(R.id.download_app_btn);
        // Stores the password that the settings page asks for; typing it and pressing OK opens the
        // page's controls.
        PreferenceUtils.putString("user_config", "app_password", "2468");
        SettingPage page = Robolectric.buildActivity(SettingPage.class).setup().get();
        ((EditText) page.findViewById(R.id.setting_pwd_input)).setText("2468");
        page.findViewById(R.id.setting_pwd_ok).performClick();
        Button appStore = page.findViewById(R.id.setting_appstore_download);
        // For each package: progress 45, then state 0 with no file.
        for (String pkg : new String[] {AppDownloadManager.BRAINPOP_PACKAGE, AppDownloadManager.APTOIDE_PACKAGE}) {
            DownloadAppInfo info = brainpop();
            info.packageName = pkg;
            manager.onResult(1, info, 45);
            manager.onResult(0, info, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Both buttons must again read Download and be enabled, so the user can retry.
        for (Button button : new Button[] {brainpop, appStore}) {
            assertEquals("Download", button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void appStoreTabButtonFollowsAFailedInstall() throws Exception {
        PreferenceUtils.putString("user_config", "app_password", "2468");
        SettingPage page = Robolectric.buildActivity(SettingPage.class).setup().get();
        ((EditText) page.findViewById(R.id.setting_pwd_input)).setText("2468");
        page.findViewById(R.id.setting_pwd_ok).performClick();
        Button button = watch(page.findViewById(R.id.setting_appstore_download));
        offline(page);
        button.performClick();
        // No download starts offline: the button keeps its label.
        assertEquals(page.getString(R.string.download_app_download), button.getText().toString());
        assertEquals(page.getString(R.string.download_app_network_tip), ShadowToast.getTextOfLatestToast());

        DownloadAppInfo info = brainpop();
        info.packageName = AppDownloadManager.APTOIDE_PACKAGE;
        // State 2 with a null file ends in state 5.
        manager.onResult(2, info, null);
        await(() -> states().endsWith("5"));
        // Only two updates reach the button: Install for state 2, then Download again for state 5.
        assertEquals("[Install, Download]", shown.toString());
    }

    @Test
    public void bodyOfUnknownLengthIsSavedWholeAndItsStreamsClosed() throws Exception {
        byte[] body = new byte[3000];
        body[2999] = 9;
        boolean[] closed = new boolean[1];
        ByteArrayInputStream in = new ByteArrayInputStream(body) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        List<String> progress = new ArrayList<>();
        File file = new File(tmp.getRoot(), "chunked.apk");
        // A negative length marks the entity's length as unknown; the listener keeps only the
        // final callback.
        new FileDownloader().downloadToFile(new InputStreamEntity(in, -1), (total, done, end) -> {
            if (end) {
                progress.add(total + "/" + done);
            }
        }, file.getPath(), false);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Total and done both end at 3000, the number of bytes read, even though the entity gave
        // no length.
        assertEquals("[3000/3000]", progress.toString());
        // The downloader must close the input stream it was given.
        assertTrue(closed[0]);
    }

    private DownloadAppInfo serve(String packageName, int type, byte[] body) throws Exception {
        // A null body leaves no file, so the URL is missing on the server.
        File file = new File(tmp.getRoot(), "apps/" + packageName + ".apk");
        if (body != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
        }
        DownloadAppInfo info = new DownloadAppInfo();
        info.packageName = packageName;
        info.appType = type;
        // Fixed appId; the report check expects appId=42.
        info.appId = 42;
        info.downUrl = server.url("/apps/" + packageName + ".apk");
        return info;
    }

    /**
     * No downUrl: this info is used only with onResult, never fetched.
     */
    private DownloadAppInfo brainpop() {
        DownloadAppInfo info = new DownloadAppInfo();
        info.packageName = AppDownloadManager.BRAINPOP_PACKAGE;
        info.appType = 14;
        return info;
    }

    /** Records the view's text after each update broadcast has reached the receivers registered before. */
    private Button watch(Button view) {
        listen(intent -> shown.add(view.getText().toString()));
        return view;
    }

    private void listen(Consumer<Intent> onUpdate) {
        // The receiver lives on the application, so it outlives the pages that tests open.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onUpdate.accept(intent);
            }
        }, new IntentFilter("app_download_state_update"));
    }

    /** Offline for the page, so the click never asks for the download host the code names. */
    private void offline(Context page) {
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        // Checks that the shadow change really makes the app see no network.
        assertFalse(BaseApplication.isNetworkConnected(page));
    }

    private String states() {
        StringBuilder states = new StringBuilder();
        for (Intent intent : updates) {
            // Space-joined state numbers, with -1 for a broadcast that lacks the extra; for
            // example "0 1 1 2 4".
            states.append(states.length() == 0 ? "" : " ").append(intent.getIntExtra("app_download_state", -1));
        }
        return states.toString();
    }

    private TreeSet<String> events() {
        TreeSet<String> events = new TreeSet<>();
        for (String report : new ArrayList<>(server.reports)) {
            // Replaces the whole report with its eventType digits; a report without eventType
            // would stay whole.
            events.add(report.replaceAll(".*eventType=(\\d+).*", "$1"));
        }
        return events;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 s, idling the main looper each round so posted
        // work and broadcasts run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
