/* Stand-in for the support library's ContextCompat (not served by any registry): permission check. */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {
  public static int a(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
