package com.zenvitec.buzzad.benefit.pop.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Marks the pop's unit id among the component's strings. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PopUnitId {
}
