/*
 * A LoginHandler that adds nothing to the shared login steps.
 */
package login

class AppLoginHandler : LoginHandler()
