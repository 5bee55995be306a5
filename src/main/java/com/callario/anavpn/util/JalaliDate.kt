/*
 * Converts a leading Gregorian date in a text to the Jalali calendar with integer day arithmetic,
 * and leaves any other text as it was.
 */
package com.callario.anavpn.util

/**
 * The lookahead refuses a day followed by another digit; a time or other text after the day is
 * ignored.
 */
private val GREGORIAN_DATE = Regex("""^(\d{4})-(\d{2})-(\d{2})(?!\d)""")

/** Days before the first of each Gregorian month in a common year. */
private val DAYS_BEFORE_MONTH = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

/**
 * If the text starts with a Gregorian date `yyyy-MM-dd` (a time may follow), returns the Jalali
 * date of that day as `yyyy/MM/dd`; otherwise returns the text unchanged.
 */
fun String.toJalaliFromGregorianString(): String {
    val match = GREGORIAN_DATE.find(this) ?: return this
    val (gy, gm, gd) = match.destructured.toList().map { it.toInt() }
    // The regex lets through months such as 00 or 13 and day 31 in any month, so each is checked
    // against its month here and an impossible date returns the text unchanged.
    if (gm !in 1..12 || gd !in 1..daysInGregorianMonth(gy, gm)) return this
    val (jy, jm, jd) = gregorianToJalali(gy, gm, gd)
    return "%04d/%02d/%02d".format(java.util.Locale.US, jy, jm, jd)
}

private fun isGregorianLeap(year: Int): Boolean = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0

private fun daysInGregorianMonth(year: Int, month: Int): Int = when (month) {
    2 -> if (isGregorianLeap(year)) 29 else 28
    4, 6, 9, 11 -> 30
    else -> 31
}

/**
 * Counts the days of the Gregorian date from a fixed epoch, then splits the count into 33-year
 * Jalali cycles (12053 days), 4-year groups (1461 days), years and months.
 */
private fun gregorianToJalali(gy: Int, gm: Int, gd: Int): Triple<Int, Int, Int> {
    // Leap days are counted up to the year whose February has already passed.
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
        gd + DAYS_BEFORE_MONTH[gm - 1]
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    // In each 4-year group the first year has 366 days, so a remainder of 366 gives year +1, day
    // 0.
    if (days > 365) {
        jy += (days - 1) / 365
        days = (days - 1) % 365
    }
    val jm: Int
    val jd: Int
    // The first six months have 31 days and the rest 30, so day 185 is month 6, day 31, and day
    // 186 is month 7, day 1.
    if (days < 186) {
        jm = 1 + days / 31
        jd = 1 + days % 31
    } else {
        jm = 7 + (days - 186) / 30
        jd = 1 + (days - 186) % 30
    }
    return Triple(jy, jm, jd)
}
