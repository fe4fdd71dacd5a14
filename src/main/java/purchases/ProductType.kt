/*
 * Product types, each with its lowercase string name.
 */
package purchases

enum class ProductType(val type: String) {
    INAPP("inapp"),
    SUBS("subs")
}
