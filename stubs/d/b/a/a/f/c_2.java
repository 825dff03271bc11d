/* Plain stand-in for the WeChat open SDK's IWXAPI: holds the WeChat app id and the context. */
package d.b.a.a.f;

import android.content.Context;

public class c_2 {
  public final Context context;
  public final String appId;

  public c_2(Context context, String appId) {
    this.context = context;
    this.appId = appId;
  }
}
