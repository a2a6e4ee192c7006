/*
 * Models one subject's timetable: topic data and teacher as strings, plus a list of ScheduleDetail
 * entries, each one class day with its times and place. Both classes start with empty strings, and
 * Schedule also starts with an empty list. A new object therefore returns no null until a setter
 * stores one. ScheduleDetail is an inner class, so each detail holds a reference to the Schedule
 * that created it.
 */
package co.edu.solretia.itmmobile.business.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que representa las entidades del horario obtenidas por medio de objetos JSON.
 */
public class Schedule {
    private String topicName;
    private String topicCode;
    private String group;
    private String intensity;
    /**
     * Stored as plain text. Nothing here parses intensity or teacher.
     */
    private String teacher;

    /**
     * Días y lugares de clase de la asignatura.
     */
    private List<ScheduleDetail> arrayScheduleDetail;

    /**
     * Constructor predeterminado de la clase. Strings start empty and the detail list starts empty.
     */
    public Schedule() {
        topicName = "";
        topicCode = "";
        group = "";
        intensity = "";
        teacher = "";
        // A capacity of 0 only delays allocation until the first add. The list still grows like
        // any ArrayList.
        arrayScheduleDetail = new ArrayList<>(0);
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public List<ScheduleDetail> getArrayScheduleDetail() {
        // Returns the live list, so adding to it changes this schedule directly.
        return arrayScheduleDetail;
    }

    public void setArrayScheduleDetail(List<ScheduleDetail> arrayScheduleDetail) {
        // Replaces the list by reference. Passing null makes the getter return null from then on.
        this.arrayScheduleDetail = arrayScheduleDetail;
    }

    /**
     * Entidad del detalle del horario: un día de clase. This is an inner, non-static class, created
     * through its schedule (schedule.new ScheduleDetail()).
     */
    public class ScheduleDetail {
        private String day;
        private String startTime;
        private String endTime;
        private String headquarters;
        private String block;
        private String classroom;
        private String classroomType;
        private String fromDate;
        /**
         * Times, dates and places are all kept as text, so any ordering or comparison between
         * details is left to the caller.
         */
        private String toDate;

        public ScheduleDetail() {
            // Starts every field as an empty string rather than null, so a detail read before it
            // is filled still yields text.
            day = "";
            startTime = "";
            endTime = "";
            headquarters = "";
            block = "";
            classroom = "";
            classroomType = "";
            fromDate = "";
            toDate = "";
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHeadquarters() {
            return headquarters;
        }

        public void setHeadquarters(String headquarters) {
            this.headquarters = headquarters;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getClassroom() {
            return classroom;
        }

        public void setClassroom(String classroom) {
            this.classroom = classroom;
        }

        public String getClassroomType() {
            return classroomType;
        }

        public void setClassroomType(String classroomType) {
            this.classroomType = classroomType;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }
    }
}
