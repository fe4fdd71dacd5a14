/*
 * Wraps a ServiceError, taking its message as the exception's own.
 */
package sdk

class ServiceException(val error: ServiceError) : SdkException(error.errorMessage())

class ServiceError(val errorType: String?, private val message: String?, val errorCode: Int) {
    fun errorMessage(): String? = message
}
