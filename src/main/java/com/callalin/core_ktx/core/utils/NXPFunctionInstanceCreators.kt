package com.callalin.core_ktx.core.utils

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/*
 * Gson instance creators for Kotlin function fields: a deserialized object gets a lambda that
 * does nothing (returning Unit) where the JSON can't carry one.
 */

internal class Function0InstanceCreator : InstanceCreator<Function0<Any?>> {
    override fun createInstance(type: Type?): Function0<Any?> = { Unit }
}

internal class Function1InstanceCreator : InstanceCreator<Function1<Any?, Any?>> {
    override fun createInstance(type: Type?): Function1<Any?, Any?> = { _ -> Unit }
}

internal class Function2InstanceCreator : InstanceCreator<Function2<Any?, Any?, Any?>> {
    override fun createInstance(type: Type?): Function2<Any?, Any?, Any?> = { _, _ -> Unit }
}

internal class Function3InstanceCreator : InstanceCreator<Function3<Any?, Any?, Any?, Any?>> {
    override fun createInstance(type: Type?): Function3<Any?, Any?, Any?, Any?> = { _, _, _ -> Unit }
}

internal class Function4InstanceCreator : InstanceCreator<Function4<Any?, Any?, Any?, Any?, Any?>> {
    override fun createInstance(type: Type?): Function4<Any?, Any?, Any?, Any?, Any?> = { _, _, _, _ -> Unit }
}
