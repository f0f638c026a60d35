// The relocated Glide name stands for Glide 4.12's own (see com/zenvitec/glide/Glide.kt).
package com.zenvitec.glide.load.engine

typealias GlideException = com.bumptech.glide.load.engine.GlideException
