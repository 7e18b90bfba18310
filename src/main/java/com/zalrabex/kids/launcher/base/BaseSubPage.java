/*
 * Base for second-level pages with a title, a back button, an optional tip overlay and a
 * ViewFlipper of content pages. initLayout builds the views and lets the subclass fill them
 * through loadContent. It then starts a PageLoadTask, whose callbacks on this class hide the
 * loading view and reveal the content. Download-state broadcasts arrive through
 * onDownloadStateUpdate and are passed to every DownloadAppAdapter in the flipper. The shared
 * click listeners launch, install or download apps.
 */
package com.zalrabex.kids.launcher.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.adapter.DownloadAppAdapter;
import com.zalrabex.kids.launcher.engine.render.MPageInfoView;
import com.zalrabex.kids.launcher.entity.BaseApp;

import java.util.List;

/**
 * 二级页面
 */
public abstract class BaseSubPage extends BaseActivity implements LoadCallback {
    /**
     * Computed once when the class loads, so BaseApplication must already exist by then. For a
     * 1280-pixel screen, 1280*3/5 = 768 and 768*1.6 = 1228.8, which is truncated to 1228.
     */
    protected static final int contentWidth = (int) (BaseApplication.getInstance().getScreenWidth() * 3 / 5 * 1.6); // 页面内容加载区宽度
    protected static final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    // 背景父视图、一级标题、二级标题、页面内容布局
    private FrameLayout rootView;
    private TextView titleView, contentTitleView;
    private LinearLayout contentLayout;
    protected MPageInfoView pageInfoView;

    ViewFlipper pageFlipper;// 翻页视图

    /**
     * initLayout reads this and defaultTitle only after loadContent returns, so a subclass can set
     * both there.
     */
    protected int backgroundRes;
    protected String defaultTitle = "标题"; // 默认一级标题

    /**
     * At most one load is tracked at a time, because reload cancels the previous task before
     * replacing it.
     */
    private PageLoadTask loadTask;

    private final View.OnClickListener backListener = new BackToMainListener(this);

    protected final View.OnClickListener appClickListener = new AppClickListener(this);

    @Override
    @SuppressLint("InflateParams")
    protected void initLayout() {
        rootView = (FrameLayout) layoutInflater.inflate(R.layout.activity_sub_page, null);
        rootView.findViewById(R.id.sub_page_back).setOnClickListener(backListener);
        pageInfoView = (MPageInfoView) rootView.findViewById(R.id.sub_page_load_page);
        pageInfoView.setRetryListener(new ReloadListener(this));
        pageFlipper = (ViewFlipper) rootView.findViewById(R.id.sub_page_flipper);
        titleView = (TextView) rootView.findViewById(R.id.sub_page_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.sub_page_content);
        contentLayout.setLayoutParams(contentParams);
        // The minimum height is 9/20 of the width with integer division, e.g. 1228*9/20 = 552
        // pixels.
        contentLayout.setMinimumHeight(contentWidth * 9 / 20);
        contentTitleView = (TextView) rootView.findViewById(R.id.sub_page_content_title);
        // loadContent runs after every view lookup, so subclass code may add pages or tips here.
        // It still runs before setContentView.
        loadContent();
        titleView.setText(defaultTitle);
        rootView.setBackgroundResource(backgroundRes);

        setContentView(rootView);
        // The async load starts last, once the layout has been set.
        reload();
    }

    /**
     * 开始异步加载数据
     */
    public void reload() {
        cancelLoad();
        loadTask = new PageLoadTask(this);
        loadTask.execute();
    }

    /**
     * 取消异步加载任务
     */
    public void cancelLoad() {
        if (loadTask != null && !loadTask.isCancelled()) {
            // cancel(true) interrupts the worker, which cuts loadInBackground's sleep short.
            // AsyncTask then calls onCancelled, which does nothing here, instead of onLoaded.
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    /**
     * 加载页面内容
     */
    public abstract void loadContent();

    /**
     * A cancelled load leaves the loading view and content visibility as they were.
     */
    @Override
    public void onCancelled() {
    }

    /**
     * 显示或隐藏内容区（二级标题和翻页）
     */
    public void showContent(boolean show, String title) {
        // Does nothing until initLayout has found the content layout.
        if (contentLayout != null) {
            contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (pageFlipper != null) {
                pageFlipper.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            // The second-level title shows only when content is shown and the title is non-empty.
            // setContentShown always passes null, so it hides the title.
            if (show && !TextUtils.isEmpty(title)) {
                contentTitleView.setVisibility(View.VISIBLE);
                contentTitleView.setText(title);
            } else {
                contentTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置页面内容是否显示
     */
    public void setContentShown(boolean shown) {
        showContent(shown, null);
    }

    /**
     * 是否页面内容为空
     */
    public boolean isEmpty() {
        // Also true before initLayout has run, as well as when no pages have been added.
        return pageFlipper == null || pageFlipper.getChildCount() <= 0;
    }

    /**
     * 清空翻页视图
     */
    public void clearPages() {
        if (pageFlipper != null) {
            pageFlipper.removeAllViews();
        }
    }

    /**
     * 添加翻页视图
     */
    public void addPages(List<View> pageViews) {
        // Pages are appended, not replaced, so call clearPages first to swap them. initLayout must
        // have found the views before this; loadContent may call it.
        for (View pageView : pageViews) {
            pageFlipper.addView(pageView);
        }
        bindPageButtons();
    }

    /**
     * 绑定翻页按钮事件
     */
    private void bindPageButtons() {
        // New listeners are created on each call, and setOnClickListener replaces the old ones, so
        // repeated addPages calls do not stack them.
        View previousButton = rootView.findViewById(R.id.sub_page_left_btn);
        previousButton.setOnClickListener(new PreviousPageListener(this));
        View nextButton = rootView.findViewById(R.id.sub_page_right_btn);
        nextButton.setOnClickListener(new NextPageListener(this));
        // The arrows are shown only with two or more pages. INVISIBLE keeps their space in the
        // layout.
        if (pageFlipper != null && pageFlipper.getChildCount() > 1) {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
        pageFlipper.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示信息
     */
    public void showTip(View tipView, View.OnClickListener closeListener) {
        // Only one tip exists at a time, found by its tag. A call while a tip is shown is ignored,
        // including its close listener.
        if (rootView.findViewWithTag("sub_page_tip") == null) {
            tipView.setTag("sub_page_tip");
            // The tip is a square two thirds of the screen height, e.g. 480 by 480 for a 720-pixel
            // height.
            int width = BaseApplication.getInstance().getScreenHeight() * 2 / 3;
            rootView.addView(tipView, new FrameLayout.LayoutParams(width, width, Gravity.CENTER));
            tipView.setOnClickListener(closeListener);
            setContentShown(false);
        }
    }

    /**
     * 隐藏提示信息
     */
    public void hideTip() {
        rootView.removeView(rootView.findViewWithTag("sub_page_tip"));
        setContentShown(true);
    }

    /**
     * 启动Activity，启动失败提示
     */
    @Override
    public boolean startActivitySafely(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Any failure shows the same toast and returns false instead of throwing.
            showToast(getString(R.string.activity_not_found));
        } catch (Exception e) {
            showToast(getString(R.string.activity_not_found));
        }
        return false;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgress(int progress, int maxSize) {

    }

    @Override
    public void onLoaded() {
        // Runs on the main thread after loadInBackground finishes. It hides the loading view and
        // reveals the content.
        pageInfoView.hideAll();
        setContentShown(true);
    }

    @Override
    public void loadInBackground() {
        // 启动时模拟加载界面显示
        try {
            // An interrupt from cancelLoad ends the pause early, and the exception is swallowed.
            Thread.sleep(1000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDownloadStateUpdate(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action would throw here, and ActivityReceiver discards that
        // exception.
        if (action.equals("app_download_state_update")) {
            String packageName = intent.getStringExtra("app_download_state_package");
            // Missing extras fall back to these defaults, which are passed to the adapters
            // unchanged.
            int downloadState = intent.getIntExtra("app_download_state", 123456);
            int downloadProgress = intent.getIntExtra("app_download_state_progress", 1);
            updateDownloadState(packageName, downloadState, downloadProgress);
        }
    }

    /**
     * 根据更新广播更新应用市场应用下载安装状态
     */
    public void updateDownloadState(String packageName, int downloadState, int downloadProgress) {
        if (!isEmpty()) {
            for (int i = 0; i < pageFlipper.getChildCount(); i++) {
                View childView = pageFlipper.getChildAt(i);
                // Only AbsListView pages backed by a DownloadAppAdapter are updated. Each such
                // page receives the update, whichever packages it lists.
                if (childView instanceof AbsListView) {
                    ListAdapter adapter = ((AbsListView) childView).getAdapter();
                    if (adapter instanceof DownloadAppAdapter) {
                        ((DownloadAppAdapter) adapter).updateItemState(packageName, downloadState, downloadProgress);
                    }
                }
            }
        }
    }

    /**
     * 安装应用
     */
    public void installApp(BaseApp baseApp, String apkPath) {
        // Each call starts a new AppInstallThread. The result arrives later as an
        // app_download_state_update broadcast.
        AppInstallThread installThread = new AppInstallThread(this, apkPath, baseApp);
        installThread.start();
    }

}
