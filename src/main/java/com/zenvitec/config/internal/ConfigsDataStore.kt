/*
 * Exposes one Preferences DataStore as a Context extension, backed by a single file with the given
 * name.
 */
package com.zenvitec.config.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

private val configsDataStoreDelegate = preferencesDataStore(
    name = "com.zenvitec.config",
    // A corrupted file is replaced by empty preferences.
    corruptionHandler = ReplaceFileCorruptionHandler {
        emptyPreferences()
    },
)

/**
 * The delegate creates the store on first access and reuses it afterwards, so every caller shares
 * one instance for the file.
 */
val Context.configsDataStore: DataStore<Preferences> by configsDataStoreDelegate
