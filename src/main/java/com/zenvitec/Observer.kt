package com.zenvitec

/**
 * The live data observer under the name the cashblock view models import.
 */
typealias Observer<T> = androidx.lifecycle.Observer<T>
