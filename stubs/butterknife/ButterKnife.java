// Stand-in for ButterKnife's entry point: binds a target through its generated
// <target class>_ViewBinding class.
package butterknife;

import android.view.View;

public class ButterKnife {
    public static Unbinder a(Object target, View source) {
        Class<?> targetClass = target.getClass();
        try {
            // Throws when no binding exists, while ButterKnife also tries superclasses, then
            // returns an empty unbinder.
            Class<?> bindingClass = Class.forName(targetClass.getName() + "_ViewBinding", true, targetClass.getClassLoader());
            return (Unbinder) bindingClass.getConstructor(targetClass, View.class).newInstance(target, source);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to find binding for " + targetClass.getName(), e);
        }
    }
}
