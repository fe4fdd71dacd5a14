/*
 * Keeps a reference to one AnalyticsCollector and nothing else.
 */
package app.callbacks

import tracking.AnalyticsCollector

class PeriodQueue(val analyticsCollector: AnalyticsCollector)
