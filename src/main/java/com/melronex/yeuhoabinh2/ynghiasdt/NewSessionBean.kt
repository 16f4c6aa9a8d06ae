/*
 * Turns a phone number into an HTML page: keeps its digits, lists the meaning of each distinct
 * digit, grades the last digit of the digit sum and compares counts of even and odd digits.
 */
package com.melronex.yeuhoabinh2.ynghiasdt

/** Reads a phone number's digits by the usual Vietnamese rules. */
class NewSessionBean {
    private val meanings = arrayOf(
        "Bất: trống rỗng, khởi đầu mới", "Nhất: độc lập, sinh sôi", "Nhị: cặp đôi, hòa hợp",
        "Tam: tài lộc, vững chắc", "Tứ: bốn mùa, ổn định, cũng là tử", "Ngũ: phúc, sinh",
        "Lục: lộc, thuận lợi", "Thất: mất mát, cũng là thần bí", "Bát: phát đạt", "Cửu: trường cửu, bền lâu"
    )

    /** The sum of the digits' last digit, where 0 counts as 10. */
    private fun nut(digits: String): Int = (digits.sumOf { it - '0' } % 10).let { if (it == 0) 10 else it }

    fun getHtmlResult(sdt: String): String {
        // Only ASCII digits count, so "+84-19" reads as 8419.
        val digits = sdt.filter { it in '0'..'9' }
        val reading = if (digits.isEmpty()) "<p>Số bạn nhập không có chữ số nào để xem.</p>" else {
            val nut = nut(digits)
            val even = digits.count { (it - '0') % 2 == 0 }
            val odd = digits.length - even
            val balance = when {
                even == odd -> "cân bằng âm dương, rất tốt"
                even > odd -> "thiên về âm"
                else -> "thiên về dương"
            }
            // Each distinct digit appears once, in ascending order, indexing meanings by its
            // value.
            digits.toSet().sorted().joinToString("", "<ul>", "</ul>") { "<li>$it - ${meanings[it - '0']}</li>" } +
                "<p>Số nút: <b>$nut/10</b> (${if (nut >= 8) "rất tốt" else if (nut >= 5) "khá" else "kém"}; nút càng cao càng tốt)</p>" +
                "<p>Âm (số chẵn): $even, dương (số lẻ): $odd: $balance</p>"
        }
        // The input is shown as typed, not as the filtered digits.
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" +
            "<h2>Ý nghĩa số điện thoại</h2><p>Số bạn cần kiểm tra: <b>$sdt</b></p>$reading</body></html>"
    }
}
