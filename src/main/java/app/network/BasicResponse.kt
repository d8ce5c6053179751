package app.network

/**
 * The envelope that the API's plain replies share: responseCode (0 when the request was done)
 * and responseMessage, the text the app shows. Error bodies carry the same "responseMessage".
 */
interface BasicResponse {
    val responseCode: Int?
    val responseMessage: String?
}
