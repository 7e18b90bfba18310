/*
 * Hides the tapped view itself with GONE so it stops taking layout space; the owner page is never
 * used.
 */
package com.zalrabex.kids.launcher;

import android.view.View;

class RecommendHideClick implements View.OnClickListener {

    final RecommendPage owner;

    RecommendHideClick(RecommendPage activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
