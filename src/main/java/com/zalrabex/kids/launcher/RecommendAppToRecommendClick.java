/*
 * Goes back from RecommendAppPage to RecommendPage, finishing RecommendAppPage after starting the
 * next page so it leaves the back stack.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class RecommendAppToRecommendClick implements View.OnClickListener {

    final RecommendAppPage owner;

    RecommendAppToRecommendClick(RecommendAppPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.startPage(RecommendPage.class);
        owner.finish();
    }
}
