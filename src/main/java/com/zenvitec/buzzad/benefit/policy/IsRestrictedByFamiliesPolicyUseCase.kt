package com.zenvitec.buzzad.benefit.policy

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Calendar

/**
 * Whether the families policy keeps the user from the SDK's ads: in families-policy mode a user
 * whose birth year is unknown or who is a child (under [CHILD_AGE_LIMIT] this year) is restricted.
 * The app's config gives the SDK no families-policy switch, so the mode is off; outside it the hub
 * still asks isChild of a known birth year.
 */
class IsRestrictedByFamiliesPolicyUseCase(
    private val config: BuzzAdBenefitBaseConfig,
    private val userProfileProvider: () -> UserProfile?,
) {
    val isFamiliesPolicyModeEnabled: Boolean = false

    operator fun invoke(): Boolean {
        if (!isFamiliesPolicyModeEnabled) return false
        val birthYear = userProfileProvider()?.birthYear
        return birthYear == null || birthYear == 0 || isChild(birthYear)
    }

    fun isChild(birthYear: Int?): Boolean {
        if (birthYear == null) return false
        return Calendar.getInstance().get(Calendar.YEAR) - birthYear < CHILD_AGE_LIMIT
    }

    companion object {
        const val CHILD_AGE_LIMIT = 14
    }
}
