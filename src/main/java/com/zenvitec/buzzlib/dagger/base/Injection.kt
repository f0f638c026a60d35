package com.zenvitec.buzzlib.dagger.base

/**
 * The newer modules' name for the one process-wide provider registry.
 */
typealias Injection = com.zenvitec.dagger.base.Injection
