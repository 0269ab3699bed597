/*
 * Topic record that can be passed between Android components as a Parcelable. The parcel carries
 * id, type, name, author, content, img and favourite, but not show, so a Topic rebuilt from a
 * parcel always has show false. Neither value constructor sets img, and the six-argument one
 * leaves show false.
 */
package com.pelneto.sample.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Topic implements Parcelable {
    public int id;
    public String type, name, author, content, img;
    public boolean favourite, show;


    public Topic(int id, String type, String name, String author, String content, boolean favourite, boolean show) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.author = author;
        this.content = content;
        this.favourite = favourite;
        this.show = show;
    }

    public Topic() {
    }

    @Override
    public String toString() {
        return name;
    }

    public Topic(int id, String type, String name, String author, String content, boolean favourite) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.author = author;
        this.content = content;
        this.favourite = favourite;
    }

    /**
     * Reads in the same order writeToParcel writes; any change must be made on both sides.
     */
    protected Topic(Parcel source) {
        id = source.readInt();
        type = source.readString();
        name = source.readString();
        author = source.readString();
        content = source.readString();
        img = source.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        favourite = source.readByte() != 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeString(img);
        // Parcel has no boolean field here, so favourite is written as 1 for true and 0 for false.
        dest.writeByte((byte) (favourite ? 1 : 0));
    }
}
