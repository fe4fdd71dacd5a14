/*
 * Where a login ends: a token on success, or an error's three fields.
 */
package login

class LoginRequest {
    var token: String? = null
    var errorType: String? = null
    var errorMessage: String? = null
    var errorCode: String? = null
}
