package com.zenvitec

/**
 * androidx ContextCompat under the release name the roulette intro pages import (the same class
 * that com.zenvitec.rr0 serves under its short name).
 */
typealias ContextCompat = androidx.core.content.ContextCompat
