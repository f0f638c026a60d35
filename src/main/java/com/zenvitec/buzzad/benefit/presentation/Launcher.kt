package com.zenvitec.buzzad.benefit.presentation

import java.io.Serializable

/**
 * A unit's own way of opening its landings (UnitConfig.launcher); passed between screens in
 * intents, hence Serializable.
 */
interface Launcher : Serializable
