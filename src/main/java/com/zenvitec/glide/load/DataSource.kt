// The relocated Glide name stands for Glide 4.12's own (see com/zenvitec/glide/Glide.kt).
package com.zenvitec.glide.load

typealias DataSource = com.bumptech.glide.load.DataSource
