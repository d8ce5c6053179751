package o9

/** The serializers that a JSON format can look up beyond the built-in ones. */
interface ProcessingCoroutine
