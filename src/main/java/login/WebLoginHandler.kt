/*
 * Ends a login by a bundle's token, by a service error's fields, or by the message of any other
 * error.
 */
package login

import android.os.Bundle
import sdk.SdkException
import sdk.ServiceException

class WebLoginHandler : LoginHandler() {

    fun complete(request: LoginRequest, bundle: Bundle?, error: SdkException?) {
        when {
            bundle != null -> succeed(request, bundle)
            // The int error code is kept as its string form.
            error is ServiceException -> error.error.let { fail(request, it.errorType, it.errorMessage(), it.errorCode.toString()) }
            else -> fail(request, null, error?.message, null)
        }
    }
}
