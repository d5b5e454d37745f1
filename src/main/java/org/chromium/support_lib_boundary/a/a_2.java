/*
 * Wraps an InvocationHandler in a dynamic proxy of a requested type. It also checks whether a
 * feature name appears in a collection of strings; on eng and userdebug builds its ":dev" variant
 * also counts. The two helpers share no state.
 */
package org.chromium.support_lib_boundary.a;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class a_2 {
  // Assertions are always off, so the ":dev" check below never fires.
  private static final boolean assertionsOff;

  static {

    assertionsOff = true;
  }

  /**
   * Returns null for a null handler; otherwise the proxy is defined in this class's loader and
   * cast to clazz, so clazz must be an interface that loader can see.
   */
  public static <T> T a(Class<T> clazz, InvocationHandler handler) {
    if (handler == null) {
      return null;
    }

    return clazz.cast(
        Proxy.newProxyInstance(
            a_2.class.getClassLoader(), new Class[] {clazz}, handler));
  }

  public static boolean a(Collection<String> strings, String str) {
    if (!assertionsOff && str.endsWith(":dev")) {
      throw new AssertionError();
    }

    if (strings.contains(str)) {
      return true;
    }

    // The ":dev" variant only counts on eng and userdebug builds.
    if (!"eng".equals(Build.TYPE) && !"userdebug".equals(Build.TYPE)) {
      return false;
    }

    String valueOf = String.valueOf(str);
    // Example: "foo" becomes "foo:dev", which is then looked up in the same collection.
    String devFeature = (valueOf.length() != 0 ? valueOf : new String(valueOf)).concat(":dev");
    return strings.contains(devFeature);
  }
}
