package com.torlano.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.h1

/** Shows the progress dialog on this fragment manager unless it is already there (AppLog.showProgressDialog). */
fun FragmentManager.showProgressDialog() = AppLog.showProgressDialog(h1(this))
