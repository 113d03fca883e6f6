/*
 * Computes reporting-period boundaries from the current time in the JVM's default time zone.
 * getStartTimeAndEndTime returns calendar-aligned bounds: the whole current day, or the previous
 * week, month, quarter, half year or year. It builds them as "yyyy-MM-dd HH:mm:ss" strings and
 * then parses them. getStartTime instead returns a rolling start point, now minus a span, keeping
 * the current time of day. All methods are static, so the @Component registration is not needed to
 * call them.
 */
package com.example.util;

import com.example.common.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 日期计算工具类
 */
@Component
public class DateUtils {

    public static void main(String args[]){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c =Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month=c.get(Calendar.MONTH) + 1;
        System.out.println(month);
        int year=c.get(Calendar.YEAR);
        System.out.println(year);
    }



    /**
     * 获取周期的开始时间结束时间
     * @param type 周期
     * @return
     */
    public static Map<String,Date> getStartTimeAndEndTime(Integer type) {
        // An unrecognised type leaves both strings empty; parsing them throws ParseException,
        // which is caught, so the caller gets an empty map rather than an exception.
        Map<String,Date> map = new HashMap<>();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startTimeStr = "";
        String endTimeStr = "";
        if (type.equals(Constant.DAY_PARAM)){//今天
            Date d = new Date();
            startTimeStr = sdf.format(d) + " 00:00:00";
            endTimeStr = sdf.format(d) + " 23:59:59";
        }
        else if (type.equals(Constant.WEEK_PARAM)){//上周
            Calendar c = Calendar.getInstance();
            c.add(Calendar.WEEK_OF_YEAR, -1);
            // The first day must be Monday before DAY_OF_WEEK is set so the week resolves as
            // Monday to Sunday; run on a Sunday, the Monday found is the one thirteen days
            // earlier.
            c.setFirstDayOfWeek(Calendar.MONDAY);
            // The Monday of last week.
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            startTimeStr =  sdf.format(c.getTime()) + " 00:00:00";
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.WEEK_OF_YEAR, -1);
            ca.setFirstDayOfWeek(Calendar.MONDAY);
            // MONDAY is 2, so this sets 8; the lenient Calendar resolves it as six days after that
            // week's Monday, which is the Sunday ending last week.
            ca.set(Calendar.DAY_OF_WEEK, ca.getFirstDayOfWeek() + 6);
            endTimeStr = sdf.format(ca.getTime()) + " 23:59:59";
        }
        else if (type.equals(Constant.MONTH_PARAM)){//上个月
            Calendar c = Calendar.getInstance();
            // c.MONTH is the static Calendar.MONTH. Going back a month from the 31st clamps to the
            // previous month's last day, which still lies in that month, so setting day 1 stays
            // correct.
            c.add(c.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,即上月第一天
            startTimeStr = sdf.format(c.getTime()) + " 00:00:00";
            Calendar ca = Calendar.getInstance();
            ca.add(c.MONTH, -1);
            // getActualMaximum gives the true length of last month; run in March, ca lands in
            // February and the end day is 28 or 29.
            ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
            endTimeStr = sdf.format(ca.getTime()) + " 23:59:59";
        }
        else if (type.equals(Constant.QUARTER_PARAM)){//上一季度
            Calendar c =Calendar.getInstance();
            int month=c.get(Calendar.MONTH) + 1;
            int year=c.get(Calendar.YEAR);
            // Each quarter maps to the one before it; for example month 5 falls in April to June,
            // giving the first quarter of the same year, while months 1 to 3 roll back to the
            // previous year.
            if(month>=1 && month<=3){
                startTimeStr= (year-1) + "-10-01 00:00:00" ;
                endTimeStr = (year-1) + "-12-31 23:59:59" ;
            }else if(month>=4 && month<=6){
                startTimeStr= year + "-01-01 00:00:00" ;
                endTimeStr = year + "-03-31 23:59:59" ;
            }else if(month>=7 && month<=9){
                startTimeStr = year + "-04-01 00:00:00" ;
                endTimeStr = year + "-06-30 23:59:59" ;
            }else{
                startTimeStr= year + "-07-01 00:00:00" ;
                endTimeStr = year + "-09-30 23:59:59" ;
            }
        }
        else if (type.equals(Constant.HALF_YEAR_PARAM)){//上一半年
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            // In the first half of the year the previous half is July to December of last year;
            // otherwise it is January to June of this year.
            if (month >= 1 && month <= 6) {
                startTimeStr = (year - 1) + "-07-01 00:00:00" ;
                endTimeStr = (year - 1) + "-12-31 23:59:59" ;
            } else {
                startTimeStr = year + "-01-01 00:00:00" ;
                endTimeStr = year + "-06-30 23:59:59" ;
            }
        }
        else if (type.equals(Constant.YEAR_PARAM)){//去年
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR) - 1;
            startTimeStr = year + "-01-01 00:00:00" ;
            endTimeStr = year + "-12-31 23:59:59" ;
        }
        try {
            Date startTime = sdf1.parse(startTimeStr);
            Date endTime = sdf1.parse(endTimeStr);
            map.put("startTime",startTime);
            map.put("endTime",endTime);
        } catch (ParseException e) {
            return map;
        }
        return map;
    }

    /**
     * 统计时间段的开始时间是什么时候
     * @param timeType 日期类型
     * @return
     */
    public static Date getStartTime(Integer timeType){

        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // Unlike the method above, these offsets roll back from the current moment, not to
        // calendar boundaries, and an unrecognised type returns the current time unchanged.
        if(timeType.equals(Constant.DAY_PARAM)){
            c.add(Calendar.DATE,-1);
            date = c.getTime();
        }else if(timeType.equals(Constant.WEEK_PARAM)){
            c.add(Calendar.DATE,-7);
            date = c.getTime();
        }else if(timeType.equals(Constant.MONTH_PARAM)){
            // Calendar clamps to the target month's length, so the 31st minus one month in a
            // 30-day month gives the 30th.
            c.add(Calendar.MONTH, -1);
            date = c.getTime();
        }else if(timeType.equals(Constant.QUARTER_PARAM)){
            c.add(Calendar.MONTH, -3);
            date = c.getTime();
        }else if(timeType.equals(Constant.HALF_YEAR_PARAM)){
            c.add(Calendar.MONTH, -6);
            date = c.getTime();
        }else if(timeType.equals(Constant.YEAR_PARAM)){
            c.add(Calendar.YEAR, -1);
            date = c.getTime();
        }
        return date;
    }

}
