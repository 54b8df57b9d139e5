/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.weldemex.kuozhi.clean.widget;

public class ESCourseTaskLayout {
}
