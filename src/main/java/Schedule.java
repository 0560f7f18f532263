/*
 * The schedule class basically stores the schedule for a single outlet
 */
public class Schedule {

    /**
     * Each array holds one Hour for each hour of the day, index 0 to 23.
     */
    private Hour[] sunday = new Hour[24];
    private Hour[] monday = new Hour[24];
    private Hour[] tuesday = new Hour[24];
    private Hour[] wednesday = new Hour[24];
    private Hour[] thursday = new Hour[24];
    private Hour[] friday = new Hour[24];
    private Hour[] saturday = new Hour[24];


    public Schedule() {
        sunday = new Hour[24];
        monday = new Hour[24];
        tuesday = new Hour[24];
        wednesday = new Hour[24];
        thursday = new Hour[24];
        friday = new Hour[24];
        saturday = new Hour[24];

        // Fills every slot so no lookup meets a null Hour.
        for (int i = 0; i < 24; i++) {
            sunday[i] = new Hour();
            monday[i] = new Hour();
            tuesday[i] = new Hour();
            wednesday[i] = new Hour();
            thursday[i] = new Hour();
            friday[i] = new Hour();
            saturday[i] = new Hour();

        }

    }

    /**
     * Returns the live array, so changes made through it change this schedule until resetOutlet
     * swaps in new arrays.
     */
    public Hour[] getDay(Day day) {
        switch (day) {
            case Sunday: return sunday;
            case Monday: return monday;
            case Tuesday: return tuesday;
            case Wednesday: return wednesday;
            case Thursday: return thursday;
            case Friday: return friday;
            case Saturday: return saturday;
            // Unreachable for a non-null day; a null day throws NullPointerException at the
            // switch.
            default: return saturday;
        }
    }

    public String getOutletSchedule() {
        StringBuilder builder = new StringBuilder();
        builder.append("Sunday\n");
        addScheduleToString(builder, sunday);
        builder.append("Monday\n");
        addScheduleToString(builder, monday);
        builder.append("Tuesday\n");
        addScheduleToString(builder, tuesday);
        builder.append("Wednesday\n");
        addScheduleToString(builder, wednesday);
        builder.append("Thursday\n");
        addScheduleToString(builder, thursday);
        builder.append("Friday\n");
        addScheduleToString(builder, friday);
        builder.append("Saturday\n");
        addScheduleToString(builder, saturday);

        return builder.toString();
    }



    private void addScheduleToString(StringBuilder builder, Hour[] info) {
        for (int i = 0; i < 24; i++) {
            Hour current = info[i];
            // Each hour prints as 60 digits with minute 0 first, so the lowest bit is the leftmost
            // digit.
            builder.append("\tHour#" + i + " ");
            long bit = 1;
            for (int j = 0; j < 60; j++) {
                if ((current.tracker & bit) == bit) {
                    builder.append("1");
                } else {
                    builder.append("0");
                }

                bit = bit << 1;
            }
            builder.append("\n");
        }

    }


    private boolean isWithinRange(int compare, int low, int high) {
        if (compare >= low && compare <= high) {
            return true;
        }
        return false;
    }




    /**
     * Marks every minute from the start time to the stop time, both included, by setting bits
     * while walking forward and wrapping from Saturday to Sunday. Bits already set stay set, so
     * periods add up.
     */
    public boolean setOnPeriod(Day startDay, int startHour, int startMinute,
                               Day endDay, int stopHour, int stopMinute) {

        // Do basic checks for validity
        if (!isWithinRange(startHour, 0, 23)) {
            return false;
        }

        if (!isWithinRange(stopHour, 0, 23)) {
            return false;
        }

        if (!isWithinRange(startMinute, 0, 59)) {
            return false;
        }

        if (!isWithinRange(stopMinute, 0, 59)) {
            return false;
        }




        // A start equal to the stop marks just that one minute.
        Day currentDay = startDay;




        int currentHour = startHour;
        int currentMinute = startMinute;

        boolean firstTimeAround = true;
        Hour[] currentArray = null;

        while (true) {
            switch (currentDay) {
                case Sunday: currentArray = sunday; break;
                case Monday: currentArray = monday; break;
                case Tuesday: currentArray = tuesday; break;
                case Wednesday: currentArray = wednesday; break;
                case Thursday: currentArray = thursday; break;
                case Friday: currentArray = friday; break;
                case Saturday: currentArray = saturday; break;
                default: break;
            }

            // Only the first day starts at the given time; each later day starts at 0:00.
            if (firstTimeAround) {
                firstTimeAround = false;

            } else {
                currentHour = 0;
                currentMinute = 0;
            }

            while (currentHour != 24) {
                for (; currentMinute != 60; currentMinute++) {

                    Hour current = currentArray[currentHour];

                    long bit = 1;

                    // Builds 1 shifted left by the minute, so minute 5 gives the bit value 32.
                    for (int i = 0; i < currentMinute; i++) {

                        bit = bit << 1;

                    }

                    current.tracker |= bit;
                    // Breaking here leaves currentMinute equal to stopMinute, which lets the two
                    // checks below see the same match and exit their loops.
                    if (currentHour == stopHour && currentMinute == stopMinute && currentDay == endDay) {
                        break;
                    }
                }

                if (currentHour == stopHour && currentMinute == stopMinute && currentDay == endDay) {
                    break;
                }

                // A finished hour leaves currentMinute at 60, which never matches, so the walk
                // moves on to the next hour.
                currentHour++;
                currentMinute = 0;

            }

            // Example: Monday 23:58 to Tuesday 0:01 sets Monday hour 23 bits 58 and 59, reaches
            // hour 24 without a match, moves to Tuesday, and there sets hour 0 bits 0 and 1 before
            // stopping.
            if (currentHour == stopHour && currentMinute == stopMinute && currentDay == endDay) {
                break;
            }

            // A stop earlier than the start on the same day is reached only after a full lap, so
            // Monday 10:00 to Monday 9:00 marks the whole week except Monday 9:01 to 9:59.
            switch (currentDay) {
                case Sunday: currentDay = Day.Monday; break;
                case Monday: currentDay = Day.Tuesday; break;
                case Tuesday: currentDay = Day.Wednesday; break;
                case Wednesday: currentDay = Day.Thursday; break;
                case Thursday: currentDay = Day.Friday; break;
                case Friday: currentDay = Day.Saturday; break;
                case Saturday: currentDay = Day.Sunday; break;
                default: break;

            }


        }

        return true;
    }


    /**
     * Zeroes the existing Hour objects in place, so arrays obtained from getDay see the change.
     */
    public boolean resetDay(Day day) {
        switch (day) {
            case Sunday:
                for (Hour hour : sunday) {
                    hour.tracker = 0;
                }
                return true;
            case Monday:
                for (Hour hour : monday) {
                    hour.tracker = 0;
                }
                return true;
            case Tuesday: for (Hour hour : tuesday) {
                hour.tracker = 0;
            }
                return true;
            case Wednesday:
                for (Hour hour : wednesday) {
                    hour.tracker = 0;
                }
                return true;
            case Thursday: for (Hour hour : thursday) {
                hour.tracker = 0;
            }
                return true;

            case Friday: for (Hour hour : friday) {
                hour.tracker = 0;
            }
                return true;
            case Saturday:
                for (Hour hour : saturday) {
                    hour.tracker = 0;
                }
                return true;
            // Every current day returns true above.
            default: return false;
        }
    }

    public boolean resetOutlet() {
        // Swaps in new arrays rather than clearing the old ones, so arrays handed out earlier by
        // getDay keep their old bits and no longer belong to this schedule.
        sunday = new Hour[24];
        monday = new Hour[24];
        tuesday = new Hour[24];
        wednesday = new Hour[24];
        thursday = new Hour[24];
        friday = new Hour[24];
        saturday = new Hour[24];

        for (int i = 0; i < 24; i++) {
            sunday[i] = new Hour();
            monday[i] = new Hour();
            tuesday[i] = new Hour();
            wednesday[i] = new Hour();
            thursday[i] = new Hour();
            friday[i] = new Hour();
            saturday[i] = new Hour();

        }

        return true;

    }

}
