/*
 * Turns the JSON response for one student into a StudentInfoDTO. getStudentInfoFromJson reads the
 * "data" object once, then builds in turn the grade list, the academic resume list with nested
 * topic rows, the schedule list with nested class sessions, the absence list and a single
 * registration window. It then passes all of these, with the scalar fields, to StudentInfoDTO's
 * full constructor. A missing array yields an empty list and a missing scalar key yields an empty
 * string through optString, while a missing "data" object or a non-object array element raises
 * JSONException.
 */
package co.edu.solretia.itmmobile.business.factory;

import co.edu.solretia.itmmobile.business.entities.Absences;
import co.edu.solretia.itmmobile.business.entities.AcademicResume;
import co.edu.solretia.itmmobile.business.entities.Rate;
import co.edu.solretia.itmmobile.business.entities.RegistrationDate;
import co.edu.solretia.itmmobile.business.entities.Schedule;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * clase para crear objetos de tipo StudentInfoDTO a partir de JSON
 */
public class EntitiesFactory {

    /**
     * Throws JSONException if "data" is absent or not an object, or if any element of the arrays
     * read below is not a JSON object. In that case no partial DTO is returned.
     */
    public StudentInfoDTO getStudentInfoFromJson(JSONObject jsonStudent) throws JSONException {

        JSONObject jsonHelper = new JSONObject();
        JSONObject jsonObject = jsonStudent.getJSONObject("data");

        // optJSONArray returns null when the key is missing or is not an array, and the check
        // below turns both cases into an empty rate list.
        JSONArray arrayHelper = jsonObject.optJSONArray("rate");
        List<Rate> arrayRate = new ArrayList<>();

        if (arrayHelper != null && arrayHelper.length() > 0) {
            for (int i = 0; i < arrayHelper.length(); i++) {
                jsonHelper = arrayHelper.getJSONObject(i);
                // The 26 values go positionally to Rate: topic name, code, group, credit, ten
                // percentages, ten notes, final note and result. Because every argument is a
                // String, a reordering here would shift values without any error.
                arrayRate.add(new Rate(
                        jsonHelper.optString("nameTopic"),
                        jsonHelper.optString("codAsig"),
                        jsonHelper.optString("group"),
                        jsonHelper.optString("credit"),
                        jsonHelper.optString("percen1"),
                        jsonHelper.optString("percen2"),
                        jsonHelper.optString("percen3"),
                        jsonHelper.optString("percen4"),
                        jsonHelper.optString("percen5"),
                        jsonHelper.optString("percen6"),
                        jsonHelper.optString("percen7"),
                        jsonHelper.optString("percen8"),
                        jsonHelper.optString("percen9"),
                        jsonHelper.optString("percen10"),
                        jsonHelper.optString("note1"),
                        jsonHelper.optString("note2"),
                        jsonHelper.optString("note3"),
                        jsonHelper.optString("note4"),
                        jsonHelper.optString("note5"),
                        jsonHelper.optString("note6"),
                        jsonHelper.optString("note7"),
                        jsonHelper.optString("note8"),
                        jsonHelper.optString("note9"),
                        jsonHelper.optString("note10"),
                        jsonHelper.optString("finalNote"),
                        jsonHelper.optString("result")
                ));
            }
        }

        arrayHelper = jsonObject.optJSONArray("academicResumes");
        List<AcademicResume> arrayAcademicResume = new ArrayList<>();
        if (arrayHelper != null && arrayHelper.length() > 0){
            AcademicResume academicResume;
            AcademicResume.AcademicResumeDetail detail;
            for (int i = 0; i < arrayHelper.length(); i++){
                jsonHelper = arrayHelper.getJSONObject(i);
                academicResume = new AcademicResume();

                // The level must be read before the inner loop, because that loop reuses
                // jsonHelper for the topic entries and the resume entry can no longer be reached
                // through it.
                academicResume.setLevel(jsonHelper.optString("level"));
                List<AcademicResume.AcademicResumeDetail> arrayDetails = new ArrayList<>();

                JSONArray topicArray = jsonHelper.optJSONArray("topicArray");
                if (topicArray != null && topicArray.length() > 0){
                    for (int j = 0; j < topicArray.length(); j++){
                        jsonHelper = topicArray.getJSONObject(j);
                        // AcademicResumeDetail is an inner class, so each row is created through
                        // the owning academicResume instance.
                        detail = academicResume.new AcademicResumeDetail(
                                jsonHelper.optString("nameTopic"),
                                jsonHelper.optString("codTopic"),
                                jsonHelper.optString("year"),
                                jsonHelper.optString("semester"),
                                jsonHelper.optString("finalNote"),
                                jsonHelper.optString("status")
                        );
                        arrayDetails.add(detail);
                    }
                }
                // A resume whose "topicArray" is missing or empty is still added, with an empty
                // detail list.
                academicResume.setAcademicResumeDetails(arrayDetails);
                arrayAcademicResume.add(academicResume);
            }
        }

        arrayHelper = jsonObject.optJSONArray("schedule");
        List<Schedule> arraySchedules = new ArrayList<>();
        Schedule.ScheduleDetail scheduleDetail;
        if (arrayHelper != null && arrayHelper.length() > 0) {
            for (int i = 0; i < arrayHelper.length(); i++) {
                jsonHelper = arrayHelper.getJSONObject(i);
                Schedule schedule = new Schedule();
                // The topic fields are read before the day loop reassigns jsonHelper to each
                // session object.
                schedule.setTopicName(jsonHelper.optString("name"));
                schedule.setTopicCode(jsonHelper.optString("codAsig"));
                schedule.setGroup(jsonHelper.optString("group"));
                schedule.setIntensity(jsonHelper.optString("intensity"));
                schedule.setTeacher(jsonHelper.optString("teacher"));
                JSONArray arrayDays = jsonHelper.optJSONArray("dayClass");
                List<Schedule.ScheduleDetail> arrayDetails = new ArrayList<>();

                // The null check is part of the loop condition, so a missing "dayClass" gives a
                // schedule with no sessions instead of a NullPointerException.
                for (int j = 0; arrayDays != null && j < arrayDays.length(); j++) {
                    jsonHelper = arrayDays.getJSONObject(j);
                    // ScheduleDetail is an inner class bound to the schedule just created, so
                    // requireNonNull cannot fail here.
                    scheduleDetail = Objects.requireNonNull(schedule).new ScheduleDetail();
                    scheduleDetail.setDay(jsonHelper.optString("day"));

                    String hour;
                    String minutes;
                    String finalTime;

                    // Splits on ":" and passes a short hour to Utilities.addText with "0" at index
                    // 0 and short minutes with "0" at their length, then rejoins only the first
                    // two parts, so 7:30:00 loses its seconds. A value with no colon, such as "8"
                    // or the "" of a missing key, has no index 1, so the exception is caught and
                    // the raw text is stored unchanged.
                    try {
                        hour = jsonHelper.optString("startTime").split(":")[0];
                        minutes = jsonHelper.optString("startTime").split(":")[1];
                        if (hour.length() < 2) hour = Utilities.addText(hour, "0", 0);
                        if (minutes.length() < 2) minutes = Utilities.addText(minutes, "0", minutes.length());
                        finalTime = hour + ":" + minutes;
                        scheduleDetail.setStartTime(finalTime);
                    } catch (Exception e) {
                        scheduleDetail.setStartTime(jsonHelper.optString("startTime"));
                    }
                    // The same normalization and the same fallback to the raw text are applied to
                    // "endTime".
                    try {
                        hour = jsonHelper.optString("endTime").split(":")[0];
                        minutes = jsonHelper.optString("endTime").split(":")[1];
                        if (hour.length() < 2) hour = Utilities.addText(hour, "0", 0);
                        if (minutes.length() < 2) minutes = Utilities.addText(minutes, "0", minutes.length());
                        finalTime = hour + ":" + minutes;
                        scheduleDetail.setEndTime(finalTime);
                    } catch (Exception e) {
                        scheduleDetail.setEndTime(jsonHelper.optString("endTime"));
                    }
                    scheduleDetail.setHeadquarters(jsonHelper.optString("headquarters"));
                    scheduleDetail.setBlock(jsonHelper.optString("block"));
                    scheduleDetail.setClassroom(jsonHelper.optString("classroom"));
                    scheduleDetail.setClassroomType(jsonHelper.optString("classroomType"));
                    scheduleDetail.setFromDate(jsonHelper.optString("fromDate"));
                    scheduleDetail.setToDate(jsonHelper.optString("toDate"));
                    arrayDetails.add(scheduleDetail);
                }
                schedule.setArrayScheduleDetail(arrayDetails);
                arraySchedules.add(schedule);
            }
        }


        Absences absences;
        // The server key is the singular "absence", and a missing array gives an empty list.
        arrayHelper = jsonObject.optJSONArray("absence");
        List<Absences> arrayAbsences = new ArrayList<>();

        if (arrayHelper != null && arrayHelper.length() > 0) {
            for (int i = 0; i < arrayHelper.length(); i++) {
                jsonHelper = arrayHelper.getJSONObject(i);
                // optInt yields 0 when "sumAbsence" is missing or not numeric, so an absent count
                // reads as zero absences, while the percentage and state stay strings.
                absences = new Absences(
                        jsonHelper.optString("nameTopic"),
                        jsonHelper.optString("codAsig"),
                        jsonHelper.optString("group"),
                        jsonHelper.optInt("sumAbsence"),
                        jsonHelper.optString("absencePerce"),
                        jsonHelper.optString("state")
                );
                arrayAbsences.add(absences);
            }
        }

        // Stays null unless the array has at least one entry, and that null is passed into the
        // DTO.
        RegistrationDate registrationDate = null;
        arrayHelper = jsonObject.optJSONArray("registrationDate");

        if (arrayHelper != null && arrayHelper.length() > 0) {
            // Only the first element is used, and any further entries are ignored.
            jsonHelper = arrayHelper.getJSONObject(0);
            String hour;
            String minutes;
            String time1 = "";
            String time2 = "";

            // time1 and time2 go through the same split-and-pad step as the schedule times and
            // fall back to the raw string when there is no colon. Either the try or the catch
            // branch always replaces their "" starting values.
            try {
                hour = jsonHelper.optString("time1").split(":")[0];
                minutes = jsonHelper.optString("time1").split(":")[1];
                if (hour.length() < 2) hour = Utilities.addText(hour, "0", 0);
                if (minutes.length() < 2) minutes = Utilities.addText(minutes, "0", minutes.length());
                time1 = hour + ":" + minutes;
            } catch (Exception e) {
                time1 = jsonHelper.optString("time1");
            }
            try {
                hour = jsonHelper.optString("time2").split(":")[0];
                minutes = jsonHelper.optString("time2").split(":")[1];
                if (hour.length() < 2) hour = Utilities.addText(hour, "0", 0);
                if (minutes.length() < 2) minutes = Utilities.addText(minutes, "0", minutes.length());
                time2 = hour + ":" + minutes;
            } catch (Exception e) {
                time2 = jsonHelper.optString("time2");
            }


            // time1 becomes the start time and time2 the end time.
            registrationDate = new RegistrationDate(
                    jsonHelper.optString("date"),
                    jsonHelper.optString("transition"),
                    jsonHelper.optString("client"),
                    time1,
                    time2
            );
        }


        // Several JSON keys differ from the DTO names: "doc" fills document, "year" fills
        // academicYear, "home" fills homeMsg, "promArit" fills meanArit and "promAcum" fills
        // meanAcumulate. The arguments follow the constructor's order, not the field order, so an
        // argument placed wrongly would shift values without a compile error.
        return new StudentInfoDTO(
                jsonObject.optString("name"),
                jsonObject.optString("lastName"),
                jsonObject.optString("carnet"),
                jsonObject.optString("doc"),
                jsonObject.optString("year"),
                jsonObject.optString("program"),
                jsonObject.optString("pensum"),
                jsonObject.optString("enrollmentType"),
                jsonObject.optString("scheduleTime"),
                registrationDate,
                jsonObject.optString("status"),
                jsonObject.optString("semester"),
                jsonObject.optString("home"),
                jsonObject.optString("email"),
                jsonObject.optString("currentLevel"),
                jsonObject.optString("promArit"),
                jsonObject.optString("promAcum"),
                jsonObject.optString("enrollmentDate"),
                jsonObject.optString("consultationDate"),
                arrayRate,
                arraySchedules,
                arrayAbsences,
                arrayAcademicResume
        );
    }
}
