package com.zalrabex.kids.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.base.LoadCallback;
import com.zalrabex.kids.launcher.base.PageLoadTask;
import com.zalrabex.kids.launcher.engine.DataCache;
import com.zalrabex.kids.launcher.engine.ImageLoader;
import com.zalrabex.kids.launcher.engine.render.RoundProgressBar;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.manager.FontManager;
import com.zalrabex.kids.launcher.utils.DayOfWeekUtil;

import java.util.List;

public class RecommendPage extends BaseActivity implements LoadCallback {
    public static final String RECOMMEND_KEY = "Recommend";

    protected static final int ITEM_WIDTH = (int) (BaseApplication.getInstance().getScreenWidth() * 3 / 5 * 1.2);
    protected static final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ITEM_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0F);

    private static final int ITEM_COUNT = 7;

    /**
     * 解锁的APP个数，表示根据星期几解锁对应对APP个数
     */
    private final int unlockedCount = DayOfWeekUtil.getDayOfWeek();
    protected static final LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ITEM_WIDTH / 5, ITEM_WIDTH / 5, 17.0F);

    private static final int[] ICON_IDS = { R.id.recommend_item1_icon, R.id.recommend_item2_icon, R.id.recommend_item3_icon, R.id.recommend_item4_icon,
            R.id.recommend_item5_icon, R.id.recommend_item6_icon, R.id.recommend_item7_icon };

    private static final int[] MASK_IDS = { R.id.recommend_item1_mask, R.id.recommend_item2_mask, R.id.recommend_item3_mask, R.id.recommend_item4_mask,
            R.id.recommend_item5_mask, R.id.recommend_item6_mask, R.id.recommend_item7_mask };

    private LinearLayout contentLayout;

    /**
     * 未解锁APP的提示布局
     */
    private TextView lockTipText;

    private List<DownloadAppInfo> appList;

    /**
     * APP图标的视图
     */
    private ImageView[] iconViews = new ImageView[ITEM_COUNT];

    private RoundProgressBar[] progressBars = new RoundProgressBar[ITEM_COUNT];

    private ImageLoader renderEngine = null;

    private PageLoadTask loadTask;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommend_page);

        contentLayout = (LinearLayout) findViewById(R.id.sub_page_content);
        contentLayout.setLayoutParams(itemParams);
        contentLayout.setMinimumHeight(ITEM_WIDTH * 9 / 20);

        renderEngine = ImageLoader.getInstance(this);

        initViews();

        reload();

        // 设置字体
        FontManager.getInstance(this).applyTypeface(getWindow().getDecorView());
    }

    private void initViews() {
        lockTipText = (TextView) findViewById(R.id.recommend_app_lock_tip);
        ((View) lockTipText.getParent()).setVisibility(View.GONE);
        ((View) lockTipText.getParent()).setOnClickListener(new RecommendHideClick(this));

        for (int i = 0; i < ITEM_COUNT; i++) {
            iconViews[i] = (ImageView) findViewById(ICON_IDS[i]);
            ((FrameLayout) iconViews[i].getParent()).setLayoutParams(iconParams);
        }

        for (int i = 0; i < ITEM_COUNT; i++) {
            progressBars[i] = (RoundProgressBar) findViewById(MASK_IDS[i]);
            progressBars[i].setVisibility(View.INVISIBLE);
        }
    }

    private void reload() {
        updateItemViews();
        startLoadTask();
    }

    /**
     * 更新APP列表
     */
    private void updateItemViews() {
        int appCount = (appList == null || appList.isEmpty()) ? 0 : appList.size();
        for (int i = 0; i < ITEM_COUNT; i++) {

            boolean unlocked = ((i + 1) <= unlockedCount);

            iconViews[i].setVisibility(unlocked ? View.VISIBLE : View.INVISIBLE);
            iconViews[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // 已经解锁的才需更新
            if (unlocked && appCount > i) {
                try {
                    DownloadAppInfo info = appList.get(i);
                    renderEngine.displayImage(iconViews[i], info.icon);
                    progressBars[i].setVisibility((!unlocked || info.isExistDevice()) ? View.INVISIBLE : View.VISIBLE);
                    info.updateRoundProgressBar(progressBars[i]);
                    info.appType = 13;
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (((View) lockTipText.getParent()).getVisibility() == View.VISIBLE) {
            ((View) lockTipText.getParent()).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 返回事件
     * 
     * @param view
     */
    public void toBack(View view) {
        startPage(MainPage.class);
        finish();
    }

    public void toOpenItem(View view) {
        int itemIndex = 0;
        switch (view.getId()) {
        case R.id.recommend_item2:
            itemIndex = 1;
            break;
        case R.id.recommend_item3:
            itemIndex = 2;
            break;
        case R.id.recommend_item4:
            itemIndex = 3;
            break;
        case R.id.recommend_item5:
            itemIndex = 4;
            break;
        case R.id.recommend_item6:
            itemIndex = 5;
            break;
        case R.id.recommend_item7:
            itemIndex = 6;
            break;
        }

        String title = ((TextView) (((ViewGroup) view).getChildAt(0))).getText().toString();
        openItem(itemIndex, title);
    }

    private void openItem(int index, String title) {
        if (iconViews[index].getVisibility() == View.VISIBLE) {
            if (!BaseApplication.isNetworkConnected(this)) {
                showToast(getString(R.string.download_app_network_tip));
            } else {
                int appCount = (appList == null || appList.isEmpty()) ? 0 : appList.size();
                if (appCount > index) {
                    DownloadAppInfo info = appList.get(index);
                    if (info.isExistDevice()) {
                        Intent intent = info.getIntent();
                        startActivitySafely(intent);
                    } else {
                        BaseApplication.getInstance().setDownloadingApp(info);
                        startPage(RecommendAppPage.class);
                    }
                }
            }

        } else {
            ((View) lockTipText.getParent()).setVisibility(View.VISIBLE);
            lockTipText.setText(String.format(getString(R.string.recommend_lock_tip_text), title));
        }
    }

    private void startLoadTask() {
        cancelLoadTask();
        loadTask = new PageLoadTask(this);
        loadTask.execute();
    }

    private void cancelLoadTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgress(int n, int all) {
    }

    @Override
    public void onLoaded() {
        updateItemViews();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void loadInBackground() {
        Object cache = DataCache.readCacheObject(RECOMMEND_KEY, AppDownloadManager.getInstance().loadData(RECOMMEND_KEY));
        if (cache != null && (cache instanceof List)) {
            appList = (List<DownloadAppInfo>) cache;
        }
    }

    @Override
    public void onDownloadStateUpdate(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("app_download_state_update")) {
            String pkg = intent.getStringExtra("app_download_state_package");
            RoundProgressBar roundProgressBar = findProgressBarByPackage(pkg);
            if (roundProgressBar != null) {
                final int oldState = 123456;
                int state = intent.getIntExtra("app_download_state", oldState);
                int progress = intent.getIntExtra("app_download_state_progress", 1);
                if (state != oldState) {
                    roundProgressBar.setVisibility(View.INVISIBLE);
                    if (state == 1) {
                        roundProgressBar.setProgress(progress);
                        roundProgressBar.setVisibility(View.VISIBLE);
                    } else if (state == 2) {
                        roundProgressBar.setProgress(100);
                    } else if (state == 4) {
                        roundProgressBar.setVisibility(View.INVISIBLE);
                    } else {
                        roundProgressBar.setProgress(0);
                    }
                }
            }
        }
    }

    private RoundProgressBar findProgressBarByPackage(String packageName) {
        if (appList != null && !appList.isEmpty()) {
            for (DownloadAppInfo info : appList) {
                if (info.packageName.equals(packageName)) {
                    return (RoundProgressBar) info.getRoundProgressBar();
                }
            }
        }
        return null;
    }
}
