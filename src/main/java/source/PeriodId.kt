/*
 * Identifies a period by uid; two ids are equal whenever their uids are.
 */
package source

data class PeriodId(val periodUid: Any)
