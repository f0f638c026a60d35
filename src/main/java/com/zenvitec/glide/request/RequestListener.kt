// The relocated Glide name stands for Glide 4.12's own (see com/zenvitec/glide/Glide.kt).
package com.zenvitec.glide.request

typealias RequestListener<R> = com.bumptech.glide.request.RequestListener<R>
