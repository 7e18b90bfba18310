/*
 * Lists game apps, ten per grid page, through the same load, merge and page cycle as the education
 * list. It uses the "games" cache key and the manager's game list, and tags each entry with type
 * 11. loadInBackground fills the shared apps list, dropping cached entries whose package is also
 * in the manager list and appending that list. onLoaded then splits apps into GridView pages.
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

public class GamePage extends BaseSubPage {
	public static final String GAMES_KEY = "games";
	
	/**
	 * Set only when the cache read yields a List, then consumed by bindPageButtons on the UI side.
	 */
	private List<BaseApp> apps;
	
	@Override
	public void loadContent() {
		backgroundRes = R.drawable.game_bg;
		defaultTitle = getString(R.string.sub_page_title_game);
	}
	
	@Override
	public void onPreExecute() {
		pageInfoView.showLoading();
	}
	
	@Override
	public void loadInBackground() {
		Object data = DataCache.readCacheObject(GAMES_KEY, AppDownloadManager.getInstance().loadData(GAMES_KEY));
		
		// A non-List or null result leaves apps untouched.
		if(data != null && data instanceof List) {
			apps = (List<BaseApp>) data;
			
			if(apps != null) {
				ArrayList<AppInfo> toList = AppDownloadManager.getInstance().getGameApps();
				if(toList != null && !toList.isEmpty()) {
					// drop downloadable entries whose package is already in the local list
					for(int i = 0; i < apps.size(); i++) {
						// The cast requires every cached element to be a DownloadAppInfo.
						DownloadAppInfo appInfo = (DownloadAppInfo) apps.get(i);
						String packageName = appInfo.packageName;
						
						for(int j = toList.size() - 1; j >= 0; j--) {
							AppInfo toAppInfo = toList.get(j);
							
							if(packageName.equals(toAppInfo.packageName)) {
								// The decrement keeps the element that shifts into slot i from
								// being skipped on the next iteration.
								apps.remove(appInfo);
								i--;
								break;
							}
						}
					}
					
					// Manager game apps go after the filtered cached ones.
					apps.addAll(toList);
				}
			}
		}
	}

	@Override
	public void onLoaded() {
		super.onLoaded();
		bindPageButtons();
	}
	
	private void bindPageButtons() {
		if(apps == null || apps.isEmpty()) {
			pageInfoView.setResultText(getString(R.string.loading_page_empty));
			setContentShown(false);
			return;
		} else {
			pageInfoView.hideAll();
		}
		
		for(BaseApp app : apps) {
			// Every listed entry is marked type 11 before it is shown.
			app.appType = 11;
		}
		
		final int size = apps.size();
		// Ceiling division: 10 apps give exactly 1 page and 11 give 2, the second holding one
		// item.
		int pageCount = size / 10;
		if(size % 10 != 0) {
			pageCount++;
		}
		
		clearPages();

		ArrayList<View> buttons = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) layoutInflater.inflate(R.layout.activity_sub_page_gridview, null);
			DownloadAppAdapter adapter = new DownloadAppAdapter(this, appClickListener);
			
			int from = i * 10;
			int end = (i + 1) * 10;
			if (end > size) {
				end = size;
			}
			
			gridView.setAdapter(adapter);
			// Each adapter receives a ten-item window of apps, and the last window is cut off at
			// size.
			adapter.setItems(apps.subList(from, end));
			
			buttons.add(gridView);
		}
		
		if (buttons != null && !buttons.isEmpty()) {
			addPages(buttons);
		}
	}
}
