package com.torlano.utils

import java.io.File
import java.io.FileFilter

class SuffixFileFilter(private val suffix: String) : FileFilter {
    /*
     * Purpose: Filters files based on a specific file extension (suffix).
     */
    override fun accept(pathname: File): Boolean {
        // A case-sensitive match on the name only, not the path. A directory is accepted if its
        // name matches.
        return pathname.name.endsWith(suffix)
    }
}
