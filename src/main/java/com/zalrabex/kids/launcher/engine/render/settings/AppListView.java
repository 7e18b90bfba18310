/*
 * Settings page that lists installed apps on swipeable pages of grids; tapping an app toggles it
 * in SelectedAppManager. init inflates the layout and splits the app list into ViewFlipper pages
 * sized by screen width. It then shows the arrow buttons only when there is more than one page.
 * The selection read at init is handed back to the manager on pause, and save asks the manager to
 * persist it.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.adapter.AppListAdapter;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListView extends LinearLayout implements SettingsPage {

  private LayoutInflater inflater;
  /**
   * Package-visible so ItemClickListener and the page listeners can read the displayed page.
   */
  ViewFlipper pager;
  private View leftButton;
  private View rightButton;
  private HashMap<String, String> pendingChanges;
  private final View.OnClickListener itemClickListener = new ItemClickListener(this);
  private int columns = 6;
  private Activity activity;


  public AppListView(Activity activity) {
    super(activity);
    this.activity = activity;
  }
  
  private void loadApps(View layout) {
    pager = (ViewFlipper) layout.findViewById(R.id.setting_apps_content);
    ArrayList<AppInfo> list = SelectedAppManager.getInstance().getInstalledApps();
    if ((list == null) || (list.isEmpty())) {
      return;
    }
    // Apps per page depend on screen width: up to 720 px gives 6, up to 1080 px gives 8, and
    // anything wider gives 10.
    int width = BaseApplication.getInstance().getScreenWidth();
    if (width <= 720) {
      columns = 6;
    } else if ((720 < width) && (width <= 1080)) {
      columns = 8;
    } else {
      columns = 10;
    }
    int count = list.size();
    // Ceiling division: 17 apps at 8 per page gives 2 full pages plus one partial page, so 3
    // pages.
    int pages = count / columns;
    if (count % columns != 0) {
      pages++;
    }
    // Clearing first keeps a repeated call from stacking duplicate pages.
    pager.removeAllViews();
    for (int i = 0; i < pages; i++) {
      GridView view = (GridView) inflater.inflate(R.layout.activity_setting_apps_gridview, null);
      // Each row holds half a page's apps, so every page has two rows; for example, 8 apps are
      // laid out as 4 columns.
      view.setNumColumns(columns / 2);
      AppListAdapter adapter = new AppListAdapter(activity, itemClickListener);
      int endIndex = columns * (i + 1);
      int startIndex = i * columns;
      // The last page is clamped to count; with 17 apps it covers the range 16 to 17.
      endIndex = endIndex > count ? count : endIndex;
      view.setAdapter(adapter);
      adapter.setApps(list.subList(startIndex, endIndex));
      pager.addView(view);
    }
  }
  
  private void initNavButtons(View layout) {
    leftButton = layout.findViewById(R.id.setting_apps_left_btn);
    leftButton.setOnClickListener(new PrevPageListener(this));
    rightButton = layout.findViewById(R.id.setting_apps_right_btn);
    rightButton.setOnClickListener(new NextPageListener(this));

    // Runs after loadApps, because visibility depends on how many pages were built.
    if ((pager != null) && (pager.getChildCount() > 1)) {
      leftButton.setVisibility(View.VISIBLE);
      rightButton.setVisibility(View.VISIBLE);
    } else {
      leftButton.setVisibility(View.INVISIBLE);
      rightButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void init() {
    // The inflater must be set before loadApps, which uses it to inflate each page.
    inflater = LayoutInflater.from(activity);
    View layout = inflater.inflate(R.layout.activity_setting_apps, this);
    loadApps(layout);
    initNavButtons(layout);
    pendingChanges = SelectedAppManager.getInstance().getSelectedPackages();
  }

  @Override
  public boolean save() {
    SelectedAppManager.getInstance().saveSelection();
    return true;
  }

  @Override
  public void onPause() {
    if ((pendingChanges != null) && (!pendingChanges.isEmpty())) {
      SelectedAppManager.getInstance().setSelectedPackages(pendingChanges);
    }
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

}
