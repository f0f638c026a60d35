/*
 * Plain holder that ties a node to its local Box, the transform source that places it in the
 * world, a cached world-space Box with its dirty flag, and the collision system it belongs to.
 */
package io.github.sceneview.collision

import com.callalin.nxplay.ar.NXExoPlayerNode

class Collider {
    @JvmField
    var shapeId: Int = 0
    lateinit var node: NXExoPlayerNode
    lateinit var localShape: Box
    lateinit var transformProvider: MultiListener
    @JvmField
    var cachedWorldShape: Box? = null
    @JvmField
    var isWorldShapeDirty = false
    @JvmField
    var attachedCollisionSystem: CollisionSystem? = null
}
