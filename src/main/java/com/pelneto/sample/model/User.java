package com.pelneto.sample.model;

/**
 * The logged-in user as stored in the User table.
 */
public class User {
    public String id, first_name, last_name, email, gender;

    public User(String id, String first_name, String last_name, String email, String gender) {
        this.id = id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.gender = gender;
    }
}
