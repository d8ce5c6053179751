package json

/** Something that reads JSON values, tried with several readers in turn. */
interface JsonHolder
