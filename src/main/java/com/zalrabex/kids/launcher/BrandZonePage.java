package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.GridView;

import com.zalrabex.kids.launcher.adapter.DownloadAppAdapter;
import com.zalrabex.kids.launcher.base.BaseSubPage;
import com.zalrabex.kids.launcher.engine.DataCache;
import com.zalrabex.kids.launcher.entity.BaseApp;
import com.zalrabex.kids.launcher.entity.BrandAppInfo;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;

import java.util.ArrayList;

public class BrandZonePage extends BaseSubPage {

	public static final String PAGE_KEY = "BrandZone";

	private BrandAppInfo brandInfo;

	@Override
	public void loadContent() {
		backgroundRes = R.drawable.brand_zone_bg;
		defaultTitle = getString(R.string.sub_page_title_brand_zone);
	}

	@Override
	public void onPreExecute() {
		pageInfoView.showLoading();
	}

	@Override
	public void loadInBackground() {
		BrandAppInfo info = DataCache.parseInfo(PAGE_KEY, AppDownloadManager.getInstance()
				.loadData(PAGE_KEY));
		// When parsing yields null, brandInfo keeps whatever value it held before.
		if (info != null && info instanceof BrandAppInfo) {
			brandInfo = (BrandAppInfo) info;
		}
	}

	@Override
	public void onLoaded() {
		super.onLoaded();
		bindPageButtons();
	}

	private void bindPageButtons() {
		// A null or empty app list shows the empty message and returns before any page is built.
		if (brandInfo == null || brandInfo.apps == null || brandInfo.apps.isEmpty()) {
			pageInfoView.setResultText(getString(R.string.loading_page_empty));
			setContentShown(false);
			return;
		}

		pageInfoView.hideAll();
		showContent(true, brandInfo.brandName);

		// Every app is tagged with type 13 before the adapters receive it.
		for (DownloadAppInfo appInfo : brandInfo.apps) {
			((BaseApp) appInfo).appType = 13;
		}

		// 10 apps per page
		int count = brandInfo.apps.size();
		// Rounds up, so a partial last page still gets a grid: 23 apps give 2 + 1 = 3 pages.
		int pages = count / 10;
		if (count % 10 != 0) {
			pages++;
		}

		clearPages();
		final ArrayList<View> itemList = new ArrayList<View>();
		GridView gridList;
		DownloadAppAdapter adapter;
		for (int i = 0; i < pages; i++) {
			gridList = (GridView) layoutInflater.inflate(R.layout.activity_sub_page_gridview,
					null);
			gridList.setVerticalSpacing(7);
			adapter = new DownloadAppAdapter(this, appClickListener);

			int startIndex = i * 10;
			int endIndex = (i + 1) * 10;
			// Clamps the last page to the list size: with 23 apps, page index 2 covers items 20 to
			// 23.
			endIndex = endIndex > count ? count : endIndex;

			gridList.setAdapter(adapter);
			// subList returns a view backed by brandInfo.apps, not a separate copy.
			adapter.setItems(brandInfo.apps.subList(startIndex, endIndex));
			itemList.add(gridList);
		}

		if (itemList != null && !itemList.isEmpty()) {
			addPages(itemList);
		}
	}
}
