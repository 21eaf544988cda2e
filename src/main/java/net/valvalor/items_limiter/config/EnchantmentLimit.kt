/*
 * Holds a single maximum level as an immutable value type.
 */
package net.valvalor.items_limiter.config

data class EnchantmentLimit(
  val maxLevel:Int
)
