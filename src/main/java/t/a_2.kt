package t

import java.util.concurrent.Executor

/** Runs each task at once on the calling thread (kind 1). */
class a_2(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
