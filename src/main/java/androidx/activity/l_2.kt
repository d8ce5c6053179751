package androidx.activity

import java.util.concurrent.Executor

/** The executor on which an activity reports that it is fully drawn. */
interface l_2 : Executor
