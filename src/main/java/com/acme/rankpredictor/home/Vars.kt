/*
 * Mutable top-level array holding the drawable ids of four home banners.
 */
package com.acme.rankpredictor.home

import com.acme.rankpredictor.R

var images = arrayOf(
    R.drawable.home_banner1,
    R.drawable.home_banner2,
    R.drawable.home_banner3,
    R.drawable.home_banner4
)
