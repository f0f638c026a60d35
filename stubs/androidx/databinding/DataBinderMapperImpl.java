// Stand-in for androidx.databinding.DataBinderMapperImpl, the app-wide mapper that the data binding compiler
// generates (databinding-runtime is not on Maven Central). It merges the app module's mapper, which names the
// library modules' mappers (com.callalin.nxplay.DataBinderMapperImpl -> npaccount, platform.ui), or the library
// modules' mappers directly while the app's is not built. For a layout that no built mapper knows, it does what the
// generated mappers do for each layout: the root view's tag must be "layout/<name>_0", and the binding is the
// module's <Name>BindingImpl(DataBindingComponent, View) (the compiler's naming rule).
package androidx.databinding;

import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULES = {"com.callalin.nxplay", "com.callalin.npaccount", "com.callalin.platform.ui"};

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        if (!addMapper(MODULES[0])) {
            for (int i = 1; i < MODULES.length; i++) {
                addMapper(MODULES[i]);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding result = super.getDataBinder(bindingComponent, view, layoutId);
        if (result != null) {
            return result;
        }
        String name;
        try {
            name = view.getResources().getResourceEntryName(layoutId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        Class<?> bindingClass = findBindingClass(name);
        if (bindingClass == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            Constructor<?> constructor = bindingClass.getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + bindingClass.getName(), e);
        }
    }

    private static Class<?> findBindingClass(String layoutName) {
        StringBuilder className = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("BindingImpl");
        for (String module : MODULES) {
            try {
                Class<?> found = Class.forName(module + ".databinding." + className);
                if (ViewDataBinding.class.isAssignableFrom(found)) {
                    return found;
                }
            } catch (ClassNotFoundException ignored) {
                // not in this module
            }
        }
        return null;
    }
}
