package com.acme.rankpredictor.extension

/**
 * Input shorter than six characters makes substring throw. Example: 9876543210 gives +91
 * 987-654-3210.
 */
fun formatPhoneNumber(phNo: String): String {
    // Split the ten-digit number into groups of three, three and the rest
    val firstGroup = phNo.substring(0, 3)
    val secondGroup = phNo.substring(3, 6)
    val localNumber = phNo.substring(6)

    // Prefix the Indian country code and join the groups with '-'
    return "+91 $firstGroup-$secondGroup-$localNumber"
}
