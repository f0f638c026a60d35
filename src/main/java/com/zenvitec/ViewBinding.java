package com.zenvitec;

/**
 * The view binding contract under the name some generated bindings import: the same as ww7.
 * Written by the cashblock part, whose bindings use it.
 */
public interface ViewBinding extends ww7 {
}
