/*
 * Mirrors the login reply's user object; marks holds Ints read one at a time.
 */
package com.acme.rankpredictor.welcome

data class User(
    var __v: Int,
    var _id: String,
    var city: String,
    var createdAt: String,
    var exam: String,
    var firstName: String,
    var lastName: String,
    var marks: List<Any>,
    var phone: Long,
    var updatedAt: String
)
