/*
 * Anchor wraps a mutable integer location that marks a spot in slot storage. It becomes invalid
 * once the location equals INVALID_LOCATION. The toIndexFor overloads pass the anchor to the given
 * writer's or table's anchorIndex.
 */
package androidx.compose.runtime

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
public class Anchor internal constructor(
    location: Int
) {
    /**
     * valid reads this on every call, so setting it to INVALID_LOCATION makes valid return false
     * from then on.
     */
    internal var location: Int = location

    public val valid: Boolean
        get() = location != INVALID_LOCATION

    public fun toIndexFor(writer: SlotWriter): Int =
        writer.anchorIndex(this)

    public fun toIndexFor(slots: SlotTable): Int =
        slots.anchorIndex(this)

    override fun toString(): String = "${super.toString()}{ location = $location }"
}
