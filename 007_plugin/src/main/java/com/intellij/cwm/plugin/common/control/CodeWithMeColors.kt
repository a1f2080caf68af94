package com.intellij.cwm.plugin.common.control

object CodeWithMeColors {
  /** The number of distinct user colours. */
  private const val BUCKET_COUNT = 8

  /** The colour bucket that the name hashes to, or the next one that no other user holds. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), BUCKET_COUNT)
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
