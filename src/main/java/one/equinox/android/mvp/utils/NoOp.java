/*
 * Builds dynamic proxies for an interface where each method does nothing and returns its return
 * type's default value. That value is zero or false for primitives and null for object and void
 * returns.
 */
package one.equinox.android.mvp.utils;

import com.google.common.base.Defaults;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoOp {

  private NoOp() {
  }

  private static final InvocationHandler DEFAULT_VALUE =
      new DefaultValueInvocationHandler();

  @SuppressWarnings("unchecked")
  public static <T> T of(Class<T> toInstantiate) {
    // Proxy.newProxyInstance accepts only interfaces, so passing a class throws
    // IllegalArgumentException.
    return (T) Proxy.newProxyInstance(
        toInstantiate.getClassLoader(),
        new Class[]{toInstantiate},
        DEFAULT_VALUE);
  }

  private static class DefaultValueInvocationHandler implements InvocationHandler {
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
      // Also handles toString, hashCode and equals, so those return null, 0 and false.
      return Defaults.defaultValue(method.getReturnType());
    }
  }
}
