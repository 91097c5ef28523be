/*
 * Reflection helpers for building interface proxies. Each call on a proxy is replayed on a target
 * object, looking up the same method through the target's class loader.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ReflectionUtil {


    /**
     * Returns null when no handler is given; the proxy class is defined in ReflectionUtil's class
     * loader.
     */
    public static  Object newProxy(Class interfaceType, InvocationHandler paramInvocationHandler) {
        return paramInvocationHandler == null ? null : interfaceType.cast(Proxy.newProxyInstance(ReflectionUtil.class
                        .getClassLoader(),
                new Class[]{interfaceType}, paramInvocationHandler));
    }



    
    /**
     * Matches str itself, and on eng and userdebug builds also str with ":dev" appended. For
     * example, "x" matches a stored "x:dev" only on those builds.
     */
    public static boolean containsOrDevVariant(Collection collection, String str) {
        return (collection.contains(str)) || ((isDebuggable()) && (collection.contains(new StringBuilder().append(str)
                .append(":dev").toString())));
    }





    public static InvocationHandler createInvocationHandler(Object dualTarget) {
        return dualTarget == null ? null : new DelegatingInvocationHandler(dualTarget);
    }




    /**
     * Reloads the declaring class by name in classLoader and finds a declared method with the same
     * name and parameter types, so inherited methods are not found this way.
     */
    public static Method resolveMethod(Method paramMethod, ClassLoader classLoader)
            throws ClassNotFoundException, NoSuchMethodException {
        Class[] paramTypes = paramMethod.getParameterTypes();

        return Class.forName(paramMethod.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(paramMethod
                .getName(), paramTypes);
    }








    private static boolean isDebuggable() {
        return ("eng".equals(Build.TYPE)) || ("userdebug".equals(Build.TYPE));
    }

    private static class DelegatingInvocationHandler implements InvocationHandler {
        private final Object target;

        public DelegatingInvocationHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method paramMethod, Object[] args) throws Throwable {
            // Resolves the method again on every call, with no caching, against the class loader
            // of the target object.
            ClassLoader classLoader = this.target.getClass().getClassLoader();

            try {

                return resolveMethod(paramMethod, classLoader).invoke(this.target, args);
            } catch (InvocationTargetException targetException) {
                throw targetException.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(new StringBuilder().append(
                        "Reflection failed for method ").append(paramMethod).toString(), e);
            }

        }


    }
}
