/*
 * Holds a single integer limit as an immutable value type.
 */
package net.valvalor.items_limiter.config

data class ItemLimit(
  val limit:Int
)
