package com.zenvitec;

/**
 * The view binding contract under the name some generated bindings import: the same as ww7.
 * The cashblock bindings use it.
 */
public interface ViewBinding extends ww7 {
}
