/*
 * Log levels travel by ordinal, so reordering them changes the value sent.
 */
package cosplugin

enum class LogLevelMessage { VERBOSE, DEBUG, INFO, WARN, ERROR }
