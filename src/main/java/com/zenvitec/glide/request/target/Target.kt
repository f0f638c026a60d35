// The relocated Glide name stands for Glide 4.12's own (see com/zenvitec/glide/Glide.kt).
package com.zenvitec.glide.request.target

typealias Target<R> = com.bumptech.glide.request.target.Target<R>
