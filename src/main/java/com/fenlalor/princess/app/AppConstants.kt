package com.fenlalor.princess.app

/**
 * Names the app stores things under: preference keys and the folder of downloaded and saved
 * pictures.
 */
object AppConstants {
    val BITMAPS_STORE = "bitmaps"
    val SET_PATH_SAVED_STORE = "saved_paths"
    val LANG_CODE_STORE = "LANG_CODE_STORE"
    val IS_FIRST_TIME_OPEN_APP_STORE = "IS_FIRST_TIME_OPEN_APP_STORE"
}
