package handles

/** A handle that RoleDispatcher (type 1) holds as its second value; nothing is called on it. */
interface Handle
