/*
 * Moves the app pager one page back, and does nothing on the first page so ViewFlipper cannot wrap
 * around.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.view.View;

class PrevPageListener implements View.OnClickListener {
  final AppListView owner;

  PrevPageListener(AppListView appListView) {
    this.owner = appListView;
  }

  public void onClick(View v) {
    if (this.owner.pager.getDisplayedChild() > 0)
      this.owner.pager.showPrevious();
  }
}
