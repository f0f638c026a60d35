/*
 * Extends SQLiteOpenHelper so that a builder can set the schema version, a chain of migrations,
 * write-ahead logging, and callbacks for create and open. The builder gathers its settings in
 * mutable fields, and build() passes them all to the constructor. On upgrade, migrations are
 * chained from the stored version to the target version. When a step is missing, the upgrade
 * either throws or, if destructive fallback is enabled, drops every app table and reruns onCreate.
 * Downgrades follow the same fallback rule and never use migrations.
 */
package com.zenvitec.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class BuzzDatabase(
    context: Context,
    name: String,
    version: Int,
    private val migrations: List<Migration> = emptyList(),
    private val enableWal: Boolean = true,
    private val fallbackToDestructiveMigration: Boolean = false,
    private val onCreateCallback: ((SQLiteDatabase) -> Unit)? = null,
    private val onOpenCallback: ((SQLiteDatabase) -> Unit)? = null,
) : SQLiteOpenHelper(context.applicationContext, name, null, version) {
    class Builder(
        private val context: Context,
        private val name: String,
    ) {
        /**
         * With the default of 1, onUpgrade never runs until a higher version is set.
         */
        private var version: Int = 1
        /**
         * Order matters: onUpgrade uses find, so when two migrations share a startVersion, the
         * first one added wins.
         */
        private val migrations = ArrayList<Migration>()
        private var enableWal: Boolean = true
        private var fallbackToDestructiveMigration: Boolean = false
        private var onCreateCallback: ((SQLiteDatabase) -> Unit)? = null
        private var onOpenCallback: ((SQLiteDatabase) -> Unit)? = null

        fun version(version: Int) =
            apply {
                // SQLiteOpenHelper rejects versions below 1, so this check makes the failure
                // happen while configuring.
                require(version > 0) { "Database version must be greater than 0" }
                this.version = version
            }

        fun addMigration(migration: Migration) =
            apply {
                migrations.add(migration)
            }

        fun addMigrations(vararg migrations: Migration) =
            apply {
                this.migrations.addAll(migrations)
            }

        fun enableWal(enable: Boolean = true) =
            apply {
                this.enableWal = enable
            }

        fun fallbackToDestructiveMigration() =
            apply {
                this.fallbackToDestructiveMigration = true
            }

        fun onCreate(callback: (SQLiteDatabase) -> Unit) =
            apply {
                this.onCreateCallback = callback
            }

        fun onOpen(callback: (SQLiteDatabase) -> Unit) =
            apply {
                this.onOpenCallback = callback
            }

        fun build() =
            BuzzDatabase(
                context,
                name,
                version,
                migrations,
                enableWal,
                fallbackToDestructiveMigration,
                onCreateCallback,
                onOpenCallback,
            )
    }

    companion object

    /**
     * These reopen through the helper on first access, and that first access is when onCreate,
     * onUpgrade or onDowngrade actually run.
     */
    internal val readableDb: SQLiteDatabase get() = readableDatabase

    internal val writableDb: SQLiteDatabase get() = writableDatabase

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        // onConfigure runs before any create, upgrade or open callback, so WAL is on before any
        // schema work starts.
        if (enableWal) {
            db.enableWriteAheadLogging()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The schema comes only from this callback; without one, a new or destructively reset
        // database has no tables.
        onCreateCallback?.invoke(db)
    }

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // Example: with migrations 1→2 and 2→4, an upgrade from 1 to 4 runs 1→2, then 2→4, and
        // stops at 4.
        var currentVersion = oldVersion

        while (currentVersion < newVersion) {
            val migration = migrations.find { it.startVersion == currentVersion }

            if (migration != null) {
                // An endVersion past newVersion would leave the schema ahead of the version the
                // helper records.
                check(migration.endVersion <= newVersion) {
                    "Migration ${migration.startVersion} -> ${migration.endVersion} overshoots target version $newVersion"
                }
                // An endVersion at or below currentVersion would never advance the loop.
                check(migration.endVersion > currentVersion) {
                    "Invalid migration: endVersion (${migration.endVersion}) must be greater than currentVersion ($currentVersion)"
                }

                migration.migrate(db)
                currentVersion = migration.endVersion
            } else if (fallbackToDestructiveMigration) {
                // This passes the original oldVersion, and return stops the loop; steps already
                // migrated here are discarded along with the tables.
                onDestructiveMigration(db, oldVersion, newVersion)
                return
            } else {
                // SQLiteOpenHelper runs onUpgrade in a transaction, so this throw rolls back any
                // migrations already applied in this pass.
                throw IllegalStateException(
                    "Migration from $currentVersion to ${currentVersion + 1} not found. " +
                        "Add migration or enable fallbackToDestructiveMigration.",
                )
            }
        }
    }

    override fun onDowngrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        if (fallbackToDestructiveMigration) {
            onDestructiveMigration(db, oldVersion, newVersion)
        } else {
            throw IllegalStateException(
                "Downgrade from $oldVersion to $newVersion not supported. " +
                    "Enable fallbackToDestructiveMigration to allow this.",
            )
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        onOpenCallback?.invoke(db)
    }

    /**
     * Drops all user tables and recreates the schema through [onCreate].
     * Used when no migration path exists and fallbackToDestructiveMigration is enabled.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun onDestructiveMigration(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // The filters skip SQLite's internal tables and Android's android_metadata, so only app
        // tables are listed; indexes and triggers go with their tables.
        val tables =
            db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'",
                null,
            ).use { cursor ->
                val names = ArrayList<String>()
                while (cursor.moveToNext()) {
                    // Column 0 is the only selected column, the table name.
                    val tableName: String = cursor.getString(0)
                    names.add(tableName)
                }
                names
            }

        tables.forEach { tableName ->
            db.execSQL("DROP TABLE IF EXISTS \"$tableName\"")
        }

        // This calls the overridable onCreate, so a subclass's own schema setup runs as well as
        // the callback.
        onCreate(db)
    }
}
