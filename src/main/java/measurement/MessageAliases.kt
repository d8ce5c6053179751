package measurement

/** The measurement service names the value parcel MessageContent, the event parcel MessageMetadata, the conditional-value parcel MessageRecord. */
typealias MessageContent = message.MessageContent
typealias MessageMetadata = message.MessageMetadata
typealias MessageRecord = message.MessageRecord
