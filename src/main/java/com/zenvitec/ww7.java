package com.zenvitec;

/**
 * The view binding contract under its release short name (the same as androidx.viewbinding's):
 * a generated binding hands out its root view. The cashblock bindings use it.
 */
public interface ww7 extends androidx.viewbinding.ViewBinding {
}
