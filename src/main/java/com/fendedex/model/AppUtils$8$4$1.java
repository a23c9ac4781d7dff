/*
 * Cancel handler of the connect dialog: reports false to the result callback, if one is set.
 */
package com.fendedex.model;

import android.view.View;

final class AppUtils$8$4$1
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    if (AppUtils.resultCallback != null) {
      AppUtils.resultCallback.callback(false);
    }
  }
}
