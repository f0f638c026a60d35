// The SDK's relocated copy of Glide (com.zenvitec.glide) is not in the tree: its names stand for
// Glide 4.12 itself, which the build has.
package com.zenvitec.glide

typealias Glide = com.bumptech.glide.Glide
