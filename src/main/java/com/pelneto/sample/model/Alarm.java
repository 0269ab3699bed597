/*
 * Holds one alarm's settings (time of day, repeat days, tone, vibrate and sound flags, name and
 * difficulty) as a Serializable object, so it can travel as an intent extra, and schedules it with
 * the system AlarmManager. getAlarmTime moves the stored Calendar forward to the next allowed
 * repeat day. Both schedule and getTimeUntilNextAlarmMessage read the time through getAlarmTime,
 * so each of those calls can change the stored value. Repeat days live in one array: addDay and
 * removeDay replace it with a new array, and getRepeatDaysString sorts it in place.
 */
package com.pelneto.sample.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.pelneto.sample.alert.AlarmAlertBroadcastReciever;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class Alarm implements Serializable {

    /**
     * SUNDAY is declared first so that ordinal + 1 equals Calendar.DAY_OF_WEEK (Calendar.SUNDAY is
     * 1); getAlarmTime relies on this to map a calendar weekday to a constant. getRepeatDaysString
     * abbreviates these display names to their first three letters.
     */
    public enum Day {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

        public String toString() {
            switch (this) {
                case MONDAY:
                    return "Monday";
                case TUESDAY:
                    return "Tuesday";
                case WEDNESDAY:
                    return "Wednesday";
                case THURSDAY:
                    return "Thursday";
                case FRIDAY:
                    return "Friday";
                case SATURDAY:
                    return "Saturday";
                case SUNDAY:
                    return "Sunday";
            }
            return super.toString();
        }
    }

    /**
     * Difficulty levels with capitalised display names; a new alarm starts at EASY.
     */
    public enum Difficulty {
        EASY, MEDIUM, HARD;

        public String toString() {
            switch (this) {
                case EASY:
                    return "Easy";
                case MEDIUM:
                    return "Medium";
                case HARD:
                    return "Hard";
            }
            return super.toString();
        }
    }


    // -----------------------------------
    // Constants
    // -----------------------------------
    private static final long serialVersionUID = 8699489847426803789L;
    // -----------------------------------
    // Fields and properties
    // -----------------------------------
    private String time;
    private String Type;
    private int postion;


    private int id;
    /**
     * A new alarm is inactive until schedule sets this flag to true.
     */
    private Boolean alarmActive = false;
    /**
     * Defaults to the moment the object is created, including the current seconds and
     * milliseconds.
     */
    private Calendar alarmTime = Calendar.getInstance();
    /**
     * All seven days are selected by default, so a new alarm repeats every day and shows as "Every
     * Day".
     */
    private Day[] days = new Day[]{Day.MONDAY, Day.TUESDAY, Day.WEDNESDAY, Day.THURSDAY, Day.FRIDAY, Day.SATURDAY, Day.SUNDAY};
    /**
     * The default tone is the system default alarm ringtone URI, stored as a string.
     */
    private String alarmTonePath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
    private Boolean vibrate = false;
    private String alarmName = "Alarm Clock";
    private Difficulty difficulty = Difficulty.EASY;
    private Boolean sound =true;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }


    public Boolean getAlarmActive() {
        return alarmActive;
    }

    public void setAlarmActive(Boolean alarmActive) {
        this.alarmActive = alarmActive;
    }

    /**
     * Mutates and returns the stored Calendar itself, not a copy. A time already in the past is
     * moved one day ahead, then days are added until the weekday is in days. Example: stored
     * Monday 07:00, now Monday 08:00, days {WEDNESDAY}: the first step gives Tuesday, and the loop
     * adds one more day to reach Wednesday.
     */
    public Calendar getAlarmTime() {
        Calendar nowCalendar = Calendar.getInstance();
        if (alarmTime.before(nowCalendar)) {
            alarmTime.add(Calendar.DATE, 1);
        }
        while (!Arrays.asList(this.getDays()).contains(Alarm.Day.values()[alarmTime.get(Calendar.DAY_OF_WEEK) - 1])) {
            alarmTime.add(Calendar.DATE, 1);
        }
        return alarmTime;
    }

    /**
     * Formats the stored time as 24-hour HH:mm with zero padding, for example 7:05 becomes
     * "07:05". It reads the Calendar directly, so no rolling forward happens here.
     */
    public String getAlarmTimeString() {
        String alarmTimeString = "";
        if (alarmTime.get(Calendar.HOUR_OF_DAY) <= 9) {
            alarmTimeString += "0";
        }
        alarmTimeString += String.valueOf(alarmTime.get(Calendar.HOUR_OF_DAY));

        alarmTimeString += ":";

        if (alarmTime.get(Calendar.MINUTE) <= 9) {
            alarmTimeString += "0";
        }
        alarmTimeString += String.valueOf(alarmTime.get(Calendar.MINUTE));
        return alarmTimeString;
    }

    public void setAlarmTime(Calendar alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * Expects "HH:mm". The date part is today, seconds are set to zero and milliseconds keep their
     * current value. A part that is not a number throws NumberFormatException, and input without a
     * colon throws ArrayIndexOutOfBoundsException.
     */
    public void setAlarmTime(String alarmTime) {
        String alarmTimeTab[] = alarmTime.split(":");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alarmTimeTab[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(alarmTimeTab[1]));
        calendar.set(Calendar.SECOND, 0);

        this.setAlarmTime(calendar);
    }

    public Day[] getDays() {
        return days;
    }

    /**
     * The array reference is stored as given, and getRepeatDaysString later sorts that same array
     * in place.
     */
    public void setDays(Day[] days) {
        this.days = days;
    }

    /**
     * Appends the day only if it is absent, building a new array so the previous one stays
     * unchanged.
     */
    public void addDay(Day day) {
        Boolean dayExists = false;
        Day[] days = this.getDays();
        for (Day dayItem : days) {
            if (dayItem.equals(day)) {
                dayExists = true;
            }
        }

        if (dayExists == false) {
            List<Day> daysList = new LinkedList<Day>();
            for (Day dayItem : this.getDays()) {
                daysList.add(dayItem);
            }
            daysList.add(day);
            this.setDays(daysList.toArray(new Day[daysList.size()]));
        }
    }

    /**
     * Drops every entry equal to day; removing a day that is absent still replaces the array with
     * a copy of the same content.
     */
    public void removeDay(Day day) {
        List<Day> daysList = new LinkedList<Day>();
        for (Day dayItem : this.getDays()) {
            if (dayItem.equals(day) == false) {
                daysList.add(dayItem);
            }
        }
        this.setDays(daysList.toArray(new Day[daysList.size()]));
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public void setAlarmTonePath(String alarmTonePath) {
        this.alarmTonePath = alarmTonePath;
    }

    public Boolean getVibrate() {
        return vibrate;
    }

    public Boolean getSound() {
        return sound;
    }

    public void setVibrate(Boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSound(Boolean sound) {
        this.sound = sound;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRepeatDaysString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Any seven entries count as every day, because the check compares lengths only.
        if (this.getDays().length == Alarm.Day.values().length) {
            stringBuilder.append("Every Day");
        } else {
            // Sorts the stored array in place by ordinal, Sunday first. Example {FRIDAY, MONDAY}
            // becomes "Mon,Fri" once the trailing comma is trimmed.
            Arrays.sort(this.getDays(), new Comparator<Day>() {
                @Override
                public int compare(Day lhs, Day rhs) {
                    return lhs.ordinal() - rhs.ordinal();
                }
            });
            for (Day day : this.getDays()) {
                String dayString = day.toString().substring(0, 3);
                stringBuilder.append(dayString);

                stringBuilder.append(',');
            }
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * The alarm is marked active before it is put into the intent, so the serialized copy carries
     * active = true. Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier broadcast from
     * this method, because intent matching ignores extras. RTC_WAKEUP fires at the wall-clock time
     * from getAlarmTime, waking the device.
     */
    public void schedule(Context context) {
        this.setAlarmActive(true);

        Intent myIntent = new Intent(context, AlarmAlertBroadcastReciever.class);
        myIntent.putExtra("alarm", this);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, this.getAlarmTime().getTimeInMillis(), pendingIntent);
    }

    public String getTimeUntilNextAlarmMessage() {
        String message = "";
        // The delta is split into whole days, hours mod 24, minutes mod 60 and seconds mod 60. The
        // branch starts at the largest non-zero unit. Example: 90,061,000 ms gives 1 day, 1 hour,
        // 1 minute and 1 second, so the first branch is used.
        long delta = this.getAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        long diffDays = delta / (24 * 60 * 60 * 1000);
        long diffHours = delta / (60 * 60 * 1000) % 24;
        long diffMinutes = delta / (60 * 1000) % 60;
        long diffSeconds = delta / 1000 % 60;
        if (diffDays > 0) {
            message = "Thông báo sẽ được hiện thị vào " + String.format("%d ngày, %d giờ, %d phút và %d giây", diffDays, diffHours, diffMinutes, diffSeconds);
        } else if (diffHours > 0) {
            message = "Thông báo sẽ được hiện thị vào " + String.format("%d giờ, %d phút và %d giây", diffHours, diffMinutes, diffSeconds);
        } else if (diffMinutes > 0) {
            message = "Thông báo sẽ được hiện thị vào " + String.format("%d phút, %d giây", diffMinutes, diffSeconds);
        } else {
            message = "Thông báo sẽ được hiện thị vào " + String.format("%d giây", diffSeconds);
        }
        return message;
    }
}
