// Stand-in for MMKV (served, but its native library cannot load on the JVM): initialize makes the root
// folder and returns it; the app stores nothing in MMKV itself.
package com.tencent.mmkv

import android.content.Context
import java.io.File

class MMKV private constructor() {
    companion object {
        @JvmStatic
        fun initialize(context: Context): String {
            return File(context.filesDir, "mmkv").apply { mkdirs() }.absolutePath
        }
    }
}
