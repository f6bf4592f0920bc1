/*
 * Singleton that pushes an updated UserEntity to every registered DataChangeListener,
 * synchronously on the thread that calls notifyUserChange. Listeners are kept in a HashSet, so
 * registering the same listener twice has no effect and notification order is not defined. The set
 * holds strong references, so a listener stays reachable until it unregisters.
 */
package com.yc.elefit.observerModule;

import com.yc.elefit.bean.UserEntity;

import java.util.HashSet;

public class UserDataChangeHelper {
    private HashSet<DataChangeListener> dataChangeListenerHashSet;

    private static final UserDataChangeHelper ourInstance = new UserDataChangeHelper();

    public static UserDataChangeHelper getInstance() {
        return ourInstance;
    }

    private UserDataChangeHelper() {
        dataChangeListenerHashSet = new HashSet<>();
    }

    public void registerListener(DataChangeListener dataChangeListener) {
        if (!dataChangeListenerHashSet.contains(dataChangeListener)) {
            dataChangeListenerHashSet.add(dataChangeListener);
        }
    }

    public void unRegisterListener(DataChangeListener dataChangeListener) {
        if (dataChangeListenerHashSet.contains(dataChangeListener)) {
            dataChangeListenerHashSet.remove(dataChangeListener);
        }
    }

    public void notifyUserChange(UserEntity userEntity) {
        for (DataChangeListener item : dataChangeListenerHashSet) {
            item.onCurrentUser(userEntity);
        }
    }

    public interface DataChangeListener {
        void onCurrentUser(UserEntity userEntity);
    }
}
