/*
 * Holds the current session id and a controller that reads it back.
 */
package session

class SessionState {
    var currentId: String? = null
    val controller = SessionController(this)
}
