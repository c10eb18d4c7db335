/*
 * A named, coloured group of keys, held in insertion order by key id and saved encrypted in one
 * file named by the group's id. Adding or deleting a key calls save, which creates the id on the
 * first save and writes the whole group on an IO thread; a failed write dispatches a labelled
 * message on the main thread. addKey, removeKey and the file write all synchronize on the group.
 */
package com.dalbevik.keepitsafe.model;

import androidx.core.content.ContextCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.app.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Group implements Serializable {
    private static final long serialVersionUID = 219032139748915089L;
    private int color;
    private String id;
    private LinkedHashMap<String, Key> keyList;
    private String name;
    private int position;

    public Group() {
        this.keyList = new LinkedHashMap<>();
        // New groups start gray until setColor is called.
        this.color = ContextCompat.getColor(App.getAppContext(), R.color.GRAY_500);
    }

    private String generateId() {
        if (!StringUtils.isBlank(getName())) {
            // The id joins the user id, the absolute name hash and the current time in
            // milliseconds with underscores, as in "42_98765_1000"; GroupRepository.load selects
            // files by this user-id prefix.
            return String.format("%s_%s_%s", User.getInstance().getUserId(), Math.abs(getName().hashCode()), String.valueOf(System.currentTimeMillis()));
        }
        // A group must have a name before its first save, because save needs an id.
        throw new RuntimeException("Group without name");
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public int getPosition() {
        return this.position;
    }

    public void save() {
        if (StringUtils.isBlank(getId())) {
            // The id is created only once, so later saves overwrite the same file.
            this.id = generateId();
        }
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        // Holding the group's lock while serializing stops addKey and removeKey
                        // from changing the map during the write.
                        synchronized (Group.this) {
                            FileUtils.saveEncryptedObject(FileUtils.getGroupsDirectory().getAbsolutePath(), Group.this.getId(), Group.this);
                        }
                    } catch (IOException | GeneralSecurityException ex) {
                        ex.printStackTrace();
                        EventBusProvider.getBus().dispatchOnMainThread(new Labelled(App.getAppContext().getString(R.string.group_save_failed)));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public String toString() {
        return getName();
    }

    public synchronized void addKey(Key key) {
        if (!this.keyList.containsKey(key.getId())) {
            // A new key takes the next position, so with 3 keys it gets 3; replacing an existing
            // id keeps the map slot and uses the position already held by the incoming Key.
            key.setPosition(this.keyList.keySet().size());
        }
        this.keyList.put(key.getId(), key);
        save();
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Unlike deleteKey, this does not save, so the change stays in memory until the next save.
     */
    public synchronized void removeKey(String key) {
        this.keyList.remove(key);
    }

    public ArrayList<Key> getKeys() {
        // Returns a copy in insertion order, so callers cannot change the map through it.
        return new ArrayList<>(this.keyList.values());
    }

    public void setName(String name) {
        this.name = name;
    }

    public Key getKey(String keyId) {
        return this.keyList.get(keyId);
    }

    public void deleteKey(String key) {
        removeKey(key);
        save();
    }
}
