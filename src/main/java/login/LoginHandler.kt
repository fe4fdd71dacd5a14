/*
 * Checks a login answer and records it on a LoginRequest: prepare throws for an error bundle or a
 * missing token, succeed stores the token and fail stores the error fields.
 */
package login

import android.os.Bundle
import sdk.SdkException
import sdk.ServiceError
import sdk.ServiceException

open class LoginHandler {

    fun prepare(request: LoginRequest, bundle: Bundle) {
        if (bundle.containsKey("error_code")) {
            // Type and message may be null; getInt gives 0 if the code is stored as another type.
            val error = ServiceError(bundle.getString("error_type"), bundle.getString("error_message"), bundle.getInt("error_code"))
            throw ServiceException(error)
        }
        if (bundle.getString("access_token") == null) throw SdkException("The answer holds no access token")
    }

    fun succeed(request: LoginRequest, bundle: Bundle) {
        request.token = bundle.getString("access_token")
    }

    fun fail(request: LoginRequest, type: String?, message: String?, code: String?) {
        request.errorType = type
        request.errorMessage = message
        request.errorCode = code
    }
}
