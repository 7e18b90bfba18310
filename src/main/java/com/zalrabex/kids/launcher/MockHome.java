/*
 * Activity that closes itself as soon as it is created, showing nothing.
 */
package com.zalrabex.kids.launcher;

import android.app.Activity;
import android.os.Bundle;

public class MockHome extends Activity
{
  @Override
  protected void onCreate(Bundle bundle){
      super.onCreate(bundle);
      finish();
  }
}
