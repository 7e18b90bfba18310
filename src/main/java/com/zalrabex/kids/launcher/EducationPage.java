/*
 * Lists educational apps, ten per grid page. loadContent sets the background and title, and
 * onPreExecute shows a loading indicator. loadInBackground reads the cached "educations" list,
 * passing the manager's loadData result along with it. It then merges that list with the manager's
 * education apps: cached entries whose package appears in the manager list are dropped, and the
 * whole manager list is appended. onLoaded then turns the shared apps list into grid pages.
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

public class EducationPage extends BaseSubPage {

	public static final String EDUCATIONS_KEY = "educations";
	
	/**
	 * Filled by loadInBackground and read by bindPageButtons after loading; it stays null if the
	 * cache yields no List.
	 */
	private List<BaseApp> apps;

	@Override
	public void loadContent() {
		backgroundRes = R.drawable.education_bg;
		defaultTitle = getString(R.string.sub_page_title_education);
	}
	
	@Override
	public void onPreExecute() {
		pageInfoView.showLoading();
	}
	
	@Override
	public void loadInBackground() {
		// The cache key and the loadData key are the same constant.
		Object data = DataCache.readCacheObject(EDUCATIONS_KEY, AppDownloadManager.getInstance().loadData(EDUCATIONS_KEY));
		
		// Only a List result replaces apps; any other value leaves the field unchanged.
		if(data != null && data instanceof List) {
			apps = (List<BaseApp>) data;
			
			if(apps != null) {
				ArrayList<AppInfo> toList = AppDownloadManager.getInstance().getEducationApps();
				if(toList != null && !toList.isEmpty()) {
					// drop downloadable entries whose package is already in the local list
					for(int i = 0; i < apps.size(); i++) {
						// Every cached element is cast to DownloadAppInfo, so the cached list must
						// hold only that type.
						DownloadAppInfo appInfo = (DownloadAppInfo) apps.get(i);
						String packageName = appInfo.packageName;
						
						for(int j = toList.size() - 1; j >= 0; j--) {
							AppInfo toAppInfo = toList.get(j);
							
							if(packageName.equals(toAppInfo.packageName)) {
								// Removing shifts later elements down one slot, and i-- makes the
								// next pass look at index i again. For example, with [a,b,c] and b
								// matched at i=1, i drops to 0 and the loop moves on to c at index
								// 1.
								apps.remove(appInfo);
								i--;
								break;
							}
						}
					}
					
					// Manager apps are appended after the remaining cached entries, so they appear
					// last.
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
			// Tags every entry, cached or local, with type 12.
			app.appType = 12;
		}
		
		final int size = apps.size();
		// Rounds up: 23 apps give 2 full pages plus 1, so the pages hold items 0-10, 10-20 and
		// 20-23.
		int pageCount = size / 10;
		if(size % 10 != 0) {
			pageCount++;
		}
		
		// Existing pages are cleared before the new grids are added.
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
			// subList is a view backed by apps, so each adapter reads a slice of the same list.
			adapter.setItems(apps.subList(from, end));
			
			buttons.add(gridView);
		}
		
		if (buttons != null && !buttons.isEmpty()) {
			addPages(buttons);
		}
	}
}
