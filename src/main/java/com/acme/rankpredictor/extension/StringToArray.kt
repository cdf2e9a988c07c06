package com.acme.rankpredictor.extension

// Parses a bracketed, comma-separated list such as "[1.0, 2.5]", skipping empty entries
fun String.toDoubleArray(): List<Double> {
    if (this.isEmpty()) return listOf()
    return substring(1, length - 1)
        .split(",")
        .mapNotNull { it.trim().takeIf { it.isNotEmpty() }?.toDouble() }
}
