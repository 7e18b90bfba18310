/*
 * Opens a mail composer addressed to the support address with a fixed subject. It uses a SENDTO
 * intent with a mailto URI, which targets mail apps.
 */
package com.zalrabex.kids.launcher.engine.render.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendFeedbackListener implements View.OnClickListener {
  final AboutView owner;

  SendFeedbackListener(AboutView aboutView) {
    this.owner = aboutView;
  }

  public void onClick(View v) {
    Intent intent = new Intent("android.intent.action.SENDTO");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse("mailto:support@company.example"));
    intent.putExtra("android.intent.extra.SUBJECT", "Customer feedback");
    this.owner.activity.startActivity(intent);
  }
}
