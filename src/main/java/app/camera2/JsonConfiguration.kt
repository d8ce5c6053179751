package app.camera2

/** Settings of the JSON encoder and decoder; a new instance holds the defaults. */
class JsonConfiguration
