/*
 * Describes one course package linked to a question video: its grades as a ClientGrade list,
 * subject, publisher, name, id, and added and removed times. Every field is private, and its
 * setter stores the value as given with no checks, so null and empty strings pass through
 * unchanged.
 */
package com.gardebex.share.android.bean.app;

import java.util.List;

public class QuestionVideoData {


        /**
         * The list holds grades as ClientGrade objects, not strings as in Message and
         * PretestRecord.
         */
        private List<ClientGrade> grade;
        private String coursePackageSubject;
        private String publisher;
        private String coursePackageName;
        /**
         * A String here, while MyOrderVo and PretestRecord hold coursePackageId as an int.
         * Matching across them needs a conversion, for example Integer.parseInt("12") to compare
         * with 12, which throws NumberFormatException on non-numeric text.
         */
        private String coursePackageId;
        /**
         * The added and removed times are strings. Comparing them as text orders them correctly
         * only if both share one fixed-width format.
         */
        private String courseAddedTime;
        private String courseRemovedTime;

        /**
         * Returns the stored list itself, so edits to it change this object.
         */
        public List<ClientGrade> getGrade() {
            return grade;
        }

        public void setGrade(List<ClientGrade> grade) {
            this.grade = grade;
        }

        public String getCoursePackageSubject() {
            return coursePackageSubject;
        }

        public void setCoursePackageSubject(String coursePackageSubject) {
            this.coursePackageSubject = coursePackageSubject;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getCoursePackageName() {
            return coursePackageName;
        }

        public void setCoursePackageName(String coursePackageName) {
            this.coursePackageName = coursePackageName;
        }

        public String getCoursePackageId() {
            return coursePackageId;
        }

        public void setCoursePackageId(String coursePackageId) {
            this.coursePackageId = coursePackageId;
        }

        public String getCourseAddedTime() {
            return courseAddedTime;
        }

        public void setCourseAddedTime(String courseAddedTime) {
            this.courseAddedTime = courseAddedTime;
        }

        public String getCourseRemovedTime() {
            return courseRemovedTime;
        }

        public void setCourseRemovedTime(String courseRemovedTime) {
            this.courseRemovedTime = courseRemovedTime;
        }

}
