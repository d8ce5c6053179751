/*
 * Pairs an image resource id with a title for one onboarding page.
 */
package com.torlano.models

data class OnboardingItem(
    val imageRes: Int,
    val title: String,
)
