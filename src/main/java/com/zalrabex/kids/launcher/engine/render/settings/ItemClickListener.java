/*
 * Toggles the tapped app in SelectedAppManager and refreshes the grid on the displayed page so its
 * selection marks redraw.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;
import android.widget.GridView;

import com.zalrabex.kids.launcher.adapter.AppListAdapter;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;

class ItemClickListener implements View.OnClickListener {
  
  final AppListView owner;

  ItemClickListener(AppListView appListView) {
    this.owner = appListView;
  }

  public void onClick(View v) {
    // Expects the tapped item's tag to hold its AppInfo. Only the visible page's adapter is
    // notified.
    AppInfo info = (AppInfo) v.getTag();
    SelectedAppManager.getInstance().toggleSelected(info.packageName);
    GridView gridView = (GridView) this.owner.pager.getCurrentView();
    ((AppListAdapter) gridView.getAdapter()).notifyDataSetChanged();
  }
}
