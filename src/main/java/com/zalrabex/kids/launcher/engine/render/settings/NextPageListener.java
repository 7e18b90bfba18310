/*
 * Moves the app pager one page forward, stopping on the last page instead of letting ViewFlipper
 * wrap to the first.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

class NextPageListener implements View.OnClickListener {
  final AppListView owner;

  NextPageListener(AppListView appListView) {
    this.owner = appListView;
  }

  public void onClick(View v) {
    if (this.owner.pager.getDisplayedChild() < this.owner.pager.getChildCount() - 1)
      this.owner.pager.showNext();
  }
}
