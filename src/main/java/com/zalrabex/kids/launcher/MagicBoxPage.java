/*
 * Shows the apps the user has selected, ten per grid page, taken fresh from SelectedAppManager on
 * each bind. loadContent sets the background and title and then calls cancelLoad, and each
 * onResume hides the tip and reloads. When the selection is empty, a reusable placeholder image is
 * shown as a tip whose click goes to MagicBoxSettingClick. Otherwise grids are rebuilt with
 * itemClickListener on every load.
 */
package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrabex.kids.launcher.adapter.DownloadAppAdapter;
import com.zalrabex.kids.launcher.base.BaseSubPage;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;

import java.util.ArrayList;

public class MagicBoxPage extends BaseSubPage {
	/**
	 * Created on the first empty bind and reused afterwards.
	 */
	private ImageView emptyImage;
	/**
	 * Shared by every adapter this page creates, in place of the base appClickListener.
	 */
	private final View.OnClickListener itemClickListener = new MagicBoxAppClick(this);
	
	@Override
	public void loadContent() {
		backgroundRes = R.drawable.magic_box_bg;
		defaultTitle = getString(R.string.sub_page_title_magic_box);
		// Runs right after the background and title are set; content is bound through the reload
		// in onResume.
		cancelLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideTip();
		// Reloading on every resume makes changes to the selection show when the user returns.
		reload();
	}
	
	private void bindPageButtons() {
		// Read from the manager on each bind rather than cached on the page.
		ArrayList<AppInfo> apps = SelectedAppManager.getInstance().getSelectedApps();
		
		if (apps == null || apps.isEmpty()) {
			if(emptyImage == null) {
				emptyImage = new ImageView(this);
				emptyImage.setImageResource(R.drawable.magic_box_no_apps);
			}
			// Returns before the page-building steps, so no pages are built for an empty
			// selection.
			showTip(emptyImage, new MagicBoxSettingClick(this));
			return;
		}

		hideTip();

		final int size = apps.size();
		// Ceiling of size/10, for example 15 apps give 2 pages of 10 and 5.
		int pageCount = size / 10;
		if (size % 10 != 0) {
			pageCount++;
		}

		clearPages();

		ArrayList<View> buttons = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			GridView gridView = (GridView) layoutInflater.inflate(R.layout.activity_sub_page_gridview, null);
			DownloadAppAdapter adapter = new DownloadAppAdapter(this, itemClickListener);

			int from = i * 10;
			int end = (i + 1) * 10;
			if (end > size) {
				end = size;
			}

			gridView.setAdapter(adapter);
			adapter.setItems(apps.subList(from, end));

			buttons.add(gridView);
		}

		if (buttons != null && !buttons.isEmpty()) {
			addPages(buttons);
		}
	}
	
	@Override
	public void onLoaded() {
		// Hides the indicator before the pages or the empty tip are shown.
		pageInfoView.hideAll();
		bindPageButtons();
	}
	
	@Override
	public void onPreExecute() {
		// The loading indicator appears only while the page is empty; otherwise it stays hidden.
		if(isEmpty()) {
			pageInfoView.showLoading();
		} else {
			pageInfoView.hideAll();
		}
	}
}
