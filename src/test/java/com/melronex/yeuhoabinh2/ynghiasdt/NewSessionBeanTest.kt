/*
 * Checks the digit-sum grading and the even/odd balance on short numbers.
 */
package com.melronex.yeuhoabinh2.ynghiasdt

import org.junit.Assert.assertTrue
import org.junit.Test

class NewSessionBeanTest {
    @Test
    fun nutCountsZeroAsTenAndOddDigitsTipTheBalanceToDuong() {
        val html = NewSessionBean().getHtmlResult("+84-19")
        assertTrue(html.contains("<b>+84-19</b>"))
        // 8+4+1+9 = 22, so nut is 2.
        assertTrue(html.contains("<b>2/10</b>"))
        // 1+9 = 10 leaves 0, which counts as 10.
        assertTrue(NewSessionBean().getHtmlResult("19").contains("<b>10/10</b>"))
        assertTrue(html.contains("Âm (số chẵn): 2, dương (số lẻ): 2: cân bằng"))
        assertTrue(NewSessionBean().getHtmlResult("1935").contains("Âm (số chẵn): 0, dương (số lẻ): 4: thiên về dương"))
    }
}
