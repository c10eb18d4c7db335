/*
 * Holds the app's single user, whose id prefixes group and key ids, in a private app file.
 * getInstance loads it once. When the file cannot be read, loadUser creates a user with a random
 * numeric id and saves it.
 */
package com.dalbevik.keepitsafe.model;

import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.utils.FileUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class User implements Serializable {
    private static User instance;
    private static String userFileName = "keep_it_safe_user";
    private static final long serialVersionUID = -8744080673919517723L;
    private ArrayList<Group> groupsFileNames = new ArrayList<>();
    private String userId;

    public static User getInstance() {
        if (instance == null) {
            instance = loadUser();
        }
        return instance;
    }

    private static User loadUser() {
        try {
            return (User) FileUtils.loadObject(App.getAppContext(), userFileName);
        } catch (IOException e) {
            // Any IOException, including a missing file on first run, leads to a new user with a
            // new id.
            User createNewUser = new User();
            createNewUser.userId = String.valueOf(Math.abs(new Random().nextLong()));
            createNewUser.save();
            return createNewUser;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Returns null here, and because instance stays null, the next getInstance call tries
            // to load again.
            return null;
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public void save() {
        try {
            FileUtils.saveObject(App.getAppContext(), userFileName, this);
            // instance is set only after a successful write, and a failed write is ignored.
            instance = this;
        } catch (IOException e) {
        }
    }
}
