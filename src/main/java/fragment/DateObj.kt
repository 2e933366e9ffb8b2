/*
 * Holds a picked date and turns it into epoch milliseconds or a zero-padded year-month-day string.
 */
package fragment

import java.util.Calendar

/**
 * 选中的日期，month 从 0 开始
 */
data class DateObj(var year: Int = 0, var month: Int = 0, var day: Int = 0) {
    fun isSelectedDate(): Boolean {
        // Zero in all three fields, which are the defaults, means nothing is picked.
        return year != 0 || month != 0 || day != 0
    }

    fun toTimeMillis(): Long {
        val calendar = Calendar.getInstance()
        // Hour, minute and second stay at the current time.
        calendar.set(year, month, day)
        return calendar.timeInMillis
    }

    fun format(): String {
        // March is stored as 2, so it prints as 03.
        val m = month + 1
        return if (m < 10) {
            if (day < 10) {
                "$year-0$m-0$day"
            } else {
                "$year-0$m-$day"
            }
        } else {
            if (day < 10) {
                "$year-$m-0$day"
            } else {
                "$year-$m-$day"
            }
        }
    }
}
