/*
 * Decides whether the current local time falls in fixed hour windows and whether a given date is a
 * day off. checkHoliday combines the day of the week with two comma-separated date lists from
 * ConfigUtil. A weekend date in the weekend list counts as a working day, and a weekday in the
 * holiday list counts as a day off. inWorkDayTime joins that day check with a 9-17 hour window.
 */
package com.zenvilix.pay.handler;

import com.zenvilix.pay.config.ConfigUtil;
import com.zenvilix.pay.helpers.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DateCheckHandler {

    @Autowired
    ConfigUtil configUtil;

    /**
     * <pre>
     * 非自然日时段 10:30-19:00
     * </pre>
     * 
     * @return
     */
    public boolean inNatureDayTime() {
        int hours = DateUtil.getHour();
        int minutes = DateUtil.getMinute();

        // Accepts 10:30 up to 18:59. Traced: 10:29 gives false, 10:30 true, 18:59 true, 19:00
        // false.
        if ((hours == 10 && minutes >= 30) || (hours >= 11 && hours < 19)) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * 支按周转出款时段 9-17
     * </pre>
     * 
     * @return
     */
    public boolean inWorkDayTime() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        int hours = DateUtil.getHour();
        // True only from 9:00 up to 16:59, and only on a day that checkHoliday does not report as
        // a day off.
        if (!checkHoliday(ca) && (hours >= 9 && hours < 17)) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * 日间时段 0-18
     * </pre>
     * @return
     */
    public boolean inDayTime() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        int hours = DateUtil.getHour();
        // True for any hour below 18, that is from midnight to 17:59, on any day.
        if (hours >= 0 && hours < 18) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * 1.是否是节假日 或寒暑期日
     * 2.是否是补上班日
     * </pre>
     */
    public boolean checkHoliday(Calendar calendar) {
        // On Saturday or Sunday, a match in the weekend list marks a working day and returns
        // false; an unlisted weekend day returns true.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            List<Calendar> weekendList = initWeekendList();
            for (Calendar ca : weekendList) {
                // Only year, month and day are compared, so the time fields of either calendar do
                // not affect the match.
                if (ca.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && ca.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                        && ca.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    return false;
                }
            }
            return true;
        } else {
            // On Monday to Friday, the day is off only if it appears in the holiday list.
            List<Calendar> holidayList = initHolidayList();
            for (Calendar ca : holidayList) {
                if (ca.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && ca.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                        && ca.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Each entry is read as year-month-day split on hyphens. The month is reduced by one because
     * Calendar months start at zero. Entries without a hyphen are skipped. A non-numeric part, or
     * fewer than three parts, throws out of the method. A null config string throws when split.
     */
    public List<Calendar> initHolidayList() {
        String holidays = configUtil.getHolidayList();
        List<Calendar> holidayList = new ArrayList<Calendar>();
        String[] holiday = holidays.split(",");
        for (String date : holiday) {
            if (date.contains("-")) {
                String[] da = date.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.valueOf(da[0]));
                calendar.set(Calendar.MONTH, Integer.valueOf(da[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(da[2]));
                holidayList.add(calendar);
            }

        }
        return holidayList;
    }

    public List<Calendar> initWeekendList() {
        // Uses the same parsing as initHolidayList. Both lists are read again from ConfigUtil on
        // every checkHoliday call.
        String weekends = configUtil.getWeekendList();
        String[] weekend = weekends.split(",");
        List<Calendar> weekendList = new ArrayList<Calendar>();
        for (String week : weekend) {
            if (week.contains("-")) {
                String[] da = week.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.valueOf(da[0]));
                calendar.set(Calendar.MONTH, Integer.valueOf(da[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(da[2]));
                weekendList.add(calendar);
            }
        }
        return weekendList;
    }

}
