package com.torlano.utils

import java.io.File
import java.io.FileFilter

class LoanDocFilter(private val fileName: String) : FileFilter {
    /*
     * Purpose: Accepts the saved copies of one loan document ("<fileName>_<n>.pdf", as the
     * cache save names them), so older copies can be removed before a new one is written.
     */
    override fun accept(pathname: File): Boolean {
        val name = pathname.name
        return pathname.isFile && name.startsWith(fileName + "_") && name.endsWith(".pdf")
    }
}
