package com.fendedex.model;

import android.view.View;

import org.json.JSONObject;

/**
 * A dialog button that holds one user and binds it again.
 */
final class AppUtils$8$4$2
  implements View.OnClickListener
{
  private final JSONObject user;
  
  AppUtils$8$4$2(JSONObject user)
  {
    this.user = user;
  }
  
  /**
   * Entering binds the same user again, with force.
   */
  public final void onClick(View view)
  {
    new AppUtils$8$4$2$1(this.user).run();
  }
}
