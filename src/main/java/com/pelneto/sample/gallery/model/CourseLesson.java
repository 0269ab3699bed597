/*
 * Course lesson record that can be passed between Android components as a Parcelable. The two
 * value constructors differ: the first sets id, leaves shortDescription null and keeps link as
 * given; the second leaves id at 0, sets shortDescription and adds a coupon query to link. The
 * Parcel constructor reads every field in the same order writeToParcel writes them.
 */
package com.pelneto.sample.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelneto.sample.Constant;

public class CourseLesson implements Parcelable {
    public int id, countUnits;
    public String name, author, shortDescription, longDescription, content, longTime, link, image;

    public CourseLesson(int id, String name, String author, String longDescription, String content,
                        String longTime, String image, String link, int countUnits) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.longDescription = longDescription;
        this.content = content;
        this.longTime = longTime;
        this.image = image;
        this.link = link;
        this.countUnits = countUnits;
    }

    public CourseLesson(String name, String author, String shortDescription, String longDescription, String content,
                        String longTime, String image, String link, int countUnits) {
        this.name = name;
        this.author = author;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.content = content;
        this.longTime = longTime;
        this.image = image;
        // Appended unconditionally: link "L" becomes "L?coupon=" followed by Constant.COUPON, and
        // a null link becomes "null?coupon=...".
        this.link = link + "?coupon=" + Constant.COUPON;
        this.countUnits = countUnits;
    }

    /**
     * Order and types must match writeToParcel exactly; if a field is added to only one side or
     * placed at a different point, every later value is read into the wrong field.
     */
    protected CourseLesson(Parcel source) {
        id = source.readInt();
        name = source.readString();
        author = source.readString();
        shortDescription = source.readString();
        longDescription = source.readString();
        content = source.readString();
        longTime = source.readString();
        image = source.readString();
        link = source.readString();
        countUnits = source.readInt();
    }

    /**
     * Leaves every field at its default: 0 or null.
     */
    public CourseLesson() {
    }

    public static final Creator<CourseLesson> CREATOR = new Creator<CourseLesson>() {
        @Override
        public CourseLesson createFromParcel(Parcel source) {
            return new CourseLesson(source);
        }

        @Override
        public CourseLesson[] newArray(int size) {
            return new CourseLesson[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(shortDescription);
        dest.writeString(longDescription);
        dest.writeString(content);
        dest.writeString(longTime);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeInt(countUnits);
    }
}
