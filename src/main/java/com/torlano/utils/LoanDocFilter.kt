package com.torlano.utils

import java.io.File
import java.io.FileFilter

/** Accepts the saved copies of one loan document: files named "<fileName>_<n>.pdf". */
class LoanDocFilter(private val fileName: String) : FileFilter {
    override fun accept(pathname: File): Boolean =
        pathname.isFile && pathname.name.startsWith("${fileName}_") && pathname.name.endsWith(".pdf")
}
