/*
 * Log categories travel by ordinal, so their order must stay fixed.
 */
package cosplugin

enum class LogCategoryMessage { PROCESS, RESULT, NETWORK, PROBE, ERROR }
