/*
 * Lets an object's fields be written through an interface: create builds a dynamic proxy of that
 * interface backed by this handler, and invoke turns each call into a reflective field write on
 * the wrapped object. Default methods run their own bodies, a public handler method with a
 * matching signature runs on the handler, get returns the wrapped object, and any other call
 * assigns its first argument to the field named by the method with a leading "set" removed.
 */
package org.selranix.game.attribute.setter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class CoreProxy implements InvocationHandler {

    /**
     * The target that every proxied setter writes into and that get returns.
     */
    private Object obj;

    public CoreProxy(Object obj) {
        super();
        this.obj = obj;
    }
    public <T> T create(Class<T> manipulatorInterface) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { manipulatorInterface }, this);
    }

    // Invokes the interface's own implementation of the method (e.g. a default method) on the proxy.
    private Object getValueFromParent(Object proxy, Method method, Object[] args) throws Throwable {
        // Runs the interface's own method body on the proxy without dispatching back into invoke.
        return InvocationHandler.invokeDefault(proxy, method, args);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if (method.isDefault()) return getValueFromParent(proxy, method, args);

        try {
            // getMethod finds only public methods, including those inherited from Object, so a
            // proxied clear() reaches clear below; when nothing matches it throws, and the call
            // falls through to the field write.
            final Method coreMethod = CoreProxy.class.getMethod(method.getName(), method.getParameterTypes());
            if (coreMethod != null) {
                if (coreMethod.getDeclaringClass().equals(Object.class)) {
                    return getValueFromParent(proxy, method, args);
                }
                return coreMethod.invoke(this, args);
            }
        }
        catch (NoSuchMethodException e) {}


        String propertyName = getPropertyName(method);
        if ("get".equals(propertyName)) {
            return obj;
        }

        // Set the matching field, searching up the class hierarchy until it is found.
        Class<?> objClass = obj.getClass();
        do {
            try {
                Field field = objClass.getDeclaredField(propertyName);
                field.setAccessible(true);
                // Any exception here, such as a missing field or a value of the wrong type, moves
                // the search to the superclass; if no class declares the field, nothing is written
                // and null is returned.
                field.set(obj, args[0]);
                field.setAccessible(false);
                break;
            }
            catch (Exception e) {
                objClass = objClass.getSuperclass();
                if (objClass == null) break;
            }
        }
        while (true);

        return null;
    }

    private String getPropertyName(Method method) {
        if (method.getName().startsWith("set")) {
            return toLowerFirstChar(method.getName().substring(3));
        }
        return method.getName();
    }

    /**
     * For example setDamageTaken gives DamageTaken and then damageTaken; a method named exactly
     * set leaves an empty string, and charAt(0) throws.
     */
    protected String toLowerFirstChar(String str) {
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    public void clear() {

        Class<?>  clazz = obj.getClass();
        do {
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (int i = 0; fields != null && i < fields.length; i++) {
                    Field field = fields[i];
                    if (Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(obj, null);
                        field.setAccessible(false);
                    }
                }
                // Stops after the concrete class's own fields; superclasses are reached only when
                // clearing throws, for instance when null is written to a primitive transient
                // field.
                break;
            }
            catch (Exception e) {
                clazz = clazz.getSuperclass();
                if (clazz == null) break;
            }
        }
        while (true);
    }
}
