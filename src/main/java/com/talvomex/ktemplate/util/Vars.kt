package com.talvomex.ktemplate.util

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/* For the theme settings */

const val sharedPrefsFileName = "settings"
const val sharedPrefsThemeType = "themeType"
const val sharedPrefsIsDynamicColor = "isDynamicColor"

const val lightTheme = "Light"
const val darkTheme = "Dark"
const val systemTheme = "System"

/**
 * value is the position of the theme's label in ThemeDialog's list [lightTheme, darkTheme,
 * systemTheme] and the number saved under sharedPrefsThemeType.
 */
enum class ThemeType(val value: Int) {
    LIGHT(0),
    DARK(1),
    SYSTEM(2)
}

/**
 * Backed by Compose state, so the theme and the settings screen recompose when they change.
 */
private var _themeType by mutableIntStateOf(ThemeType.LIGHT.value)
var themeType: Int
    get() = _themeType
    set(value) {
        _themeType = value
    }

private var _themeHeader by mutableStateOf(lightTheme)
var themeHeader: String
    get() = _themeHeader
    set(value) {
        _themeHeader = value
    }

private var _isDarkTheme by mutableStateOf(false)
var isDarkTheme: Boolean
    get() = _isDarkTheme
    set(value) {
        _isDarkTheme = value
    }

private var _isSystemTheme by mutableStateOf(false)
var isSystemTheme: Boolean
    get() = _isSystemTheme
    set(value) {
        _isSystemTheme = value
    }

private var _isDynamicColor by mutableStateOf(false)
var isDynamicColor: Boolean
    get() = _isDynamicColor
    set(value) {
        _isDynamicColor = value
    }
