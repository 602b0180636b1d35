/*
 * Loads classes by fully qualified name through reflection and calls a declared method on a fresh
 * instance. getCustomClass wraps Class.forName and turns a missing class into null. invokeMethod
 * builds on it: it looks up the method by name and exact parameter types, makes it accessible,
 * instantiates the class with its no-argument constructor and invokes it. invokeCustomMethod wraps
 * that again and reduces every outcome to a boolean.
 */
package talnonix.com.controller.libController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态加载class  和method工具类
 */

public class ActivityClassUtil {

    /**
     * 加载指定的module中的
     *
     * @param className
     * @return
     * @throws ClassNotFoundException
     */
    public Class getClassName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * 获取指定的class
     *
     * @return
     */
    public Class getCustomClass(String className) {
        // Stays null when the class cannot be found, so callers must check it before use; the
        // printed stack trace is the only record of the failure.
        Class tempClass = null;
        try {
            tempClass = getClassName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return tempClass;
    }


    /**
     * 执行指定class中的指定方法
     *
     * @param methodName     方法名
     * @param className      class反射的名字
     * @param parameterTypes 指定方法的参数类型
     * @param methodParams   传递的参数
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws InvocationTargetException
     */
    public void invokeMethod(String methodName, String className, Class[] parameterTypes, Object... methodParams) throws NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {

        Class tempClass = getCustomClass(className);
        // getDeclaredMethod finds only methods declared on this class itself, not inherited ones,
        // and parameterTypes must match exactly. A null class from getCustomClass raises
        // NullPointerException here, which invokeCustomMethod's general catch turns into false.
        Method tempMethod = tempClass.getDeclaredMethod(methodName, parameterTypes);
        // Allows private and package-private methods to be called as well.
        tempMethod.setAccessible(true);
        // Needs an accessible no-argument constructor. A new instance is made on every call, so no
        // object state carries over between invocations, and the target's return value is
        // discarded.
        tempMethod.invoke(tempClass.newInstance(), methodParams);

    }


    /**
     * 执行指定class中的指定方法
     *
     * @param methodName     方法名
     * @param className      class反射的名字
     * @param parameterTypes 指定方法的参数类型
     * @param methodParams   传递的参数
     */
    public boolean invokeCustomMethod(String methodName, String className, Class[] parameterTypes, Object... methodParams) {
        // Becomes true only when invokeMethod returns without throwing; every exception type ends
        // in false.
        boolean flag = false;
        try {
            invokeMethod(methodName, className, parameterTypes, methodParams);
            flag = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
