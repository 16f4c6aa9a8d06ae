/*
 * Converts a Gregorian date to a Julian day number, then to a lunar date, then names the Can and
 * Chi of that lunar year, lunar month and day by modular indexing. solarToLunar finds the new moon
 * that opens the date's month and counts months from a month-11 start, which lunarMonth11 locates
 * as the month holding the winter solstice. When two month-11 starts are over 365 days apart,
 * leapMonthOffset finds the leap month.
 */
package com.melronex.yeuhoabinh2.util

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.sin

/**
 * The Vietnamese lunar date (time zone UTC+7) of a solar date, worked out from the new moons and
 * the sun's longitude, with the Can Chi names of its year, month and day.
 */
class CanChi(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
    class LunarDate(val day: Int, val month: Int, val year: Int, val leap: Boolean)
    class Conversion(val lunar: LunarDate)

    val l: Conversion
    val canChiNam: String
    val canChiThang: String
    val canChiNgay: String

    init {
        val jd = jdFromDate(day, month, year)
        l = Conversion(solarToLunar(jd, year))
        // Year 2024 gives CAN[2030 % 10] = Giáp and CHI[2032 % 12] = Thìn.
        canChiNam = CAN[(l.lunar.year + 6) % 10] + " " + CHI[(l.lunar.year + 8) % 12]
        canChiThang = CAN[(l.lunar.year * 12 + l.lunar.month + 3) % 10] + " " + CHI[(l.lunar.month + 1) % 12]
        // For jd 2451545 (1 January 2000), (jd+9)%10 = 4 gives Mậu and (jd+1)%12 = 6 gives Ngọ.
        canChiNgay = CAN[(jd + 9) % 10] + " " + CHI[(jd + 1) % 12]
    }

    companion object {
        private val CAN = arrayOf("Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý")
        private val CHI = arrayOf("Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi")
        private const val TIME_ZONE = 7.0
        private const val SYNODIC_MONTH = 29.530588853
        private const val DR = PI / 180

        /** The Julian day number of a Gregorian date. */
        private fun jdFromDate(dd: Int, mm: Int, yy: Int): Int {
            // a is 1 for January and February and 0 otherwise, so the year is counted from March
            // and a leap day falls at its end; 1/1/2000 yields 2451545.
            val a = (14 - mm) / 12
            val y = yy + 4800 - a
            val m = mm + 12 * a - 3
            return dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
        }

        /** The local day of the k-th new moon after the one of 1 January 1900. */
        private fun newMoonDay(k: Int): Int {
            val t = k / 1236.85
            val t2 = t * t
            val t3 = t2 * t
            var jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
            jd1 += 0.00033 * sin((166.56 + 132.87 * t - 0.009173 * t2) * DR)
            val m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3
            val mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3
            val f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3
            var c1 = (0.1734 - 0.000393 * t) * sin(m * DR) + 0.0021 * sin(2 * DR * m)
            c1 += -0.4068 * sin(mpr * DR) + 0.0161 * sin(DR * 2 * mpr) - 0.0004 * sin(DR * 3 * mpr)
            c1 += 0.0104 * sin(DR * 2 * f) - 0.0051 * sin(DR * (m + mpr)) - 0.0074 * sin(DR * (m - mpr))
            c1 += 0.0004 * sin(DR * (2 * f + m)) - 0.0004 * sin(DR * (2 * f - m)) - 0.0006 * sin(DR * (2 * f + mpr))
            c1 += 0.0010 * sin(DR * (2 * f - mpr)) + 0.0005 * sin(DR * (2 * mpr + m))
            val deltaT = if (t < -11) 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
                else -0.000278 + 0.000265 * t + 0.000262 * t2
            // Adding 0.5 turns the noon-based Julian date into a calendar day, and TIME_ZONE/24
            // moves the instant to UTC+7 before flooring.
            return floor(jd1 + c1 - deltaT + 0.5 + TIME_ZONE / 24).toInt()
        }

        /** The sun's longitude at the start of local day jdn, as its 30-degree sector, 0..11. */
        private fun sunSector(jdn: Int): Int {
            // Centuries since J2000.0 at local midnight: jdn - 0.5 is midnight UTC, and
            // TIME_ZONE/24 steps back seven hours.
            val t = (jdn - 0.5 - TIME_ZONE / 24 - 2451545.0) / 36525
            val t2 = t * t
            val m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2
            val l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2
            val dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * sin(DR * m) +
                (0.019993 - 0.000101 * t) * sin(DR * 2 * m) + 0.000290 * sin(DR * 3 * m)
            val l = ((l0 + dl) % 360 + 360) % 360
            return (l / 30).toInt()
        }

        /** The first day of the lunar month that holds the winter solstice of year yy. */
        private fun lunarMonth11(yy: Int): Int {
            val k = floor((jdFromDate(31, 12, yy) - 2415021) / SYNODIC_MONTH).toInt()
            val nm = newMoonDay(k)
            // If the sun is already in sector 9 or later when that month begins, the solstice fell
            // in the month before, which opens at the previous new moon.
            return if (sunSector(nm) >= 9) newMoonDay(k - 1) else nm
        }

        /** How many months after month 11 (at a11) the leap month falls: the first one with no major solar term. */
        private fun leapMonthOffset(a11: Int): Int {
            val k = floor((a11 - 2415021.076998695) / SYNODIC_MONTH + 0.5).toInt()
            var i = 1
            var arc = sunSector(newMoonDay(k + i))
            do {
                val last = arc
                i++
                arc = sunSector(newMoonDay(k + i))
            } while (arc != last && i < 14)
            return i - 1
        }

        private fun solarToLunar(jd: Int, yy: Int): LunarDate {
            val k = floor((jd - 2415021.076998695) / SYNODIC_MONTH).toInt()
            var monthStart = newMoonDay(k + 1)
            if (monthStart > jd) monthStart = newMoonDay(k)
            var a11 = lunarMonth11(yy)
            var b11 = a11
            var lunarYear: Int
            // If month 11 of yy starts on or after the date's month, the date lies in or before
            // it, so months are counted from month 11 of yy - 1; otherwise from month 11 of yy,
            // with the next one as b11.
            if (a11 >= monthStart) {
                lunarYear = yy
                a11 = lunarMonth11(yy - 1)
            } else {
                lunarYear = yy + 1
                b11 = lunarMonth11(yy + 1)
            }
            // Months last 29 or 30 days, so dividing the span by 29 floors to the month count for
            // the 13 or fewer months here; 90 days gives 3.
            val diff = floor((monthStart - a11) / 29.0).toInt()
            var leap = false
            var lunarMonth = diff + 11
            // More than 365 days between month-11 starts means 13 months lie between them, one of
            // them leap.
            if (b11 - a11 > 365) {
                val leapDiff = leapMonthOffset(a11)
                // Months from the leap one onward take the number of the month before, and only
                // the leap month itself is flagged.
                if (diff >= leapDiff) {
                    lunarMonth = diff + 10
                    leap = diff == leapDiff
                }
            }
            if (lunarMonth > 12) lunarMonth -= 12
            // Months 11 and 12 close to a11 belong to the lunar year before Tết, so 20 January
            // 1985 becomes 30/12/1984.
            if (lunarMonth >= 11 && diff < 4) lunarYear -= 1
            return LunarDate(jd - monthStart + 1, lunarMonth, lunarYear, leap)
        }
    }
}
