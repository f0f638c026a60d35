/*
 * Yields one store UUID per process, computed when the companion object is first touched. A
 * non-empty value held in NXPStorePreference is reused; otherwise a random UUID is generated. In
 * either case the value is written back to the preference before it is kept in uuid.
 */
package com.callalin.core_ktx.store

import com.callalin.core_ktx.core.log.ToyLog
import java.util.UUID

internal class NXPStoreUUID {
    companion object {
        val uuid: String

        /**
         * Runs once, so later changes to the preference are not reflected in uuid while the
         * process lives.
         */
        init {
            uuid = getNexonStoreUUID()
            ToyLog.dd("storeUUID:$uuid")
        }

        private fun getNexonStoreUUID(): String {
            // 저장된 UUID가 있을경우 그 값을 사용
            var nexonStoreUUID = getPreferenceUUID()
            if (nexonStoreUUID != null)
                return nexonStoreUUID
            nexonStoreUUID = getRandomUUID()
            return nexonStoreUUID
        }

        private fun getPreferenceUUID(): String? {
            // StoreUUID form preference.
            val preferenceUUID = NXPStorePreference.uuid
            // An empty stored string counts as no value and falls through to generating a new
            // UUID.
            if (preferenceUUID.isEmpty()) {
                return null
            }
            ToyLog.dd("get storeUUID form Preference.")

            save(preferenceUUID)

            return preferenceUUID
        }


        private fun getRandomUUID(): String {
            // create UUID.
            ToyLog.dd("create storeUUID.")
            val randomUUID = UUID.randomUUID().toString()

            save(randomUUID)

            return randomUUID
        }

        private fun save(uuid: String) {
            // Save StoreUUID for Preference.
            if (uuid.isNotEmpty()) {
                val result = setValue(uuid)
                ToyLog.dd("Save StoreUUID for Preference. result:$result")
            }
        }

        private fun setValue(value: String): Boolean {
            return NXPStorePreference.setUUID(value)
        }
    }

}
