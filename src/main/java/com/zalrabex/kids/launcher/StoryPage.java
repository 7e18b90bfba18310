/*
 * Story sub-page that merges cached server apps with locally found story apps and splits them into
 * grid pages of ten.
 */
package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.GridView;

import com.zalrabex.kids.launcher.adapter.DownloadAppAdapter;
import com.zalrabex.kids.launcher.base.BaseSubPage;
import com.zalrabex.kids.launcher.engine.DataCache;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.entity.BaseApp;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事工坊APP
 * 
 */
public class StoryPage extends BaseSubPage {

	/**
	 * APP列表缓存的KEY
	 */
	public static final String STORIES_KEY = "stories";

	private List<BaseApp> storyList;

	/**
	 * 初始化默认参数
	 */
	@Override
	public void loadContent() {
		backgroundRes = R.drawable.story_bg;
		defaultTitle = getString(R.string.sub_page_title_story);
	}

	@Override
	public void onPreExecute() {
		pageInfoView.showLoading();
	}

	/**
	 * 加载APP数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void loadInBackground() {
		// Only a List result is used, and the cast assumes each server entry is a DownloadAppInfo.
		Object cache = DataCache.readCacheObject(STORIES_KEY, AppDownloadManager.getInstance().loadData(STORIES_KEY));
		if (cache != null && (cache instanceof List)) {
			storyList = (List<BaseApp>) cache;
			if (storyList != null) {
				ArrayList<AppInfo> localList = AppDownloadManager.getInstance().getStoryApps();
				if (localList != null && !localList.isEmpty()) {
					// 剔除服务器端和本地都存在的包名，否则点击时，优先启动本地的版本
					for (int i = 0; i < storyList.size(); i++) {
						DownloadAppInfo app = (DownloadAppInfo) storyList.get(i);
						String pkg = app.packageName;
						for (int j = localList.size() - 1; j >= 0; j--) {
							if (pkg.equals(localList.get(j).packageName)) {
								storyList.remove(app);
								i--;
								break;
							}
						}
					}
					storyList.addAll(localList);
				}
			}
		}
	}

	@Override
	public void onLoaded() {
		super.onLoaded();
		bindPageButtons();
	}

	/**
	 * 添加界面,装载数据
	 */

	private void bindPageButtons() {
		// A null or empty list shows the empty message and hides the content.
		if (storyList == null || storyList.isEmpty()) {
			pageInfoView.setResultText(getString(R.string.loading_page_empty));
			setContentShown(false);

		} else {
			pageInfoView.hideAll();
			for (BaseApp app : storyList) {
				app.appType = 10;
			}

			// Ten apps fit per page, rounding up. For example, 23 apps give 2 full pages plus one,
			// covering 0-10, 10-20 and 20-23.
			int count = storyList.size(), pageAll = count / 10;

			if (count % 10 != 0) {
				pageAll += 1;
			}
			clearPages();
			List<View> gridViews = new ArrayList<View>();
			for (int p = 0; p < pageAll; p++) {

				// 初始化storyAdapter
				GridView view = (GridView) layoutInflater.inflate(R.layout.activity_sub_page_gridview, null);

				DownloadAppAdapter adapter = new DownloadAppAdapter(this, appClickListener);
				int start = p * 10;
				int end = (p + 1) * 10;
				end = end > count ? count : end;

				view.setAdapter(adapter);

				// Each adapter gets a subList view of storyList, not a copy.
				adapter.setItems(storyList.subList(start, end));
				gridViews.add(view);
			}

			if (gridViews != null && !gridViews.isEmpty()) {
				addPages(gridViews);
			}
		}
	}
}
