/*
 * Login reply: both tokens, the profile flag, and the parsed user.
 */
package com.acme.rankpredictor.welcome

data class LoginData(
    val accessToken: String,
    val profileCompleted: Boolean,
    val refreshToken: String,
    val user: User
)
