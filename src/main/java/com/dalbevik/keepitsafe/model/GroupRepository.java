/*
 * A process-wide cache of the current user's groups, keyed by group id in load order. The map is
 * filled lazily from the groups directory on first use. Only files whose names start with the user
 * id are kept, and files that fail to load are skipped. clear drops the cache so the next call
 * reloads it. saveGroup and deleteGroup update both the files and the cache, and searchGroups
 * matches group and key names.
 */
package com.dalbevik.keepitsafe.model;

import com.dalbevik.keepitsafe.app.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.crypto.NoSuchPaddingException;

import core.io.file.util.FileHelper;

public class GroupRepository {
    private static GroupRepository instance;
    private LinkedHashMap<String, Group> groups;

    public static GroupRepository getInstance() {
        if (instance == null) {
            instance = new GroupRepository();
        }
        return instance;
    }

    public ArrayList<Group> getGroups() {
        if (this.groups == null) {
            load();
        }
        // Returns a copy, so callers cannot change the cache through the list.
        return new ArrayList<>(this.groups.values());
    }

    public void clear() {
        // Setting the map to null rather than emptying it makes the next getter reload from disk.
        this.groups = null;
    }

    public void load() {
        this.groups = new LinkedHashMap<>();
        File groupsDirectory = FileUtils.getGroupsDirectory();
        if (groupsDirectory.exists()) {
            String userId = User.getInstance().getUserId();
            for (File groupFile : groupsDirectory.listFiles()) {
                // Group files are named by group id, which starts with the user id, so this check
                // picks out the current user's groups.
                if (groupFile.getName().startsWith(userId)) {
                    try {
                        Group group = (Group) FileUtils.loadEncryptedObject(groupsDirectory.getAbsolutePath(), groupFile.getName());
                        this.groups.put(group.getId(), group);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void deleteGroup(Group group) {
        if (this.groups == null) {
            load();
        }
        try {
            FileHelper.deleteFile(new File(FileUtils.getGroupsDirectory().getAbsolutePath(), group.getId()));
        } catch (IOException e) {
            e.printStackTrace();
            // If deleting the file fails, the group stays in the cache, so the cache still matches
            // the disk.
            return;
        }
        this.groups.remove(group.getId());
    }

    public void saveGroup(Group group) {
        if (this.groups == null) {
            load();
        }
        if (!this.groups.containsKey(group.getId())) {
            // A new group takes its position from the current count; with 2 groups cached it gets
            // 2.
            group.setPosition(this.groups.keySet().size());
        }
        // For a new group, save creates the id before the put, so the group is cached under its
        // real id and not under null.
        group.save();
        this.groups.put(group.getId(), group);
    }

    public Group getGroup(String groupId) {
        if (this.groups == null) {
            load();
        }
        return this.groups.get(groupId);
    }

    public ArrayList<Group> searchGroups(String term) {
        // Matches case-insensitively on substrings; a group matches through its own name or any
        // key name, and an empty term matches every group.
        String filterValue = term.toLowerCase();
        ArrayList<Group> filteredValues = new ArrayList<>();
        for (Group group : getGroups()) {
            boolean found = false;
            for (Key key : group.getKeys()) {
                if (key.getName().toLowerCase().contains(filterValue)) {
                    found = true;
                    break;
                }
            }
            if (group.getName().toLowerCase().contains(filterValue) || found) {
                filteredValues.add(group);
            }
        }
        return filteredValues;
    }

    public int indexOf(String groupId) {
        if (this.groups == null) {
            load();
        }
        // Gives the group's place in cache order, or -1 when the id is absent; the key set is
        // copied on every call.
        return new ArrayList<>(this.groups.keySet()).indexOf(groupId);
    }
}
