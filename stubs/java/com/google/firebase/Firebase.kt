// Stand-in for the Firebase Kotlin entry point (an object that extension properties hang on).
package com.google.firebase

object Firebase
