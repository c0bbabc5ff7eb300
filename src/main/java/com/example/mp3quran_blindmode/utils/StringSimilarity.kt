/*
 * Scores how alike two strings are, from 0 to 1, ignoring case, based on Levenshtein edit
 * distance.
 */
package com.example.mp3quran_blindmode.utils

import kotlin.math.min

//  generating a value range 0(totally different)-1(identical) for two strings
object StringSimilarity {
  /**
   * A cutoff of 0.55 on the same 0 to 1 scale that similarity() returns.
   */
  const val ACCEPTED_PERCENT=0.55
  fun similarity(s1: String, s2: String): Double {
    var longer = s1
    var shorter = s2
    if (longer.length < shorter.length) { // longer should always have greater length
      longer = s2
      shorter = s1
    }
    val longerLength = longer.length
    // The result is (longer length minus distance) over longer length: "kitten" and "sitting" give
    // (7 - 3) / 7 ≈ 0.57. Two empty strings give 1.0, and one empty string gives 0.0.
    return if (longerLength == 0) {
      1.0 /* both strings are zero length */
    } else (longerLength - editDistance(
      longer,
      shorter
    )) / longerLength.toDouble()

  }
  private fun editDistance(str1: String, str2: String): Int {
    var str1 = str1
    var str2 = str2
    str1 = str1.lowercase()
    str2 = str2.lowercase()
    // A single row of the distance table, reused for each character of str1 to save memory.
    val costs = IntArray(str2.length + 1)
    for (i in 0..str1.length) {
      var lastValue = i
      for (j in 0..str2.length) {
        if (i == 0) costs[j] = j else {
          if (j > 0) {
            // costs[j - 1] still holds the diagonal value from the previous row. A mismatch adds 1
            // to the cheapest of the diagonal, left (lastValue) and above (costs[j]) cells.
            var newValue = costs[j - 1]
            if (str1[i - 1] != str2[j - 1]) newValue = min(
              min(newValue, lastValue),
              costs[j]
            ) + 1
            costs[j - 1] = lastValue
            lastValue = newValue
          }
        }
      }
      // The row's last cell is written back because the inner loop only stores cells one step
      // behind.
      if (i > 0) costs[str2.length] = lastValue
    }
    return costs[str2.length] }

}
