package v8

/** A client bound to a remote service; t() gives the service's binder interface. */
abstract class c_2 : t8.e
