package com.pelneto.sample.gallery.fragments;

import com.pelneto.sample.gallery.model.CourseLesson;

/**
 * An activity that hosts the course category fragments and shows a course's info sheet:
 * NavigationCourseActivity and CourseLessonActivity.
 */
public interface CourseInfoHost {
    void showCourseInfo(CourseLesson courseLesson);
}
