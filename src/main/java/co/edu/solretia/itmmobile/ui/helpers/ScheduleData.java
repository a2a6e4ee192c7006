/*
 * Holds one schedule row: a title plus the ordered entries added to it, each entry a set of
 * strings naming a topic, its group, teacher, dates, times and place. Values of an entry are set
 * once in its constructor and only read afterwards. A row is filled by creating entries through a
 * ScheduleData instance and passing them to addToScheduleByDay.
 */
package co.edu.solretia.itmmobile.ui.helpers;

import java.util.ArrayList;
import java.util.List;

public class ScheduleData {
    /**
     * Starts as an empty string, not null, so getRowTitle returns "" until setRowTitle is called.
     */
    private String rowTitle = "";

    /**
     * Starts empty; entries keep the order in which they are added, and duplicates are kept.
     */
    private List<ScheduleByDay> scheduleByDay = new ArrayList<>(0);

    public ScheduleData() {
    }

    public String getRowTitle() {
        return rowTitle;
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public void addToScheduleByDay(ScheduleByDay scheduleByDay){
        this.scheduleByDay.add(scheduleByDay);
    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes items changes this
     * row.
     */
    public List<ScheduleByDay> getScheduleByDay() {
        return scheduleByDay;
    }

    /**
     * Not static, so every entry needs an enclosing row and is created as row.new
     * ScheduleByDay(...).
     */
    public class ScheduleByDay{
        private String topicName;
        private String topicCode;
        private String group;
        private String teacher;
        private String intensity;
        private String sinceDate;
        private String toDate;
        private String startTime;
        private String endTime;
        private String classroom;
        private String headquarters;
        private String block;
        private String classroomType;

        /**
         * Argument order differs from field order: classroom comes eighth, before startTime and
         * endTime. All are strings, so passing them in field order compiles but swaps the values.
         */
        public ScheduleByDay(String topicName, String topicCode, String group, String teacher, String intensity, String sinceDate, String toDate,
                             String classroom, String startTime, String endTime, String headquarters, String block, String classroomType) {
            this.topicName = topicName;
            this.topicCode = topicCode;
            this.group = group;
            this.teacher = teacher;
            this.intensity = intensity;
            this.sinceDate = sinceDate;
            this.toDate = toDate;
            this.startTime = startTime;
            this.endTime = endTime;
            this.classroom = classroom;
            this.headquarters = headquarters;
            this.block = block;
            this.classroomType = classroomType;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getTopicCode() {
            return topicCode;
        }

        public String getGroup() {
            return group;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getIntensity() {
            return intensity;
        }

        public String getSinceDate() {
            return sinceDate;
        }

        public String getToDate() {
            return toDate;
        }

        public String getClassroom() {
            return classroom;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHeadquarters() {
            return headquarters;
        }

        public String getBlock() {
            return block;
        }

        public String getClassroomType() {
            return classroomType;
        }
    }
}
