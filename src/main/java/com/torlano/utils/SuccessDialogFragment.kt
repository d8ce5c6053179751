package com.torlano.utils

/** The success dialog (title, message, one button): OtpSuccessDialog. */
typealias SuccessDialogFragment = OtpSuccessDialog
