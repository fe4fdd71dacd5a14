/*
 * Base unchecked exception that ServiceException and the login checks throw.
 */
package sdk

open class SdkException(message: String?) : RuntimeException(message)
