@file:JvmName("PlacesHelperKt")

package com.dranoza.dranoza.helpers

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

// Waits up to five seconds for the task and reports whether it succeeded.
fun <T> Task<T>.successfullyCompletes(): Boolean = try {
    // This throws on failure, timeout, interruption or a main-thread call, and each of these
    // becomes false.
    Tasks.await(this, 5, TimeUnit.SECONDS)
    this.isSuccessful
} catch (e: Exception) {
    false
}
