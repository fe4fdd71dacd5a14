/*
 * Invokes a method on a receiver after casting it to the given class.
 */
package purchases

import java.lang.reflect.Method

object Reflection {
    fun invoke(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? =
        method.invoke(clazz.cast(receiver), *args)
}
