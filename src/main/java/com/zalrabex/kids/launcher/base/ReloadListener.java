/*
 * Retry handler of the page's info view. It restarts the page load through reload, which first
 * cancels any load in progress.
 */
package com.zalrabex.kids.launcher.base;

import com.zalrabex.kids.launcher.engine.render.MPageInfoView;

class ReloadListener implements MPageInfoView.OnRetryListener {
    final BaseSubPage page;

    ReloadListener(BaseSubPage subPage) {
        page = subPage;
    }

    @Override
    public void onRetry() {
        page.reload();
    }
}
