/*
 * Checks lunar conversion on Tết days and the days before them, on leap months, and the Can Chi
 * names of sample dates.
 */
package com.melronex.yeuhoabinh2.util

import org.junit.Assert.assertEquals
import org.junit.Test

class CanChiTest {
    /**
     * Formats the lunar date as day/month/year, adding " nhuận" for a leap month.
     */
    private fun lunar(d: Int, m: Int, y: Int) = CanChi(y, m, d, 10, 10).l.lunar.let { "${it.day}/${it.month}/${it.year}${if (it.leap) " nhuận" else ""}" }

    @Test
    fun tetFallsOnLunarNewYearAndTheDayBeforeClosesTheOldYear() {
        // 1985 is the year Vietnam's Tết came a month before China's (UTC+8).
        for ((d, m, y) in listOf(Triple(21, 1, 1985), Triple(27, 1, 1990), Triple(10, 2, 2024), Triple(17, 2, 2026)))
            assertEquals("1/1/$y", lunar(d, m, y))
        assertEquals("30/12/1984", lunar(20, 1, 1985))
        assertEquals("30/12/1989", lunar(26, 1, 1990))
        assertEquals("30/12/2023", lunar(9, 2, 2024))
        // The last lunar day before Tết is 29 when month 12 is short, as in 2026.
        assertEquals("29/12/2025", lunar(16, 2, 2026))
    }

    @Test
    fun leapMonthRepeatsTheMonthBeforeIt() {
        assertEquals("30/2/2023", lunar(21, 3, 2023))
        // 21 March 2023 is day 30 of month 2, so the next day opens the leap copy of month 2.
        assertEquals("1/2/2023 nhuận", lunar(22, 3, 2023))
        assertEquals("1/3/2023", lunar(20, 4, 2023))
        assertEquals("1/6/2025 nhuận", lunar(25, 7, 2025))
    }

    @Test
    fun canChiOfYearMonthAndDay() {
        val tet = CanChi(2024, 2, 10, 10, 10)
        assertEquals("Giáp Thìn", tet.canChiNam)
        assertEquals("Bính Dần", tet.canChiThang)
        assertEquals("Giáp Thìn", tet.canChiNgay)
        assertEquals("Ất Sửu", CanChi(1985, 1, 21, 10, 10).canChiNam)
        assertEquals("Mậu Ngọ", CanChi(2000, 1, 1, 10, 10).canChiNgay)
    }
}
