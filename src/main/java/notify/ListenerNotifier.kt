package notify

/** Hands a listener the event it waits for. */
interface ListenerNotifier {
    fun notifyListener(payload: Any?)
}
