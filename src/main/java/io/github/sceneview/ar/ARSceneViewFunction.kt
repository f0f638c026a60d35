/*
 * A single function object picks one of many unrelated one-argument operations by an integer
 * classId fixed when it is built. The operations include setting the ARCore focus mode, tearing
 * down plane visualizers, looking up serializers for a class, building the JsonElement class
 * descriptor, formatting a JSON key-value pair, and forwarding the argument to static handlers in
 * other classes. invoke casts its argument to the type the chosen branch expects, so an argument
 * of the wrong type throws ClassCastException. The secondary constructor always selects branch 10,
 * and any classId outside 0..16 falls into the last branch.
 */
package io.github.sceneview.ar

import com.android.billingclient.api.Purchase
import com.google.ar.core.Config
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.callalin.datasdk.`NXDAnalytics$$ExternalSyntheticLambda1`
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.store.NUIStoreError
import com.callalin.platform.ui.store.vendor.google.NUIGoogleStoreVendorManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.TuplesKt
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.`JsonElementSerializersKt$defer$1`
import kotlinx.serialization.json.internal.printQuoted
import kotlinx.serialization.serializerOrNull
import kr.co.callalin.npaccount.auth.NXToyAuthManager
import kr.co.callalin.npaccount.community.NPCommunity
import kr.co.callalin.npaccount.methinks.MTKSDK
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * classId stays the same for the life of the instance, so each instance always runs the same
 * branch of invoke.
 */
class ARSceneViewFunction(
    val classId: Int
) : Function1<Any?, Any?> {
    /**
     * The serializer argument is never read; it only selects branch 10.
     */
    constructor(serializer: ContextualSerializer<*>) : this(10)

    /**
     * Branches that only have side effects return Unit, predicate branches return a Boolean, and
     * the rest return whatever their lookup or handler produces, which may be null.
     */
    override fun invoke(it: Any?): Any? {
        when (classId) {
            0 -> {
                // The argument must be an ARCore Config, which is changed in place to use
                // automatic focus.
                val config = it as Config
                config.setFocusMode(Config.FocusMode.AUTO)
                return Unit
            }
            1 -> return NUIGoogleStoreVendorManager.`$r8$lambda$OGtfhILury_oEqxf3uO3Z_vkOYY`(it as Purchase)
            2 -> return NUIGoogleStoreVendorManager.`$r8$lambda$G0tkCHFZ2QORDOcgcQSA1JOQuFU`(it as Purchase)
            3 -> return NUIGoogleStoreVendorManager.`$r8$lambda$7C7iSE_E1D3P2gYuBTXpmT5tcB0`(it as Purchase)
            4 -> return NUIGoogleStoreVendorManager.`$r8$lambda$ssdXOEaDsLJvMhlolMpRbWBN5os`(it as NUIStoreError)
            5 -> {
                // Branch 5 tests one map entry whose key is a Plane and whose value is its
                // PlaneVisualizer.
                val entry = it as Map.Entry<*, *>
                val plane = entry.component1() as Plane
                val planeVisualizer = entry.component2() as PlaneVisualizer
                // A plane merged into another (subsumedBy is not null) or one whose tracking has
                // stopped has its visual removed and released; true tells the caller the entry was
                // torn down, and false leaves it untouched.
                if (plane.subsumedBy != null || plane.getTrackingState() == TrackingState.STOPPED) {
                    planeVisualizer.removePlaneFromScene()
                    // The renderable instance is destroyed before the renderable reference is
                    // cleared; if there is no instance, the destroy call is skipped.
                    planeVisualizer.planeRenderableInstance?.destroy()
                    planeVisualizer.planeRenderable = null

                    return true
                }
                return false
            }
            // Branch 6 returns an iterator over the sequence, branch 7 returns the argument
            // unchanged, and branch 8 reports whether it is null.
            6 -> return (it as Sequence<*>).iterator()
            7 -> return it
            8 -> return it == null
            9 -> {
                val element = it as CoroutineContext.Element
                // Returns the context element when it is a CoroutineDispatcher, otherwise null.
                return element as? CoroutineDispatcher
            }
            10 -> {
                val descriptor = it as ClassSerialDescriptorBuilder
                // Replaces any annotations on the descriptor being built with an empty list.
                descriptor.annotations = emptyList<Annotation>()

                return Unit
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val targetClass = it as KClass<Any>

                // A class with no serializer gets a PolymorphicSerializer only when
                // TuplesKt.isInterface accepts it; otherwise null is returned.
                return targetClass.serializerOrNull()
                    ?: if (TuplesKt.isInterface(targetClass)) PolymorphicSerializer(targetClass) else null
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val targetClass = it as KClass<Any>
                // This is the same lookup as branch 11, but the result is wrapped so it also
                // accepts null, and a missing serializer stays null.
                val serializer = targetClass.serializerOrNull()
                    ?: if (TuplesKt.isInterface(targetClass)) PolymorphicSerializer(targetClass) else null

                return serializer?.nullable
            }
            13 -> {
                val descriptor = it as ClassSerialDescriptorBuilder
                // The five elements are added in this order, which fixes their element indices 0
                // to 4 in the JsonElement descriptor; each element descriptor is wrapped in the
                // deferring descriptor.
                descriptor.element("JsonPrimitive", `JsonElementSerializersKt$defer$1`(`NXDAnalytics$$ExternalSyntheticLambda1`(22)))
                descriptor.element("JsonNull", `JsonElementSerializersKt$defer$1`(`NXDAnalytics$$ExternalSyntheticLambda1`(23)))
                descriptor.element("JsonLiteral", `JsonElementSerializersKt$defer$1`(`NXDAnalytics$$ExternalSyntheticLambda1`(24)))
                descriptor.element("JsonObject", `JsonElementSerializersKt$defer$1`(`NXDAnalytics$$ExternalSyntheticLambda1`(25)))
                descriptor.element("JsonArray", `JsonElementSerializersKt$defer$1`(`NXDAnalytics$$ExternalSyntheticLambda1`(26)))

                return Unit
            }
            14 -> {
                val entry = it as Map.Entry<*, *>

                val k = entry.component1() as String
                val v = entry.component2() as JsonElement

                val builder = StringBuilder()
                // printQuoted writes the key inside quotes, and the value's string form follows a
                // colon: key a with value 1 gives "a":1.
                printQuoted(k, builder)
                val kv = builder.append(':').append(v).toString()

                return kv
            }
            // Branches 15 and 16, and every other id, forward the argument to static handlers
            // after casting it to the type that handler takes.
            15 -> return NXToyAuthManager.`$r8$lambda$s_HOBNDBgMJ0lr_QhRGUm92ZuvU`(it as NUIError)
            16 -> return NPCommunity.`$r8$lambda$7cP5jkgEszm9kmaNZLKG8RZ8lL0`(it as String)
            else -> return MTKSDK.`$r8$lambda$aYocA6a0UuUdPucfXUAaq0yjgds`(it as String)
        }
    }
}
